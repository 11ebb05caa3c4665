/*
 * A static entry point to the backend. Each method creates a fresh request object, fills its
 * parameters and returns that request's Observable, so parameters from one call cannot carry into
 * another. Nothing goes over the network until a caller subscribes, and each subscription sends
 * the request again on a new thread. Results arrive through onNext. Failures arrive as
 * ApiException2 carrying the server's code, as -9999 for an unsuccessful HTTP status, or as the
 * raw IOException, which ApiCallback reports as -9998.
 */
package com.cyrevo.scale.sdk.data;

import com.cyrevo.scale.sdk.data.model.CommonConfig;
import com.cyrevo.scale.sdk.data.model.FileUpload;
import com.cyrevo.scale.sdk.data.model.HistoryItem;
import com.cyrevo.scale.sdk.data.model.LastRecord;
import com.cyrevo.scale.sdk.data.model.Login;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.cyrevo.scale.sdk.data.model.ProductShow;
import com.cyrevo.scale.sdk.data.model.Register;
import com.cyrevo.scale.sdk.data.model.Report;
import com.cyrevo.scale.sdk.data.model.ReportTrend;
import com.cyrevo.scale.sdk.data.model.ScaleWeightInfo;
import com.cyrevo.scale.sdk.data.model.SuggestBetter;
import com.cyrevo.scale.sdk.data.model.SuggestDiet;
import com.cyrevo.scale.sdk.data.model.SuggestSports;
import com.cyrevo.scale.sdk.data.model.VCode;

import java.util.List;

import rx.Observable;

public final class DataApi {

    private static boolean initialized = false;

    /**
     * The four send*Code methods differ only in the purpose tag passed with the mobile number to
     * VCodeRequest: "login", "reg", "changeold" or "changenew".
     */
    public static Observable<VCode> sendLoginCode(String mobile) {
        VCodeRequest request = new VCodeRequest();
        request.setVCodeParams(mobile, "login");
        return request.observe();
    }

    public static Observable<VCode> sendRegisterCode(String mobile) {
        VCodeRequest request = new VCodeRequest();
        request.setVCodeParams(mobile, "reg");
        return request.observe();
    }

    public static Observable<VCode> sendOldPhoneCode(String mobile) {
        VCodeRequest request = new VCodeRequest();
        request.setVCodeParams(mobile, "changeold");
        return request.observe();
    }

    public static Observable<VCode> sendNewPhoneCode(String mobile) {
        VCodeRequest request = new VCodeRequest();
        request.setVCodeParams(mobile, "changenew");
        return request.observe();
    }

    /**
     * code is forwarded as the "serial" parameter and key as "vercode" (see AccountLoginRequest).
     * In register, by contrast, serial becomes "serial" and code becomes "vercode".
     */
    public static Observable<Login> login(String mobile, String code, String key) {
        AccountLoginRequest request = new AccountLoginRequest();
        request.setLoginParams(mobile, code, key);
        return request.observe();
    }

    /**
     * Binds the account to mobile; oldSerial/oldVercode come from the code sent to the bound phone.
     */
    public static Observable<Login> changePhone(String accountId, String oldSerial, String oldVercode,
                                                String mobile, String serial, String vercode) {
        ChangePhoneRequest request = new ChangePhoneRequest();
        request.setChangePhoneParams(accountId, oldSerial, oldVercode, mobile, serial, vercode);
        return request.observe();
    }

    /**
     * All eleven arguments are sent on each call. The social ids qqId, weChatId and sinaId go out
     * as "qqId", "wechatId" and "weiboId".
     */
    public static Observable<Register> register(String mobile,
                                                String serial,
                                                String code,
                                                String name,
                                                int sex,
                                                int height,
                                                String birthday,
                                                String facelogo,
                                                String qqId,
                                                String weChatId,
                                                String sinaId) {
        RegisterRequest request = new RegisterRequest();
        request.setRegisterParams(mobile, serial, code, name, sex, height, birthday, facelogo, qqId, weChatId, sinaId);
        return request.observe();
    }

    /**
     * Takes no arguments: the request carries only its module and action.
     */
    public static Observable<CommonConfig> getCommonConfig() {
        return new CommonConfigRequest().observe();
    }

    /**
     * account and member are sent as "accountId" and "memberId" to the member module's "get"
     * action.
     */
    public static Observable<MemberNet> getMember(String account, String member) {
        GetMemberRequest request = new GetMemberRequest();
        request.setGetMemberParams(account, member);
        return request.observe();
    }

    /**
     * Emits the MemberNet decoded from the reply to the member module's "add" action. nickName
     * travels under that same parameter name.
     */
    public static Observable<MemberNet> addMember(String accountId, String nickName, int sex, int height, String birthday, String facelogo) {
        AddMemberRequest request = new AddMemberRequest();
        request.setAddMemberParams(accountId, nickName, sex, height, birthday, facelogo);
        return request.observe();
    }

    /**
     * Sends the same profile fields as addMember plus memberId, which selects the member, to the
     * member module's "update" action.
     */
    public static Observable<MemberNet> updateMember(String accountId, String memberId, String nickName, int sex, int height, String birthday, String facelogo) {
        UpdateMemberRequest request = new UpdateMemberRequest();
        request.setUpdateMemberParams(accountId, memberId, nickName, sex, height, birthday, facelogo);
        return request.observe();
    }

    /**
     * Several arguments are renamed on the way out. FAT, TBW, MUSCLE, BONE and BMR become "fat",
     * "water", "muscle", "bone" and "metabolic". BODYAGE becomes "age", score becomes "inFat",
     * serial becomes "sn" and name becomes "btName". memberAge is sent as its own parameter,
     * separate from BODYAGE.
     */
    public static Observable<ScaleWeightInfo> uploadWeight(
            String accountId,
            String memberId,
            float weight,
            float FAT,
            float TBW,
            float MUSCLE,
            float BONE,
            int BMR,
            int BODYAGE,
            int score,
            int sex,
            int memberAge,
            String birthday,
            int height,
            String serial,
            String name) {
        DataUploadRequest request = new DataUploadRequest();
        request.setUploadParams(accountId, memberId, weight, FAT, TBW, MUSCLE, BONE, BMR, BODYAGE, score, sex, memberAge, birthday, height, serial, name);
        return request.observe();
    }

    /**
     * Emits the MemberNet decoded from the reply to the member module's "del" action.
     */
    public static Observable<MemberNet> deleteMember(String account, String member) {
        DelMemberRequest request = new DelMemberRequest();
        request.setDelMemberParams(account, member);
        return request.observe();
    }

    /**
     * The emitted list is the reply's result, decoded as List<MemberNet> because
     * MemberListRequest's result type names it.
     */
    public static Observable<List<MemberNet>> getMemberList(String accountId) {
        MemberListRequest request = new MemberListRequest();
        request.setMemberListParams(accountId);
        return request.observe();
    }

    /**
     * page is sent as "pageNo", and "pageSize" is fixed at 10 by ReportHistoryRequest. For
     * example, page 3 sends pageNo 3 with pageSize 10.
     */
    public static Observable<List<HistoryItem>> getReportHistory(String account, String member, int page) {
        ReportHistoryRequest request = new ReportHistoryRequest();
        request.setHistoryParams(account, member, page);
        return request.observe();
    }

    /**
     * start and end go out unchanged as "startDate" and "endDate". No date format is checked here.
     */
    public static Observable<ReportTrend> getTendencyChart(String account, String member, String start, String end) {
        TendencyChartRequest request = new TendencyChartRequest();
        request.setTrendParams(account, member, start, end);
        return request.observe();
    }

    /**
     * The three suggestion methods send the same account, member and weightId (as "recordId").
     * They differ only in action: getBetter, getDiet or getSports.
     */
    public static Observable<SuggestBetter> getBetterSuggestion(String account, String member, String weightId) {
        BetterSuggestRequest request = new BetterSuggestRequest();
        request.setBetterParams(account, member, weightId);
        return request.observe();
    }

    public static Observable<SuggestDiet> getDietSuggestion(String account, String member, String weightId) {
        DietSuggestRequest request = new DietSuggestRequest();
        request.setDietParams(account, member, weightId);
        return request.observe();
    }

    public static Observable<SuggestSports> getSportsSuggestion(String account, String member, String weightId) {
        SportsSuggestRequest request = new SportsSuggestRequest();
        request.setSportsParams(account, member, weightId);
        return request.observe();
    }

    /**
     * Sends the three ids as accountId, memberId and recordId to the memberReport module's
     * delMemberReportByRecordId action.
     */
    public static Observable<String> deleteMemberReport(String account, String member, String report) {
        DelMemberReportRequest request = new DelMemberReportRequest();
        request.setDelReportParams(account, member, report);
        return request.observe();
    }

    /**
     * recordId selects the report through the memberReport module's getReportByRecordId action.
     */
    public static Observable<Report> getReport(String accountId, String memberId, String recordId) {
        ReportByIdRequest request = new ReportByIdRequest();
        request.setReportParams(accountId, memberId, recordId);
        return request.observe();
    }

    /**
     * No parameters are sent. The emitted value is the product list decoded from the reply.
     */
    public static Observable<List<ProductShow>> getProductList() {
        return new ProductListRequest().observe();
    }

    /**
     * The path is handed over by assigning the upload's filePath field, then the upload's
     * Observable is returned.
     */
    public static Observable<FileUpload> uploadFile(String filePath) {
        ImageUpload upload = new ImageUpload();
        upload.filePath = filePath;
        return upload.observe();
    }

    /**
     * Only the account and member ids are sent. The emitted LastRecord comes from the memberReport
     * module's getLastRecord action.
     */
    public static Observable<LastRecord> getLastRecord(String account, String member) {
        LastRecordRequest request = new LastRecordRequest();
        request.setLastRecordParams(account, member);
        return request.observe();
    }
}

/*
 * Wraps remote diet, food, GPS sport and profile calls in static methods that share one HTTP
 * client. Each method creates a typed request object, copies its arguments into that request's
 * fields, and passes it to the shared client. Every call passes the same flag, false, and the same
 * server name, "php_server", and returns whatever typed response the client gives back. The client
 * is built in the static initializer, which runs before any method of the class can be called. No
 * method checks its arguments, and each one passes ApiException straight through from the client
 * without catching it.
 */
package com.cyrevo.extlibrary.accessors;

import com.cyrevo.extlibrary.api.Client;
import com.cyrevo.extlibrary.api.DefaultClient;
import com.cyrevo.extlibrary.api.request.ACommonRequest;
import com.cyrevo.extlibrary.api.request.AddGpsSportRequest;
import com.cyrevo.extlibrary.api.request.DelDietRequest;
import com.cyrevo.extlibrary.api.request.DietListRequest;
import com.cyrevo.extlibrary.api.request.FoodDetailRequest;
import com.cyrevo.extlibrary.api.request.FoodDietHistoryRequest;
import com.cyrevo.extlibrary.api.request.FoodListRequest;
import com.cyrevo.extlibrary.api.request.FoodTypeRequest;
import com.cyrevo.extlibrary.api.request.GetFoodListRequest;
import com.cyrevo.extlibrary.api.request.GpsSportDetailRequest;
import com.cyrevo.extlibrary.api.request.GpsSportListReqeust;
import com.cyrevo.extlibrary.api.request.InquiryFoodRequest;
import com.cyrevo.extlibrary.api.request.SetRequest;
import com.cyrevo.extlibrary.api.request.SubmitEatRequest;
import com.cyrevo.extlibrary.api.response.AddGpsSportResponse;
import com.cyrevo.extlibrary.api.response.DelDietResponse;
import com.cyrevo.extlibrary.api.response.DietListResponse;
import com.cyrevo.extlibrary.api.response.FoodDetailResponse;
import com.cyrevo.extlibrary.api.response.FoodDietHistoryResponse;
import com.cyrevo.extlibrary.api.response.FoodListResponse;
import com.cyrevo.extlibrary.api.response.FoodTypeResponse;
import com.cyrevo.extlibrary.api.response.GetFoodListResponse;
import com.cyrevo.extlibrary.api.response.GpsSportDetailResponse;
import com.cyrevo.extlibrary.api.response.GpsSportListResponse;
import com.cyrevo.extlibrary.api.response.InquiryFoodResponse;
import com.cyrevo.extlibrary.api.response.Response;
import com.cyrevo.extlibrary.api.response.SetResponse;
import com.cyrevo.extlibrary.api.response.SubmitEatResponse;
import com.cyrevo.extlibrary.exception.ApiException;
import com.cyrevo.extlibrary.model.GpsSportModel;

import java.util.Map;

public class ApiAccessor {

    /**
     * Public and static, so any caller can replace it. Every method reads this field at call time,
     * so a replacement applies to all later calls, and a null value would make every call fail
     * with a NullPointerException.
     */
    public static Client mHttpClient;   //请求的http client
    public static String mSessionKey;

    static {
        // Runs once, during class initialization. 60 * 1000 gives 60000 for each of the two
        // constructor arguments.
        if (mHttpClient == null) {
            mHttpClient = new DefaultClient(60 * 1000, 60 * 1000);
        }
    }

    /**
     * 删除饮食记录
     *
     * @param ids 饮食记录ID
     * @return DelDietResponse
     * @throws ApiException
     */
    public static DelDietResponse delDiet(String ids) throws ApiException {
        // The ids string is passed through as one value; this method does not split or validate
        // it.
        DelDietRequest request = new DelDietRequest();
        request.ids = ids;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查询饮食记录列表
     *
     * @param bTime 开始时间
     * @param eTime 结束时间
     * @return DietListResponse
     * @throws ApiException
     */
    public static DietListResponse dietList(String bTime, String eTime) throws ApiException {
        // Both bounds are copied unchanged, with no check that bTime comes before eTime or that
        // either one is non-null.
        DietListRequest request = new DietListRequest();
        request.bTime = bTime;
        request.eTime = eTime;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查看食物信息
     *
     * @param id food sid
     * @return FoodDetailResponse
     * @throws ApiException
     */
    public static FoodDetailResponse foodDetail(String id) throws ApiException {
        FoodDetailRequest request = new FoodDetailRequest();
        request.id = id;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查询饮食历史记录
     *
     * @param page Page number
     * @return FoodDietHistoryResponse
     * @throws ApiException
     */
    public static FoodDietHistoryResponse foodDietHistory(int page, String bTime, String eTime) throws ApiException {
        // The page number is sent as given, so zero or a negative value reaches the request
        // without any check.
        FoodDietHistoryRequest request = new FoodDietHistoryRequest();
        request.page = page;
        request.bTime = bTime;
        request.eTime = eTime;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查询食物列表
     *
     * @param page      Page number
     * @param timestamp timestamp
     * @param typeId    typeId
     * @param keyWord   Search keywords
     * @return FoodListResponse
     * @throws ApiException
     */
    public static FoodListResponse foodList(int page, String timestamp, String typeId, String keyWord) throws ApiException {
        // Null values for timestamp, typeId or keyWord are copied as they are; this method does
        // not replace them with defaults.
        FoodListRequest request = new FoodListRequest();
        request.page = page;
        request.timestamp = timestamp;
        request.typeId = typeId;
        request.keyWord = keyWord;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 断点获取食物列表
     *
     * @return GetFoodListResponse
     * @throws ApiException
     */
    public static GetFoodListResponse getFoodList(String page, String timestamp) throws ApiException {
        // Unlike foodList, the page number here is a String, so callers must format it themselves.
        GetFoodListRequest request = new GetFoodListRequest();
        request.page = page;
        request.timestamp = timestamp;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查询该类下食物列表
     *
     * @param typeId typeid
     * @param dType  dType
     * @return FoodTypeResponse
     * @throws ApiException
     */
    public static FoodTypeResponse getFoodType(String typeId, String dType) throws ApiException {
        FoodTypeRequest request = new FoodTypeRequest();
        request.typeId = typeId;
        request.dType = dType;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查看GPS运动详细信息
     *
     * @throws ApiException
     */
    public static GpsSportDetailResponse getGpsSportDetail(int id) throws ApiException {
        // This request class takes its id through a setter, while most other requests here use
        // public fields.
        GpsSportDetailRequest request = new GpsSportDetailRequest();
        request.setId(id);
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 查看GPS运动列表
     *
     * @throws ApiException
     */
    public static GpsSportListResponse getGpsSportList(int page_no) throws ApiException {
        // The page number goes in through a setter and is not range-checked.
        GpsSportListReqeust request = new GpsSportListReqeust();
        request.setPage(page_no);
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 模糊查询食物列表
     *
     * @param page      食物列表页数
     * @param timestamp 时间戳
     * @return InquiryFoodResponse
     * @throws ApiException
     */
    public static InquiryFoodResponse inquiryFood(String keyWord, String code, int page, String timestamp) throws ApiException {
        // The parameter order (keyWord, code, page, timestamp) differs from foodList, which takes
        // page first, so callers must not swap the two methods' arguments.
        InquiryFoodRequest request = new InquiryFoodRequest();
        request.page = page;
        request.code = code;
        request.keyWord = keyWord;
        request.timestamp = timestamp;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * A generic call: the URL, the raw parameter map and the expected response class are stored on
     * one ACommonRequest. The return type is only Response, so callers that need the fields of
     * responseClass must cast the result.
     */
    public static Response request(String url, Class<?> responseClass, Map map) throws ApiException {
        ACommonRequest aCommonRequest = new ACommonRequest<>();
        aCommonRequest.setUrl(url);
        aCommonRequest.setMap(map);
        aCommonRequest.setResponseClass(responseClass);
        return mHttpClient.execute(aCommonRequest, false, "php_server");
    }

    /**
     * 设置个人信息
     *
     * @throws ApiException
     */
    public static SetResponse set(String type, String nick, String sex, String hg,
                                            String wg, String btday, String spFlag,
                                            String stFlag, String dtFlag, String mdFlag, String sleep,
                                            String step, String image, String imagename, String beginSleep, String endSleep,
                                            String bLEDeviceID, String userOldPwd, String userPwd, String email, int dietaryGoal, int vs) throws ApiException {
        // Copies each argument into the field of the same meaning. The names differ in two places:
        // step goes to steps, and bLEDeviceID goes to BLEDeviceID. The int values dietaryGoal and
        // vs are sent even when a caller means to change nothing else.
        SetRequest request = new SetRequest();
        request.type = type;
        request.nick = nick;
        request.sex = sex;
        request.hg = hg;
        request.wg = wg;
        request.btday = btday;
        request.spFlag = spFlag;
        request.stFlag = stFlag;
        request.dtFlag = dtFlag;
        request.mdFlag = mdFlag;
        request.sleep = sleep;
        request.steps = step;
        request.image = image;
        request.beginSleep = beginSleep;
        request.endSleep = endSleep;
        request.BLEDeviceID = bLEDeviceID;
        request.userOldPwd = userOldPwd;
        request.userPwd = userPwd;
        request.email = email;
        request.dietaryGoal = dietaryGoal;
        request.vs = vs;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 提交饮食记录
     *
     * @param foods   设置食物集合
     * @param time    设置饮食提交的时间
     * @param peoples peoples
     * @return SubmitEatResponse
     * @throws ApiException
     */
    public static SubmitEatResponse submitEat(String foods, String time, String peoples) throws ApiException {
        // The food collection arrives as one already-encoded string and is forwarded unchanged.
        SubmitEatRequest request = new SubmitEatRequest();
        request.foods = foods;
        request.time = time;
        request.peoples = peoples;
        return mHttpClient.execute(request, false, "php_server");
    }

    /**
     * 上传户外运动信息
     *
     * @param model
     * @return AddGpsSportResponse
     * @throws ApiException
     */
    public static AddGpsSportResponse uploadGpsSportData(GpsSportModel model) throws ApiException {
        // The model object itself is handed to the request; this method does not copy it.
        AddGpsSportRequest request = new AddGpsSportRequest();
        request.model = model;
        return mHttpClient.execute(request, false, "php_server");
    }


}

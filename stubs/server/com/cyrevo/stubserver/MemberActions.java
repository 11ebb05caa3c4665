// Stand-in server for the app's HTTP APIs: the member actions of the data API (get, add, update, del, getList).
package com.cyrevo.stubserver;

import com.cyrevo.stubserver.StubServer.ApiError;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.cyrevo.stubserver.StubServer.req;

final class MemberActions {
    static final class Member {
        String id, accountId, nickName, birthday, facelogo;
        int sex, height, type;

        int age() {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        }
    }

    private final StubServer s;
    private final Map<String, Member> byId = new LinkedHashMap<>();
    private int seq;

    MemberActions(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("member/get", p -> net(member(p)));
        s.on("member/add", p -> {
            s.accounts.account(req(p, "accountId"));
            return net(create(req(p, "accountId"), p, "nickName", 2));
        });
        s.on("member/update", p -> {
            Member m = member(p);
            fill(m, p, "nickName");
            return net(m);
        });
        s.on("member/del", p -> {
            Member m = member(p);
            byId.remove(m.id);
            s.reports.dropMember(m.id);
            return net(m);
        });
        s.on("member/getList", p -> {
            s.accounts.account(req(p, "accountId"));
            List<Object> list = new ArrayList<>();
            for (Member m : byId.values()) {
                if (m.accountId.equals(p.get("accountId"))) {
                    list.add(net(m));
                }
            }
            return list;
        });
    }

    /** A new member of the account from the parameters (nickname under nameKey); type 1 owner, 2 family member. */
    Member create(String accountId, Map<String, String> p, String nameKey, int type) throws ApiError {
        Member m = new Member();
        m.accountId = accountId;
        m.type = type;
        fill(m, p, nameKey);
        m.id = "m" + (++seq);
        byId.put(m.id, m);
        return m;
    }

    private static void fill(Member m, Map<String, String> p, String nameKey) throws ApiError {
        String name = req(p, nameKey);
        int sex = (int) StubServer.num(p, "sex");
        int height = (int) StubServer.num(p, "height");
        String birthday = req(p, "birthday");
        try {
            LocalDate.parse(birthday);
        } catch (DateTimeParseException e) {
            throw new ApiError(4000, "生日格式错误，应为yyyy-MM-dd");
        }
        if (sex != 0 && sex != 1 || height < 50 || height > 250) {
            throw new ApiError(4000, "性别或身高不正确");
        }
        m.nickName = name;
        m.sex = sex;
        m.height = height;
        m.birthday = birthday;
        m.facelogo = p.get("facelogo") == null ? "" : p.get("facelogo");
    }

    Member member(Map<String, String> p) throws ApiError {
        s.accounts.account(req(p, "accountId"));
        return member(p.get("accountId"), req(p, "memberId"));
    }

    Member member(String accountId, String memberId) throws ApiError {
        Member m = byId.get(memberId);
        if (m == null || !m.accountId.equals(accountId)) {
            throw new ApiError(4007, "成员不存在");
        }
        return m;
    }

    /** MemberNet (also the member part of Login). */
    Map<String, Object> net(Member m) {
        return StubServer.obj("memberId", m.id, "nickName", m.nickName, "height", m.height, "sex", m.sex,
                "memberType", m.type, "birthday", m.birthday, "age", m.age(), "facelogo", m.facelogo,
                "weightStandardValue", ReportActions.weightBounds(m.height));
    }
}

// Stand-in server for the app's HTTP APIs: the account actions of the data API (verification codes sent as a
// printed SMS text, login, register, phone change).
package com.cyrevo.stubserver;

import com.cyrevo.stubserver.MemberActions.Member;
import com.cyrevo.stubserver.StubServer.ApiError;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.cyrevo.stubserver.StubServer.req;

/**
 * Keeps accounts and verification codes in memory for the account endpoints registered on
 * StubServer. Each code is bound to a mobile number and a type, and it is removed once a login,
 * registration or phone change that used it succeeds.
 */
final class AccountActions {
    static final class Account {
        String id, mobile, token, ownerId;
    }

    private static final List<String> TYPES = Arrays.asList("login", "reg", "changeold", "changenew");
    private static final String[] PURPOSES = {"登录", "注册", "更换手机号（验证原手机）", "更换手机号（验证新手机）"};
    private final StubServer s;
    private final Map<String, Account> byId = new LinkedHashMap<>();
    /** mobile|type → {serial, code} of the code sent last. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    AccountActions(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("account/getVcode", this::getVcode);
        s.on("account/login", this::login);
        s.on("account/reg", this::reg);
        s.on("account/changePhone", this::changePhone);
    }

    String lastCode(String mobile, String type) {
        return lastCodes.get(mobile + "|" + type);
    }

    Account account(String accountId) throws ApiError {
        Account a = byId.get(accountId);
        if (a == null) {
            throw new ApiError(4006, "账号不存在");
        }
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : byId.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Object getVcode(Map<String, String> p) throws ApiError {
        String mobile = req(p, "mobile");
        String type = req(p, "type");
        int t = TYPES.indexOf(type);
        if (t < 0) {
            throw new ApiError(4000, "验证码类型错误：" + type);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String serial = "s" + (++seq) + "-" + Integer.toHexString(random.nextInt());
        codes.put(mobile + "|" + type, new String[]{serial, code});
        lastCodes.put(mobile + "|" + type, code);
        // No message leaves the process: the code is only printed to standard output and kept in
        // lastCodes, where lastCode can read it back, for example in a test.
        System.out.println("[短信] 发往 " + mobile + "：您的验证码是" + code + "，用于" + PURPOSES[t] + "，请勿告诉他人。");
        return StubServer.obj("serial", serial);
    }

    /** Checks a code sent to mobile for type; returns its key, removed by the caller once everything is checked. */
    private String check(String mobile, String type, String serial, String code) throws ApiError {
        String[] sent = codes.get(mobile + "|" + type);
        if (sent == null || !sent[0].equals(serial)) {
            throw new ApiError(4003, "请先获取验证码");
        }
        if (!sent[1].equals(code)) {
            throw new ApiError(4004, "验证码错误");
        }
        return mobile + "|" + type;
    }

    private Object login(Map<String, String> p) throws ApiError {
        String mobile = req(p, "mobile");
        Account a = byMobile(mobile);
        if (a == null) {
            throw new ApiError(4002, "该手机号尚未注册");
        }
        codes.remove(check(mobile, "login", req(p, "serial"), req(p, "vercode")));
        a.token = UUID.randomUUID().toString();
        return loginShape(a);
    }

    private Object reg(Map<String, String> p) throws ApiError {
        String mobile = req(p, "mobile");
        if (byMobile(mobile) != null) {
            throw new ApiError(4005, "该手机号已注册");
        }
        String key = check(mobile, "reg", req(p, "serial"), req(p, "vercode"));
        Account a = new Account();
        a.id = "a" + (byId.size() + 1);
        a.mobile = mobile;
        a.token = UUID.randomUUID().toString();
        a.ownerId = s.members.create(a.id, p, "name", 1).id;
        byId.put(a.id, a);
        codes.remove(key);
        return loginShape(a);
    }

    private Object changePhone(Map<String, String> p) throws ApiError {
        Account a = account(req(p, "accountId"));
        String mobile = req(p, "mobile");
        Account other = byMobile(mobile);
        if (other != null) {
            throw new ApiError(4005, other == a ? "新手机号与原手机号相同" : "该手机号已注册");
        }
        String oldKey = check(a.mobile, "changeold", req(p, "oldSerial"), req(p, "oldVercode"));
        String newKey = check(mobile, "changenew", req(p, "serial"), req(p, "vercode"));
        codes.remove(oldKey);
        codes.remove(newKey);
        a.mobile = mobile;
        return loginShape(a);
    }

    /** Login / Register result: the account and its owner member. */
    private Map<String, Object> loginShape(Account a) throws ApiError {
        Map<String, Object> m = StubServer.obj("accountId", a.id, "accountName", a.mobile, "token", a.token);
        Member owner = s.members.member(a.id, a.ownerId);
        m.putAll(s.members.net(owner));
        return m;
    }
}

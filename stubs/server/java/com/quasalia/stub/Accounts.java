/*
 * Part of the backend stand-in (see StubServer): the accounts it keeps in memory, so that the
 * answers to the account paths follow the requests. Each answer is shaped as the app's handler for
 * that path parses it (BaseEntry/Result/LoginResult: rt, msg, code, token, userId...; User: UserId,
 * UserName...; SignResult: Rt, Code 100 signed now / 300 signed already...; SignHistory).
 * Platform sources as the app sends them: 1 Taobao, 2 QQ, 3 Sina, 7 WeChat.
 */
package com.quasalia.stub;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Accounts {
    /** Paths that only receive reports, track and statistics posts: answered with {"rt":1}. */
    private static final Set<String> REPORTS = new HashSet<>(Arrays.asList("", "adClickCount", "adClick",
            "adStat", "adViewCount", "brandClickStat", "cart", "clickReport", "clickStat", "click",
            "exposeReport", "exposure", "fullAd", "introBanner", "sale", "showReport", "showStat", "show",
            "statistics", "track", "unidTrack", "urlConfig", "userId", "productEvent"));
    private static final String PHONE = "1\\d{10}";
    private static final int TRIES = 5;
    private static final int SIGN_POINTS = 5;

    static boolean isReport(String path) {
        return REPORTS.contains(path);
    }

    /** One user. */
    static class Account {
        final String userId;
        String name;
        String password;
        String phone;
        String nick;
        String icon;
        int points;
        int streak;
        int failures;
        LocalDate lastSigned;
        Map<String, Object> address;
        /** Bound platform accounts: source -> the platform's user name. */
        final Map<String, String> outer = new HashMap<>();

        Account(String userId, String name) {
            this.userId = userId;
            this.name = name;
        }

        boolean signedToday() {
            return LocalDate.now().equals(lastSigned);
        }
    }

    /** Base of the image addresses handed out (set by StubServer). */
    String imageBase = "http://127.0.0.1:18765/img/";
    private final Map<String, Account> byName = new HashMap<>();
    /** Platform accounts: "source:outerUserId" -> the user it is bound to. */
    private final Map<String, Account> byOuter = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 10001;

    /** The check code last sent to a phone (what the user would read from the text message). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Registers a phone with a password, as the register screens end; returns the user id. */
    public synchronized String register(String phone, String password) {
        Account account = byName.containsKey(phone) ? byName.get(phone) : newAccount(phone);
        account.phone = phone;
        account.password = password;
        return account.userId;
    }

    /** A new session token for a registered phone, as its login would give (null if none). */
    public synchronized String session(String phone) {
        return byName.containsKey(phone) ? newToken(byName.get(phone)) : null;
    }

    /** The answer to an account path, or null for any other path. */
    synchronized String answer(StubServer.Request request) {
        Map<String, String> p = request.params;
        Account user = user(request);
        String outerKey = p.get("UserSource") + ":" + p.get("OuterUserId");
        switch (request.path) {
            case "checkCode": {
                String phone = p.getOrDefault("mobileNo", "");
                if (!phone.matches(PHONE)) {
                    return json("rt", 0, "code", "101", "msg", "手机号码格式不正确");
                }
                if (byName.containsKey(phone) && byName.get(phone).password != null) {
                    return json("rt", 0, "code", "102", "msg", "该手机号已注册");
                }
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return json("rt", 1, "code", "100", "msg", "验证码已发送");
            }
            case "verifyCode": {
                String code = codes.get(p.get("mobileNo"));
                if (code == null || !code.equals(p.get("code"))) {
                    return json("rt", 0, "msg", "验证码错误");
                }
                verified.add(p.get("mobileNo"));
                return json("rt", 1, "msg", "验证成功");
            }
            case "setPwd": {
                String phone = p.get("mobileNo");
                String password = p.getOrDefault("password", "");
                if (!verified.contains(phone)) {
                    return json("rt", 0, "msg", "请先验证手机号");
                }
                if (password.length() < 6) {
                    return json("rt", 0, "msg", "密码至少6位");
                }
                verified.remove(phone);
                codes.remove(phone);
                register(phone, password);
                Account account = byName.get(phone);
                return json("rt", 1, "msg", "注册成功", "token", newToken(account), "userId", account.userId);
            }
            case "token":
                return json("t", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            case "unid": // the user's mark for links: the id sent, marked
                return json("rt", 1, "unidstring", "u" + p.getOrDefault("unid", "0"));
            case "platformConfig": // the "mine" screen's user info and rows, for the signed-in user or none
                return json("UserId", user == null ? null : user.userId, "UserName", user == null ? null : user.name,
                        "UserNick", user == null ? null : user.nick, "PhoneNo", user == null ? null : user.phone,
                        "FanCreditsOfMall", user == null ? 0 : user.points, "MaintenanceStatus", 0,
                        "Unid", user == null ? null : "u" + user.userId, "MyTabs", Arrays.asList(
                                map("Type", 1, "Content", "我的订单", "ImgUrl", imageBase + "my-orders.png", "TargetUrl", ""),
                                map("Type", 2, "Content", "我的积分", "ImgUrl", imageBase + "my-points.png", "TargetUrl", ""),
                                map("Type", 3, "Content", "签到", "ImgUrl", imageBase + "my-sign.png", "TargetUrl", ""),
                                map("Type", 4, "Content", "红包", "ImgUrl", imageBase + "my-red.png", "TargetUrl", ""),
                                map("Type", 6, "Content", "联系客服", "TargetUrl", "")),
                        "MyCommonTabs", Arrays.asList(map("Name", "常见问题", "Icon", imageBase + "faq.png",
                                "ScreenSwitch", 1, "SkipStatus", 0)));
            case "loginCheckCode": {
                // After a wrong password the account asks for the check code (status 1).
                Account account = byName.get(p.getOrDefault("UserName", ""));
                return json("rt", 1, "status", account != null && account.failures > 0 ? 1 : 0);
            }
            case "login": {
                Account account = byName.get(p.getOrDefault("UserName", ""));
                if (account == null || account.password == null) {
                    return json("rt", 0, "msg", "用户名或密码错误");
                }
                if (account.failures >= TRIES) {
                    return json("rt", 0, "msg", "账号已被锁定，请找回密码");
                }
                if (!account.password.equals(p.get("Password"))) {
                    account.failures++;
                    return json("rt", 0, "msg", account.failures >= TRIES ? "账号已被锁定，请找回密码"
                            : "密码错误，您还可以输入" + (TRIES - account.failures) + "次");
                }
                account.failures = 0;
                return loginResult(account);
            }
            case "logout":
                byToken.remove(token(request));
                return json("rt", 1, "msg", "退出成功");
            case "platLogin":
            case "createUser": {
                Account account = byOuter.get(outerKey);
                if (account == null) {
                    account = bindOuter(newAccount(p.get("OuterUserName")), outerKey, p.get("OuterUserName"));
                    account.icon = p.get("UserIcon");
                }
                return loginResult(account);
            }
            case "platBind":
                return json("rt", 1, "isBind", byOuter.containsKey(outerKey) ? "1" : "0");
            case "bindOldUser": {
                Account account = byName.get(p.getOrDefault("UserName", ""));
                if (account == null || account.password == null || !account.password.equals(p.get("Password"))) {
                    return json("rt", 0, "msg", "用户名或密码错误");
                }
                return loginResult(bindOuter(account, outerKey, account.outer.get(p.get("UserSource"))));
            }
            default:
                break;
        }
        if (!Arrays.asList("signIn", "userRefresh", "signList", "userInfo", "nicknameUpdate", "uploadAvatar",
                "addressUpdate", "bindOuter", "creditInfo").contains(request.path)) {
            return null;
        }
        if (user == null) {
            return request.path.equals("signIn") ? json("Rt", 0, "Code", 0, "msg", "请先登录")
                    : json("rt", 0, "Code", 0, "msg", "请先登录");
        }
        switch (request.path) {
            case "signIn":
                if (user.signedToday()) {
                    return json("Rt", 1, "Code", 300, "msg", "今天已经签到过了", "Jifen", user.points,
                            "SuccessionNum", user.streak);
                }
                user.streak = LocalDate.now().minusDays(1).equals(user.lastSigned) ? user.streak + 1 : 1;
                user.lastSigned = LocalDate.now();
                user.points += SIGN_POINTS;
                return json("Rt", 1, "Code", 100, "msg", "签到成功", "Jifen", user.points, "AddNum", SIGN_POINTS,
                        "SuccessionNum", user.streak, "UserId", Integer.parseInt(user.userId));
            case "userRefresh":
            case "signList": {
                int streak = user.signedToday() || LocalDate.now().minusDays(1).equals(user.lastSigned) ? user.streak : 0;
                return json("Code", 100, "jifen", "" + user.points, "successionNum", "" + streak,
                        "isSigned", user.signedToday() ? "True" : "False", "todayAddNum", "" + SIGN_POINTS,
                        "tomorrowAddNum", "" + SIGN_POINTS, "popup", !user.signedToday());
            }
            case "userInfo":
                return json("UserId", user.userId, "UserName", user.name, "UserNick", user.nick, "Icon", user.icon,
                        "PhoneNo", user.phone, "FanCreditsOfMall", user.points, "SuccessionNum", user.streak,
                        "IsSigned", user.signedToday() ? "True" : "False", "BindPhone", user.phone != null ? 1 : 0,
                        "RelateTaobao", user.outer.get("1"), "RelateQQ", user.outer.get("2"),
                        "RelateSina", user.outer.get("3"), "RelateWeixin", user.outer.get("7"),
                        "ShippingAddress", user.address);
            case "nicknameUpdate": {
                String nick = p.getOrDefault("UserNick", "");
                if (!nick.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,10}")) {
                    return json("rt", 0, "msg", "昵称格式不正确");
                }
                user.nick = nick;
                return json("rt", 1, "msg", "保存成功");
            }
            case "uploadAvatar":
                // The token field carries the new avatar's address, as AvatarUploadHandler reads it.
                user.icon = imageBase + "avatar-" + user.userId + ".jpg";
                return json("rt", 1, "msg", "上传成功", "token", user.icon);
            case "addressUpdate":
                if (!p.getOrDefault("Phone", "").matches(PHONE)) {
                    return json("rt", 0, "msg", "手机号码格式不正确");
                }
                user.address = map("name", p.get("Name"), "phone", p.get("Phone"), "telphone", p.get("Telphone"),
                        "province", p.get("Province"), "city", p.get("City"), "street", p.get("Street"));
                return json("rt", 1, "msg", "修改成功");
            case "bindOuter": {
                Account bound = byOuter.get(outerKey);
                if (bound != null && bound != user) {
                    return json("rt", 0, "msg", "该账号已绑定其他用户");
                }
                bindOuter(user, outerKey, p.get("OuterUserName"));
                return json("rt", 1, "msg", "绑定成功", "userId", user.userId);
            }
            default: // creditInfo
                return json("rt", 1, "result", Arrays.asList(map("content", "信用良好，积分" + user.points,
                        "targetUrl", imageBase.replace("img/", "credit?unid=" + user.userId))));
        }
    }

    /** The user of the token in the Authorization header ("Basic <token>") or the token parameter. */
    private Account user(StubServer.Request request) {
        return byToken.get(token(request));
    }

    private static String token(StubServer.Request request) {
        String auth = request.authorization;
        if (auth != null && auth.startsWith("Basic ")) {
            return auth.substring(6).trim();
        }
        return request.params.get("token");
    }

    private Account newAccount(String name) {
        Account account = new Account(String.valueOf(nextId++), name);
        if (name != null && name.matches(PHONE)) {
            byName.put(name, account);
        }
        return account;
    }

    private Account bindOuter(Account account, String outerKey, String outerName) {
        byOuter.put(outerKey, account);
        account.outer.put(outerKey.substring(0, outerKey.indexOf(':')), outerName);
        return account;
    }

    private String newToken(Account account) {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + account.userId;
        byToken.put(token, account);
        return token;
    }

    /** A login answer (LoginResult) with a new session token. */
    private String loginResult(Account account) {
        return json("rt", 1, "msg", "登录成功", "token", newToken(account), "userId", account.userId,
                "userName", account.name, "isSigned", account.signedToday() ? "True" : "False",
                "successionNum", account.streak, "tip", account.points, "isBind", "1", "unidstring", account.userId);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** JSON of name/value pairs; null values are left out. */
    static String json(Object... pairs) {
        return value(map(pairs));
    }

    private static String value(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sb.length() > 1 ? "," : "").append(value(e.getKey())).append(':').append(value(e.getValue()));
                }
            }
            return sb.append('}').toString();
        }
        if (value instanceof Iterable) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (Iterable<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(value(item));
            }
            return sb.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}

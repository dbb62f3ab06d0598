/*
 * Stand-in for the account side of the backend: user accounts (stubs/data/accounts.json) with
 * login.action, register.action, findPwd.action, userInfo.action, updateInfo.action and
 * pwdModify.action, and the legacy host's sendModMobileVerify.htm, which texts a fresh code to the
 * new mobile number before a phone change. The rules are the server's: a taken user name or mobile
 * is refused, login checks the password, find-password checks that name and mobile belong together
 * (and texts a new password), a password change checks the old one, a new mobile number needs the
 * last code texted to it, and a number gets at most smsPerDay codes. Texts are kept in an outbox
 * (lastText) in place of an SMS gateway. All state is fresh on each register().
 */
package backend;

import static backend.BackendServer.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountApi {
    static final String LEGACY = "ios.update.app.example/iphone/";
    private static final String[] PROFILE = { "userId", "userCode", "nickName", "cardName",
            "cardCode", "userMobile", "userEmail" };
    private static final SecureRandom random = new SecureRandom();

    /** userId -> account fields (including password) */
    private static Map<String, Map<String, String>> users;
    /** mobile -> last text sent to it */
    private static Map<String, String> outbox;
    /** "userId/mobile" -> code texted for a phone change */
    private static Map<String, String> codes;
    /** mobile -> codes texted to it today */
    private static Map<String, Integer> textsToday;
    private static int smsPerDay;
    private static AtomicInteger nextId;

    private AccountApi() {
    }

    static void register() {
        JsonObject data = BackendServer.data("accounts.json").getAsJsonObject();
        smsPerDay = data.get("smsPerDay").getAsInt();
        users = new ConcurrentHashMap<>();
        int maxId = 0;
        for (JsonElement e : data.getAsJsonArray("users")) {
            Map<String, String> user = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                user.put(field.getKey(), field.getValue().getAsString());
            }
            users.put(user.get("userId"), user);
            maxId = Math.max(maxId, Integer.parseInt(user.get("userId")));
        }
        nextId = new AtomicInteger(maxId + 1);
        outbox = new ConcurrentHashMap<>();
        codes = new ConcurrentHashMap<>();
        textsToday = new ConcurrentHashMap<>();

        BackendServer.on(BackendServer.BASE + "login.action", AccountApi::login);
        BackendServer.on(BackendServer.BASE + "register.action", AccountApi::register);
        BackendServer.on(BackendServer.BASE + "findPwd.action", AccountApi::findPassword);
        BackendServer.on(BackendServer.BASE + "userInfo.action", AccountApi::userInfo);
        BackendServer.on(BackendServer.BASE + "updateInfo.action", AccountApi::updateInfo);
        BackendServer.on(BackendServer.BASE + "pwdModify.action", AccountApi::changePassword);
        BackendServer.on(LEGACY + "v0700/sendModMobileVerify.htm", AccountApi::sendVerifyCode);
    }

    /** The last text the stand-in's SMS outbox sent to a mobile number, or null. */
    public static String lastText(String mobile) {
        return outbox.get(mobile);
    }

    private static synchronized Object login(BackendServer.Request request) {
        String name = value(request, "userName");
        String password = value(request, "password");
        if (name.isEmpty() || password.isEmpty()) {
            return answer(false, "用户名和密码不能为空");
        }
        Map<String, String> user = byField("userCode", name);
        if (user == null) {
            return answer(false, "用户名不存在");
        }
        if (!user.get("password").equals(password)) {
            return answer(false, "密码错误");
        }
        return withProfile(answer(true, "登录成功"), user);
    }

    private static synchronized Object register(BackendServer.Request request) {
        Map<String, String> user = new LinkedHashMap<>();
        for (String field : new String[] { "userCode", "password", "userMobile", "userEmail",
                "cardName", "cardCode" }) {
            if (value(request, field).isEmpty()) {
                return answer(false, "注册信息不完整");
            }
            user.put(field, value(request, field));
        }
        if (!user.get("password").equals(value(request, "confirmPwd"))) {
            return answer(false, "两次输入密码不一致");
        }
        if (byField("userCode", user.get("userCode")) != null) {
            return answer(false, "用户名已被注册");
        }
        if (byField("userMobile", user.get("userMobile")) != null) {
            return answer(false, "该手机号码已被注册");
        }
        user.put("userId", String.valueOf(nextId.getAndIncrement()));
        user.put("nickName", "");
        users.put(user.get("userId"), user);
        return answer(true, "注册成功，请登录");
    }

    private static synchronized Object findPassword(BackendServer.Request request) {
        Map<String, String> user = byField("userCode", value(request, "username"));
        if (user == null || !user.get("userMobile").equals(value(request, "mobile"))) {
            return answer(false, "用户名与手机号码不匹配");
        }
        String password = "bw" + digits(6);
        user.put("password", password);
        outbox.put(user.get("userMobile"), "您的新密码为" + password + "，请登录后修改。");
        return answer(true, "新密码已发送到您的手机");
    }

    private static synchronized Object userInfo(BackendServer.Request request) {
        Map<String, String> user = users.get(value(request, "userId"));
        if (user == null) {
            return answer(false, "用户不存在");
        }
        return withProfile(answer(true, ""), user);
    }

    /** Changes the fields sent; a new mobile number needs the code texted to it. */
    private static synchronized Object updateInfo(BackendServer.Request request) {
        Map<String, String> user = users.get(value(request, "userId"));
        if (user == null) {
            return answer(false, "用户不存在");
        }
        String mobile = request.param("userMobile");
        if (mobile != null && !mobile.equals(user.get("userMobile"))) {
            String code = codes.get(user.get("userId") + "/" + mobile);
            if (code == null) {
                return answer(false, "请先获取新手机号码的验证码");
            }
            if (!code.equals(value(request, "verifyCode"))) {
                return answer(false, "验证码错误");
            }
            if (byField("userMobile", mobile) != null) {
                return answer(false, "该手机号码已被使用");
            }
        }
        String nickName = request.param("nickName");
        String email = request.param("userEmail");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return answer(false, "电子邮箱格式不正确");
        }
        if (mobile != null && !mobile.equals(user.get("userMobile"))) {
            codes.remove(user.get("userId") + "/" + mobile);
            user.put("userMobile", mobile);
        }
        if (nickName != null) {
            user.put("nickName", nickName);
        }
        if (email != null) {
            user.put("userEmail", email);
        }
        return answer(true, "修改成功");
    }

    private static synchronized Object changePassword(BackendServer.Request request) {
        Map<String, String> user = users.get(value(request, "userId"));
        if (user == null) {
            return answer(false, "用户不存在");
        }
        if (!user.get("password").equals(value(request, "oldPwd"))) {
            return answer(false, "原密码错误");
        }
        String password = value(request, "password");
        if (!password.equals(value(request, "confirmPwd"))) {
            return answer(false, "两次输入密码不一致");
        }
        if (!password.matches("[A-Za-z0-9]{6,16}")) {
            return answer(false, "密码需为6到16位字母或数字");
        }
        user.put("password", password);
        return answer(true, "密码修改成功，请重新登录");
    }

    /** Legacy answer: {tag, msg, count}, count being the codes texted to the number earlier today. */
    private static synchronized Object sendVerifyCode(BackendServer.Request request) {
        Map<String, Object> answer = new HashMap<>();
        String mobile = value(request, "userMobile");
        int count = textsToday.getOrDefault(mobile, 0);
        answer.put("count", count);
        Map<String, String> user = users.get(value(request, "userId"));
        if (user == null) {
            answer.put("tag", "false");
            answer.put("msg", "请先登录");
        } else if (!mobile.matches("1\\d{10}")) {
            answer.put("tag", "false");
            answer.put("msg", "手机号码格式不正确");
        } else if (mobile.equals(user.get("userMobile"))) {
            answer.put("tag", "false");
            answer.put("msg", "新手机号码与原号码相同");
        } else if (byField("userMobile", mobile) != null) {
            answer.put("tag", "false");
            answer.put("msg", "该手机号码已被使用");
        } else if (count >= smsPerDay) {
            answer.put("tag", "false");
            answer.put("msg", "今天获取验证码的次数已满");
        } else {
            String code = digits(6);
            codes.put(user.get("userId") + "/" + mobile, code);
            textsToday.put(mobile, count + 1);
            outbox.put(mobile, "您的验证码为" + code + "，用于修改手机号码。");
            answer.put("tag", "true");
            answer.put("msg", "验证码已发送到" + mobile);
        }
        return answer;
    }

    private static String value(BackendServer.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> byField(String field, String value) {
        for (Map<String, String> user : users.values()) {
            if (value.equals(user.get(field))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> withProfile(Map<String, Object> answer,
            Map<String, String> user) {
        Map<String, String> detail = new LinkedHashMap<>();
        for (String field : PROFILE) {
            detail.put(field, user.get(field));
        }
        answer.put("detail", detail);
        return answer;
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }
}

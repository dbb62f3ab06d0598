/*
 * Stand-in for the backend's "more" services: about us (aboutUs.action), the disclaimer
 * (declare.action), user advice (advice.action, kept in memory) and the version check
 * (versionControl.action), from stubs/data/more.json.
 */
package backend;

import static backend.BackendServer.answer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoreApi {
    /** Every piece of advice received since the last reset, as its form fields. */
    private static List<Map<String, String>> advice;
    /** The latest published release: version (compared with the app's versionCode), updateUrl, updateInfo. */
    private static Map<String, String> release;

    private MoreApi() {
    }

    static void register() {
        JsonObject data = BackendServer.data("more.json").getAsJsonObject();
        advice = Collections.synchronizedList(new ArrayList<>());
        release = new LinkedHashMap<>();
        for (String key : data.getAsJsonObject("release").keySet()) {
            release.put(key, data.getAsJsonObject("release").get(key).getAsString());
        }

        BackendServer.on(BackendServer.BASE + "aboutUs.action", request -> {
            Map<String, Object> answer = answer(true, "");
            answer.put("detail", Map.of("aboutUs", data.get("aboutUs").getAsString(),
                    "tel", data.get("tel").getAsString(), "website", data.get("website").getAsString()));
            return answer;
        });

        BackendServer.on(BackendServer.BASE + "declare.action", request -> {
            Map<String, Object> answer = answer(true, "");
            answer.put("detail", Map.of("declare", data.get("declare").getAsString()));
            return answer;
        });

        // 意见反馈：内容必填，联系方式随意见一起保存
        BackendServer.on(BackendServer.BASE + "advice.action", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return answer(false, "请填写意见内容");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : new String[] { "content", "email", "telphone", "username", "userId" }) {
                fields.put(key, request.param(key) == null ? "" : request.param(key));
            }
            advice.add(fields);
            return answer(true, "提交成功，感谢您的宝贵意见");
        });

        // 最新版本：version 为版本号（与客户端的 versionCode 比较），\n 在 updateInfo 中写作字面的 \\n
        BackendServer.on(BackendServer.BASE + "versionControl.action", request -> {
            Map<String, String> answer = new LinkedHashMap<>(release);
            answer.put("updateInfo", release.get("updateInfo").replace("\n", "\\n"));
            return answer;
        });
    }

    /** Publishes a new release, as the company does when it ships a new version of the app. */
    public static void publish(String version, String updateUrl, String updateInfo) {
        release.put("version", version);
        release.put("updateUrl", updateUrl);
        release.put("updateInfo", updateInfo);
    }

    /** The advice received since the last reset. */
    public static List<Map<String, String>> advice() {
        return new ArrayList<>(advice);
    }
}

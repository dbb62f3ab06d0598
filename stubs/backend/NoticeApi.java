/*
 * Stand-in for the backend's notice service (notice.action, noticeDetail.action): the notice board
 * of stubs/data/notices.json, newest first, served page by page.
 */
package backend;

import static backend.BackendServer.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NoticeApi {
    private NoticeApi() {
    }

    static void register() {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : BackendServer.data("notices.json").getAsJsonObject().getAsJsonArray("notices")) {
            notices.add(e.getAsJsonObject());
        }

        // 公告列表：page 从 1 起，rowNum 为每页条数；total 与 totalPage 为数字字符串
        BackendServer.on(BackendServer.BASE + "notice.action", request -> {
            int page, rowNum;
            try {
                page = Integer.parseInt(request.param("page"));
                rowNum = Integer.parseInt(request.param("rowNum"));
            } catch (NumberFormatException e) {
                return answer(false, "参数错误");
            }
            if (page < 1 || rowNum < 1) {
                return answer(false, "参数错误");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = (page - 1) * rowNum; i < Math.min(page * rowNum, notices.size()); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", notices.get(i).get("id").getAsString());
                row.put("title", notices.get(i).get("title").getAsString());
                list.add(row);
            }
            Map<String, Object> answer = answer(true, "");
            answer.put("page", String.valueOf(page));
            answer.put("total", String.valueOf(notices.size()));
            answer.put("totalPage", String.valueOf((notices.size() + rowNum - 1) / rowNum));
            answer.put("detail", Map.of("list", list));
            return answer;
        });

        // 公告详情：boardId 为公告 id
        BackendServer.on(BackendServer.BASE + "noticeDetail.action", request -> {
            for (JsonObject notice : notices) {
                if (notice.get("id").getAsString().equals(request.param("boardId"))) {
                    Map<String, Object> answer = answer(true, "");
                    answer.put("news", Map.of("CONTENT", notice.get("content").getAsString()));
                    return answer;
                }
            }
            return answer(false, "该公告不存在");
        });
    }
}

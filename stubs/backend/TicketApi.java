/*
 * Stand-in for the backend's ticket search: the start cities (startStationNew.action and
 * startStation.action), the presale window (presellday.action, counted from today), the arrival
 * stops of a start city by pinyin letters or name (newEndStation.action) and the departures of a
 * day, page by page (stationGetSchPlan.action), from the timetable in stubs/data/timetable.json.
 * Every day of the window runs the same departures. OrderApi looks a departure up with
 * TicketApi.departure(...).
 */
package backend;

import static backend.BackendServer.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TicketApi {
    /** The channels that may sell tickets (routeBusyChannel); "7" is the mobile client. */
    private static final List<String> CHANNELS = List.of("7");

    /** The timetable: start cities, each with its stops and its daily departures. */
    private static JsonObject timetable;

    private TicketApi() {
    }

    static void register() {
        timetable = BackendServer.data("timetable.json").getAsJsonObject();

        // 热门出发城市（查询页的默认出发地和出发地下拉列表）
        BackendServer.on(BackendServer.BASE + "startStationNew.action", request -> {
            if (!CHANNELS.contains(request.param("routeBusyChannel"))) {
                return answer(false, "渠道不存在");
            }
            List<Map<String, String>> data = new ArrayList<>();
            for (JsonElement city : timetable.getAsJsonArray("cities")) {
                data.add(Map.of("BUSYCITYNAME", text(city, "cityName"), "BUSYCITYID", text(city, "cityId")));
            }
            Map<String, Object> answer = answer(true, "");
            answer.put("data", data);
            return answer;
        });

        // 全部始发站
        BackendServer.on(BackendServer.BASE + "startStation.action", request -> {
            List<Map<String, String>> detail = new ArrayList<>();
            for (JsonElement city : timetable.getAsJsonArray("cities")) {
                detail.add(Map.of("stationName", text(city, "cityName"), "stationId", text(city, "cityId")));
            }
            Map<String, Object> answer = answer(true, "");
            answer.put("detail", detail);
            return answer;
        });

        // 预售期：今天起 presellDays 天（含今天）
        BackendServer.on(BackendServer.BASE + "presellday.action", request -> {
            Map<String, Object> answer = answer(true, "");
            answer.put("detail", Map.of("minDay", firstDay().toString(), "maxDay", lastDay().toString()));
            return answer;
        });

        // 到达站：出发城市可到的站点中，简拼以 jianPin 开头或名称包含 jianPin 的，按简拼排序
        BackendServer.on(BackendServer.BASE + "newEndStation.action", request -> {
            String jianPin = request.param("jianPin");
            JsonObject city = city(request.param("cityId"));
            if (city == null) {
                return answer(false, "出发城市不存在");
            }
            if (jianPin == null || jianPin.trim().isEmpty()) {
                return answer(false, "请输入到达城市");
            }
            String letters = jianPin.trim().toUpperCase(Locale.ROOT);
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement stop : city.getAsJsonArray("stops")) {
                if (text(stop, "stopAbbri").startsWith(letters) || text(stop, "stopName").contains(jianPin.trim())) {
                    list.add(Map.of("stopId", text(stop, "stopId"), "stopName", text(stop, "stopName"),
                            "provinceName", text(stop, "provinceName"), "stopAbbri", text(stop, "stopAbbri")));
                }
            }
            list.sort(Comparator.comparing(stop -> stop.get("stopAbbri")));
            Map<String, Object> answer = answer(true, "");
            answer.put("abbri", letters);
            answer.put("detail", Map.of("list", list));
            return answer;
        });

        // 班次：某天从出发城市到某站的全部班次按发车时间排序，每页 rowNum 条
        BackendServer.on(BackendServer.BASE + "stationGetSchPlan.action", request -> {
            JsonObject city = city(request.param("cityId"));
            if (city == null) {
                return answer(false, "出发城市不存在");
            }
            if (stop(city, request.param("stopId")) == null) {
                return answer(false, "请选择到达城市");
            }
            LocalDate day = date(request.param("drvDate"));
            if (day == null || day.isBefore(firstDay()) || day.isAfter(lastDay())) {
                return answer(false, "所选日期不在预售期内");
            }
            int page;
            int rowNum;
            try {
                page = Integer.parseInt(request.param("page"));
                rowNum = Integer.parseInt(request.param("rowNum"));
            } catch (NumberFormatException e) {
                return answer(false, "分页参数有误");
            }
            if (page < 1 || rowNum < 1) {
                return answer(false, "分页参数有误");
            }
            List<Map<String, String>> plans = new ArrayList<>();
            for (JsonElement departure : city.getAsJsonArray("departures")) {
                if (text(departure, "stopId").equals(request.param("stopId"))) {
                    plans.add(row(city, departure.getAsJsonObject(), day));
                }
            }
            plans.sort(Comparator.comparing(plan -> plan.get("drvTime")));
            int totalPage = Math.max(1, (plans.size() + rowNum - 1) / rowNum);
            int from = Math.min(plans.size(), (page - 1) * rowNum);
            Map<String, Object> answer = answer(true, "");
            answer.put("page", String.valueOf(page));
            answer.put("totalPage", String.valueOf(totalPage));
            answer.put("detail", plans.subList(from, Math.min(plans.size(), from + rowNum)));
            return answer;
        });
    }

    /**
     * The departure as the search lists it (the keys of TicketSearchDetail), or null when the
     * start city, stop, schedule or day (yyyy-MM-dd, inside the presale window) is unknown. These
     * are the fields CreateOrderUtil sends with an order: cityId, stopId, schId and drvDate.
     */
    public static Map<String, String> departure(String cityId, String stopId, String schId, String drvDate) {
        JsonObject city = city(cityId);
        LocalDate day = date(drvDate);
        if (city == null || day == null || day.isBefore(firstDay()) || day.isAfter(lastDay())) {
            return null;
        }
        for (JsonElement departure : city.getAsJsonArray("departures")) {
            if (text(departure, "schId").equals(schId) && text(departure, "stopId").equals(stopId)) {
                return row(city, departure.getAsJsonObject(), day);
            }
        }
        return null;
    }

    /** One search row: seats left after OrderApi's orders; sellable when sold online and seats are left. */
    private static Map<String, String> row(JsonObject city, JsonObject departure, LocalDate day) {
        JsonObject stop = stop(city, text(departure, "stopId"));
        int seats = Integer.parseInt(text(departure, "seatAmount"))
                - OrderApi.seatsTaken(text(city, "cityId"), text(departure, "schId"), day.toString());
        boolean canSell = departure.get("sellable").getAsBoolean() && seats > 0;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("schId", text(departure, "schId"));
        row.put("drvDate", day.toString());
        row.put("drvTime", text(departure, "drvTime"));
        row.put("carrStaName", text(departure, "carrStaName"));
        row.put("carryStaId", text(departure, "carryStaId"));
        row.put("stopId", text(stop, "stopId"));
        row.put("stopName", text(stop, "stopName"));
        row.put("busTypeName", text(departure, "busTypeName"));
        row.put("fullPrice", text(departure, "fullPrice"));
        row.put("seatAmount", String.valueOf(seats));
        row.put("isCanSell", canSell ? "1" : "0");
        return row;
    }

    private static LocalDate firstDay() {
        return LocalDate.now();
    }

    private static LocalDate lastDay() {
        return firstDay().plusDays(timetable.get("presellDays").getAsInt() - 1);
    }

    private static JsonObject city(String cityId) {
        for (JsonElement city : timetable.getAsJsonArray("cities")) {
            if (text(city, "cityId").equals(cityId)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject stop(JsonObject city, String stopId) {
        for (JsonElement stop : city.getAsJsonArray("stops")) {
            if (text(stop, "stopId").equals(stopId)) {
                return stop.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String text(JsonElement element, String key) {
        return element.getAsJsonObject().get(key).getAsString();
    }
}

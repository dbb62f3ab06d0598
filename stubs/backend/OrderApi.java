/*
 * Stand-in for the order side of the backend: saved passengers per user (getMemberContract,
 * saveMemberContract, delMemberContract), orders made from a departure of TicketApi and the chosen
 * passengers (getOrderNeedCount, saveStationSaveOrder), the order list and detail (myorder,
 * getOrderInfo), cancelling (closeOrderStation) and refunds (getOrderRefundList, refundTicket,
 * refundDetail). An order takes seats from its departure and gives them back when cancelled or
 * refunded; it is unpaid (ORDER_STATUS 1 / PAY_STATUS 1) until PayApi marks it paid (1/2), a cancel
 * closes it (9/1), a refund moves it to 1/5 (some tickets refunded) or 8/5 (all refunded).
 * Settings, saved passengers and past orders come from stubs/data/order.json; the state is fresh
 * on each register().
 */
package backend;

import static backend.BackendServer.answer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class OrderApi {
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /** The order list's first tab ("0") holds the orders of the last month, the second ("1") older ones. */
    private static final long MONTH = 30 * DAY;
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final String BEIJING = "1";

    private static JsonObject settings;
    /** userId -> saved passengers (keys PKMEMBERCONTACTID, NAME, CARDCODE, MOBILE) */
    private static Map<String, List<Map<String, String>>> contacts;
    /** order id -> order (the getOrderInfo fields plus userId, createTime, departTime, tickets) */
    private static Map<String, Map<String, Object>> orders;
    /** departure (start city/schedule/day) -> seats held by unpaid, paid or partly refunded orders */
    private static Map<String, Integer> seatsTaken;
    private static int nextContact, nextOrder, nextTicket;

    private OrderApi() {
    }

    static synchronized void register() {
        settings = BackendServer.data("order.json").getAsJsonObject();
        contacts = new HashMap<>();
        orders = new LinkedHashMap<>();
        seatsTaken = new HashMap<>();
        nextContact = 5001;
        nextOrder = 20001;
        nextTicket = 70001;
        for (Map.Entry<String, JsonElement> user : settings.getAsJsonObject("contacts").entrySet()) {
            for (JsonElement c : user.getValue().getAsJsonArray()) {
                JsonObject o = c.getAsJsonObject();
                addContact(user.getKey(), o.get("NAME").getAsString(), o.get("CARDCODE").getAsString(),
                        o.get("MOBILE").getAsString());
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : settings.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            List<String[]> passengers = new ArrayList<>();
            for (JsonElement p : o.getAsJsonArray("passengers")) {
                JsonArray a = p.getAsJsonArray();
                passengers.add(new String[] { a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString(),
                        a.get(3).getAsString() });
            }
            Map<String, Object> order = newOrder(o.get("userId").getAsString(), o.get("cityId").getAsString(),
                    o.get("start_station").getAsString(), o.get("end_station").getAsString(),
                    o.get("bus_type").getAsString(), o.get("fare").getAsString(),
                    now + o.get("departsInHours").getAsLong() * HOUR, now - o.get("minutesAgo").getAsLong() * MINUTE,
                    passengers, null);
            String state = o.get("state").getAsString();
            if (state.equals("paid")) {
                pay(order);
            } else if (state.equals("cancelled")) {
                close(order);
            }
        }

        on("getMemberContract.action", OrderApi::memberContracts);
        on("saveMemberContract.action", OrderApi::saveMemberContract);
        on("delMemberContract.action", OrderApi::delMemberContract);
        on("getOrderNeedCount.action", OrderApi::orderNeedCount);
        on("saveStationSaveOrder.action", OrderApi::saveOrder);
        on("myorder.action", OrderApi::myOrders);
        on("getOrderInfo.action", OrderApi::orderInfo);
        on("closeOrderStation.action", OrderApi::closeOrder);
        on("getOrderRefundList.action", OrderApi::refundList);
        on("refundTicket.action", OrderApi::refundTicket);
        on("refundDetail.action", OrderApi::refundDetail);
    }

    private static void on(String action, BackendServer.Endpoint endpoint) {
        BackendServer.on(BackendServer.BASE + action, request -> {
            synchronized (OrderApi.class) {
                return endpoint.answer(request);
            }
        });
    }

    // ---------------------------------------------------------------- for PayApi

    /**
     * A snapshot of the order, or null: ORDER_CODE, ORDER_USER_ID, ORDER_TICKET_MONEY (yuan, the
     * amount to pay), ORDER_STATUS / PAY_STATUS (Integer), createTime (Long, ms) and timePoor.
     */
    public static synchronized Map<String, Object> order(String orderId) {
        Map<String, Object> order = orders == null ? null : orders.get(orderId);
        if (order == null) {
            return null;
        }
        Map<String, Object> copy = new LinkedHashMap<>(order);
        copy.put("timePoor", timePoor(order));
        return copy;
    }

    /** Marks an unpaid order within its pay window paid and issues its tickets; false otherwise. */
    public static synchronized boolean markPaid(String orderId) {
        Map<String, Object> order = orders == null ? null : orders.get(orderId);
        if (order == null || !unpaid(order) || timePoor(order) >= payWindow()) {
            return false;
        }
        pay(order);
        return true;
    }

    // ---------------------------------------------------------------- passengers

    private static Object memberContracts(BackendServer.Request r) {
        String userId = r.param("userId");
        if (empty(userId)) {
            return answer(false, "请先登录");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("insuranceInfo", settings.get("insuranceInfo"));
        detail.put("ticketCount", settings.get("ticketCount").getAsInt());
        detail.put("list", contacts.getOrDefault(userId, new ArrayList<>()));
        Map<String, Object> answer = answer(true, "查询成功");
        answer.put("detail", detail);
        return answer;
    }

    private static Object saveMemberContract(BackendServer.Request r) {
        String userId = r.param("userId");
        if (empty(userId)) {
            return answer(false, "请先登录");
        }
        JsonObject json = JsonParser.parseString(r.param("jsonStr")).getAsJsonObject();
        String name = text(json, "cardName"), card = text(json, "cardCode").toUpperCase(), mobile = text(json, "mobile");
        String contactId = text(json, "contactId");
        if (empty(name)) {
            return answer(false, "姓名不能为空");
        }
        if (!validId(card)) {
            return answer(false, "身份证号码格式不正确");
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return answer(false, "手机号码格式不正确");
        }
        List<Map<String, String>> list = contacts.computeIfAbsent(userId, k -> new ArrayList<>());
        Map<String, String> target = null;
        for (Map<String, String> c : list) {
            if (c.get("PKMEMBERCONTACTID").equals(contactId)) {
                target = c;
            } else if (c.get("CARDCODE").equalsIgnoreCase(card)) {
                return answer(false, "该证件号码的旅客已存在");
            }
        }
        if (!empty(contactId) && target == null) {
            return answer(false, "该旅客不存在");
        }
        if (target == null) {
            addContact(userId, name, card, mobile);
        } else {
            target.put("NAME", name);
            target.put("CARDCODE", card);
            target.put("MOBILE", mobile);
        }
        return answer(true, "保存成功");
    }

    private static Object delMemberContract(BackendServer.Request r) {
        String contactId = r.param("contactId");
        for (List<Map<String, String>> list : contacts.values()) {
            if (list.removeIf(c -> c.get("PKMEMBERCONTACTID").equals(contactId))) {
                return answer(true, "删除成功");
            }
        }
        return answer(false, "该旅客不存在");
    }

    private static void addContact(String userId, String name, String card, String mobile) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("PKMEMBERCONTACTID", String.valueOf(nextContact++));
        c.put("NAME", name);
        c.put("CARDCODE", card);
        c.put("MOBILE", mobile);
        contacts.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    }

    // ---------------------------------------------------------------- making an order

    private static Object orderNeedCount(BackendServer.Request r) {
        String userId = r.param("userId");
        if (empty(userId)) {
            return answer(false, "请先登录");
        }
        Map<String, Object> answer = answer(true, "查询成功");
        answer.put("detail", java.util.Collections.singletonMap("orderCount", openOrders(userId)));
        return answer;
    }

    /** Unpaid orders of the user still within their pay window. */
    private static int openOrders(String userId) {
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            if (userId.equals(o.get("ORDER_USER_ID")) && unpaid(o) && timePoor(o) < payWindow()) {
                n++;
            }
        }
        return n;
    }

    private static Object saveOrder(BackendServer.Request r) {
        String userId = r.param("userId");
        if (empty(userId)) {
            return orderFail("请先登录");
        }
        if (openOrders(userId) > 0) {
            return orderFail("您存在未支付的订单，请支付或取消后再下单");
        }
        Map<String, String> departure = TicketApi.departure(r.param("cityId"), r.param("stopId"), r.param("schId"),
                r.param("drvDate"));
        if (departure == null || !departure.get("carryStaId").equals(r.param("carryStaId"))) {
            return orderFail("该班次不存在");
        }
        long departTime = parseTime(departure.get("drvDate") + " " + departure.get("drvTime"));
        if (!"1".equals(departure.get("isCanSell")) || departTime <= System.currentTimeMillis()) {
            return orderFail("该班次已停止售票");
        }
        JsonObject json = JsonParser.parseString(r.param("jsonStr")).getAsJsonObject();
        JsonArray people = json.getAsJsonArray("carryPersonInfo");
        int max = settings.get("ticketCount").getAsInt();
        if (people == null || people.size() == 0) {
            return orderFail("请添加乘车人");
        }
        if (people.size() > max) {
            return orderFail("每单最多购买" + max + "张车票");
        }
        if (!String.valueOf(people.size()).equals(text(json, "ticketAmount"))) {
            return orderFail("购票数与乘车人数不符");
        }
        boolean insured = BEIJING.equals(r.param("cityId"));
        List<String[]> passengers = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        for (JsonElement e : people) {
            JsonObject p = e.getAsJsonObject();
            String card = text(p, "cardCode").toUpperCase();
            if (empty(text(p, "cardName")) || !validId(card)) {
                return orderFail("乘车人信息不正确：" + text(p, "cardName"));
            }
            if (cards.contains(card)) {
                return orderFail("同一乘车人不能重复购票");
            }
            cards.add(card);
            passengers.add(new String[] { text(p, "cardName"), card, text(p, "mobile"),
                    insured && "Y".equals(text(p, "insuranceFlag")) ? "Y" : "N" });
        }
        String seatKey = seatKey(r.param("cityId"), r.param("schId"), r.param("drvDate"));
        int seats = Integer.parseInt(departure.get("seatAmount"));
        if (seats < passengers.size()) {
            return orderFail("余票不足，剩余" + seats + "张");
        }
        seatsTaken.merge(seatKey, passengers.size(), Integer::sum);
        Map<String, Object> order = newOrder(userId, r.param("cityId"), departure.get("carrStaName"),
                departure.get("stopName"), departure.get("busTypeName"), departure.get("fullPrice"), departTime,
                System.currentTimeMillis(), passengers, seatKey);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("orderCode", order.get("ORDER_CODE"));
        detail.put("orderId", String.valueOf(order.get("PK_TICKET_ORDER_ID")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", "1");
        answer.put("failReason", "");
        answer.put("detail", detail);
        return answer;
    }

    /** passengers: {name, cardCode, mobile, "Y"/"N" insurance} */
    private static Map<String, Object> newOrder(String userId, String cityId, String from, String to, String busType,
            String fare, long departTime, long createTime, List<String[]> passengers, String seatKey) {
        int id = nextOrder++;
        BigDecimal price = new BigDecimal(fare);
        BigDecimal premium = new BigDecimal(settings.getAsJsonObject("insuranceInfo").get("insurancePrice").getAsString());
        BigDecimal premiums = BigDecimal.ZERO;
        List<Map<String, String>> tickets = new ArrayList<>();
        for (String[] p : passengers) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("PK_TICKET_DETAIL_ID", String.valueOf(nextTicket++));
            t.put("FK_TICKET_ORDER_ID", String.valueOf(id));
            t.put("GET_USER_NAME", p[0]);
            t.put("GET_USER_CARD_CODE", p[1]);
            t.put("GET_USER_TEL", p[2]);
            t.put("TICKET_PRICE", money(price));
            t.put("PREMIUM", p[3].equals("Y") ? money(premium) : "0");
            t.put("TICKET_STATUS", "0");
            t.put("E_TICKET_CODE", "");
            t.put("GET_TICKET_PWD", "");
            t.put("premiumCode", "");
            tickets.add(t);
            if (p[3].equals("Y")) {
                premiums = premiums.add(premium);
            }
        }
        BigDecimal total = price.multiply(new BigDecimal(passengers.size())).add(premiums);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("PK_TICKET_ORDER_ID", id);
        o.put("ORDER_CODE", new SimpleDateFormat("yyyyMMddHHmm").format(new Date(createTime)) + id);
        o.put("ORDER_USER_ID", userId);
        o.put("ORDERSOURCEID", "7");
        o.put("ORDER_STATUS", 1);
        o.put("PAY_STATUS", 1);
        o.put("orderStatusName", "待支付");
        o.put("ORDER_DATE", format(createTime, "yyyy-MM-dd HH:mm:ss"));
        o.put("ORDER_COUNT", passengers.size());
        o.put("ORDER_TICKET_MONEY", money(total));
        o.put("AR_MONEY", money(total));
        o.put("ORDER_PREMIUM_MONEY", premiums.floatValue());
        o.put("REFUND_MONEY", "0");
        o.put("isBWFStation", BEIJING.equals(cityId) ? "Y" : "N");
        o.put("start_station", from);
        o.put("end_station", to);
        o.put("bus_type", busType);
        o.put("STARTDATETIME", format(departTime, "yyyy-MM-dd HH:mm"));
        o.put("createTime", createTime);
        o.put("departTime", departTime);
        o.put("tickets", tickets);
        o.put("seatKey", seatKey);
        orders.put(String.valueOf(id), o);
        return o;
    }

    // ---------------------------------------------------------------- list and detail

    private static Object myOrders(BackendServer.Request r) {
        String userId = r.param("userId");
        if (empty(userId)) {
            return answer(false, "请先登录");
        }
        boolean older = "1".equals(r.param("oneMonthDay"));
        int page = Math.max(1, Integer.parseInt(r.param("page")));
        int rows = Math.max(1, Integer.parseInt(r.param("rowNum")));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (userId.equals(o.get("ORDER_USER_ID")) && (now - (Long) o.get("createTime") >= MONTH) == older) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            Map<String, Object> o = mine.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[] { "ORDER_CODE", "ORDER_DATE", "AR_MONEY", "ORDER_TICKET_MONEY",
                    "ORDERSOURCEID", "orderStatusName" }) {
                row.put(key, o.get(key));
            }
            for (String key : new String[] { "PK_TICKET_ORDER_ID", "ORDER_STATUS", "PAY_STATUS", "ORDER_COUNT" }) {
                row.put(key, String.valueOf(o.get(key)));
            }
            row.put("timePoor", timePoor(o));
            list.add(row);
        }
        Map<String, Object> answer = answer(true, "查询成功");
        answer.put("page", String.valueOf(page));
        answer.put("totalPage", String.valueOf(Math.max(1, (mine.size() + rows - 1) / rows)));
        answer.put("detail", java.util.Collections.singletonMap("list", list));
        return answer;
    }

    private static Object orderInfo(BackendServer.Request r) {
        Map<String, Object> o = orders.get(r.param("orderId"));
        if (o == null) {
            return answer(false, "订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[] { "PK_TICKET_ORDER_ID", "ORDER_CODE", "ORDERSOURCEID", "ORDER_STATUS",
                "PAY_STATUS", "orderStatusName", "ORDER_COUNT", "ORDER_TICKET_MONEY", "AR_MONEY",
                "ORDER_PREMIUM_MONEY", "isBWFStation", "start_station", "end_station", "bus_type", "STARTDATETIME" }) {
            d.put(key, o.get(key));
        }
        d.put("timePoor", timePoor(o));
        @SuppressWarnings("unchecked")
        List<Map<String, String>> tickets = (List<Map<String, String>>) o.get("tickets");
        d.put("userName", join(tickets, "GET_USER_NAME"));
        d.put("cardCode", join(tickets, "GET_USER_CARD_CODE"));
        d.put("getTicketCode", join(tickets, "E_TICKET_CODE"));
        d.put("getTicketPwd", join(tickets, "GET_TICKET_PWD"));
        d.put("premiumCode", join(tickets, "premiumCode"));
        List<String> states = new ArrayList<>();
        for (Map<String, String> t : tickets) {
            states.add(premiumStatus(t));
        }
        d.put("premiumStatus", String.join(",", states));
        d.put("refundTicket", paid(o) && !refundable(tickets).isEmpty() ? "Y" : "N");
        d.put("refundShowFlag", Integer.valueOf(5).equals(o.get("PAY_STATUS")) ? "Y" : "N");
        Map<String, Object> answer = answer(true, "查询成功");
        answer.put("detail", d);
        return answer;
    }

    private static String premiumStatus(Map<String, String> t) {
        if ("0".equals(t.get("PREMIUM"))) {
            return "";
        }
        switch (t.get("TICKET_STATUS")) {
        case "0":
            return "待支付";
        case "1":
            return "已生效";
        case "8":
            return "已退保";
        default:
            return "已取消";
        }
    }

    // ---------------------------------------------------------------- cancel

    private static Object closeOrder(BackendServer.Request r) {
        Map<String, Object> o = orders.get(r.param("orderId"));
        if (o == null || !String.valueOf(o.get("ORDER_USER_ID")).equals(r.param("userId"))) {
            return answer(false, "订单不存在");
        }
        if (!unpaid(o)) {
            return answer(false, "订单当前状态不能取消");
        }
        close(o);
        return answer(true, "订单已取消");
    }

    // ---------------------------------------------------------------- refunds

    private static Object refundList(BackendServer.Request r) {
        Map<String, Object> o = orders.get(r.param("orderId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("canRefund", "0");
        if (o == null) {
            answer.put("msg", "订单不存在");
            return answer;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("PK_TICKET_ORDER_ID", String.valueOf(o.get("PK_TICKET_ORDER_ID")));
        order.put("ORDER_CODE", o.get("ORDER_CODE"));
        answer.put("order", order);
        @SuppressWarnings("unchecked")
        List<Map<String, String>> tickets = (List<Map<String, String>>) o.get("tickets");
        List<Map<String, String>> open = refundable(tickets);
        String refusal = refusal(o, open);
        if (refusal != null) {
            answer.put("msg", refusal);
            answer.put("detailList", new ArrayList<>());
            return answer;
        }
        answer.put("canRefund", "1");
        answer.put("msg", "");
        answer.put("detailList", open);
        return answer;
    }

    /** Why the order's tickets can't be refunded now, or null. */
    private static String refusal(Map<String, Object> o, List<Map<String, String>> open) {
        if (!paid(o) || open.isEmpty()) {
            return "该订单没有可退的车票";
        }
        int hours = settings.get("refundCloseHours").getAsInt();
        if ((Long) o.get("departTime") - System.currentTimeMillis() < hours * HOUR) {
            return "距发车时间不足" + hours + "小时，不能在线退票，请到车站办理";
        }
        return null;
    }

    private static Object refundTicket(BackendServer.Request r) {
        String userId = r.param("userId");
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(r.param("detailIdStr")).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return answer(false, "请选择需要退票的乘客");
        }
        Map<String, Object> order = null;
        List<Map<String, String>> chosen = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            @SuppressWarnings("unchecked")
            List<Map<String, String>> tickets = (List<Map<String, String>>) o.get("tickets");
            for (Map<String, String> t : tickets) {
                if (ids.contains(t.get("PK_TICKET_DETAIL_ID"))) {
                    if (order != null && order != o) {
                        return answer(false, "一次只能退同一订单的车票");
                    }
                    order = o;
                    chosen.add(t);
                }
            }
        }
        if (order == null || chosen.size() != ids.size() || !String.valueOf(order.get("ORDER_USER_ID")).equals(userId)) {
            return answer(false, "车票不存在");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, String>> tickets = (List<Map<String, String>>) order.get("tickets");
        List<Map<String, String>> open = refundable(tickets);
        String refusal = refusal(order, open);
        if (refusal != null) {
            return answer(false, refusal);
        }
        if (!open.containsAll(chosen)) {
            return answer(false, "所选车票已退");
        }
        BigDecimal refunded = new BigDecimal(String.valueOf(order.get("REFUND_MONEY")));
        for (Map<String, String> t : chosen) {
            t.put("TICKET_STATUS", "8");
            t.put("RETURN_MONEY", money(new BigDecimal(t.get("TICKET_PRICE")).add(new BigDecimal(t.get("PREMIUM")))));
            refunded = refunded.add(new BigDecimal(t.get("RETURN_MONEY")));
        }
        order.put("REFUND_MONEY", money(refunded));
        order.put("PAY_STATUS", 5);
        boolean all = refundable(tickets).isEmpty();
        order.put("ORDER_STATUS", all ? 8 : 1);
        order.put("orderStatusName", all ? "已退票" : "部分退票");
        giveBackSeats(order, chosen.size());
        return answer(true, "退票成功，票款将退回原支付账户");
    }

    private static Object refundDetail(BackendServer.Request r) {
        Map<String, Object> o = orders.get(r.param("orderId"));
        if (o == null) {
            return answer(false, "订单不存在");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("PK_TICKET_ORDER_ID", String.valueOf(o.get("PK_TICKET_ORDER_ID")));
        for (String key : new String[] { "ORDER_CODE", "ORDER_STATUS", "PAY_STATUS", "AR_MONEY", "REFUND_MONEY",
                "ORDERSOURCEID" }) {
            order.put(key, o.get(key));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("order", order);
        answer.put("detailList", o.get("tickets"));
        return answer;
    }

    // ---------------------------------------------------------------- state changes

    @SuppressWarnings("unchecked")
    private static void pay(Map<String, Object> order) {
        order.put("PAY_STATUS", 2);
        order.put("orderStatusName", "已支付");
        int id = (Integer) order.get("PK_TICKET_ORDER_ID");
        int i = 0;
        for (Map<String, String> t : (List<Map<String, String>>) order.get("tickets")) {
            i++;
            t.put("TICKET_STATUS", "1");
            t.put("E_TICKET_CODE", "T" + id + "0" + i);
            t.put("GET_TICKET_PWD", String.valueOf(100000 + (id * 7919 + i * 104729) % 900000));
            if (!"0".equals(t.get("PREMIUM"))) {
                t.put("premiumCode", "BX" + id + "0" + i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void close(Map<String, Object> order) {
        order.put("ORDER_STATUS", 9);
        order.put("orderStatusName", "已取消");
        List<Map<String, String>> tickets = (List<Map<String, String>>) order.get("tickets");
        for (Map<String, String> t : tickets) {
            t.put("TICKET_STATUS", "9");
        }
        giveBackSeats(order, tickets.size());
    }

    private static void giveBackSeats(Map<String, Object> order, int n) {
        String seatKey = (String) order.get("seatKey");
        if (seatKey != null) {
            seatsTaken.merge(seatKey, -n, Integer::sum);
        }
    }

    /** Seats that orders hold on a departure of TicketApi's timetable (start city, schedule, day). */
    public static synchronized int seatsTaken(String cityId, String schId, String drvDate) {
        return seatsTaken == null ? 0 : seatsTaken.getOrDefault(seatKey(cityId, schId, drvDate), 0);
    }

    private static String seatKey(String cityId, String schId, String drvDate) {
        return cityId + "/" + schId + "/" + drvDate;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean unpaid(Map<String, Object> o) {
        return Integer.valueOf(1).equals(o.get("ORDER_STATUS")) && Integer.valueOf(1).equals(o.get("PAY_STATUS"));
    }

    private static boolean paid(Map<String, Object> o) {
        return Integer.valueOf(1).equals(o.get("ORDER_STATUS"))
                && (Integer.valueOf(2).equals(o.get("PAY_STATUS")) || Integer.valueOf(5).equals(o.get("PAY_STATUS")));
    }

    private static List<Map<String, String>> refundable(List<Map<String, String>> tickets) {
        List<Map<String, String>> open = new ArrayList<>();
        for (Map<String, String> t : tickets) {
            if ("1".equals(t.get("TICKET_STATUS"))) {
                open.add(t);
            }
        }
        return open;
    }

    private static long payWindow() {
        return settings.get("payMinutes").getAsLong() * MINUTE;
    }

    /** Milliseconds since the order was made, as an int (the app's field type). */
    private static int timePoor(Map<String, Object> o) {
        return (int) Math.min(Integer.MAX_VALUE, System.currentTimeMillis() - (Long) o.get("createTime"));
    }

    /** The Chinese resident ID check: 18 characters, a real birth date, and the mod-11 check character. */
    /** A resident ID: 15 digits with a real birth date, or 18 characters that also pass the mod-11 check. */
    private static boolean validId(String id) {
        if (id != null && id.matches("\\d{15}")) {
            return realBirthDate("19" + id.substring(6, 12));
        }
        if (id == null || !(id = id.toUpperCase()).matches("\\d{17}[0-9X]") || !realBirthDate(id.substring(6, 14))) {
            return false;
        }
        int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean realBirthDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            return !f.parse(yyyyMMdd).after(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private static String join(List<Map<String, String>> tickets, String key) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> t : tickets) {
            values.add(t.get(key) == null ? "" : t.get(key));
        }
        return String.join(",", values);
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat(text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm")
                    .parse(text.trim()).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad departure time: " + text);
        }
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> orderFail(String reason) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", "0");
        answer.put("failReason", reason);
        return answer;
    }
}

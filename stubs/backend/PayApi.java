/*
 * Stand-in for the payment side of the backend and for the Alipay wap pay site
 * (www.pay-site.example), which can't be had here. Endpoints: get_return_url.action and the
 * return page, the pay site's aliWapPay_doPay.action (the cashier page that WebViewActivity shows)
 * and its pay link, and wxPayOrders.action (WeChat prepay fields). It is a billing stand-in: it
 * takes no money, so the cashier answers "unpaid" unless a test's own call to
 * setAliAnswerPaid(true) makes it pay; the WeChat stand-in (com.tencent.mm.sdk) settles its
 * prepay orders through wxPay. Paying marks the order paid through OrderApi. Settings come from
 * stubs/data/pay.json; the state (cashier tokens, prepay orders) is fresh on each register().
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayApi {
    static final String PAY_SITE = "www.pay-site.example/site/bwf/";

    private static JsonObject settings;
    private static volatile boolean aliAnswerPaid;
    /** cashier token -> order id */
    private static Map<String, String> cashier;
    /** prepay id -> {orderId, sign} */
    private static Map<String, String[]> prepays;
    private static AtomicInteger sequence;

    private PayApi() {
    }

    static void register() {
        settings = BackendServer.data("pay.json").getAsJsonObject();
        aliAnswerPaid = false;
        cashier = new ConcurrentHashMap<>();
        prepays = new ConcurrentHashMap<>();
        sequence = new AtomicInteger();

        BackendServer.on(BackendServer.BASE + "get_return_url.action", request -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("return_url", returnUrl());
            return answer;
        });
        BackendServer.on(BackendServer.BASE + "aliWapPay_return.action", request ->
                page("支付结果", "<p>订单 " + escape(request.param("out_trade_no")) + "："
                        + ("success".equals(request.param("result")) ? "支付成功" : "支付未完成")
                        + "</p><p>请返回应用查看订单。</p>"));
        BackendServer.on(PAY_SITE + "aliWapPay_doPay.action", PayApi::aliCashier);
        BackendServer.on(PAY_SITE + "aliWapPay_pay.action", PayApi::aliPay);
        BackendServer.on(BackendServer.BASE + "wxPayOrders.action", PayApi::wxPrepay);
    }

    /** For tests only: whether the pay site's cashier takes the payment (true) or answers unpaid. */
    public static void setAliAnswerPaid(boolean paid) {
        aliAnswerPaid = paid;
    }

    /**
     * WeChat Pay's settlement of a prepay order, called by the WeChat stand-in when it answers
     * paid: true when the prepay order is known, its sign matches and its order was still unpaid.
     */
    public static boolean wxPay(String prepayId, String sign) {
        String[] prepay = prepayId == null ? null : prepays.remove(prepayId);
        return prepay != null && prepay[1].equals(sign) && payable(OrderApi.order(prepay[0]))
                && OrderApi.markPaid(prepay[0]);
    }

    private static String returnUrl() {
        return settings.get("returnUrl").getAsString();
    }

    /** The cashier page for one order, or an error page. */
    private static Object aliCashier(BackendServer.Request request) {
        String orderId = request.param("orderId");
        Map<String, Object> order = orderId == null ? null : OrderApi.order(orderId);
        if (order == null || !String.valueOf(order.get("ORDER_USER_ID")).equals(request.param("bwfUserId"))) {
            return page("支付宝", "<p>订单不存在</p>");
        }
        if (!settings.get("aliPayModel").getAsString().equals(request.param("payModel"))) {
            return page("支付宝", "<p>不支持的支付方式</p>");
        }
        if (!payable(order)) {
            return page("支付宝", "<p>订单已处于非可支付状态</p>");
        }
        String token = UUID.randomUUID().toString();
        cashier.put(token, orderId);
        return page("支付宝", "<p>订单号：" + escape(String.valueOf(order.get("ORDER_CODE"))) + "</p>"
                + "<p>应付金额：￥" + escape(String.valueOf(order.get("ORDER_TICKET_MONEY"))) + "</p>"
                + "<p><a id=\"pay\" href=\"aliWapPay_pay.action?token=" + token + "\">确认付款</a></p>");
    }

    /** The cashier's pay link: pays (when a test set it to) and goes on to the return URL. */
    private static Object aliPay(BackendServer.Request request) {
        String orderId = request.param("token") == null ? null : cashier.remove(request.param("token"));
        if (orderId == null) {
            return page("支付宝", "<p>支付请求已失效</p>");
        }
        boolean paid = aliAnswerPaid && payable(OrderApi.order(orderId)) && OrderApi.markPaid(orderId);
        String back = returnUrl() + "?out_trade_no=" + orderId + "&result=" + (paid ? "success" : "fail");
        return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + back
                + "\"></head><body><p>" + (paid ? "付款成功" : "付款未完成") + "</p><a href=\"" + back
                + "\">返回商户</a></body></html>";
    }

    /** Prepay fields for WeChat, after the same checks the real server makes. */
    private static Object wxPrepay(BackendServer.Request request) throws Exception {
        Map<String, Object> answer = new HashMap<>();
        String orderId = request.param("orderId");
        Map<String, Object> order = orderId == null ? null : OrderApi.order(orderId);
        String msg = null;
        if (order == null || !String.valueOf(order.get("ORDER_USER_ID")).equals(request.param("userId"))) {
            msg = "订单不存在";
        } else if (!payable(order)) {
            msg = "订单已处于非可支付状态";
        } else if (!fen(String.valueOf(order.get("ORDER_TICKET_MONEY"))).equals(request.param("total_fee"))) {
            msg = "支付金额与订单金额不符";
        }
        if (msg != null) {
            answer.put("flag", "0");
            answer.put("msg", msg);
            return answer;
        }
        Map<String, String> fields = new TreeMap<>();
        fields.put("partnerId", settings.get("wxPartnerId").getAsString());
        fields.put("prepayId", "wx" + System.currentTimeMillis() + sequence.incrementAndGet());
        fields.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("packageValue", settings.get("wxPackage").getAsString());
        // Unlike the sign WeChat Pay checks for app payments, which is taken over appid,
        // partnerid, prepayid, package, noncestr and timestamp, this stub signs the camel-case
        // field names and leaves out appid. The sign therefore only matches this stub's own wxPay
        // check.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(settings.get("wxSignKey").getAsString());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        fields.put("sign", sign.toString());
        prepays.put(fields.get("prepayId"), new String[] { orderId, fields.get("sign") });
        answer.put("flag", "1");
        answer.put("detail", fields);
        return answer;
    }

    private static boolean payable(Map<String, Object> order) {
        return order != null && "1".equals(String.valueOf(order.get("ORDER_STATUS")))
                && "1".equals(String.valueOf(order.get("PAY_STATUS")));
    }

    /** Yuan, as the order states it, to whole fen. */
    private static String fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0).toPlainString();
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

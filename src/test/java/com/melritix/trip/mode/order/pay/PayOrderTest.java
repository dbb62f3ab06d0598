/*
 * Drives the order payment screen under Robolectric against the backend that AppHost starts. Each
 * test opens PayOrderAcitivity for an order from the shared order data and pays, or fails to pay,
 * through Alipay's web flow or the WeChat entry activity. It then checks the toast, whether the
 * screen finished, what it started next, and the order's PAY_STATUS or ORDER_STATUS as OrderApi
 * holds it. The helpers open, payByAlipay, browse and payByWeChat take the screen through each
 * step in the order a user would, and use waitFor wherever the result arrives later. Constants
 * holds the login statically, so setUp sets it before every test.
 */
package com.melritix.trip.mode.order.pay;

import static com.melritix.trip.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.bawangfen.wxapi.WXPayEntryActivity;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.order.activity.OrderDetailActivity;
import com.melritix.trip.mode.order.activity.PayOrderAcitivity;
import com.melritix.trip.mode.order.utils.PayNocticeUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.widget.ads.WebViewActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.OrderApi;
import backend.PayApi;

/** The pay screen: Alipay web pay, WeChat pay, and orders that can't be paid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    /** stubs/data/order.json: user 10001's unpaid order (made 3 minutes ago) and a paid one. */
    private static final String USER = "10001", UNPAID = "20001", PAID = "20002";
    /** order.json: user 10003's unpaid orders of 2.1 yuan, one just made and one past its 10 minutes. */
    private static final String FEN_USER = "10003", FEN = "20015", EXPIRED = "20016";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts from the backend as AppHost sets it up, not
        // from orders paid or handlers replaced by an earlier test.
        AppHost.startBackend();
        AppHost.grantManifestPermissions();
        // Constants outlives a test, so the login is set here each time. Tests on the FEN and
        // EXPIRED orders, which belong to FEN_USER, overwrite userId after this.
        Constants.userId = USER;
        Constants.isLogin = true;
    }

    @Test
    public void alipayUnpaidStaysOnPayScreen() throws Exception {
        PayOrderAcitivity pay = open(UNPAID);
        // Checked right after open, whose wait needed only the "￥" prefix. The full value comes
        // from UNPAID's entry in the order data.
        assertEquals("￥172.5", text(pay, R.id.order_sum));
        payByAlipay(pay);
        // PayApi.setAliAnswerPaid is not called here, unlike in the next test, so the flow ends
        // unpaid. The screen reports this, stays open, and PAY_STATUS keeps the value 1 it had
        // before paying.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, OrderApi.order(UNPAID).get("PAY_STATUS"));
    }

    @Test
    public void alipayPaidOpensOrderDetail() throws Exception {
        PayApi.setAliAnswerPaid(true);
        PayOrderAcitivity pay = open(UNPAID);
        payByAlipay(pay);
        // The screen finishes itself after a paid answer. Only then are the toast, the started
        // OrderDetailActivity and PAY_STATUS 2 checked.
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, OrderApi.order(UNPAID).get("PAY_STATUS"));
    }

    @Test
    public void weChatUnpaidStaysOnPayScreen() {
        PayOrderAcitivity pay = open(UNPAID);
        payByWeChat(pay);
        // There is no waitFor here: the WeChat entry has already answered by the time payByWeChat
        // returns, so the toast must be showing already.
        assertEquals("支付出错", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1, OrderApi.order(UNPAID).get("PAY_STATUS"));
    }

    @Test
    public void weChatPaidOpensOrderDetail() {
        WXAPIFactory.setAnswerPaid(true);
        // Order FEN belongs to FEN_USER, so the user is switched after setUp and before the screen
        // loads the order.
        Constants.userId = FEN_USER;
        PayOrderAcitivity pay = open(FEN); // ￥2.1: 210 fen, not (int)(2.1f * 100) = 209
        payByWeChat(pay);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, OrderApi.order(FEN).get("PAY_STATUS"));
    }

    @Test
    public void orderNoLongerPayableClosesPayScreen() {
        // already paid when the screen opens
        PayOrderAcitivity paid = AppHost.start(intent(PAID));
        // The already-paid order brings up the not-payable dialog on load, with no tap needed. The
        // screen's dialog field is read directly.
        waitFor(() -> paid.dialog != null && paid.dialog.isShowing());
        confirmNotPayable(paid);

        // paid elsewhere while the screen is open
        PayOrderAcitivity pay = open(UNPAID);
        // The order turns paid in the backend after the screen has loaded it as unpaid, so only
        // the check made on submit can notice. markPaid must return true, or the setup did not
        // happen.
        assertTrue(OrderApi.markPaid(UNPAID));
        pay.findViewById(R.id.order_submit).performClick();
        waitFor(() -> pay.dialog != null && pay.dialog.isShowing());
        confirmNotPayable(pay);
        // Nothing is started: neither a pay app nor the Alipay page opens for an order found not
        // payable.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void timeoutCancelsOrder() {
        Constants.userId = FEN_USER;
        PayOrderAcitivity pay = AppHost.start(intent(EXPIRED));
        waitFor(() -> pay.dialog != null && pay.dialog.isShowing());
        assertEquals("订单超时", text(pay, R.id.order_time));
        assertEquals("支付时间结束，订单已取消，如果需要购票，请重新下单",
                ((TextView) pay.dialog.findViewById(R.id.body)).getText().toString());
        pay.dialog.findViewById(R.id.dialog_button2).performClick();
        waitFor(pay::isFinishing);
        // Closing the timeout dialog finishes the screen and leaves the order's ORDER_STATUS at 9.
        assertEquals(9, OrderApi.order(EXPIRED).get("ORDER_STATUS"));
    }

    @Test
    public void failuresEndTheWait() {
        // the return URL comes back empty: Alipay is not opened and the screen stays usable
        BackendServer.on(BackendServer.BASE + "get_return_url.action", r -> "");
        PayOrderAcitivity pay = open(UNPAID);
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.order_submit).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // No WebViewActivity is started for an empty return URL.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // the status check after a pay broadcast fails: its loading dialog closes
        BackendServer.on(BackendServer.BASE + "getOrderInfo.action", r -> {
            throw new IllegalStateException("down");
        });
        pay.sendBroadcast(new Intent("bwf.pay"));
        // The first wait sees the loading dialog open, so the second wait proves the dialog closed
        // again rather than never opening.
        waitFor(() -> pay.getLoadingDialog().isShowing());
        waitFor(() -> "校验订单状态失败".equals(ShadowToast.getTextOfLatestToast()) && !pay.getLoadingDialog().isShowing());
        assertFalse(pay.isFinishing());

        // the first load fails: the screen says so and closes
        PayOrderAcitivity failed = AppHost.start(intent(UNPAID));
        waitFor(failed::isFinishing);
        assertEquals("获取订单状态失败", ShadowToast.getTextOfLatestToast());

        // the pay notice loader, on a failed request, still closes its dialog
        List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        new PayNocticeUtil(RuntimeEnvironment.getApplication(), handler).doGetPayNotice("1");
        waitFor(() -> got.contains(101));
        // Exact equality means 100 came before 101 and no other message arrived. The wait covered
        // only 101, so 100 is checked here.
        assertEquals(Arrays.asList(100, 101), got);
    }

    private static Intent intent(String orderId) {
        // Every pay screen in these tests gets its order id from the "orderId" extra.
        return new Intent(RuntimeEnvironment.getApplication(), PayOrderAcitivity.class).putExtra("orderId", orderId);
    }

    /** Opens the pay screen and waits for the order to show. */
    private static PayOrderAcitivity open(String orderId) {
        PayOrderAcitivity pay = AppHost.start(intent(orderId));
        waitFor(() -> text(pay, R.id.order_sum).startsWith("￥"));
        return pay;
    }

    private static String text(PayOrderAcitivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private static void confirmNotPayable(PayOrderAcitivity pay) {
        assertEquals("订单已处于非可支付状态，请重新确认订单状况",
                ((TextView) pay.dialog.findViewById(R.id.body)).getText().toString());
        pay.dialog.findViewById(R.id.dialog_button2).performClick();
        assertTrue(pay.isFinishing());
    }

    /** Chooses Alipay, opens the pay site's page and taps its pay link. */
    private static void payByAlipay(PayOrderAcitivity pay) throws Exception {
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.order_submit).performClick();
        // peek leaves the started intent in place for AppHost.startNext, which starts that
        // activity.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WebViewActivity web = AppHost.startNext(pay);
        WebView view = (WebView) web.findViewById(R.id.webView1);
        // The web screen loads its page as HTML with a base URL, so the page is read from the
        // shadow's record of loadDataWithBaseURL.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
        Matcher link = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(page.data);
        assertTrue(link.find());
        // The href may be relative, so it is resolved against the page's base URL, as a browser
        // would, before browse follows it.
        browse(view, new URL(new URL(page.baseUrl), link.group(1)).toString());
        // The web screen must have closed itself somewhere along the followed pages.
        assertTrue(web.isFinishing());
    }

    /** The WebView engine's part in following a link: ask the client, load the page, follow its refresh. */
    private static void browse(WebView view, String url) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each URL is offered to the client first. If it returns true, the app took the URL and
        // the loop stops. If it returns false, the page is fetched here.
        while (url != null && !client.shouldOverrideUrlLoading(view, url)) {
            // No scripts run on the fetched page. Only a zero-delay meta refresh written in
            // exactly this attribute layout leads on; a page without one sets url to null and ends
            // the loop.
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"").matcher(html);
            url = refresh.find() ? refresh.group(1) : null;
        }
    }

    /** Pays with WeChat (the default choice); the WeChat stand-in answers through WXPayEntryActivity. */
    private static void payByWeChat(PayOrderAcitivity pay) {
        // WeChat is selected by default, so only submit is tapped.
        pay.findViewById(R.id.order_submit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity entry = AppHost.startNext(pay);
        // The entry activity delivers its answer and finishes during its own start, so it is
        // already finishing when startNext returns.
        assertTrue(entry.isFinishing());
    }
}

/*
 * Robolectric tests that drive the order list, order detail, cancel and refund screens against the
 * stub backend that AppHost starts. Every test runs as user 10001 with the stubbed order data. A
 * test opens a screen, polls with waitFor until background loads have filled its views, and then
 * checks views, toasts, the intents it started, and order state read back through OrderApi. Tests
 * that need one backend action to fail override it with BackendServer.on; setUp restarts the
 * backend before the next test. Detail screens are opened through detail(), which keeps their
 * controller so tearDown can destroy the last one.
 */
package com.melritix.trip.mode.order;

import static com.melritix.trip.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.order.activity.ApplyRefundActivity;
import com.melritix.trip.mode.order.activity.OrderDetailActivity;
import com.melritix.trip.mode.order.activity.OrderListActivity;
import com.melritix.trip.mode.order.activity.PayOrderAcitivity;
import com.melritix.trip.mode.order.activity.RefundDetailActivity;
import com.melritix.trip.mode.order.utils.OrderDetailUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.OrderApi;

/** Issue 9: the order list, an order's detail, cancelling, and refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderListDetailRefundTest {
    /**
     * stubs/data/order.json, user 10001: made this month an unpaid order (3 minutes ago, 2 passengers,
     * ￥172.5) and a paid one leaving within the hour; twelve orders older than a month.
     */
    private static final String USER = "10001", UNPAID = "20001", PAID_LEAVING_SOON = "20002";

    /**
     * Controller of the detail screen opened most recently by detail(); a test that opens a second
     * detail screen destroys this one first.
     */
    private ActivityController<OrderDetailActivity> detailController;

    @Before
    public void setUp() throws Exception {
        // Starting the backend here restores the stubbed replies before each test;
        // listShowsWhatItHoldsThroughRefreshesAndFailures calls it again mid-test to undo an
        // override.
        AppHost.startBackend();
        AppHost.grantManifestPermissions();
        // Login state lives in static Constants fields, so each test sets it again;
        // expiredOrderShowsTheTimeout changes userId, and this line resets it for the next test.
        Constants.isLogin = true;
        Constants.userId = USER;
    }

    @After
    public void tearDown() {
        // Stays null in tests that never open a detail screen.
        if (detailController != null) {
            detailController.destroy(); // stops the detail screen's countdown thread
        }
    }

    @Test
    public void listHasTwoTabsAndPages() {
        OrderListActivity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ListView rows = list.findViewById(R.id.listView1);
        // The adapter is null until the first page has loaded, so both conditions are polled
        // together.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View unpaid = row(rows, 0);
        assertEquals("待支付", text(unpaid, R.id.textView7));
        assertEquals("172.5", text(unpaid, R.id.textView6));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.gopay).getVisibility());
        // The paid order's pay button is INVISIBLE, not GONE, so the row keeps its space for it.
        assertEquals(View.INVISIBLE, row(rows, 1).findViewById(R.id.gopay).getVisibility());
        unpaid.findViewById(R.id.gopay).performClick();
        assertEquals(UNPAID, next(list, PayOrderAcitivity.class).getStringExtra("orderId"));
        // Position 1 is the paid order, so its click opens the detail screen rather than payment.
        rows.performItemClick(null, 1, 1);
        assertEquals(PAID_LEAVING_SOON, next(list, OrderDetailActivity.class).getStringExtra("orderId"));

        // The second tab holds the twelve older orders, and its first page shows 10 of them.
        list.findViewById(R.id.layout2).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // Selecting the last row and idling the main looper puts the list at its end, so the
        // upward pull of -400 asks for the next page.
        rows.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.pull(list.findViewById(R.id.pullToRefreshView1), -400);
        // The second page adds the remaining 2 orders, giving 10 + 2 = 12.
        waitFor(() -> rows.getAdapter().getCount() == 12);
        rows.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.pull(list.findViewById(R.id.pullToRefreshView1), -400);
        // A third pull finds nothing beyond 12 and only shows the last-page toast.
        assertEquals("已到尾页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsWhatItHoldsThroughRefreshesAndFailures() throws Exception {
        OrderListActivity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ListView rows = list.findViewById(R.id.listView1);
        PullToRefreshView pull = list.findViewById(R.id.pullToRefreshView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // pulling down and switching tabs empty the shown rows; the list view must know at once
        list.onHeaderRefresh(pull);
        // This is checked before any wait: the ListView count must already equal the emptied
        // adapter's count, which holds only if the adapter announced its change straight away.
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
        waitFor(() -> rows.getAdapter().getCount() == 2);
        list.findViewById(R.id.layout2).performClick();
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
        waitFor(() -> rows.getAdapter().getCount() == 10);

        // a next page that fails to load is asked for again on the next pull
        BackendServer.on(BackendServer.BASE + "myorder.action", r -> {
            // Every list request now throws, so the backend's reply for the next page is a
            // failure.
            throw new IllegalStateException("down");
        });
        rows.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.pull(pull, -400);
        waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast()));
        // The backend is restarted, and the same pull as before is repeated.
        AppHost.startBackend();
        AppHost.pull(pull, -400);
        // Reaching 12 shows that the failed page was requested again and not skipped.
        waitFor(() -> rows.getAdapter().getCount() == 12);
    }

    @Test
    public void unpaidOrderOffersPayAndCancel() {
        OrderDetailActivity detail = detail(UNPAID, "待支付");
        assertEquals("￥172.5", text(detail, R.id.order_price_total));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.showbutton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cutdown).getVisibility());
        // The order was made 3 minutes ago with a 10-minute window, so about 7 minutes remain; the
        // range allows for time passing while the test runs.
        assertTrue(text(detail, R.id.cut).matches("[5-7]分\\d+秒"));
        assertEquals(View.GONE, detail.findViewById(R.id.refund).getVisibility());
        ListView passengers = detail.findViewById(R.id.passenger);
        assertEquals(2, passengers.getAdapter().getCount());
        // The first passenger is insured, so the insurance state shows the order's unpaid state;
        // the second passenger has no insurance line.
        assertEquals("待支付", text(row(passengers, 0), R.id.insurance_state)); // 张伟 insured
        assertEquals(View.GONE, row(passengers, 1).findViewById(R.id.insurance_state_order).getVisibility());

        detail.findViewById(R.id.gopay).performClick();
        assertEquals(UNPAID, next(detail, PayOrderAcitivity.class).getStringExtra("orderId"));
        // Leaving for payment also closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paidOrderShowsTicketsAndRefundButtons() {
        // The stub order is marked paid before the detail screen is opened, so it loads in the
        // paid state.
        assertTrue(OrderApi.markPaid(UNPAID));
        OrderDetailActivity detail = detail(UNPAID, "已支付");
        assertEquals(View.GONE, detail.findViewById(R.id.showbutton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refund).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.apply_refund).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_refund).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scroll_notic).getVisibility());
        View first = row(detail.findViewById(R.id.passenger), 0);
        assertEquals("T2000101", text(first, R.id.num));
        assertEquals(View.VISIBLE, first.findViewById(R.id.pass_order).getVisibility());
        assertEquals("已生效", text(first, R.id.insurance_state));

        detail.findViewById(R.id.notice_refund).performClick();
        // text(view, 0) reads the view itself, which is the dialog's content TextView.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.content), 0).contains("3. 距发车不足2小时"));
    }

    @Test
    public void cancelUnpaidOrder() {
        OrderDetailActivity detail = detail(UNPAID, "待支付");
        detail.findViewById(R.id.order_cancel).performClick();
        // The cancel request runs in the background, and the screen closes once the reply arrives.
        waitFor(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The stub store now holds status 9 for the cancelled order.
        assertEquals(9, OrderApi.order(UNPAID).get("ORDER_STATUS"));
    }

    @Test
    public void applyRefundAndSeeItsProgress() {
        OrderApi.markPaid(UNPAID);
        ApplyRefundActivity apply = applyRefund(detail(UNPAID, "已支付"));
        ListView tickets = apply.findViewById(R.id.refund_passengers);
        assertEquals(2, tickets.getAdapter().getCount());
        // Picks the first ticket, 张伟's.
        tickets.performItemClick(null, 0, 0);
        assertEquals(2, tickets.getCount()); // the list view still shows both tickets
        apply.findViewById(R.id.commit_refund).performClick();
        waitFor(apply::isFinishing);
        assertEquals("退票成功，票款将退回原支付账户", ShadowToast.getTextOfLatestToast());

        // The apply screen started the progress screen before finishing, so that intent is taken
        // and started here.
        RefundDetailActivity progress = AppHost.start(next(apply, RefundDetailActivity.class));
        waitFor(() -> "退款成功".equals(text(progress, R.id.refund_detail)));
        // 张伟's refund is 85 + 2.5 = 87.5.
        assertEquals("￥87.5", text(progress, R.id.service_price)); // 85 fare + 2.5 insurance
        ListView refunded = progress.findViewById(R.id.refund_passengers);
        assertEquals(1, refunded.getAdapter().getCount());
        assertEquals("乘车人1:  张伟", text(row(refunded, 0), R.id.text));

        // The first detail screen is destroyed before a new one is opened, which stops its
        // countdown and frees detailController for the new screen.
        detailController.destroy();
        OrderDetailActivity again = detail(UNPAID, "部分退票");
        assertEquals(View.VISIBLE, again.findViewById(R.id.detail_refund).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.apply_refund).getVisibility());
    }

    @Test
    public void refundNeedsATicketChosen() {
        OrderApi.markPaid(UNPAID);
        ApplyRefundActivity apply = applyRefund(detail(UNPAID, "已支付"));
        // No ticket is chosen, so the apply screen stays open and shows a toast.
        apply.findViewById(R.id.commit_refund).performClick();
        assertEquals("请选择需要退票的乘客", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void badRepliesEndTheWait() {
        // a cancel reply with an empty body
        BackendServer.on(BackendServer.BASE + "closeOrderStation.action", r -> "");
        // The detail screen loads normally; only the cancel action is overridden.
        OrderDetailActivity unpaid = detail(UNPAID, "待支付");
        unpaid.findViewById(R.id.order_cancel).performClick();
        waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast()));
        // A bad cancel reply leaves the screen open.
        assertFalse(unpaid.isFinishing());
        detailController.destroy();

        // an empty refund list reply
        OrderApi.markPaid(UNPAID);
        BackendServer.on(BackendServer.BASE + "getOrderRefundList.action", r -> "");
        OrderDetailActivity paid = detail(UNPAID, "已支付");
        paid.findViewById(R.id.apply_refund).performClick();
        // Both the toast and a closed loading dialog are awaited, so the wait cannot end too
        // early.
        waitFor(() -> "数据获取错误，请稍后再试！".equals(ShadowToast.getTextOfLatestToast())
                && !paid.getLoadingDialog().isShowing());
        // No refund screen is opened after the empty reply.
        assertNull(shadowOf(paid).getNextStartedActivity());

        // an empty refund progress reply closes the progress screen with a note
        BackendServer.on(BackendServer.BASE + "refundDetail.action", r -> "");
        RefundDetailActivity progress = AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                RefundDetailActivity.class).putExtra("orderId", UNPAID));
        waitFor(progress::isFinishing);
        assertEquals("未获取到数据，请重试", ShadowToast.getTextOfLatestToast());

        // the order detail loader, on a failed request, still closes its dialog
        List<Integer> got = new ArrayList<>();
        // Collects the what codes of every message the loader sends to the main-thread handler, in
        // the order they arrive.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        new OrderDetailUtil(RuntimeEnvironment.getApplication(), handler).doGetOrderDetail(UNPAID, USER);
        waitFor(() -> got.contains(101));
        // Exactly 100 and then 101 arrive, with nothing else in between.
        assertEquals(Arrays.asList(100, 101), got);
    }

    @Test
    public void expiredOrderShowsTheTimeout() {
        // Order 20016 belongs to user 10003.
        Constants.userId = "10003";
        OrderDetailActivity detail = detail("20016", "待支付"); // past its 10 minutes
        assertEquals("订单超时", text(detail, R.id.cut));
        // The screen's dialog field is shown for the timed-out order.
        assertTrue(detail.dialog.isShowing());
    }

    @Test
    public void orderLeavingSoonCantBeRefunded() {
        ApplyRefundActivity apply = applyRefund(detail(PAID_LEAVING_SOON, "已支付"));
        // The order leaves within the hour, so the screen shows only the failure text.
        assertEquals("距发车时间不足2小时，不能在线退票，请到车站办理", text(apply, R.id.page_fail));
        assertEquals(View.GONE, apply.findViewById(R.id.page_sucsess).getVisibility());
        apply.findViewById(R.id.commit_refund).performClick();
        // Pressing commit starts nothing on this screen.
        assertNull(shadowOf(apply).getNextStartedActivity());
        // PAY_STATUS is still 2 in the stub store afterwards.
        assertEquals(2, OrderApi.order(PAID_LEAVING_SOON).get("PAY_STATUS"));
    }

    // ------------------------------------------------------------------------------------------

    /** The order's detail screen, once it shows the given state. */
    private OrderDetailActivity detail(String orderId, String state) {
        // The screen is built with Robolectric.buildActivity so its controller can be kept and
        // destroyed; setup() takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        detailController = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity detail = detailController.get();
        // Waits until the background load has written the expected state text, so callers see a
        // filled screen.
        waitFor(() -> state.equals(text(detail, R.id.orderState)));
        return detail;
    }

    /** 申请退票 on the detail screen, then the screen it opens. */
    private static ApplyRefundActivity applyRefund(OrderDetailActivity detail) {
        // The click loads the refund list in the background before opening the apply screen, so
        // the started intent is polled for.
        detail.findViewById(R.id.apply_refund).performClick();
        // peek does not consume the intent, which next() then takes and checks.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return AppHost.start(next(detail, ApplyRefundActivity.class));
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns; if nothing was started, the
        // getComponent call below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh row from its current data,
        // whatever the ListView has on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        // An id of 0 means the parent view is itself the TextView.
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }
}

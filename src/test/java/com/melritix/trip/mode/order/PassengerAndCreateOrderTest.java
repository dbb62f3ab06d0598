/*
 * Robolectric tests for the saved-passenger screens and for making an order from a departure, run
 * as user 10002 against the stub backend. setUp sets the static login and search-station fields
 * that the screens read. passengers() and orderScreen() open screens and wait for their data,
 * fill() enters and saves a passenger, and pick() drives the picker and hands its result back to
 * the order screen by hand. Results are checked through views and toasts, and through the stub
 * store via OrderApi.
 */
package com.melritix.trip.mode.order;

import static com.melritix.trip.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean.TicketSearchDetail;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.order.activity.CreateOrderActivity;
import com.melritix.trip.mode.order.activity.OrderListActivity;
import com.melritix.trip.mode.order.activity.PayOrderAcitivity;
import com.melritix.trip.mode.order.activity.SelectorActivity;
import com.melritix.trip.mode.order.activity.SelectorEditActivity;
import com.melritix.trip.mode.user.bean.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import backend.BackendServer;
import backend.OrderApi;
import backend.TicketApi;

/** Issue 7: saved passengers, and making an order from a departure with chosen passengers. */
@RunWith(RobolectricTestRunner.class)
public class PassengerAndCreateOrderTest {
    /** stubs/data/order.json: user 10002 has four saved passengers and no orders; 10001 has an unpaid order. */
    private static final String FREE_USER = "10002", USER_WITH_UNPAID = "10001";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.grantManifestPermissions();
        Constants.isLogin = true;
        Constants.userId = FREE_USER;
        Constants.username = "tester";
        // Search from station 1 to 1102, the same stations as the departure that orderScreen()
        // loads.
        BaWangFenSearchDetailBean.searchStartId = "1";
        BaWangFenSearchDetailBean.searchEndId = "1102";
    }

    @Test
    public void addPassenger() {
        // Type 1 is the managing list, which opens with the user's four saved passengers.
        SelectorActivity list = passengers(1, 4);
        list.findViewById(R.id.selector_add).performClick();
        SelectorEditActivity edit = AppHost.startNext(list);
        // The name, ID card and phone are entered and saved, and the edit screen closes once the
        // save succeeds.
        fill(edit, "赵敏", "110102198702095172", "13312345678");
        waitFor(edit::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Reopening the list shows five passengers, with the new one last at row 4.
        assertEquals("赵敏", rowText(passengers(1, 5), 4, R.id.name));
    }

    @Test
    public void editPassenger() {
        SelectorActivity list = passengers(1, 4);
        ListView rows = list.findViewById(R.id.selector_list);
        // Clicking row 1 opens the edit screen already filled with that passenger.
        rows.performItemClick(null, 1, 1);
        SelectorEditActivity edit = AppHost.startNext(list);
        assertEquals("刘洋", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        fill(edit, "刘洋", "110224197605012645", "13312345678");
        waitFor(edit::isFinishing);
        // The list masks the middle four digits of the phone: 13312345678 is shown as 133****5678.
        assertEquals("133****5678", rowText(passengers(1, 4), 1, R.id.phone));
    }

    @Test
    public void deletePassenger() {
        SelectorActivity list = passengers(1, 4);
        // This click reveals the row's delete button, so the row is bound again to read the new
        // state.
        row(list, R.id.selector_list, 0).findViewById(R.id.selector_delete).performClick();
        View row = row(list, R.id.selector_list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        row.findViewById(R.id.delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the list reloads to three rows, and the former second row, 刘洋, moves to
        // the top.
        waitFor(() -> adapter(list, R.id.selector_list).getCount() == 3);
        assertEquals("刘洋", rowText(list, 0, R.id.name));
    }

    @Test
    public void invalidIdNumberIsRefused() {
        SelectorEditActivity edit = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                SelectorEditActivity.class));
        // This is the accepted number from addPassenger with its last digit changed from 2 to 1,
        // and the screen rejects it.
        fill(edit, "赵敏", "110102198702095171", "13312345678");
        assertEquals("身份证号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Waiting for a size of 4 confirms that nothing was saved.
        passengers(1, 4); // nothing was saved
    }

    @Test
    public void pickPassengersAndCreateOrder() {
        CreateOrderActivity create = orderScreen();
        // The fare for one seat is 88.
        assertEquals("￥88", ((TextView) create.findViewById(R.id.order_price)).getText().toString());
        pick(create, 0, 1);
        // With two passengers: 2 × 88 + 2 × 2.5 = 181.
        assertEquals("￥181", sum(create)); // 2 × 88 + 2 × 2.5 insurance
        row(create, R.id.selector_full, 1).findViewById(R.id.insurance_line).performClick();
        // Turning off the second passenger's insurance gives 181 − 2.5 = 178.5.
        assertEquals("￥178.5", sum(create));

        create.findViewById(R.id.order_submit).performClick();
        waitFor(create::isFinishing);
        Intent pay = shadowOf(create).getNextStartedActivity();
        assertEquals(PayOrderAcitivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> order = OrderApi.order(pay.getStringExtra("orderId"));
        assertEquals("178.5", order.get("ORDER_TICKET_MONEY"));
        assertEquals(1, order.get("ORDER_STATUS"));
        assertEquals(1, order.get("PAY_STATUS"));
        // Two seats of departure BJ01 tomorrow are now taken in the stub store.
        assertEquals(2, OrderApi.seatsTaken("1", "BJ01", tomorrow()));
    }

    @Test
    public void anUnpaidOrderLeadsToTheOrderList() {
        Constants.userId = USER_WITH_UNPAID;
        CreateOrderActivity create = orderScreen();
        pick(create, 0);
        create.findViewById(R.id.order_submit).performClick();
        // The dialog appears only after the unpaid-order count has come back, so it is polled for.
        waitFor(() -> create.dialog != null && create.dialog.isShowing());
        assertEquals("您存在未支付的订单，请进入我的订单中进行支付或者取消订单后再试",
                ((TextView) create.dialog.findViewById(R.id.body)).getText().toString());
        // dialog_button2 closes the order screen and opens the order list.
        create.dialog.findViewById(R.id.dialog_button2).performClick();
        assertTrue(create.isFinishing());
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submittingWithoutPassengersAsksForThem() {
        CreateOrderActivity create = orderScreen();
        create.findViewById(R.id.order_submit).performClick();
        assertEquals("请添加乘车人!", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void noMorePassengersThanAllowed() {
        // Type 2 is the picker.
        SelectorActivity pick = passengers(2, 4);
        ListView rows = pick.findViewById(R.id.selector_list);
        for (int i = 0; i < 4; i++) {
            // All four rows are clicked.
            rows.performItemClick(null, i, i);
        }
        assertEquals("已达到最大购票限制，无法继续增加购票数",
                ((TextView) pick.dialog.findViewById(R.id.body)).getText().toString());
        // Rows 0 to 2 stay checked and row 3 is refused, so only three picks are allowed here.
        assertTrue(((CheckBox) row(pick, R.id.selector_list, 2).findViewById(R.id.selector_check)).isChecked());
        assertFalse(((CheckBox) row(pick, R.id.selector_list, 3).findViewById(R.id.selector_check)).isChecked());
    }

    @Test
    public void refreshingThePickListFreesItsPicks() {
        SelectorActivity pick = passengers(2, 4);
        ListView rows = pick.findViewById(R.id.selector_list);
        for (int i = 0; i < 3; i++) {
            rows.performItemClick(null, i, i);
        }
        // A downward pull of 600 reloads the list and clears the picks.
        AppHost.pull(pick.findViewById(R.id.pullToRefreshView1), 600);
        waitFor(() -> !((CheckBox) row(pick, R.id.selector_list, 0).findViewById(R.id.selector_check)).isChecked());
        // With the picks cleared, row 3 can be picked, and no limit dialog appears.
        rows.performItemClick(null, 3, 3);
        assertTrue(((CheckBox) row(pick, R.id.selector_list, 3).findViewById(R.id.selector_check)).isChecked());
        assertTrue(pick.dialog == null || !pick.dialog.isShowing());
    }

    @Test
    public void emptyRepliesEndTheWait() throws Exception {
        // deleting a passenger
        BackendServer.on(BackendServer.BASE + "delMemberContract.action", r -> "");
        SelectorActivity list = passengers(1, 4);
        row(list, R.id.selector_list, 0).findViewById(R.id.selector_delete).performClick();
        row(list, R.id.selector_list, 0).findViewById(R.id.delete).performClick();
        // The loading dialog must also be closed, not only the toast shown.
        waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast()) && !list.getLoadingDialog().isShowing());

        // counting the unpaid orders, then making the order
        for (String action : new String[] { "getOrderNeedCount.action", "saveStationSaveOrder.action" }) {
            // The backend is restarted on each pass, so only one action is empty: the count on the
            // first pass, and the save on the second pass after a normal count.
            AppHost.startBackend();
            BackendServer.on(BackendServer.BASE + action, r -> "");
            CreateOrderActivity create = orderScreen();
            pick(create, 0);
            // Clears toasts left from earlier steps, so an older failure toast cannot end the
            // wait.
            ShadowToast.reset();
            create.findViewById(R.id.order_submit).performClick();
            waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast())
                    && !create.getLoadingDialog().isShowing());
            assertFalse(create.isFinishing());
        }
    }

    @Test
    public void loggedOutIsSentToLogin() {
        Constants.isLogin = false;
        CreateOrderActivity create = orderScreen();
        // Each button that needs a login shows the same dialog, and its second button leads to
        // login.
        for (int button : new int[] { R.id.selector, R.id.order_submit }) {
            create.findViewById(button).performClick();
            assertEquals("您还未登录，请先登录", ((TextView) create.dialog.findViewById(R.id.body)).getText().toString());
            create.dialog.findViewById(R.id.dialog_button2).performClick();
            Intent login = shadowOf(create).getNextStartedActivity();
            assertEquals(MyCenterMainActivity.class.getName(), login.getComponent().getClassName());
            // The login screen is opened with isJump set to true.
            assertTrue(login.getBooleanExtra("isJump", false));
        }
        assertFalse(create.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    private static String tomorrow() {
        // An ISO date such as 2024-01-02, the format used by the stub departure and seat lookups.
        return LocalDate.now().plusDays(1).toString();
    }

    /** The order screen for tomorrow's 06:30 Beijing → 唐山 departure, as the search list opens it. */
    private static CreateOrderActivity orderScreen() {
        Gson gson = new Gson();
        // The stub departure is turned into JSON and back into the bean type, giving the same
        // object the search list passes in.
        TicketSearchDetail detail = gson.fromJson(gson.toJson(TicketApi.departure("1", "1102", "BJ01", tomorrow())),
                TicketSearchDetail.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateOrderActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("endCityId", "1102");
        return AppHost.start(intent);
    }

    /** Picks the given rows of the user's saved passengers for the order screen. */
    private static void pick(CreateOrderActivity create, int... rows) {
        create.findViewById(R.id.selector).performClick();
        // The request intent is kept, so the picker's result can be delivered back against it.
        Intent request = shadowOf(create).getNextStartedActivity();
        SelectorActivity pick = AppHost.start(request);
        waitFor(() -> adapter(pick, R.id.selector_list).getCount() > 0);
        for (int row : rows) {
            ((ListView) pick.findViewById(R.id.selector_list)).performItemClick(null, row, row);
        }
        pick.findViewById(R.id.submit).performClick();
        // The picker is started by hand, so its result code and intent are passed back to the
        // order screen explicitly.
        shadowOf(create).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** The saved passengers screen (type 1 manage, 2 pick), once its list has the given size. */
    private static SelectorActivity passengers(int type, int size) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelectorActivity.class);
        intent.putExtra("type", type);
        SelectorActivity list = AppHost.start(intent);
        // Polls until the list holds the expected number of rows, so callers see a loaded list.
        waitFor(() -> adapter(list, R.id.selector_list).getCount() == size);
        return list;
    }

    private static void fill(SelectorEditActivity edit, String name, String card, String phone) {
        ((TextView) edit.findViewById(R.id.name)).setText(name);
        ((TextView) edit.findViewById(R.id.card)).setText(card);
        ((TextView) edit.findViewById(R.id.phone)).setText(phone);
        // Saving checks the entered fields; an invalid ID card shows a toast and leaves the screen
        // open.
        edit.findViewById(R.id.save).performClick();
    }

    private static ListAdapter adapter(Activity activity, int list) {
        return ((ListView) activity.findViewById(list)).getAdapter();
    }

    /** A freshly bound row of a list, as the list would show it. */
    private static View row(Activity activity, int list, int position) {
        // Binds a fresh row with no convertView, as in the list test above.
        ListView view = activity.findViewById(list);
        return view.getAdapter().getView(position, null, view);
    }

    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, R.id.selector_list, position).findViewById(id)).getText().toString();
    }

    private static String sum(CreateOrderActivity create) {
        return ((TextView) create.findViewById(R.id.order_sum)).getText().toString();
    }
}

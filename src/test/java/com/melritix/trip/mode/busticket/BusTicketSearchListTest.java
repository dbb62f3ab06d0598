/*
 * Runs a full search from the form through to the departure list, and checks paging, day changes,
 * empty and failed replies, and what tapping a row does. The search helper picks an arrival by
 * letters, presses search, starts the list activity and waits until its result block is visible,
 * which leaves results and list ready for each test. A server failure is simulated by registering
 * a throwing handler for the schedule endpoint and is undone with BackendServer.reset. Pulls on
 * the pull-to-refresh view, made through SearchSteps, load the next page or reload the first.
 */
package com.melritix.trip.mode.busticket;

import static com.melritix.trip.mode.busticket.SearchSteps.day;
import static com.melritix.trip.mode.busticket.SearchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean.TicketSearchDetail;
import com.melritix.trip.mode.order.activity.CreateOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

/** The departures of a search: pages, day changes, the empty and failed cases, and the rows. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketSearchListTest {
    /**
     * Assigned by search(), which every test calls first.
     */
    private BusTicketStationSearchList results;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        SearchSteps.resetSearch();
    }

    /** From the form: Beijing to the stop the letters find, searched for today. */
    private void search(String letters) throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        SearchSteps.pickArrival(form, letters);
        form.findViewById(R.id.button1).performClick();
        results = AppHost.startNext(form);
        list = (ListView) results.findViewById(R.id.listView1);
        // linearlayout1 becoming visible marks the first page as loaded, so the tests can then
        // read the list without waiting again.
        AppHost.waitFor(() -> results.findViewById(R.id.linearlayout1).getVisibility() == View.VISIBLE);
    }

    /**
     * Converts day(plusDays) from yyyy-MM-dd into the header's form: month 月 day 日, two spaces,
     * then the weekday name in the default locale.
     */
    private String dateLabel(int plusDays) throws Exception {
        Date day = new SimpleDateFormat("yyyy-MM-dd").parse(day(plusDays));
        return new SimpleDateFormat("MM月dd日  E").format(day);
    }

    @Test
    public void pagesTenAtATimeAndChangesTheDay() throws Exception {
        search("ts");
        assertEquals("北京市到唐山", text(results, R.id.tv_TitleBarText));
        assertEquals(dateLabel(0), text(results, R.id.textView1));
        // The route to 唐山 has thirteen departures and a page holds ten, so the first load shows
        // ten rows.
        assertEquals(10, list.getCount());
        assertEquals("10个结果", text(results, R.id.textView2));

        // A pull at the end appends the other three rows, giving 10 + 3 = 13.
        SearchSteps.pullUpAtEnd(results, list);
        AppHost.waitFor(() -> list.getCount() == 13);
        assertEquals("13个结果", text(results, R.id.textView2));
        // Nothing is left to load, so a further pull only raises the last-page toast.
        SearchSteps.pullUpAtEnd(results, list);
        AppHost.waitFor(() -> "已到尾页".equals(ShadowToast.getTextOfLatestToast()));

        // A pull at the top reloads from the first page and drops back to ten rows.
        SearchSteps.pullDownAtTop(results, list);
        AppHost.waitFor(() -> list.getCount() == 10);

        // button3 moves the search one day forward. The label changes at once but the rows come
        // after a reload, so the wait also checks the first row's date.
        results.findViewById(R.id.button3).performClick();
        assertEquals(dateLabel(1), text(results, R.id.textView1));
        AppHost.waitFor(() -> list.getCount() == 10
                && day(1).equals(((TicketSearchDetail) list.getItemAtPosition(0)).getDrvDate()));
        results.findViewById(R.id.button1).performClick();
        AppHost.waitFor(() -> list.getCount() == 10
                && day(0).equals(((TicketSearchDetail) list.getItemAtPosition(0)).getDrvDate()));
        // Stepping back from today is refused with a toast, which is already there without
        // waiting.
        results.findViewById(R.id.button1).performClick();
        assertEquals("已到今天", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextPull() throws Exception {
        search("ts");
        // Every schedule request now throws, so the next-page request fails with the network-error
        // toast.
        BackendServer.on(BackendServer.BASE + "stationGetSchPlan.action", request -> {
            throw new IllegalStateException("service down");
        });
        SearchSteps.pullUpAtEnd(results, list);
        AppHost.waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast()));

        // After the reset the same pull asks for the page again and reaches 13 rows, which shows
        // that the failed request did not advance the paging.
        BackendServer.reset();
        SearchSteps.pullUpAtEnd(results, list);
        AppHost.waitFor(() -> list.getCount() == 13);
        assertEquals("13个结果", text(results, R.id.textView2));
    }

    @Test
    public void theDatePickerSearchesAgainAndCancellingKeepsTheRows() throws Exception {
        search("ts");
        // button2 opens the date picker. Cancelling it and idling the main looper must leave the
        // ten rows, since clicking row 9 still opens that row's dialog.
        results.findViewById(R.id.button2).performClick();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        SearchSteps.click(list, 9);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        results.findViewById(R.id.button2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day(4).split("-");
        // DatePickerDialog counts months from zero, so one is subtracted from the parsed month.
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback, which updates the label and starts a new
        // search for the picked day.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dateLabel(4), text(results, R.id.textView1));
        AppHost.waitFor(() -> list.getCount() == 10
                && day(4).equals(((TicketSearchDetail) list.getItemAtPosition(0)).getDrvDate()));
    }

    @Test
    public void aRouteWithoutDeparturesShowsNoData() throws Exception {
        // The route found by cz has no departures in the backend's data, so the no-data view shows
        // with a count of zero.
        search("cz");
        assertEquals("0个结果", text(results, R.id.textView2));
        assertEquals(View.VISIBLE, results.findViewById(R.id.search_nodata).getVisibility());
    }

    @Test
    public void aSellableRowShowsTheNoticeThenOpensTheOrder() throws Exception {
        search("tj");
        // The route to 天津 has three departures, so they all fit on one page.
        assertEquals(3, list.getCount());
        // A sellable row first opens a notice dialog, and only the dialog's btn goes on to start
        // the order screen.
        SearchSteps.click(list, 0);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.TextView01).getVisibility());
        notice.findViewById(R.id.btn).performClick();

        Intent order = shadowOf(results).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries the whole TicketSearchDetail as a serializable extra, plus the
        // end city id picked on the form.
        TicketSearchDetail detail = (TicketSearchDetail) order.getSerializableExtra("detail");
        assertEquals("BJ21", detail.getSchId());
        assertEquals("07:00", detail.getDrvTime());
        assertEquals("1101", order.getStringExtra("endCityId"));
        assertTrue(!notice.isShowing());
    }

    @Test
    public void anUnsellableRowOnlyShowsItsHint() throws Exception {
        search("tj");
        // Row 1 has isCanSell "0". Clicking it shows only a hint dialog, and closing the dialog
        // with dialog_button2 starts nothing.
        assertEquals("0", ((TicketSearchDetail) list.getItemAtPosition(1)).getIsCanSell());
        SearchSteps.click(list, 1);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("当前车次暂不支持购票，请选择其他班次。", ((TextView) hint.findViewById(R.id.body)).getText().toString());
        hint.findViewById(R.id.dialog_button2).performClick();
        assertTrue(!hint.isShowing());
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void aFailedSearchShowsTheErrorUntilAPullSucceeds() throws Exception {
        search("ts");
        BackendServer.on(BackendServer.BASE + "stationGetSchPlan.action", request -> {
            throw new IllegalStateException("service down");
        });
        // The next-day reload fails, and the screen shows error_layout together with the toast.
        results.findViewById(R.id.button3).performClick();
        AppHost.waitFor(() -> "网络出现问题，请检查".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, results.findViewById(R.id.error_layout).getVisibility());

        BackendServer.reset();
        // A successful pull-down after the reset hides error_layout and brings back a first page
        // of ten rows.
        SearchSteps.pullDownAtTop(results, list);
        AppHost.waitFor(() -> list.getCount() == 10);
        assertEquals(View.GONE, results.findViewById(R.id.error_layout).getVisibility());
        assertNotNull(list.getItemAtPosition(0));
    }
}

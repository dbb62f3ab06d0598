/*
 * Robolectric tests of the bus ticket search form: the start city popup, the presale check in the
 * date picker, the check for an arrival city, an error reply for the start cities, and a reply
 * that arrives after the form is destroyed. Each test restarts the backend and resets the search
 * state through SearchSteps before opening the form.
 */
package com.melritix.trip.mode.busticket;

import static com.melritix.trip.mode.busticket.SearchSteps.day;
import static com.melritix.trip.mode.busticket.SearchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.utils.GetTimePeriodUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** The search form on the home tab: start city, date, and the checks before a search. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketFormTest {
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        SearchSteps.resetSearch();
    }

    @Test
    public void showsTheFirstStartCityAndPicksAnotherFromThePopup() throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        // The form opens on the first start city with today's date, day(0), and an empty
        // textView4.
        assertEquals("北京市", text(form, R.id.textView1));
        assertEquals(day(0), text(form, R.id.textView2));
        assertEquals("", text(form, R.id.textView4));

        form.findViewById(R.id.lin1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView cities = (ListView) popup.getContentView().findViewById(R.id.startlist);
        assertEquals(3, cities.getCount());
        // Clicking row 2, the last of the three cities, must change the shown city, set the static
        // searchStartId and close the popup.
        SearchSteps.click(cities, 2);

        assertEquals("石家庄市", text(form, R.id.textView1));
        assertEquals("5", BaWangFenSearchDetailBean.searchStartId);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void acceptsOnlyADayInsideThePresaleWindow() throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        pickDate(form, 3);
        assertEquals(day(3), text(form, R.id.textView2));

        // Ten days ahead is refused with a toast and the shown date stays at day three, so the
        // presale limit lies somewhere from three to nine days ahead.
        pickDate(form, 10);
        assertEquals("时间不在预售期内", ShadowToast.getTextOfLatestToast());
        assertEquals(day(3), text(form, R.id.textView2));
    }

    @Test
    public void searchNeedsAnArrivalCity() throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        form.findViewById(R.id.button1).performClick();
        assertEquals("请选择终点站", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aFailedStartCityListShowsTheServersMessage() throws Exception {
        // The start city request answers with flag 0 and a message, and the form must show that
        // message in a toast.
        BackendServer.on(BackendServer.BASE + "startStationNew.action",
                request -> Map.of("flag", "0", "msg", "系统维护中，请稍后再试"));
        AppHost.currentTab(AppHost.startHome());
        AppHost.waitFor(() -> "系统维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStartCityReplyAfterLeavingTheFormIsDropped() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The handler blocks on the latch, so the reply can only come after the form is destroyed,
        // and it then answers with an empty body.
        BackendServer.on(BackendServer.BASE + "startStationNew.action", request -> {
            left.await();
            return "";
        });
        AppHost.grantManifestPermissions();
        ActivityController<BusTicketActivity> form = Robolectric.buildActivity(BusTicketActivity.class).setup();
        form.pause().stop().destroy();
        left.countDown();
        // Joining GetTimePeriodUtil's threads and idling the looper runs the late reply to its
        // end; the test passes if nothing throws.
        SearchSteps.joinThreadsOf(GetTimePeriodUtil.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lin3, then the day (today plus days) in the date picker. */
    private static void pickDate(BusTicketActivity form, int plusDays) {
        form.findViewById(R.id.lin3).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day(plusDays).split("-");
        // DatePickerDialog months are zero-based, hence the month minus one.
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs whatever the positive button posted before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

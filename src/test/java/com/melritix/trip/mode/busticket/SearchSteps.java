package com.melritix.trip.mode.busticket;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The user's steps on the ticket search screens, shared by the busticket tests. */
final class SearchSteps {
    private SearchSteps() {
    }

    /** Forgets the previous test's search, as a fresh start of the app would. */
    static void resetSearch() {
        // These fields are static and outlive each test's activities, so every one goes back to
        // its start value here.
        BaWangFenSearchDetailBean.flag = 1;
        BaWangFenSearchDetailBean.searchStartName = "";
        BaWangFenSearchDetailBean.searchStartId = "";
        BaWangFenSearchDetailBean.searchEndName = "";
        BaWangFenSearchDetailBean.searchEndId = "";
        BaWangFenSearchDetailBean.searchEndBelong = "";
        BaWangFenSearchDetailBean.searchEndPinYin = "";
        BaWangFenSearchDetailBean.searchDate = "";
        BaWangFenSearchDetailBean.searchMinDate = "";
        BaWangFenSearchDetailBean.searchMaxDate = "";
        CityTempleBean.cityStartName = "南京市";
    }

    /** The home tab once the start cities and the presale window have loaded. */
    static BusTicketActivity openForm() throws Exception {
        BusTicketActivity form = (BusTicketActivity) AppHost.currentTab(AppHost.startHome());
        // textView2 is filled only once the form has loaded; searching before that would not match
        // the tests' routes.
        AppHost.waitFor(() -> text(form, R.id.textView2).length() > 0);
        return form;
    }

    /** lin2, types the letters in the arrival picker and picks the first stop found. */
    static void pickArrival(BusTicketActivity form, String letters) {
        form.findViewById(R.id.lin2).performClick();
        BusTicketStartDetailActivity picker = AppHost.startNext(AppHost.startNext(form));
        ((TextView) picker.findViewById(R.id.filter_edit)).setText(letters);
        ListView stops = (ListView) picker.findViewById(R.id.country_lvcountry);
        // Until the letters are applied, the list may still hold history rows, so this waits for
        // EndStation rows.
        AppHost.waitFor(() -> stops.getCount() > 0 && stops.getItemAtPosition(0)
                instanceof com.melritix.trip.mode.busticket.bean.ResponseGetEndBean.EndStation);
        click(stops, 0);
        assertTrue(picker.isFinishing());
        backTo(form);
    }

    /** Back on a screen: it pauses and resumes, as when the screen above it finishes. */
    static void backTo(Activity activity) {
        // Pausing and resuming through the instrumentation runs the lifecycle callbacks without
        // finishing anything.
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        // A wait that holds at once, so the work queued by onResume gets to run.
        AppHost.waitFor(() -> true);
    }

    /** Waits until the worker threads that the class started have ended. */
    static void joinThreadsOf(Class<?> owner) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches only threads whose class is declared inside the owner, such as its anonymous
            // Thread subclasses. Each join gives up after 15 seconds.
            if (thread.getClass().getEnclosingClass() == owner) {
                thread.join(15000);
            }
        }
    }

    /** Taps the list row at the position. */
    static void click(ListView list, int position) {
        // The row view is built fresh from the adapter, so rows off the screen can be tapped too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Today plus the days, as yyyy-MM-dd. */
    static String day(int plusDays) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends.
        day.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Scrolls the list to its end and pulls up. */
    static void pullUpAtEnd(Activity activity, ListView list) {
        scrollTo(list, list.getCount() - 1);
        // A negative distance drags upward, which asks for the next page.
        AppHost.pull(activity.findViewById(R.id.pullToRefreshView1), -600);
    }

    /** Scrolls the list to its start and pulls down. */
    static void pullDownAtTop(Activity activity, ListView list) {
        scrollTo(list, 0);
        // A positive distance drags downward, which reloads from the start.
        AppHost.pull(activity.findViewById(R.id.pullToRefreshView1), 600);
    }

    private static void scrollTo(ListView list, int position) {
        // setSelection alone moves no rows. Measuring and laying out at the same size applies it,
        // so the pull view sees the list at that end.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}

/*
 * Drives the arrival-stop picker and the start-station picker under Robolectric against the local
 * backend, checking what each screen shows and which static search fields a pick fills. The picked
 * stops are kept in static fields of BaWangFenSearchDetailBean and CityTempleBean, so every test
 * starts from resetSearch or they would carry over from an earlier test. The arrival picker is
 * reached from the form by clicking lin2, and the form's labels are checked only after backTo
 * pauses and resumes it.
 */
package com.melritix.trip.mode.busticket;

import static com.melritix.trip.mode.busticket.SearchSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryEndBean;
import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.CityTempleBean;
import com.melritix.trip.mode.busticket.utils.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The arrival picker (search, clear, history) and the start-station picker. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketPickersTest {
    @Before
    public void setUp() throws Exception {
        // The backend has to be running before any screen sends a request, so it starts before the
        // search state is reset.
        AppHost.startBackend();
        SearchSteps.resetSearch();
    }

    @Test
    public void searchesArrivalStopsByLettersAndFillsTheForm() throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        form.findViewById(R.id.lin2).performClick();
        // The click on lin2 starts one activity, and that activity starts the picker, so startNext
        // is applied twice to reach it.
        BusTicketStartDetailActivity picker = AppHost.startNext(AppHost.startNext(form));
        assertEquals("选择到达城市", text(picker, R.id.tv_TitleBarText));

        ClearEditText filter = (ClearEditText) picker.findViewById(R.id.filter_edit);
        filter.setText("t");
        ListView stops = (ListView) picker.findViewById(R.id.country_lvcountry);
        // Filtering answers asynchronously, so the test polls the count; with the backend's data
        // the letter t matches two stops.
        AppHost.waitFor(() -> stops.getCount() == 2);
        // The row is built from the adapter with a null convertView, so it is a fresh view, and
        // its catalog shows the initial-letter group, here T.
        View row = stops.getAdapter().getView(0, null, stops);
        assertEquals("T", ((TextView) row.findViewById(R.id.catalog)).getText().toString());
        assertEquals("天津（天津市）", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // 清除图标清空输入，列表回到（空的）历史记录
        assertNotNull(filter.getCompoundDrawables()[2]);
        // An ACTION_UP one pixel inside the right padding lands on the clear icon, which is the
        // right compound drawable at index 2; ClearEditText empties the text there and hides the
        // icon.
        long t = SystemClock.uptimeMillis();
        filter.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                filter.getWidth() - filter.getPaddingRight() - 1, 10, 0));
        assertEquals("", filter.getText().toString());
        assertNull(filter.getCompoundDrawables()[2]);
        // With the filter empty the list shows the history instead of search results, and this
        // test has not searched anything yet.
        assertEquals(0, stops.getCount());

        // Upper-case letters also match, and TS finds exactly one stop. Clicking it finishes the
        // picker and writes the stop's id, province and pinyin into the static fields.
        filter.setText("TS");
        AppHost.waitFor(() -> stops.getCount() == 1);
        SearchSteps.click(stops, 0);
        assertTrue(picker.isFinishing());
        assertEquals("1102", BaWangFenSearchDetailBean.searchEndId);
        assertEquals("河北省", BaWangFenSearchDetailBean.searchEndBelong);
        assertEquals("TS", BaWangFenSearchDetailBean.searchEndPinYin);

        // The form's textView4 is checked after the form resumes, as it would be after the picker
        // above it finishes.
        SearchSteps.backTo(form);
        assertEquals("唐山", text(form, R.id.textView4));
    }

    @Test
    public void aSearchedArrivalIsOfferedAgainFromHistory() throws Exception {
        BusTicketActivity form = SearchSteps.openForm();
        SearchSteps.pickArrival(form, "cd");
        // A search with an arrival chosen starts BusTicketStationSearchList, and the history row
        // below shows that the route was recorded; the list activity itself is not started here.
        form.findViewById(R.id.button1).performClick();
        assertEquals(BusTicketStationSearchList.class.getName(),
                org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The chosen arrival is cleared so that only the pick from history below can set these
        // fields again.
        BaWangFenSearchDetailBean.searchEndName = "";
        BaWangFenSearchDetailBean.searchEndId = "";

        form.findViewById(R.id.lin2).performClick();
        BusTicketStartDetailActivity picker = AppHost.startNext(AppHost.startNext(form));
        ListView history = (ListView) picker.findViewById(R.id.country_lvcountry);
        // Only the route searched above is in the history, so there is one row, and it is a
        // BaWangFenHistoryEndBean rather than a search result.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_history).getVisibility());
        assertEquals(1, history.getCount());
        assertEquals("承德", ((BaWangFenHistoryEndBean) history.getItemAtPosition(0)).getEnStationName());
        SearchSteps.click(history, 0);
        assertEquals("1103", BaWangFenSearchDetailBean.searchEndId);
        assertEquals("CD", BaWangFenSearchDetailBean.searchEndPinYin);
    }

    @Test
    public void startStationPickerListsTheStationsAndSetsTheStart() {
        // The start-station picker opens from BusTicketOptionActivity, which is built and set up
        // directly instead of through the home tabs.
        BusTicketOptionActivity option = Robolectric.buildActivity(BusTicketOptionActivity.class).setup().get();
        BusTicketStartChooseActivity picker = AppHost.startNext(option);
        assertEquals("选择客运站", text(picker, R.id.tv_TitleBarText));
        ListView stations = (ListView) picker.findViewById(R.id.listView1);
        // The adapter is attached only after the stations load, so it is checked for null before
        // it is counted; the backend offers three stations.
        AppHost.waitFor(() -> stations.getAdapter() != null && stations.getCount() == 3);
        assertEquals(View.GONE, picker.findViewById(R.id.lv_history).getVisibility());

        // Row 1 is 天津 with id 63. The pick sets the search start fields and also CityTempleBean's
        // start city, which resetSearch had set to 南京市.
        SearchSteps.click(stations, 1);
        assertTrue(picker.isFinishing());
        assertEquals("天津", BaWangFenSearchDetailBean.searchStartName);
        assertEquals("63", BaWangFenSearchDetailBean.searchStartId);
        assertEquals("天津", CityTempleBean.cityStartName);
    }
}

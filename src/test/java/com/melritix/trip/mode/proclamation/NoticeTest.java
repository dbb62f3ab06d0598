/*
 * Exercises the notice screens on a HomeActivity started fresh for each test. It covers the notice
 * tab's list, which gains a page on a pull at its end and reloads the first page on a pull at its
 * top. It also covers the detail screen's web page, the bus ticket tab's marquee of the newest
 * notice, and the tab bar's badge. A pull is made by scrolling the ListView to a row, laying it
 * out and dragging the pull-to-refresh view. Replies are awaited through toasts, the list's count
 * and the loading dialog.
 */
package com.melritix.trip.mode.proclamation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.HomeActivity;
import com.melritix.trip.mode.busticket.BusTicketActivity;
import com.melritix.trip.mode.proclamation.activity.ProclamationActivity;
import com.melritix.trip.mode.proclamation.activity.ProclamationDetailActivity;
import com.melritix.trip.mode.proclamation.bean.ProStoreToMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Notices: the list with paging, the detail, the home tab's marquee, the badge. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // proId is static, and the marquee test waits for it to become "1013". It is cleared
        // before home starts so a value left by an earlier test cannot satisfy that wait.
        ProStoreToMain.proId = "";
        home = AppHost.startHome();
    }

    private ProclamationActivity openNotices() {
        home.findViewById(R.id.btn_tab_luck).performClick();
        return (ProclamationActivity) AppHost.currentTab(home);
    }

    /** Scrolls the list to the row and lays it out. */
    private static void layoutAt(ListView list, int row) {
        // setSelection only takes effect at the next layout, so the list is measured and laid out
        // at once, at its current size, to bring the row into place before the drag.
        list.setSelection(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Scrolls the list to the row and drags over it. */
    private static void pullAt(ProclamationActivity notices, ListView list, int row, int dy) {
        layoutAt(list, row);
        // A negative dy at the last row drags up and asks for the next page. A positive dy at row
        // 0 drags down and reloads from the first page.
        AppHost.pull(notices.findViewById(R.id.pullToRefreshView1), dy);
    }

    /** Waits for the toast and for the reply's end (the loading dialog closed). */
    private static void waitForReply(ProclamationActivity notices, String toast) {
        // Waiting for the dialog to close as well means the next step starts only after the reply
        // has been handled, not just toasted.
        AppHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())
                && !notices.getLoadingDialog().isShowing());
    }

    @Test
    public void listPagesAndOpensTheDetail() {
        ProclamationActivity notices = openNotices();
        ListView list = (ListView) notices.findViewById(R.id.listView1);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getCount() == 10);

        pullAt(notices, list, list.getCount() - 1, -600);
        // One pull at the end adds the second page: 10 rows become 13.
        AppHost.waitFor(() -> list.getCount() == 13);
        pullAt(notices, list, list.getCount() - 1, -600);
        // With all 13 rows loaded, a further pull gives only a toast and no new rows.
        AppHost.waitFor(() -> "已到尾页".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getCount());

        pullAt(notices, list, 0, 600);
        // This is asserted without waiting, because the top-pull toast appears during the pull
        // itself. The reload back to 10 rows comes later.
        assertEquals("已到首页", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> list.getCount() == 10);

        // Position 1 is the second row; the view argument is not needed.
        list.performItemClick(null, 1, 1);
        ProclamationDetailActivity detail = AppHost.startNext(notices);
        WebView web = (WebView) detail.findViewById(R.id.webView1);
        AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("退票手续费调整"));
    }

    @Test
    public void failedPullsEndTheirSpinnerAndTheMissingPageLoadsOnTheNextPull() throws Exception {
        ProclamationActivity notices = openNotices();
        ListView list = (ListView) notices.findViewById(R.id.listView1);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getCount() == 10);

        BackendServer.on(BackendServer.BASE + "notice.action", r -> BackendServer.answer(false, "系统繁忙"));
        pullAt(notices, list, list.getCount() - 1, -600);
        waitForReply(notices, "系统繁忙");
        // The failed page is not counted as loaded. The next pull asks for the same page again and
        // reaches 13 rows. Had the page been skipped, that pull would have ended with the
        // last-page toast.
        assertEquals(10, list.getCount());
        // Puts the normal notice.action handler back, as the successful pull after it shows.
        AppHost.startBackend();
        pullAt(notices, list, list.getCount() - 1, -600);
        AppHost.waitFor(() -> list.getCount() == 13);

        BackendServer.on(BackendServer.BASE + "notice.action", r -> {
            throw new IllegalStateException("down");
        });
        pullAt(notices, list, 0, 600);
        // the rows went with the pull; the list lays out before any reply
        layoutAt(list, 0);
        assertEquals(0, list.getCount());
        waitForReply(notices, "网络出现问题，请检查");
        AppHost.startBackend();
        pullAt(notices, list, 0, 600);
        // After the failed reload, the list starts over from the first page of 10.
        AppHost.waitFor(() -> list.getCount() == 10);
    }

    @Test
    public void aRemovedNoticeShowsTheServersMessage() {
        AppHost.start(new Intent(home, ProclamationDetailActivity.class).putExtra("id", "404"));
        // For an id the server has no notice for, its own message is shown as the toast.
        AppHost.waitFor(() -> "该公告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void marqueeShowsTheNewestNoticeAndOpensIt() {
        BusTicketActivity main = (BusTicketActivity) AppHost.currentTab(home);
        TextView marquee = (TextView) main.findViewById(R.id.main_notice);
        // Both conditions are waited for: the marquee text and the stored id are set separately,
        // and the tap below opens the notice by that id.
        AppHost.waitFor(() -> marquee.getText().toString().startsWith("清明节假期加开班次的通知")
                && "1013".equals(ProStoreToMain.proId));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice_layout).getVisibility());
        marquee.performClick();
        ProclamationDetailActivity detail = AppHost.startNext(main);
        WebView web = (WebView) detail.findViewById(R.id.webView1);
        AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("清明节"));
    }

    @Test
    public void badgeGoesOnceTheListWasRead() {
        View badge = home.findViewById(R.id.notice_img);
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        ListView list = (ListView) openNotices().findViewById(R.id.listView1);
        AppHost.waitFor(() -> list.getAdapter() != null);
        home.findViewById(R.id.btn_tab_info).performClick();
        // Switching tabs after the list has loaded hides the badge at once, with no wait.
        assertEquals(View.GONE, badge.getVisibility());
    }
}

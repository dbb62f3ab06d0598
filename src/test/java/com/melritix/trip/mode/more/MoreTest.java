/*
 * Opens the home screen, switches to the tab behind btn_tab_mine, and checks the MoreActivity it
 * shows: the version label and five rows for about, advice, share, disclaimer and the version
 * check. Rows exist only after the list is measured and laid out at a fixed 480×800; tapRow then
 * clicks one and starts the activity it asked for. The advice and disclaimer replies come from the
 * backend module, whose MoreApi records what was sent and whose handlers can be replaced per test.
 */
package com.melritix.trip.mode.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.HomeActivity;
import com.melritix.trip.mode.more.activity.AboutActivity;
import com.melritix.trip.mode.more.activity.DisclaimerActivity;
import com.melritix.trip.mode.more.activity.MoreActivity;
import com.melritix.trip.mode.mycenter.activity.AdviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.MoreApi;

/** The 更多 tab: its rows, the screens they open, and the version label. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * Set in setUp to the tab's current activity.
     */
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        HomeActivity home = AppHost.startHome();
        home.findViewById(R.id.btn_tab_mine).performClick();
        more = (MoreActivity) AppHost.currentTab(home);
    }

    /** Taps the row at the position and starts what it asked for. */
    private <T extends Activity> T tapRow(int position) {
        row(position).performClick();
        return AppHost.startNext(more);
    }

    private View row(int position) {
        // A ListView has no child views until it has a layout pass, so it is laid out at 480×800
        // and the five rows are checked to be children before one is returned.
        ListView list = (ListView) more.findViewById(R.id.listView1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(5, list.getChildCount());
        return list.getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionName() {
        // the label follows the list (whose rows have a textView2 too)
        ViewGroup page = (ViewGroup) more.findViewById(R.id.listView1).getParent();
        assertEquals("版本号1.0", ((TextView) page.getChildAt(page.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void aboutUs() {
        AboutActivity about = tapRow(0);
        // The texts arrive from the backend, so the test waits for the phone line before reading
        // the others.
        AppHost.waitFor(() -> text(about, R.id.textView2).startsWith("预订电话："));
        assertTrue(text(about, R.id.textView1).startsWith("本平台是"));
        assertEquals("预订电话：400-800-1234", text(about, R.id.textView2));
        assertEquals("官方网站：http://m.bus-service.example", text(about, R.id.textView3));
    }

    private static void fill(AdviceActivity advice, String content, String phone, String email) {
        ((EditText) advice.findViewById(R.id.et_adviceContent)).setText(content);
        ((EditText) advice.findViewById(R.id.et_mobilePhone)).setText(phone);
        ((EditText) advice.findViewById(R.id.et_email)).setText(email);
        // Submits at once; the screen's own field checks report by toast without any wait.
        advice.findViewById(R.id.ibtn_submitAdvice).performClick();
    }

    @Test
    public void adviceIsSent() {
        AdviceActivity advice = tapRow(1);
        fill(advice, "希望增加夜班车次", "13800138000", "rider@example.com");
        // Success clears the content field. MoreApi then holds the one submission under the
        // server's field names, including telphone.
        AppHost.waitFor(() -> "提交成功，感谢您的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(advice, R.id.et_adviceContent));
        List<Map<String, String>> sent = MoreApi.advice();
        assertEquals(1, sent.size());
        assertEquals("希望增加夜班车次", sent.get(0).get("content"));
        assertEquals("13800138000", sent.get(0).get("telphone"));
        assertEquals("rider@example.com", sent.get(0).get("email"));
    }

    @Test
    public void adviceChecksItsFieldsAndShowsTheServersRefusal() {
        AdviceActivity advice = tapRow(1);
        fill(advice, "", "13800138000", "rider@example.com");
        // Each of these fills fails a check on the screen, so its toast can be read without
        // waiting.
        assertEquals("建议内容不能为空", ShadowToast.getTextOfLatestToast());
        fill(advice, "希望增加夜班车次", "138", "rider@example.com");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        fill(advice, "希望增加夜班车次", "13800138000", "");
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        // blank content passes the screen's check; the server refuses it
        fill(advice, "   ", "13800138000", "rider@example.com");
        AppHost.waitFor(() -> "请填写意见内容".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is stored: three fills stop on the screen, and the server refuses the blank one.
        assertEquals(0, MoreApi.advice().size());
    }

    @Test
    public void shareOpensTheShareSheet() {
        row(2).performClick();
        // Share starts no screen of the app. It starts a chooser that wraps an ACTION_SEND intent
        // whose text mentions 汽车票.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("汽车票"));
    }

    @Test
    public void disclaimer() {
        DisclaimerActivity disclaimer = tapRow(3);
        AppHost.waitFor(() -> text(disclaimer, R.id.textView1).startsWith("本平台所示班次"));
    }

    @Test
    public void disclaimerShowsTheServersRefusal() {
        // A refusal that carries a message is toasted, and the disclaimer text stays empty.
        BackendServer.on(BackendServer.BASE + "declare.action", r -> BackendServer.answer(false, "免责声明暂不可用"));
        DisclaimerActivity refused = tapRow(3);
        AppHost.waitFor(() -> "免责声明暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(refused, R.id.textView1));
        // an answer without a flag is no success either
        BackendServer.on(BackendServer.BASE + "declare.action", r -> Map.of("msg", "请稍后再试"));
        DisclaimerActivity unflagged = tapRow(3);
        AppHost.waitFor(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(unflagged, R.id.textView1));
    }

    @Test
    public void noNewerVersion() {
        // Row 4 starts no screen, and the version check answers with a toast.
        row(4).performClick();
        AppHost.waitFor(() -> "暂时没有新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Logs in through the personal centre and exercises its edit rows: nickname and email, password,
 * phone number with a texted code, and the orders and passengers entries. It also drives the
 * verify-code and contact helpers on empty server replies. Login state is kept in static Constants
 * fields, so setUp first logs out, builds the centre through Account and logs in before each test.
 * back() pauses and resumes the controller so the centre refreshes from Constants, as it would
 * when an edit screen closes. AccountApi keeps the texted messages, and BackendServer handlers
 * replace replies per endpoint.
 */
package com.melritix.trip.mode.mycenter;

import static com.melritix.trip.mode.user.Account.click;
import static com.melritix.trip.mode.user.Account.logIn;
import static com.melritix.trip.mode.user.Account.text;
import static com.melritix.trip.mode.user.Account.toast;
import static com.melritix.trip.mode.user.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.mycenter.activity.ChangeMainActivity;
import com.melritix.trip.mode.mycenter.activity.ChangePasswordActivity;
import com.melritix.trip.mode.mycenter.activity.ChangePhoneActivity;
import com.melritix.trip.mode.mycenter.activity.ChangePhoneDetailActivity;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.mycenter.utils.OperateContactUtil;
import com.melritix.trip.mode.mycenter.utils.VerifyCodeUtil;
import com.melritix.trip.mode.order.activity.OrderListActivity;
import com.melritix.trip.mode.order.activity.SelectorActivity;
import com.melritix.trip.mode.user.Account;
import com.melritix.trip.mode.user.bean.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AccountApi;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyCenterEditTest {
    private ActivityController<MyCenterMainActivity> controller;
    private Activity center;

    @Before
    public void setUp() throws Exception {
        Account.loggedOut();
        controller = Account.myCenter();
        center = controller.get();
        logIn(center, "zhangsan", "abc123");
    }

    private void clickRow(int row) {
        ListView rows = (ListView) center.findViewById(R.id.listView1);
        // The row index is passed as the item id as well.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private <T extends Activity> T openRow(int row) {
        clickRow(row);
        return AppHost.startNext(center);
    }

    /** Back on the personal centre, which shows again. */
    private void back() {
        controller.pause().resume();
    }

    /** The message of the latest MessageDialog, or null. */
    private static String dialogMessage() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // With no dialog, or a dialog without a message view, the result is null, so wait
        // conditions stay false instead of throwing.
        TextView message = latest == null ? null : (TextView) latest.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void nicknameAndEmailChangesAreKept() {
        ChangeMainActivity edit = openRow(0);
        // The edit screen opens filled with the nickname of the logged-in user.
        assertEquals("小张", text(edit, R.id.change_edittext1));
        type(edit, R.id.change_edittext1, "三哥");
        click(edit, R.id.change_button1);
        toast("修改成功");
        assertTrue(edit.isFinishing());
        back();

        // Row 2 edits the email. zs@ fails the format check and the screen stays open for the
        // corrected address.
        edit = openRow(2);
        type(edit, R.id.change_edittext3, "zs@");
        click(edit, R.id.change_button1);
        toast("电子邮箱格式不正确");
        type(edit, R.id.change_edittext3, "zs@example.org");
        click(edit, R.id.change_button1);
        toast("修改成功");
        back();

        // a new login reads what the server kept
        Constants.isLogin = false;
        // The cached profile is emptied and the centre resumes, so the login below has to refill
        // these fields from the server.
        Constants.nickname = Constants.email = "";
        back();
        logIn(center, "zhangsan", "abc123");
        assertEquals("三哥", Constants.nickname);
        assertEquals("zs@example.org", Constants.email);
        assertEquals("三哥", text(center, R.id.textView1));
    }

    @Test
    public void passwordChangeChecksThenEndsTheLogin() {
        ChangePasswordActivity change = openRow(3);
        // The checks come in turn: empty old password, a new password of letters only, a
        // mismatched confirmation, and then a wrong old password that only the server rejects.
        click(change, R.id.button1);
        toast("原密码不能为空");
        type(change, R.id.editText1, "abc999");
        type(change, R.id.editText2, "abcdef");
        type(change, R.id.editText3, "abcdef");
        click(change, R.id.button1);
        toast("密码不能为纯数字或者纯字母");
        type(change, R.id.editText2, "abc456");
        click(change, R.id.button1);
        toast("新密码和确认密码不一致");
        type(change, R.id.editText3, "abc456");
        click(change, R.id.button1);
        toast("原密码错误");

        type(change, R.id.editText1, "abc123");
        click(change, R.id.button1);
        // A successful change ends the login. The centre shows checkBox1 again, and only the new
        // password logs in.
        toast("密码修改成功，请重新登录");
        assertTrue(change.isFinishing());
        back();
        assertFalse(Constants.isLogin);
        assertNotNull(center.findViewById(R.id.checkBox1));
        logIn(center, "zhangsan", "abc456");
        assertTrue(Constants.isLogin);
    }

    @Test
    public void phoneChangeNeedsTheCodeTextedToTheNewNumber() {
        ChangePhoneActivity phone = openRow(1);
        type(phone, R.id.editText1, "13912345678");
        click(phone, R.id.button1);
        // The code request runs in the background, and the next screen starts only once it
        // answers.
        AppHost.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        ChangePhoneDetailActivity detail = AppHost.startNext(phone);
        assertEquals("13912345678", text(detail, R.id.textView1));
        // The code is read from the text that AccountApi recorded for the new number.
        Matcher sms = Pattern.compile("验证码为(\\d+)").matcher(AccountApi.lastText("13912345678"));
        assertTrue(sms.find());

        // Appending a digit makes the code wrong; for example, 123456 becomes 1234560.
        type(detail, R.id.editText1, sms.group(1) + "0");
        click(detail, R.id.button1);
        AppHost.waitFor(() -> "验证码错误".equals(dialogMessage()));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, error.findViewById(R.id.ok).getVisibility());
        error.findViewById(R.id.ok).performClick();
        assertFalse(error.isShowing());

        type(detail, R.id.editText1, sms.group(1));
        click(detail, R.id.button1);
        toast("修改成功");
        // Success returns to MyCenterMainActivity. After the resume, Constants.mobile takes the
        // new number, which the test waits for.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCenterMainActivity.class.getName(), next.getComponent().getClassName());
        back();
        AppHost.waitFor(() -> "13912345678".equals(Constants.mobile));
    }

    @Test
    public void verifyCodeEmptyReplyIsAnErrorAndWithoutAHandlerItAsksOnce() throws Exception {
        ChangePhoneActivity phone = openRow(1);
        // An empty body from the send-code endpoint is shown as the network-error dialog.
        BackendServer.on("ios.update.app.example/iphone/v0700/sendModMobileVerify.htm", r -> "");
        type(phone, R.id.editText1, "13912345678");
        click(phone, R.id.button1);
        AppHost.waitFor(() -> "网络出错，请检查您的网络是否正常".equals(dialogMessage()));

        final AtomicInteger asked = new AtomicInteger();
        BackendServer.on("ios.update.app.example/iphone/v0700/sendModMobileVerify.htm", r -> {
            asked.incrementAndGet();
            return "{\"tag\":\"true\",\"count\":0,\"msg\":\"验证码已发送\"}";
        });
        // With a null handler the util still sends exactly one request. The sleep leaves time for
        // any repeat before the count is checked.
        VerifyCodeUtil util = new VerifyCodeUtil(center, null);
        util.doVerifyCode("13912345678", Constants.userId, "");
        AppHost.waitFor(() -> asked.get() > 0);
        Thread.sleep(500);
        assertEquals(1, asked.get());
        assertEquals("true", util.getResponseBean().getTag());
    }

    @Test
    public void contactEditAndDeleteEndTheLoadingOnAnEmptyReply() {
        // Both contact endpoints answer empty. The handler records each message's what, and both
        // the edit (type 1) and the delete (type 2) give 0, then 2, then 1, so the waits key on 1
        // arriving last.
        BackendServer.on("ios.update.app.example/iphone/v0300/modifyContactReq.htm", r -> "");
        BackendServer.on("ios.update.app.example/iphone/v0300/delContactReq.htm", r -> "");
        final List<Integer> shown = new ArrayList<Integer>();
        OperateContactUtil util = new OperateContactUtil(center,
                new Handler(Looper.getMainLooper(), msg -> shown.add(msg.what)));
        util.doOperateInfo(Constants.userId, 5001, "张三", "110101199003074514", 1);
        AppHost.waitFor(() -> shown.contains(1));
        assertEquals(Arrays.asList(0, 2, 1), shown);
        shown.clear();
        util.doOperateInfo(Constants.userId, 5001, "", "", 2);
        AppHost.waitFor(() -> shown.contains(1));
        assertEquals(Arrays.asList(0, 2, 1), shown);
    }

    @Test
    public void ordersAndPassengersOpenInTheirOwnModes() {
        // Row 4 opens OrderListActivity, and row 5 opens SelectorActivity without a type extra.
        clickRow(4);
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        clickRow(5);
        Intent passengers = shadowOf(center).getNextStartedActivity();
        assertEquals(SelectorActivity.class.getName(), passengers.getComponent().getClassName());
        assertFalse(passengers.hasExtra("type"));
    }
}

/*
 * Registers a user and recovers a password through screens reached from the personal centre, which
 * setUp opens fresh after Account.loggedOut. openRegister fills every register field with valid
 * values except the ones under test. Each test then taps the button and waits for a toast. Where
 * the backend accepted the request, it logs in on the same centre with the new credentials.
 */
package com.melritix.trip.mode.user;

import static com.melritix.trip.mode.user.Account.click;
import static com.melritix.trip.mode.user.Account.logIn;
import static com.melritix.trip.mode.user.Account.toast;
import static com.melritix.trip.mode.user.Account.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.user.activity.ReFoundPwdActivity;
import com.melritix.trip.mode.user.activity.RegisterActivity;
import com.melritix.trip.mode.user.bean.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndFindPasswordTest {
    private Activity center;

    @Before
    public void setUp() throws Exception {
        Account.loggedOut();
        center = Account.myCenter().get();
    }

    private RegisterActivity openRegister(String username, String password, String again, String idNumber) {
        // On the logged-out centre, button2 opens the register screen.
        click(center, R.id.button2);
        RegisterActivity register = AppHost.startNext(center);
        type(register, R.id.editText1, "13700137000");
        type(register, R.id.editText3, username);
        type(register, R.id.editText2, password);
        type(register, R.id.editText4, again);
        type(register, R.id.editText5, "wangwu@example.com");
        type(register, R.id.editText6, "王五");
        type(register, R.id.editText7, idNumber);
        return register;
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = openRegister("wangwu", "ww1234", "ww1234", "320102199206150623");
        // register.action stores the account under the next free userId, so the login below can
        // find it by user name.
        click(register, R.id.button2);
        toast("注册成功，请登录");
        assertTrue(register.isFinishing());

        logIn(center, "wangwu", "ww1234");
        assertTrue(Constants.isLogin);
    }

    @Test
    public void registerChecksItsFields() {
        RegisterActivity register = openRegister("wangwu", "ww1234", "ww1235", "320102199206150623");
        click(register, R.id.button2);
        toast("两次输入密码不一致");

        type(register, R.id.editText4, "ww1234");
        type(register, R.id.editText7, "320102199206150624"); // wrong check digit
        click(register, R.id.button2);
        // register.action never checks the ID number's format, so both refusals come from the
        // screen before any request is sent.
        toast("身份证号码格式不正确");
        type(register, R.id.editText7, "320102199202300623"); // 30 February
        click(register, R.id.button2);
        toast("身份证号码格式不正确");

        type(register, R.id.editText1, "");
        click(register, R.id.button2);
        toast("手机号码不能为空");

        // the server refuses a taken user name
        type(register, R.id.editText1, "13700137000");
        type(register, R.id.editText3, "zhangsan");
        type(register, R.id.editText7, "320102199206150623");
        click(register, R.id.button2);
        toast("用户名已被注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void findPasswordTextsANewOne() {
        click(center, R.id.textView1);
        ReFoundPwdActivity refound = AppHost.startNext(center);
        type(refound, R.id.refound_edittext1, "zhangsan");
        type(refound, R.id.refound_edittext3, "13900139000");
        click(refound, R.id.refound_button1);
        // zhangsan's mobile in the account data is 13800138000, so this number does not match.
        toast("用户名与手机号码不匹配");

        type(refound, R.id.refound_edittext3, "13800138000");
        click(refound, R.id.refound_button1);
        toast("短信已发送，请注意查收");
        assertTrue(refound.isFinishing());

        // findPwd.action texts "bw" followed by six random digits. Java's \w matches only ASCII
        // letters, digits and underscore, so the group stops at the full-width comma after the
        // password.
        Matcher sms = Pattern.compile("新密码为(\\w+)").matcher(AccountApi.lastText("13800138000"));
        assertTrue(sms.find());
        // The texted password replaced the account's old one, so logging in with it succeeds.
        logIn(center, "zhangsan", sms.group(1));
        assertTrue(Constants.isLogin);
    }
}

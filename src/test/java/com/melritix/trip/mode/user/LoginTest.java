/*
 * Logs in, remembers, restores and logs out through MyCenterMainActivity against the backend's
 * account data. It checks the static login fields in Constants, which view the screen switches to,
 * and what is kept in shared preferences. Every test starts from Account.loggedOut. Account.logIn
 * types the name and password, taps login, and waits for either a new toast or a completed login.
 */
package com.melritix.trip.mode.user;

import static com.melritix.trip.mode.user.Account.click;
import static com.melritix.trip.mode.user.Account.logIn;
import static com.melritix.trip.mode.user.Account.text;
import static com.melritix.trip.mode.user.Account.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.example.tts.useraction.util.PreferencesUtil;
import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.HomeActivity;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.utils.SimpleCrypto;
import com.melritix.trip.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Account.loggedOut();
    }

    @Test
    public void loginWithoutRememberShowsTheUserAndSavesNothing() {
        Activity center = Account.myCenter().get();
        // zhangsan's entry in the account data supplies the userId, the card number and the
        // nickname that the screen then shows.
        logIn(center, "zhangsan", "abc123");

        assertTrue(Constants.isLogin);
        assertEquals("10001", Constants.userId);
        assertEquals("110101199003074514", Constants.cardNum);
        assertEquals("小张", text(center, R.id.textView1));
        // listView1 is present after a login and absent after a refused one, which is how the
        // tests tell the two views apart.
        assertNotNull(center.findViewById(R.id.listView1));
        assertFalse(PreferencesUtil.getSharedBooleanData(app, "isSave"));
        assertEquals("", PreferencesUtil.getSharedStringData(app, "password"));
    }

    @Test
    public void rememberedLoginHoldsAfterRestart() throws Exception {
        Activity center = Account.myCenter().get();
        ((CheckBox) center.findViewById(R.id.checkBox1)).setChecked(true);
        logIn(center, "zhangsan", "abc123");
        assertTrue(PreferencesUtil.getSharedBooleanData(app, "isSave"));

        // the process ends: memory is gone, the preferences stay
        Constants.isLogin = false;
        Constants.isSave = false;
        Constants.userId = Constants.username = Constants.mobile = Constants.pwd = "";
        HomeActivity home = AppHost.startHome();
        assertTrue(Constants.isLogin);
        assertEquals("10001", Constants.userId);
        assertEquals("13800138000", Constants.mobile);
        // The login is restored without putting a password back into memory.
        assertEquals("", Constants.pwd);

        // The personal centre tab opens straight into the logged-in view.
        click(home, R.id.btn_tab_award);
        Activity tab = AppHost.currentTab(home);
        assertTrue(tab instanceof MyCenterMainActivity);
        assertNotNull(tab.findViewById(R.id.listView1));
    }

    @Test
    public void rememberedPasswordCannotBeReadBack() {
        Activity center = Account.myCenter().get();
        ((CheckBox) center.findViewById(R.id.checkBox1)).setChecked(true);
        logIn(center, "zhangsan", "abc123");
        assertTrue(PreferencesUtil.getSharedBooleanData(app, "isSave"));
        // Dumps every value in the "bawangfen" preferences file. The same string is the
        // assertion's failure message, so a failure shows what was saved.
        String saved = app.getSharedPreferences("bawangfen", 0).getAll().toString();
        // Neither the plain password nor its SimpleCrypto.toHex form may appear anywhere in the
        // file, yet a non-empty password value must be saved.
        assertFalse(saved, saved.contains("abc123") || saved.contains(SimpleCrypto.toHex("abc123")));
        assertFalse("".equals(PreferencesUtil.getSharedStringData(app, "password")));

        Preferences preferences = Preferences.getInstance(app);
        // Preferences follows the same rule: the name reads back as given, while getPsw contains
        // neither the plain nor the hex form.
        preferences.setUserNameAndPsw("lisi", "lisi2024");
        assertEquals("lisi", preferences.getUsereName());
        assertFalse(preferences.getPsw().contains("lisi2024"));
        assertFalse(preferences.getPsw().contains(SimpleCrypto.toHex("lisi2024")));
    }

    @Test
    public void loginFromAnOrderReturnsToIt() {
        Intent intent = new Intent(app, MyCenterMainActivity.class).putExtra("isJump", true);
        Activity center = Robolectric.buildActivity(MyCenterMainActivity.class, intent).setup().get();
        logIn(center, "lisi", "lisi2024");
        assertTrue(Constants.isLogin);
        // With isJump set, the personal centre closes after logging in, so the screen that opened
        // it comes back.
        assertTrue(center.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Activity center = Account.myCenter().get();
        click(center, R.id.button1);
        // Both messages come from the screen's own checks, since login.action answers either
        // missing field with one shared message. toast() also resets the toasts, so each later
        // wait needs a new toast.
        toast("用户名不能为空");
        Account.type(center, R.id.editText1, "zhangsan");
        click(center, R.id.button1);
        toast("密码不能为空");

        logIn(center, "zhangsan", "abc124");
        // login.action finds zhangsan, but the password differs.
        toast("密码错误");
        assertFalse(Constants.isLogin);
        assertNull(center.findViewById(R.id.listView1));
    }

    @Test
    public void logoutClearsTheLoginAndTheSavedOne() {
        Activity center = Account.myCenter().get();
        ((CheckBox) center.findViewById(R.id.checkBox1)).setChecked(true);
        logIn(center, "zhangsan", "abc123");

        // In the logged-in view, button1 is the logout button, and it asks for confirmation first.
        click(center, R.id.button1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button2).performClick();
        // Runs the work the confirmation posted, so the logout has finished before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(Constants.isLogin);
        assertEquals("", Constants.userId);
        assertFalse(PreferencesUtil.getSharedBooleanData(app, "isSave"));
        assertEquals("", PreferencesUtil.getSharedStringData(app, "password"));
        // The login view, with its remember box, is back.
        assertNotNull(center.findViewById(R.id.checkBox1));
    }
}

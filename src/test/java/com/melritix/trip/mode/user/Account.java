package com.melritix.trip.mode.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.AppHost;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.user.bean.Constants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account tests: a logged-out start, typing, logging in through the screen. */
public final class Account {
    private Account() {
    }

    /** Fresh backend, nobody logged in (Constants is static and outlives a test). */
    public static void loggedOut() throws Exception {
        AppHost.startBackend();
        Constants.isLogin = false;
        Constants.isSave = false;
        // Empty strings, not null, are what the app holds when nobody is logged in.
        Constants.userId = Constants.username = Constants.nickname = Constants.cardName = "";
        Constants.cardNum = Constants.mobile = Constants.email = Constants.pwd = Constants.password = "";
        // Without this reset, a wait could match a toast from an earlier test.
        ShadowToast.reset();
    }

    public static ActivityController<MyCenterMainActivity> myCenter() {
        return Robolectric.buildActivity(MyCenterMainActivity.class).setup();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text, then forgets the toasts so far. */
    public static void toast(String text) {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The reset lets the next call wait for the same text again; otherwise two identical
        // toasts in a row would pass at once.
        ShadowToast.reset();
    }

    /** Logs in on the personal centre's login view and waits for the answer. */
    public static void logIn(Activity myCenter, String user, String password) {
        type(myCenter, R.id.editText1, user);
        type(myCenter, R.id.editText2, password);
        // Counting first means the wait needs a new toast, not one shown earlier.
        int toasts = ShadowToast.shownToastCount();
        click(myCenter, R.id.button1);
        // Ends on either outcome: a refusal shows a toast, a success sets isLogin.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts || Constants.isLogin);
    }
}

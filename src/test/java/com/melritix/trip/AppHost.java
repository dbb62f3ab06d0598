package com.melritix.trip;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.melritix.bawangfen.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The host's part in the tests: the backend stand-in, the install-time permissions, starting
 * activities as the system would, and waiting for the app's worker threads.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the backend stand-in with fresh state; the WeChat stand-in answers unpaid again. */
    public static void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        WXAPIFactory.setAnswerPaid(false);
    }

    /** Grants what the manifest asks for, as an install does for the app's target SDK. */
    public static void grantManifestPermissions() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // Null when the manifest requests no permissions.
        if (info.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        }
    }

    /** Launches the launcher activity. */
    public static HomeActivity startHome() throws Exception {
        grantManifestPermissions();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Starts the activity of the home screen's current tab, as the system does inside the group. */
    public static Activity currentTab(HomeActivity home) {
        // Robolectric does not start a tab's activity. The spec's intent is started by hand, so
        // each call gives a new instance outside home's window.
        TabHost tabHost = (TabHost) home.findViewById(R.id.tab_BinHaiBureau);
        ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getCurrentTabSpec());
        return start(spec.getContentAsIntent());
    }

    /** Starts the activity that {@code from} asked for last, or fails. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // fail throws, so a null intent never reaches start.
            fail("no activity was started");
        }
        return (T) start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // Needs an explicit component. An intent without one fails here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a finger from the middle of the view by dy pixels (positive: down). */
    public static void pull(View view, int dy) {
        // All events share one timestamp. Moves go in ten integer steps, so dy 25 gives 2, 5, 7,
        // 10 … 25, ending exactly at dy.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper until the condition holds (the app's requests run on worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs main-thread work that worker threads posted, such as reply handlers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives worker threads time to progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

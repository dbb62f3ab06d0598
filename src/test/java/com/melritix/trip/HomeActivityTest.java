/*
 * Robolectric tests of the home screen: the tab buttons, the notice badge against the stored
 * count, the location listener's lifetime, the date text and the update offer at start. Each test
 * restarts the backend with fresh state and clears ProStoreToMain.proId. It then starts
 * HomeActivity or a single screen and waits on the main looper for results from worker threads.
 */
package com.melritix.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.example.tts.useraction.util.PreferencesUtil;
import com.melritix.bawangfen.R;
import com.melritix.trip.mode.busticket.BusTicketActivity;
import com.melritix.trip.mode.more.activity.MoreActivity;
import com.melritix.trip.mode.mycenter.activity.MyCenterMainActivity;
import com.melritix.trip.mode.proclamation.activity.ProclamationActivity;
import com.melritix.trip.mode.proclamation.bean.ProStoreToMain;
import com.melritix.trip.utils.DateTimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;

import backend.MoreApi;

import backend.BackendServer;

/** The start: the home screen with its tab bar, the tabs, the notice badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** The stand-in's notice total. */
    private static final int TOTAL = BackendServer.data("notices.json").getAsJsonObject()
            .getAsJsonArray("notices").size();

    /**
     * proId is a static field that survives between tests, and one test waits for it to become
     * non-empty, so it must start empty each time.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        ProStoreToMain.proId = "";
    }

    @Test
    public void tabButtonsShowTheirTabs() throws Exception {
        HomeActivity home = AppHost.startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tab_holder).getVisibility());
        assertTrue(AppHost.currentTab(home) instanceof BusTicketActivity);
        // The arrays pair by index: award opens MyCenterMainActivity, luck opens
        // ProclamationActivity, mine opens MoreActivity, and info goes back to BusTicketActivity.
        int[] buttons = { R.id.btn_tab_award, R.id.btn_tab_luck, R.id.btn_tab_mine, R.id.btn_tab_info };
        Class<?>[] tabs = { MyCenterMainActivity.class, ProclamationActivity.class, MoreActivity.class,
                BusTicketActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(tabs[i], AppHost.currentTab(home).getClass());
        }
    }

    @Test
    public void badgeShowsWhileTheTotalIsAboveTheStoredCount() throws Exception {
        // A stored count one below the total means one notice is unseen; with a total of 5 the
        // stored 4 is lower, so the badge must become visible.
        PreferencesUtil.setSharedIntData(RuntimeEnvironment.getApplication(), "proNum", TOTAL - 1);
        HomeActivity home = AppHost.startHome();
        AppHost.waitFor(() -> home.findViewById(R.id.notice_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void badgeStaysHiddenWhenTheTotalWasSeen() throws Exception {
        PreferencesUtil.setSharedIntData(RuntimeEnvironment.getApplication(), "proNum", TOTAL);
        HomeActivity home = AppHost.startHome();
        // Waiting for proId to become non-empty makes sure the notice reply was handled before the
        // badge is checked, so GONE is not read too early.
        AppHost.waitFor(() -> !"".equals(ProStoreToMain.proId));
        assertEquals(View.GONE, home.findViewById(R.id.notice_img).getVisibility());
    }

    @Test
    public void locationUpdatesWithoutGpsAreOneRequestThatEndsWithTheScreen() throws Exception {
        AppHost.grantManifestPermissions();
        // MoreActivity is built on its own, not through the home screen; two getLocation calls
        // with GPS off must still register a single listener, and destroying the screen must
        // remove it.
        ActivityController<MoreActivity> screen = Robolectric.buildActivity(MoreActivity.class).setup();
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen.get().getLocation();
        screen.get().getLocation();
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void dateTimeShowsTheCalendarMonth() {
        // the app's clock under Robolectric
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence MONTH + 1. Comparing with String.valueOf means
        // getCurrentDateTime must write a month such as March as 3, not 03.
        today.setTimeInMillis(ShadowSystem.currentTimeMillis());
        String now = DateTimeUtil.getInstance(RuntimeEnvironment.getApplication()).getCurrentDateTime();
        assertEquals(now, String.valueOf(today.get(Calendar.MONTH) + 1), now.split("-")[1]);
    }

    @Test
    public void aNewerVersionIsOfferedAtStart() throws Exception {
        // Publishes version 2 with a download address and notes. The dialog shown at start must
        // carry the notes unchanged, and OK must open that address with ACTION_VIEW.
        MoreApi.publish("2", "http://m.bus-service.example/download/app-2.apk", "1.新增退票进度查询\n2.修复已知问题");
        HomeActivity home = AppHost.startHome();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.新增退票进度查询\n2.修复已知问题",
                ((TextView) dialog.findViewById(R.id.update_detail)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://m.bus-service.example/download/app-2.apk", download.getDataString());
    }
}

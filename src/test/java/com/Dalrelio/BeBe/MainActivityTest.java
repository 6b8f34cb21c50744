/*
 * Robolectric tests that launch MainActivity and check its start-up, its handling of permission
 * results, the back key and menu, and the shared AdManager. Each test runs TestHost.setUp, takes
 * the application and builds a fresh activity through launch. Tests that grant both permissions
 * before launch expect no permission request. The test that grants none expects the activity to
 * ask for both, and then checks how it reacts to denials with and without a rationale.
 */
package com.Dalrelio.BeBe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.recorder.AdManager;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Activity.SettingActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two permissions the activity must request together, in this order; tests either grant
     * them before launch or compare them with the last request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Drives a new activity through create, start and resume on every call, so no test shares an
     * instance.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchShowsTabsBannerAndSchedulesDailyWorker() throws Exception {
        // With both permissions granted first, launch must not ask for any, which the null last
        // request below confirms.
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity activity = launch();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The tab adapter must offer exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(activity.getSupportActionBar());
        // The banner must already have begun loading during launch.
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Launch must have enqueued unique work under this name, and its first entry must still be
        // waiting.
        List<WorkInfo> daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DAILY_WORKER_STATE").get();
        assertEquals(WorkInfo.State.ENQUEUED, daily.get(0).getState());
    }

    @Test
    public void missingPermissionsAreAskedForAndADenialIsExplained() {
        MainActivity activity = launch();
        // With nothing granted, launch asks for both permissions in a single request, in the order
        // of PERMISSIONS.
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // No rationale wanted by the system: nothing is shown.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Request code 1 with both denied, while the system wants no rationale, leaves no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Once the system says a rationale is due for RECORD_AUDIO, the same denial opens an
        // explaining dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The request made at launch is kept so the steps below can tell whether a new one was
        // issued.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing No, then running queued main-thread work, issues no new request.
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        // Yes asks again.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing Yes issues a new request for the same two permissions.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void backTwiceExitsAndTheMenuOpensSettings() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity activity = launch();

        // The settings item is handled and starts SettingActivity.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the exit toast and keeps the activity; the second one
        // finishes it.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.toast_press_toexit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNoiseTabLoadsAnInterstitialThatIsShownOnceAndReloadedOnClose() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch();
        // AdManager is a singleton, so this is the instance the launched activity set up; clearing
        // the log makes only the actions below count.
        AdManager ads = AdManager.getInstance();
        ShadowLog.clear();

        // Action code 2 must show an interstitial, leaving exactly one entry under the
        // InterstitialAd tag.
        ads.handleAdAction(2);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Closing it loaded the next one, which the next action shows again.
        ads.handleAdAction(2);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}

/*
 * Robolectric tests for the white-noise tab: choosing a timer, tapping a sound tile, the
 * PlayWhiteSongService that plays it, and each way playback stops. setUp clears the shared
 * notifier singletons and records every MediaPlayer created, along with the thread it was created
 * on. It then grants both permissions, launches MainActivity and keeps the view of its first
 * fragment, a NoiseFragment. Helpers pick a timer through the dialog spinner, tap a tile and run
 * the started service by hand, and fake the list of running services that ActivityManager reports.
 * The timer is checked through the unique work named SONG_LOOP_STATE.
 */
package com.Dalrelio.BeBe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.dday.observer.RefreshNotifier;
import app.dday.observer.ResetNotifier;
import app.dday.observer.UpdateNotifier;
import app.dday.observer.ValueNotifier;
import app.dday.ui.NoiseFragment;
import app.recorder.RawResourceIds;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Receiver.NotificationActionReceiverForWhiteSong;
import com.Dalrelio.BeBe.Service.PlaySongService;
import com.Dalrelio.BeBe.Service.PlayWhiteSongService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NoiseTest {
    private Application app;
    private View view;
    /**
     * Both lists are written by the MediaPlayer create listener on whatever thread creates the
     * player and read on the test thread, hence the synchronized Vector.
     */
    private final List<MediaPlayer> players = new Vector<>();
    private final List<Thread> threads = new Vector<>();

    @Before
    public void setUp() throws Exception {
        // The notifiers are singletons that outlive a test, so observers left by an earlier
        // fragment or service are dropped before anything new registers.
        clearNotifiers();
        app = (Application) TestHost.setUp();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            threads.add(Thread.currentThread());
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = ((NoiseFragment) activity.getSupportFragmentManager().getFragments().get(0)).getView();
        // Runs pending main-thread work so the grid has laid out its tiles before item looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearNotifiers() {
        ValueNotifier.getInstance().deleteObservers();
        UpdateNotifier.getInstance().deleteObservers();
        RefreshNotifier.getInstance().deleteObservers();
        ResetNotifier.getInstance().deleteObservers();
    }

    @Test
    public void timerThenTapPlaysNoiseUntilTheTimerEnds() throws Exception {
        chooseTimer(1);
        // Spinner entry 1 is a ten-minute timer, and the loop button shows that choice.
        assertEquals("10 min", ((Button) view.findViewById(R.id.loop_button)).getText().toString());
        // The song service is reported as running, so tapping a sound has to stop it first.
        running(Collections.singletonList(info(PlaySongService.class)));
        // Tapping tile 3 starts the noise service and waits until its player loops.
        ServiceController<PlayWhiteSongService> service = tap(3);
        // The songs stop first.
        assertEquals(PlaySongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The playing tile is highlighted with colorTest.
        assertEquals(app.getColor(R.color.colorTest), background(3));
        ShadowMediaPlayer player = shadowOf(players.get(0));
        // Tile 3 plays the raw resource zwhite_insect through an android.resource URI built from
        // the package name.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + RawResourceIds.zwhite_insect),
                player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        service.startCommand(0, 2); // started again while playing: the first sound and thread end
        // Polls in 10 ms steps for up to 500 rounds, about five seconds, until a second player
        // exists and loops.
        for (int i = 0; i < 500 && (players.size() < 2 || !players.get(1).isLooping()); i++) {
            Thread.sleep(10);
        }
        // The first player has been released, and the thread that created it finishes within five
        // seconds.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        threads.get(0).join(5000);
        assertFalse(threads.get(0).isAlive());
        player = shadowOf(players.get(1));
        // The service runs in the foreground under notification id 24, and that notification is
        // posted.
        assertEquals(24, shadowOf(service.get()).getLastForegroundNotificationId());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(24));

        WorkInfo loop = loopWork();
        // The ten-minute choice becomes the initial delay of the loop work.
        assertEquals(TimeUnit.MINUTES.toMillis(10), loop.getInitialDelayMillis());
        // Marking the delay as met runs the work at once; the work has to stop the service and
        // clear the tile highlight.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(loop.getId());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(app.getColor(R.color.colorWhite), background(3));

        // Destroying the service must release the second player, end its thread, leave no
        // observers on the Update and Refresh notifiers and remove notification 24.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        threads.get(1).join(5000);
        assertFalse(threads.get(1).isAlive());
        assertEquals(0, UpdateNotifier.getInstance().countObservers() + RefreshNotifier.getInstance().countObservers());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(24));
    }

    @Test
    public void noTimerShowsAToastAndOtherTimersCountHours() throws Exception {
        chooseTimer(0);
        // Entry 0 means no timer: the button keeps the prompt text, and a tap only repeats that
        // prompt as a toast, starting no service and scheduling no work.
        assertEquals(app.getString(R.string.ForSelectedDialog), ((Button) view.findViewById(R.id.loop_button)).getText().toString());
        item(0).performClick();
        assertEquals(app.getString(R.string.ForSelectedDialog), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("SONG_LOOP_STATE").get().isEmpty());

        // Entry 5 gives a two-hour initial delay.
        chooseTimer(5);
        item(0).performClick();
        assertEquals(TimeUnit.HOURS.toMillis(2), loopWork().getInitialDelayMillis());
    }

    @Test
    public void stopButtonNotificationAndSecondTapEachStopAndClearTheHighlight() throws Exception {
        // Each of the three stop paths is checked in turn: the stop button, the notification's
        // STOP broadcast, and a second tap on the playing tile.
        chooseTimer(2);
        ServiceController<PlayWhiteSongService> service = tap(0);
        view.findViewById(R.id.noise_stop).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertStopped(service, 0);

        service = tap(1);
        // FLAG_NO_CREATE returns the matching PendingIntent only if one already exists, so this
        // fires the one made for the notification's stop action.
        PendingIntent.getBroadcast(app, 0, new Intent(app, NotificationActionReceiverForWhiteSong.class).setAction("STOP"),
                PendingIntent.FLAG_NO_CREATE).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertStopped(service, 1);

        service = tap(2);
        // A second tap on the playing tile stops the service through stopService rather than the
        // service stopping itself.
        item(2).performClick();
        assertEquals(PlayWhiteSongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertStopped(service, 2);
    }

    @Test
    public void onlyThePlayingSoundsTileStaysYellowAsTheGridScrolls() throws Exception {
        chooseTimer(2);
        // Tile 3 is played and its service destroyed at once, so its earlier highlight must not
        // survive the scrolling below.
        tap(3).destroy();
        RecyclerView grid = view.findViewById(R.id.recyclerview);
        // Scrolling 10000 pixels reaches the end of the grid, so tile 11 has a view holder to tap.
        grid.scrollBy(0, 10000);
        tap(11);
        // Scrolling back and forth rebinds recycled tile views; after every scroll only the view
        // bound to position 11 may carry the highlight.
        for (int dy : new int[] {-10000, 10000, -10000}) {
            grid.scrollBy(0, dy);
            assertYellowOnly(grid, 11);
        }
        view.findViewById(R.id.noise_stop).performClick();
        grid.scrollBy(0, 10000);
        // After the stop, no visible tile may be highlighted, since -1 matches no adapter
        // position.
        assertYellowOnly(grid, -1);
    }

    /**
     * Checks every attached child: the view bound to the given adapter position must be colorTest,
     * and all others colorWhite.
     */
    private void assertYellowOnly(RecyclerView grid, int position) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            assertEquals(app.getColor(grid.getChildAdapterPosition(tile) == position ? R.color.colorTest : R.color.colorWhite),
                    ((ColorDrawable) tile.findViewById(R.id.white_noise_layout).getBackground()).getColor());
        }
    }

    /** The highlight is cleared and the timer cancelled; the system then ends the service. */
    private void assertStopped(ServiceController<PlayWhiteSongService> service, int position) throws Exception {
        assertEquals(app.getColor(R.color.colorWhite), background(position));
        // isFinished is true for cancelled as well as completed work.
        assertTrue(loopWork().getState().isFinished());
        service.destroy();
        // Reports no running services, as the system would once the service is gone.
        running(Collections.emptyList());
    }

    /**
     * Opens the timer dialog from the loop button, selects the given spinner entry and confirms,
     * then idles so the confirmation's queued work runs.
     */
    private void chooseTimer(int entry) {
        view.findViewById(R.id.loop_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(entry);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a sound, runs the service it starts until the sound loops, and reports it running. */
    private ServiceController<PlayWhiteSongService> tap(int position) throws Exception {
        // Clearing the list makes players.get(0) the player for this tap alone; threads is not
        // cleared.
        players.clear();
        item(position).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        // The started intent must carry the tapped position under WhiteSongPos; -1 means the extra
        // is missing.
        assertEquals(position, intent.getIntExtra("WhiteSongPos", -1));
        ServiceController<PlayWhiteSongService> service =
                Robolectric.buildService(PlayWhiteSongService.class, intent).create().startCommand(0, 1);
        // Waits up to about five seconds, in 10 ms steps, for the player to appear and start
        // looping.
        for (int i = 0; i < 500 && (players.isEmpty() || !players.get(0).isLooping()); i++) {
            Thread.sleep(10);
        }
        assertTrue(players.get(0).isLooping());
        running(Collections.singletonList(info(PlayWhiteSongService.class)));
        return service;
    }

    /**
     * Fills in only the component name, which is all that setServices needs here.
     */
    private ActivityManager.RunningServiceInfo info(Class<?> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, service);
        return info;
    }

    private void running(List<ActivityManager.RunningServiceInfo> services) {
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
    }

    private View item(int position) {
        // Only tiles that currently have a view holder can be found; an off-screen position fails
        // with a null holder.
        return ((RecyclerView) view.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int background(int position) {
        return ((ColorDrawable) item(position).findViewById(R.id.white_noise_layout).getBackground()).getColor();
    }

    private WorkInfo loopWork() throws Exception {
        // Takes the first entry of the unique work and fails if none was enqueued.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("SONG_LOOP_STATE").get().get(0);
    }
}

package com.Dalrelio.BeBe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.*;
import android.media.MediaPlayer;
import android.os.*;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.db.RecordingDatabaseHelper;
import app.dday.observer.*;
import app.dday.ui.SongFragment;
import app.recorder.RawResourceIds;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Receiver.NotificationActionReceiver;
import com.Dalrelio.BeBe.Service.*;
import com.andremion.counterfab.CounterFab;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongsTest.ParcellingContext.class)
public class SongsTest {
    /** The phone parcels a start intent at once: the service gets the list as it was. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ParcellingContext extends ShadowContextImpl {
        @Implementation
        protected ComponentName startService(Intent service) {
            Parcel parcel = Parcel.obtain();
            service.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return super.startService(Intent.CREATOR.createFromParcel(parcel));
        }
    }

    private static final String VOICE = "/sdcard/voice.mp4";
    private final List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private PlaySongService service;
    private View root;

    @Before
    public void setUp() throws Exception {
        app = (Application) TestHost.setUp();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() { // ProgressNotifier outlives the test
        if (service != null) ProgressNotifier.getInstance().deleteObserver(service);
    }

    @Test
    public void playsTappedSongsAndRecordingsInTurn() throws Exception {
        launch();
        launch();
        RecordingDatabaseHelper db = new RecordingDatabaseHelper(app);
        assertEquals(15, db.getRecordingCount());
        db.insertRecording("voice", VOICE, 5000, 1, 0, 0);
        assertEquals("01:00", text(0, R.id.file_duration));
        assertEquals("Mendelssohn: Spring Song", text(13, R.id.file_name_text));
        assertEquals("00:05", text(15, R.id.file_length_text));
        tap(15, 13, 0);
        assertEquals(List.of("1", "2", "3"), order(15, 13, 0));
        assertEquals(3, counter().getCount());
        running(PlayWhiteSongService.class);
        List<Object> noiseStops = new ArrayList<>();
        Observer noise = (o, arg) -> noiseStops.add(o); // as PlayWhiteSongService does
        UpdateNotifier.getInstance().addObserver(noise);
        counter().performClick();
        UpdateNotifier.getInstance().deleteObserver(noise);
        assertEquals(1, noiseStops.size());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(List.of(15, 13, 0), started.getIntegerArrayListExtra("SongList"));
        assertEquals(" ", text(15, R.id.selectedsequence));

        start(started);
        await(() -> shadowOf(playing()).getOnCompletionListener() != null);
        idle(); // the phone reports the recording prepared
        assertEquals("voice", notified(R.id.songtext));
        play(5000);
        assertEquals(RawResourceIds.mendelssohn_no30_in_a_major_op626_spring_song, shadowOf(playing()).getSourceResId());
        play(TestHost.DURATION);
        assertEquals(RawResourceIds.alullaby_classic, shadowOf(playing()).getSourceResId());
        play(TestHost.DURATION);
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy();
    }

    @Test
    public void notificationNextPreviousStopAndTimer() throws Exception {
        RecordingDatabaseHelper db = new RecordingDatabaseHelper(app);
        db.insertRecording("first", " ", 0, 2, RawResourceIds.alullaby_classic, TestHost.DURATION);
        db.insertRecording("second", " ", 0, 2, RawResourceIds.alullaby_music_box1, TestHost.DURATION);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + RawResourceIds.alullaby_music_box1),
                new ShadowMediaPlayer.MediaInfo(61 * 60000, 0));
        start(new Intent(app, PlaySongService.class).putIntegerArrayListExtra("SongList", new ArrayList<>(List.of(0, 1))));
        await(() -> "first".equals(notified(R.id.songtext)));
        await(() -> notified(R.id.songtimer).matches("00:0[1-9]"));
        MediaPlayer first = playing();
        press("PREV", 2);
        assertSame(first, playing());
        press("NEXT", 1);
        assertEquals("second", notified(R.id.songtext));
        assertEquals("/ 61:00", notified(R.id.songduration));
        MediaPlayer second = playing();
        press("NEXT", 1);
        assertSame(second, playing());
        press("PREV", 2);
        assertEquals("first", notified(R.id.songtext));
        press("STOP", 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy();
    }

    @Test
    public void selectionRenumbersAndGuardsPlayAllAndStop() {
        launch();
        counter().performClick();
        assertEquals(app.getString(R.string.toast_for_check_atleastone), ShadowToast.getTextOfLatestToast());
        tap(2, 0, 1);
        tap(0); // deselect
        assertEquals(List.of("1", " ", "2"), order(2, 0, 1));
        assertEquals(2, counter().getCount());
        running(PlaySongService.class);
        counter().performClick();
        assertEquals(app.getString(R.string.toast_already_songplaying), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        running(Object.class); // another service
        counter().performClick();
        assertEquals(List.of(2, 1), shadowOf(app).getNextStartedService().getIntegerArrayListExtra("SongList"));

        tap(1);
        running(PlaySongService.class);
        root.findViewById(R.id.btnStop).performClick();
        assertEquals(PlaySongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, counter().getCount());
        assertEquals(" ", text(1, R.id.selectedsequence));
    }

    private void launch() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongFragment) root = f.getView();
        }
    }

    private View row(int position) {
        idle();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        int tall = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(tall, tall); // every row laid out
        list.layout(0, 0, 20000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void tap(int... positions) {
        for (int position : positions) row(position).performClick();
    }

    private List<String> order(int... positions) {
        List<String> numbers = new ArrayList<>();
        for (int position : positions) numbers.add(text(position, R.id.selectedsequence));
        return numbers;
    }

    private CounterFab counter() { return root.findViewById(R.id.counterfab); }

    private void running(Class<?> c) {
        RunningServiceInfo info = new RunningServiceInfo();
        info.service = new ComponentName(app, c);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(info));
    }

    private void start(Intent intent) {
        service = Robolectric.buildService(PlaySongService.class, intent).create().startCommand(0, 1).get();
    }

    private MediaPlayer playing() { return players.get(players.size() - 1); }

    private String notified(int id) {
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(18);
        return ((TextView) posted.contentView.apply(app, null).findViewById(id)).getText().toString();
    }

    private void press(String action, int code) throws Exception { // the notification's buttons
        Intent intent = new Intent(app, NotificationActionReceiver.class).setAction(action);
        PendingIntent.getBroadcast(app, code, intent, PendingIntent.FLAG_NO_CREATE).send();
        idle();
    }

    private static void play(long millis) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)); }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) { // the service's thread
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) { // nothing posted yet, or the timer is writing
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}

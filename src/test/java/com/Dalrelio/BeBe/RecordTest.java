/*
 * Robolectric tests for recording: the record button on MainActivity, RecordActivity with
 * RecordingService, files written to the external Record folder, and renaming and deleting rows in
 * the recording list. Observers a test adds to the shared IntEventNotifier, including each
 * RecordActivity made by recordActivity, are kept in observers and removed in tearDown. Helpers
 * tap the record button, press a button on the latest dialog, and lay out the whole list so the
 * last row, the newest recording, can be reached. Services are built and started by hand from the
 * intents the activities send.
 */
package com.Dalrelio.BeBe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.RecordingAdapter;
import app.dday.db.RecordingDatabaseHelper;
import app.dday.model.DdayRecord;
import app.dday.observer.IntEventNotifier;
import app.recorder.SettingsPrefs;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.Activity.RecordActivity;
import com.Dalrelio.BeBe.Service.RecordingService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * IntEventNotifier is a singleton, so these observers are removed after each test to keep
     * activities and latches from reaching the next one.
     */
    private final List<Observer> observers = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) TestHost.setUp();
    }

    @After
    public void tearDown() {
        observers.forEach(IntEventNotifier.getInstance()::deleteObserver);
    }

    @Test
    public void recordButtonAsksForPermissionsThenOpensRecording() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without permissions, launch starts a permission request; returning RESULT_CANCELED for
        // it stands in for the user's denial.
        Intent ask = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null); // denied at the start
        tap(main);
        // After the denial, the record button shows the explanation dialog and sends the same
        // request again, exactly once.
        assertEquals(app.getString(R.string.dialog_text_whynotuserecord), message());
        assertEquals(ask.getAction(), shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(app).grantPermissions(MainActivity.requiredPermissions);
        tap(main);
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void namedRecordingIsStoredWithItsLengthAndListed() throws Exception {
        MainActivity main = songsTab();
        CountDownLatch tick = new CountDownLatch(1);
        observers.add((o, arg) -> tick.countDown()); // added first, so it hears a tick after RecordActivity
        IntEventNotifier.getInstance().addObserver(observers.get(0));
        RecordActivity rec = recordActivity("");
        TextView status = rec.findViewById(R.id.recording_status_text);
        tap(rec);
        // An empty name gives a toast and starts no service.
        assertEquals(app.getString(R.string.Check_DName), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        ((EditText) rec.findViewById(R.id.editText)).setText("lullaby");
        tap(rec);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("lullaby", start.getStringExtra("RecordName"));
        // While recording, the status line shows the in-progress text followed by one dot.
        assertEquals(app.getString(R.string.record_in_progress) + ".", status.getText().toString());
        var service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        // The latch opens when the notifier delivers an event after the service starts; the test
        // fails if none comes within ten seconds.
        assertTrue(tick.await(10, TimeUnit.SECONDS));

        // A third tap stops the service and restores the prompt in the status line.
        tap(rec);
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(app.getString(R.string.record_prompt), status.getText().toString());
        service.destroy();
        // The list holds 15 songs before any recording, so index 15 is the new row; its file must
        // be Record_16.mp4 and its stored length at least 1000.
        DdayRecord row = adapter(main).getItem(15); // after the 15 songs
        assertEquals(new File(dir(), "Record_16.mp4").getPath(), row.getFilePath());
        assertTrue(row.getLength() >= 1000);
        assertEquals("lullaby", name(main));
    }

    @Test
    public void recorderTakesNextFreeNameAndHighQualitySettings() throws Exception {
        // Record_1 already exists, so the service has to pick Record_2.
        new File(dir(), "Record_1.mp4").createNewFile();
        ShadowMediaRecorder normal = recorder();
        assertEquals(new File(dir(), "Record_2.mp4").getPath(), normal.getOutputPath());
        // Normal quality must not use 44100 Hz, while high quality must use 44100 Hz at 192000
        // bit/s.
        assertNotEquals(44100, normal.getAudioSamplingRate());

        SettingsPrefs.setHighQuality(app, true);
        ShadowMediaRecorder high = recorder();
        assertEquals(44100, high.getAudioSamplingRate());
        assertEquals(192000, high.getAudioEncodingBitRate());
    }

    @Test
    public void backWhileRecordingAsksBeforeLeaving() {
        RecordActivity rec = recordActivity("nap");
        tap(rec);
        Intent start = shadowOf(app).getNextStartedService();
        // Back during a recording asks first; No keeps both the activity and the service.
        rec.onBackPressed();
        assertEquals(app.getString(R.string.dialog_text_out), message());
        press(false);
        assertFalse(rec.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());

        rec.onBackPressed();
        press(true);
        assertTrue(rec.isFinishing());
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        // Creating and destroying another RecordActivity must leave the observer count unchanged,
        // so the activity has to remove itself on destroy.
        int watching = IntEventNotifier.getInstance().countObservers();
        Robolectric.buildActivity(RecordActivity.class).setup().destroy();
        assertEquals(watching, IntEventNotifier.getInstance().countObservers());
    }

    @Test
    public void renameToTakenOrFreeNameThenDelete() throws Exception {
        MainActivity main = songsTab();
        File file = new File(dir(), "Record_16.mp4");
        file.createNewFile();
        new File(dir(), "taken.mp4").createNewFile();
        // A row named old with length 5000 is written straight to the database, becoming index 15
        // after the songs.
        new RecordingDatabaseHelper(app).insertRecording("old", file.getPath(), 5000, 1, 0, 0);
        // Renaming onto an existing file's name is refused with a toast, and the stored path stays
        // the same.
        rename(main, "taken");
        assertEquals(app.getString(R.string.toast_file_exists, "taken.mp4"), ShadowToast.getTextOfLatestToast());
        assertEquals(file.getPath(), adapter(main).getItem(15).getFilePath());
        new File(dir(), "folder.mp4").mkdir();
        rename(main, "folder"); // the file can't move onto a folder
        assertEquals(file.getPath(), adapter(main).getItem(15).getFilePath());

        // Surrounding spaces are trimmed and .mp4 is added, so the file moves to nap.mp4 and the
        // old file no longer exists.
        rename(main, " nap ");
        String path = adapter(main).getItem(15).getFilePath();
        assertEquals("nap.mp4", name(main));
        assertEquals(new File(dir(), "nap.mp4").getPath(), path);
        assertTrue(new File(path).exists());
        assertFalse(file.exists());

        // Entry 1 of the long-press menu deletes: confirming removes the file and the row, leaving
        // the 15 songs, and names the file in a toast.
        option(main, 1);
        press(true);
        assertFalse(new File(path).exists());
        assertEquals(15, adapter(main).getItemCount());
        assertEquals(app.getString(R.string.toast_file_delete, "nap.mp4"), ShadowToast.getTextOfLatestToast());
    }

    private RecordActivity recordActivity(String name) {
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class).setup().get();
        observers.add(rec);
        ((EditText) rec.findViewById(R.id.editText)).setText(name);
        return rec;
    }

    private MainActivity songsTab() {
        shadowOf(app).grantPermissions(MainActivity.requiredPermissions);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Creates the folder when missing, so tests can place files in it before any service runs.
     */
    private static File dir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Record");
        dir.mkdirs();
        return dir;
    }

    private static RecordingAdapter adapter(MainActivity main) {
        return (RecordingAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View lastRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // An exact 20000-pixel spec on both sides gives the list room to lay out every row,
        // including the last.
        int last = list.getAdapter().getItemCount() - 1, tall = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        idle();
        list.measure(tall, tall); // every row laid out
        list.layout(0, 0, 20000, 20000);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static String name(MainActivity main) {
        return ((TextView) lastRow(main).findViewById(R.id.file_name_text)).getText().toString();
    }

    private static void tap(Activity activity) {
        activity.findViewById(R.id.btnRecord).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(boolean yes) {
        // button1 and button2 are the platform ids of a dialog's positive and negative buttons.
        ShadowDialog.getLatestDialog().findViewById(yes ? android.R.id.button1 : android.R.id.button2).performClick();
        idle();
    }

    private static void option(MainActivity main, int which) {
        lastRow(main).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    private static void rename(MainActivity main, String name) {
        option(main, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.new_name)).setText(name);
        press(true);
    }

    /**
     * Creates a RecordingService, reads its private recorder field by reflection, then destroys
     * the service; the returned shadow keeps the output path and audio settings the service
     * applied.
     */
    private static ShadowMediaRecorder recorder() {
        var service = Robolectric.buildService(RecordingService.class).create();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(service.get(), "recorder"));
        service.destroy();
        return recorder;
    }
}

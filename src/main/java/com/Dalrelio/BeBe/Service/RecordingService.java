/*
 * Records microphone audio to an MPEG-4 file while the service lives, then stores the result in
 * the recording database. Recording begins in onCreate, before onStartCommand delivers the
 * optional record name. A one-second Timer running RecordingTickTask counts elapsed seconds, keeps
 * the notification current and calls tickListener. onDestroy stops the recorder if it is still
 * running, stores or deletes the file, and cancels the notification.
 */
package com.Dalrelio.BeBe.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.recorder.SettingsPrefs;
import app.dday.RecordingAdapter;
import app.dday.db.RecordingDatabaseHelper;

import com.Dalrelio.BeBe.Activity.RecordActivity;
import com.Dalrelio.BeBe.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingService extends Service {

    private String   fileName      = null;
    private String   filePath      = null;
    private MediaRecorder recorder      = null;
    private long     startTime     = 0L;
    private long     durationMillis  = 0L;
    /**
     * Seconds counted by RecordingTickTask; buildNotification shows it as mm:ss.
     */
    int elapsedSeconds=0;
    private RecordingDatabaseHelper recordingStore;
    private NotificationManager notificationManager;
    /**
     * Used by RecordingTickTask to show the notification and by onDestroy to cancel it.
     */
    final int notificationId = 2;
    /**
     * Called on the Timer's thread on each tick, when set.
     */
    TickListener tickListener = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Optional display name from the start intent; it is read only when the recording is stored.
     */
    private String recordName = null;

    public interface TickListener {
        void onTick( int elapsedSeconds );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        recordingStore = new RecordingDatabaseHelper(getApplicationContext());
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel();
        }

        startRecording();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent.
        recordName = intent != null ? intent.getStringExtra("RecordName") : null;
        // After the process is killed, the system recreates the service, and onCreate starts a new
        // recording to a new file.
        return START_STICKY;
    }

    private void createChannel(){
        // Also fills the cached field, so getNotificationManager reuses this manager on API 26 and
        // above.
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        String name = getString(R.string.channel_name2);// The user-visible name of the channel.
        String description = getString(R.string.channel_description2);// The user-visible description of the channel.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("RecordChannel", name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Rebuilt on every tick with the current elapsed time. For example, 125 seconds shows as
     * 02:05; from 6000 seconds on, the minutes take three digits.
     */
    final Notification buildNotification() {
        //픽디인텐트랑 펜딩 인텐트 만들어
        Intent intent = new Intent(getApplicationContext(), RecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping opens RecordActivity. SINGLE_TOP reuses the activity if it is already on top,
        // and FLAG_ONE_SHOT makes this pending intent usable once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT >= 26) {
            Notification n2 = new Notification.Builder(getApplicationContext(), "RecordChannel")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.setContentTitle))
                    .setContentText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60))
                    .setOngoing(true)
                    .setWhen(0)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setChannelId("RecordChannel")
                    .setStyle(new Notification.DecoratedCustomViewStyle())
                    .build();
            return n2;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(RecordingService.this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.setContentTitle));
            builder.setContentText(String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
            builder.setWhen(0);
            builder.setOngoing(true);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setChannelId("RecordChannel");
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            return builder.build();
        }
    }

    final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * First tick after one second, then one tick per second. scheduleAtFixedRate catches up after
     * a delay instead of drifting.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new RecordingTickTask(RecordingService.this);
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }


    /**
     * Picks a name not yet taken on disk. The number starts one above the stored recording count
     * and grows until the path does not exist or is a directory. For example, with 3 stored
     * recordings it tries _4.mp4, then _5.mp4 if that file exists.
     */
    public void generateFileName() {
        int count=0;
        File f;
        do {
            count++;
            fileName = getString(R.string.default_file_name) + "_" + (recordingStore.getRecordingCount() + count) + ".mp4";
            // The file goes into the Record folder of external storage; nothing here creates that
            // folder.
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            filePath += "/Record/" + fileName;
            f= new File(filePath);
        } while (f.exists() && !f.isDirectory());
    }

    public void startRecording() {
        // MediaRecorder needs this call order: audio source, then output format, then output file
        // and encoder, then prepare and start.
        generateFileName();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        // When the setting is off, the sampling rate and bit rate stay at the recorder's defaults.
        if (SettingsPrefs.isHighQuality(this)) {
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(192000);
        }
        try {
            recorder.prepare();
            recorder.start();
            // Taken after start, so durationMillis measures from the moment capture began.
            startTime = System.currentTimeMillis();
            // The tick timer runs only once the recorder has started.
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is recorded, so nothing is stored on destroy.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Expects a non-null recorder, which onDestroy checks. It stops the timer, computes the
     * wall-clock length in milliseconds, stores or deletes the file, then frees the recorder.
     */
    public void stopRecording() {
        boolean stopped = true;
        try {
            recorder.stop();

        } catch (RuntimeException e) {
            // No valid audio reached the file
            stopped = false;
        }
        durationMillis = (System.currentTimeMillis() - startTime);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer = null;
        }

        try {
            // A name from the start intent takes the place of the generated file name; the path is
            // the same either way. A recording that did not stop cleanly is deleted, not stored.
            if (!stopped) {
                new File(filePath).delete();
            } else if (recordName == null) {
                recordingStore.insertRecording(fileName, filePath, durationMillis, RecordingAdapter.FILE_TYPE, 0, 0);
            } else {
                recordingStore.insertRecording(recordName, filePath, durationMillis, RecordingAdapter.FILE_TYPE, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recorder.release();
        recorder = null;
    }

    @Override
    public void onDestroy() {
        // recorder is null if prepare failed or if stopRecording has already run.
        if (recorder != null) {
            stopRecording();
        }
        // Removes the notification that the ticks posted under notificationId.
        getNotificationManager().cancel(notificationId);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

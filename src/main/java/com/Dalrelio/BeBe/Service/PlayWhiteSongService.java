/*
 * Plays one looping sound from the raw resources in a service and stops it when a notifier fires.
 * Each start command reads a sound position from the intent and releases any sound already
 * playing. It then launches a background thread that posts the notification, starts the
 * MediaPlayer and sleeps until it is interrupted. The service observes three singleton notifiers
 * from onCreate to onDestroy. Any update makes it stop itself, and onDestroy releases the player,
 * interrupts the thread and cancels the notification.
 */
package com.Dalrelio.BeBe.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.recorder.RawResourceIds;
import app.dday.observer.RefreshNotifier;
import app.dday.observer.ResetNotifier;
import app.dday.observer.UpdateNotifier;
import app.dday.observer.ValueNotifier;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Receiver.NotificationActionReceiverForWhiteSong;

import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

public class PlayWhiteSongService extends Service implements Observer {

    /**
     * Index of the sound taken from the start intent; set to -1 once the player is released.
     */
    private int songPosition;
    private MediaPlayer mediaPlayer;
    private NotificationManager notificationManager;
    /**
     * Shared by startForeground or notify and by cancelNotification, so the notification that is
     * shown is the one that is removed.
     */
    private final int notificationId = 24;
    private Notification notification;
    private RemoteViews remoteViews;

    /**
     * The thread started by onStartCommand; releasePlayer interrupts it and then sets it to null.
     */
    private Thread playbackThread;

    /**
     * Body of the background thread: it posts the notification, starts the looping sound, then
     * keeps the thread alive until it is interrupted.
     */
    class PlaybackThread extends Thread {
        @Override
        public void run() {
            try {
                showNotification();
                try {
                    // songPosition was stored by onStartCommand before the thread was started, so
                    // it already holds the requested sound here.
                    startPlayback(songPosition);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // The sound keeps looping inside MediaPlayer, so this loop only keeps the thread
                // alive. An interrupt from releasePlayer makes sleep throw, which ends the thread.
                while (true) {
                    Thread.sleep(10 * 1000);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                System.out.println("실행 종료");
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here so that an update from any of the three notifiers can stop the service
        // at any time while it exists.
        ValueNotifier.getInstance().addObserver(this);
        UpdateNotifier.getInstance().addObserver(this);
        RefreshNotifier.getInstance().addObserver(this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start first releases the sound already playing and its thread.
        if (playbackThread != null) releasePlayer();
        songPosition = intent.getIntExtra("WhiteSongPos", 0);
        // The PlaybackThread object is used only as a Runnable. Its run executes on this outer
        // thread, so interrupting the outer thread reaches the sleep inside run.
        playbackThread = new Thread(new PlaybackThread());
        playbackThread.start();
        // Not restarted after the process is killed: the sound came with the intent.
        return START_NOT_STICKY;
    }

    private void startPlayback(int position) throws IllegalAccessException {
        // The resource id is read by reflection from the public fields of RawResourceIds at index
        // position + 16; for example, position 2 reads the field at index 18.
        Field[] fields = RawResourceIds.class.getFields();
        int resId = 0;
        resId = fields[position + 16].getInt(fields[position + 16]);
        mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
        mediaPlayer.start();
        // Looping keeps the sound playing until releasePlayer stops it.
        mediaPlayer.setLooping(true);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        cancelNotification();
        // ValueNotifier drops all of its observers, not just this service.
        ValueNotifier.getInstance().deleteObservers();
        UpdateNotifier.getInstance().deleteObserver(this);
        RefreshNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Looked up on the first call and cached for later calls.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Stops and frees the player, then interrupts the playback thread so its sleep loop ends. It
     * expects playbackThread to be non-null.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackThread.interrupt();

        if (!playbackThread.isInterrupted()) {
            playbackThread.interrupt();
            Log.e("OnDestroy2222", String.valueOf(playbackThread.isInterrupted()));
        }
        // A null thread tells onStartCommand that no sound is active, so nothing needs releasing
        // before a new one starts.
        playbackThread = null;
        songPosition = -1;
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Called from the playback thread. On API 26 and above it creates the channel and makes the
     * service foreground; below that it only posts the notification.
     */
    private void showNotification() {
        if(Build.VERSION.SDK_INT >= 26) {
            String description = getString(R.string.channel_description);// The user-visible
            // description of the channel.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel mChannel = new NotificationChannel("WhiteSongChannel", "For WhiteSong Alarm", importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            getNotificationManager().createNotificationChannel(mChannel);
        }

        //디자인 결정
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_view_white);

        //픽디인텐트랑 펜딩 인텐트 만들어
        Intent intent0 = new Intent(this, MainActivity.class);
        // Tapping the stop button in the custom view sends this broadcast, with action STOP, to
        // NotificationActionReceiverForWhiteSong.
        Intent intent = new Intent(this, NotificationActionReceiverForWhiteSong.class);
        intent.setAction("STOP");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification body opens MainActivity, and FLAG_ONE_SHOT lets this pending
        // intent fire only once.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, 3, intent0, PendingIntent.FLAG_ONE_SHOT);
        // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent, so the stop button
        // carries the one built here.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.stopbutton, pendingIntent2);


        if (Build.VERSION.SDK_INT >= 26) {
            notification = new Notification.Builder(this, "WhiteSongChannel")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.notification_started_white_song))
                    .setContentText(getString(R.string.notification_text_forsong))
                    .setWhen(0)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent1)
                    .setAutoCancel(true)
                    .setChannelId("WhiteSongChannel")
                    .setCustomContentView(remoteViews)
                    .setStyle(new Notification.DecoratedCustomViewStyle())
                    .build();
            // Makes the service foreground under the same id that cancelNotification later
            // removes.
            startForeground(notificationId, notification);

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(PlayWhiteSongService.this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.notification_title_forsong));
            builder.setContentText(getString(R.string.notification_text_forsong));
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setWhen(0);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setContentIntent(pendingIntent1);
            builder.setAutoCancel(true);
            builder.setChannelId("WhiteSongChannel");
            builder.setCustomContentView(remoteViews);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            notification = builder.build();
            // Below API 26 the notification is only posted; the service is not moved to the
            // foreground.
            getNotificationManager().notify(notificationId, notification);

        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // An update from ValueNotifier or RefreshNotifier also publishes a reset, while an
        // UpdateNotifier update only stops the service.
        if (o.getClass().equals(ValueNotifier.class) || o.getClass().equals(RefreshNotifier.class)) {
            ResetNotifier.getInstance().publish();
        }
        // stopSelf leads to onDestroy, which releases the player and unregisters this observer.
        stopSelf();
    }
}

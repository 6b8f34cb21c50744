/*
 * Plays, one at a time, the recordings whose ids arrive in the "SongList" intent extra, under a
 * custom notification with previous, next and stop buttons. onStartCommand loads the list and
 * starts a thread that builds the notification, plays the entry at currentIndex, then sleeps until
 * onDestroy interrupts it. Button broadcasts reach NotificationActionReceiver, which publishes
 * codes through ProgressNotifier. update() receives these codes, moves currentIndex, releases the
 * player and plays the new entry. Player, timer and flags are package-private fields shared with
 * the listener and timer-task classes created here.
 */
package com.Dalrelio.BeBe.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.dday.RecordingAdapter;
import app.dday.db.RecordingDatabaseHelper;
import app.dday.observer.ProgressNotifier;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Receiver.NotificationActionReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class PlaySongService extends Service implements Observer {
    RecordingDatabaseHelper playlist;
    /**
     * A single id, 18, serves the foreground start, every notify and the cancel, so each update
     * replaces the same notification.
     */
    private final int notificationId;
    MediaPlayer mediaPlayer = null;
    boolean playing = false;
    boolean manuallyPaused;
    /**
     * Recording ids in play order; currentIndex points into this list, and songCount caches its
     * size for update().
     */
    ArrayList<Integer> songList = new ArrayList<>();
    int currentIndex = 0;
    /**
     * Set when NEXT passes the last entry, so later NEXT codes are ignored until a PREV clears it.
     */
    private boolean listEnded;
    int elapsedSeconds;
    int songCount = 0;
    Timer timer;
    TimerTask timerTask;
    SongCallback songListener;
    private Thread playThread;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Custom layout holding the song name, duration, timer and button targets; null until
     * setupNotification runs.
     */
    private RemoteViews notificationView;

    public PlaySongService() {
        this.notificationId = 18;
        this.manuallyPaused = false;
        this.elapsedSeconds = 0;
        this.timer = null;
        this.timerTask = null;
        this.songListener = null;
        this.listEnded = false;
    }

    /**
     * Works as a toggle. With nothing playing and no player it builds one, with a paused player it
     * resumes, and while playing it pauses. The argument is a recording id from songList, not a
     * position.
     */
    final void playSong(int index) {
        if (!playing) {
            if (mediaPlayer == null) {
                MediaPlayer player;
                MediaPlayer.OnCompletionListener listener;

                // Source type 1 plays from a file path, anything else from a bundled resource
                if (playlist.getRecording(index).getFileType() == RecordingAdapter.FILE_TYPE) {
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(playlist.getRecording(index).getFilePath());
                        mediaPlayer.setOnPreparedListener(new SongPreparedListener(this, index));
                        // prepare() blocks until the file is ready; an IOException only logs. This
                        // branch starts neither the player nor the timer itself.
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        Log.e("In PlaySongService", "prepare() failed");
                    }
                    player = mediaPlayer;
                    listener = new SongCompletionListener(this);
                } else {
                    mediaPlayer = new MediaPlayer();
                    // MediaPlayer.create returns an already prepared player, so its duration can
                    // fill the notification and playback and the timer start at once.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), playlist.getRecording(index).getResourceId());
                    showSongInfo(playlist.getRecording(index).getTitle(), mediaPlayer.getDuration());
                    startTimer();
                    mediaPlayer.start();
                    playing = !playing;
                    player = mediaPlayer;
                    listener = new SongAutoAdvanceListener(this);
                }

                player.setOnCompletionListener(listener);
            } else {
                resumeSong();
            }
        } else {
            pauseSong();
        }
    }

    /**
     * The duration is in milliseconds and is shown as minutes and seconds, for example 95000
     * becomes 01:35 and an hour and a minute 61:00.
     */
    final void showSongInfo(String name, int duration) {
        // Needs setupNotification to have run first, since it writes into notificationView and
        // re-posts notification.
        notificationView.setTextViewText(R.id.songtext, name);
        notificationView.setTextViewText(R.id.songduration, "/ "+ String.format("%02d:%02d", duration / 60000, duration / 1000 % 60));
        getNotificationManager().notify(notificationId, notification);
    }

    private void cancelNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    private void pauseSong() {
        playing = !playing;
        mediaPlayer.pause();
        manuallyPaused = true;
    }

    private void resumeSong() {
        playing = !playing;
        mediaPlayer.start();
        manuallyPaused = false;
    }

    /**
     * ProgressTimerTask runs on the Timer's own thread after 1000 ms, then every 1000 ms at a
     * fixed rate.
     */
    final void startTimer() {
        timer = new Timer();
        timerTask = new ProgressTimerTask(this);
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * Stops, resets and releases the player, then nulls it so the next playSong builds a fresh
     * one. The flags, elapsedSeconds and the timer are reset with it. Nothing happens when there
     * is no player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            manuallyPaused = false;
            if (playing) {
                playing = false;
            }
            elapsedSeconds = 0;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
                timer.cancel();
                timer = null;
            }
        }
    }

    final void updateTimerView() {
        // elapsedSeconds is shown as minutes and seconds, for example 75 becomes 01:15.
        notificationView.setTextViewText(R.id.songtimer, String.format("%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60));
        getNotificationManager().notify(notificationId, notification);
    }

    void setupNotification() {
        final String channelId = "SongChannel";
        Intent iNext, iPrev, iStop, contentIntentSource;
        PendingIntent piNext, piPrev, piStop, contentIntent;

        // From Android 8.0 a notification needs a channel, so the minimum-importance channel is
        // registered before any notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_description = getString(R.string.channel_description);
            NotificationChannel mChannel = new NotificationChannel(channelId, "For Song Alarm", NotificationManager.IMPORTANCE_MIN);

            mChannel.setDescription(channel_description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            getNotificationManager().createNotificationChannel(mChannel);
        }

        notificationView = new RemoteViews(getPackageName(), R.layout.notification_view);
        // Tapping the notification body opens MainActivity through a one-shot PendingIntent; the
        // buttons send NEXT, PREV and STOP broadcasts to NotificationActionReceiver.
        contentIntentSource = new Intent(this, MainActivity.class);
        iNext = new Intent(this, NotificationActionReceiver.class);
        iNext.setAction("NEXT");
        iNext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iPrev = new Intent(this, NotificationActionReceiver.class);
        iPrev.setAction("PREV");
        iPrev.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iStop = new Intent(this, NotificationActionReceiver.class);
        iStop.setAction("STOP");
        iStop.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contentIntent = PendingIntent.getActivity(this, 5, contentIntentSource, PendingIntent.FLAG_ONE_SHOT);
        // Request codes 1, 2 and 3 give each button its own PendingIntent, and FLAG_CANCEL_CURRENT
        // replaces any left from an earlier call.
        piNext = PendingIntent.getBroadcast(this, 1, iNext, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.next_button, piNext);
        piPrev = PendingIntent.getBroadcast(this, 2, iPrev, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.prev_button, piPrev);
        piStop = PendingIntent.getBroadcast(this, 3, iStop, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.stopbutton, piStop);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.notification_title_forsong))
                    .setContentText(getString(R.string.notification_text_forsong))
                    .setWhen(0)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setChannelId(channelId)
                    .setCustomContentView(notificationView)
                    .build();
            startForeground(notificationId, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.notification_title_forsong));
            builder.setContentText(getString(R.string.notification_text_forsong));
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setWhen(0L);
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setChannelId(channelId);
            builder.setCustomContentView(notificationView);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            notification = builder.build();
            getNotificationManager().notify(notificationId, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProgressNotifier.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer, frees the player, empties the list and removes the notification and
        // observer. It then interrupts the play thread so its sleep loop ends.
        elapsedSeconds = 0;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer = null;
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        playing = !playing;
        songList.clear();

        cancelNotification();
        ProgressNotifier.getInstance().deleteObserver(this);
        playThread.interrupt();
        Log.e("In Destroy Check", String.valueOf(playThread.isInterrupted()));
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces the database helper and song list and starts another play thread;
        // currentIndex carries over from earlier starts.
        playlist = new RecordingDatabaseHelper(getApplicationContext());
        songList = intent.getIntegerArrayListExtra("SongList");
        songCount = songList.size();
        playThread = new Thread(new PlaySongThread());
        playThread.start();
        // Not restarted after the process is killed: the song list came with the intent.
        return START_NOT_STICKY;
    }

    @Override
    public void update(Observable obs, Object arg) {
        // The code is parsed back from the object's text: 1 means next, 2 previous, anything else
        // stops the service.
        final int result = Integer.parseInt(arg.toString());

        if (result == 1) {
            if (listEnded) return;
            currentIndex++;
            // With songCount 3 and currentIndex 2, NEXT raises the index to 3, which fails this
            // bound. listEnded is then set, the index returns to 2 and the current song keeps
            // playing.
            if (currentIndex >= songCount) {
                listEnded = true;
                --currentIndex;
                return;
            }
        } else if (result == 2) {
            // PREV at the first entry is ignored; otherwise it clears listEnded so NEXT works
            // again.
            if (currentIndex == 0) return;
            listEnded = false;
            --currentIndex;
        } else {
            stopSelf();
            return;
        }
        // Releasing first leaves mediaPlayer null and playing false, so playSong builds a new
        // player instead of toggling pause.
        releasePlayer();
        playSong(songList.get(currentIndex));
    }

    /**
     * Serves as the Runnable of playThread, so its run and sleeps happen on playThread, where the
     * interrupt from onDestroy reaches them.
     */
    private class PlaySongThread extends Thread {

        @Override
        public void run() {
            Thread.currentThread().setName("SongThread");
            try {
                setupNotification();
                playSong(songList.get(currentIndex));
                // Keeps the thread alive until it is interrupted; the InterruptedException ends
                // run after the trace and a message are printed.
                while (true) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                System.out.println("실행 종료");
            }
        }
    }

    public interface SongCallback {
        void onProgress(int duration);
    }
}

package com.Dalrelio.BeBe.Service;

import android.os.Build;

import app.dday.observer.IntEventNotifier;

import java.util.TimerTask;

/**
 * Runs once per second on the Timer thread: counts a second, reports it, refreshes the
 * notification and publishes an event.
 */
class RecordingTickTask extends TimerTask {
    final RecordingService recordingService;

    RecordingTickTask(RecordingService service) {
        this.recordingService = service;
    }

    @Override
    public void run() {
        recordingService.elapsedSeconds++;
        if (recordingService.tickListener != null) {
            recordingService.tickListener.onTick(recordingService.elapsedSeconds);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ calling startForeground again with the same id refreshes the foreground
            // notification; the first tick is the first time the service goes to the foreground.
            recordingService.startForeground(recordingService.notificationId, recordingService.buildNotification());
        } else {
            recordingService.getNotificationManager().notify(recordingService.notificationId, recordingService.buildNotification());
        }
        // Published on every tick with value 0.
        IntEventNotifier.getInstance().publish(0);
    }
}

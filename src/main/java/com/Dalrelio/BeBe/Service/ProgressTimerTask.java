/*
 * Timer tick for PlaySongService. Each run adds one second to elapsedSeconds unless playback was
 * paused manually, reports the count to songListener if one is set, and refreshes the timer view.
 */
package com.Dalrelio.BeBe.Service;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final PlaySongService service;

    ProgressTimerTask(PlaySongService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.manuallyPaused) {
            service.elapsedSeconds++;
        }
        if (service.songListener != null) {
            service.songListener.onProgress(service.elapsedSeconds);
        }
        service.updateTimerView();
    }
}

/*
 * When a song ends, moves on to the next entry in songList. The finished player is released, the
 * playing flag is flipped, and the elapsed count and progress timer are reset before playSong
 * starts the new index. Past the last song the service stops itself; for example, index 2 becomes
 * 3, and with songCount 3 that ends playback.
 */
package com.Dalrelio.BeBe.Service;

import android.media.MediaPlayer;

class SongAutoAdvanceListener implements MediaPlayer.OnCompletionListener {
    final PlaySongService service;

    SongAutoAdvanceListener(PlaySongService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.currentIndex++;
        if (service.currentIndex < service.songCount) {
            mp.stop();
            mp.reset();
            mp.release();
            service.mediaPlayer = null;
            service.playing = !service.playing;
            service.elapsedSeconds = 0;
            if (service.timerTask != null) {
                service.timerTask.cancel();
                service.timerTask = null;
                service.timer.cancel();
                service.timer = null;
            }
            service.playSong(service.songList.get(service.currentIndex));
        } else {
            service.stopSelf();
        }
    }
}

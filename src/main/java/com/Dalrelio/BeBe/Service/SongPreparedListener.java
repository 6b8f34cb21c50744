/*
 * Once a player is prepared, this flips the service's playing flag and shows the title of the
 * recording at songIndex with the player's duration in milliseconds. It then starts the progress
 * timer, and only after that starts playback.
 */
package com.Dalrelio.BeBe.Service;

import android.media.MediaPlayer;

//음원이 모두 준비되었을 때 발생
class SongPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlaySongService service;
    final int songIndex;

    SongPreparedListener(PlaySongService service, int songIndex) {
        this.service = service;
        this.songIndex = songIndex;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        service.playing = !service.playing;
        service.showSongInfo(service.playlist.getRecording(songIndex)
                .getTitle(), mp.getDuration());
        service.startTimer();
        mp.start();
    }
}

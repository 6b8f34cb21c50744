/*
 * Stop button for white noise: only when PlayWhiteSongService is running does it publish an
 * UpdateNotifier event and reset NoiseFragment's highlight, playingPos and loop. It does not call
 * stopService here.
 */
package app.dday.ui;

import android.view.View;

import app.dday.observer.UpdateNotifier;

import com.Dalrelio.BeBe.Service.PlayWhiteSongService;

class StopClickListener implements View.OnClickListener {
    final NoiseFragment f;
    StopClickListener(NoiseFragment noiseFragment) {
        this.f = noiseFragment;
    }

    @Override
    public void onClick(View v) {
        if (f.isServiceRunning(PlayWhiteSongService.class)) {
            UpdateNotifier.getInstance().publish();
            f.resetPlayback();
        }
    }
}

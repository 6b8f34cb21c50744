/*
 * Starts white noise for a tapped tile. It refreshes the host, ends any current playback the same
 * way the stop button does, and then starts PlayWhiteSongService with the tile position in the
 * WhiteSongPos extra. It records that position as playingPos and, when a loop count is set, starts
 * a WorkerController loop with it.
 */
package app.dday.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.dday.listener.ItemSelectListener;
import app.dday.observer.UpdateNotifier;

import com.Dalrelio.BeBe.Service.PlayWhiteSongService;
import com.Dalrelio.BeBe.Worker.WorkerController;

class WhiteSongSelectListener implements ItemSelectListener {
    final NoiseFragment f;

    WhiteSongSelectListener(NoiseFragment noiseFragment) {
        this.f = noiseFragment;
    }

    @Override
    public void onItemSelected(View v, int position) {
        // Requires the host activity to implement Refreshable, since listener is null otherwise.
        f.listener.refresh();
        if (f.isServiceRunning(PlayWhiteSongService.class)) {
            UpdateNotifier.getInstance().publish();
            f.resetPlayback();
        }
        // A fresh intent each time, kept on the fragment so stopPlayback can stop the same
        // service.
        f.serviceIntent = new Intent(f.getActivity(), PlayWhiteSongService.class);
        // The branches differ only in the start call; from Android O on, this service must be
        // started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            f.playingPos = position;
            f.serviceIntent.putExtra("WhiteSongPos",position);
            f.getActivity().startForegroundService(f.serviceIntent);
            if(f.loopCount != 0){
                WorkerController.getInstance().startLoop(f.loopCount);
            }
        } else {
            f.playingPos = position;
            f.serviceIntent.putExtra("WhiteSongPos",position);
            f.getActivity().startService(f.serviceIntent);
            if(f.loopCount != 0){
                WorkerController.getInstance().startLoop(f.loopCount);
            }
        }
    }
}

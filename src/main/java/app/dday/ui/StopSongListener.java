/*
 * Stop button for songs: stops PlaySongService with the fragment's intent when it is running, then
 * clears the selection and counter in every case.
 */
package app.dday.ui;

import android.view.View;

import com.Dalrelio.BeBe.Service.PlaySongService;

class StopSongListener implements View.OnClickListener {
    final SongFragment f;
    StopSongListener(SongFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View v) {
        if (f.isServiceRunning(PlaySongService.class)) {
            f.getActivity().stopService(f.playIntent);
        }
        f.clearSelection();
    }
}

/*
 * Starts playback of the songs ticked in SongFragment. With at least one song selected and
 * PlaySongService not already running, it notifies the host, triggers ad action 2, passes the
 * selected positions as the "SongList" extra, starts the service and then clears the selection.
 * Otherwise it shows a toast instead.
 */
package app.dday.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.recorder.AdManager;

import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Service.PlaySongService;

class PlayAllListener implements View.OnClickListener {
    final SongFragment f;
    PlayAllListener(SongFragment songFragment) {
        this.f = songFragment;
    }

    @Override
    public void onClick(View v) {
        if (f.selectedSongs.size() > 0) {
            // A second start is refused while the service runs; the user must stop first.
            if (f.isServiceRunning(PlaySongService.class)) {
                Toast.makeText(f.getContext(),R.string.toast_already_songplaying,Toast.LENGTH_SHORT).show();
                return;
            }
            // host is null if the activity does not implement DismissListener, and this
            // call would then throw.
            f.host.onDismiss();
            AdManager.getInstance().handleAdAction(2);
            // From Android O on, this service must be started with startForegroundService, and the
            // service then has to call startForeground within a short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                f.playIntent.putIntegerArrayListExtra("SongList",f.selectedSongs);
                f.getActivity().startForegroundService(f.playIntent);
            } else {
                f.playIntent.putIntegerArrayListExtra("SongList",f.selectedSongs);
                f.getActivity().startService(f.playIntent);
            }
            f.clearSelection();
        } else {
            Toast.makeText(f.getContext(),R.string.toast_for_check_atleastone,Toast.LENGTH_SHORT).show();
        }
    }
}

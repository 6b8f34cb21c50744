/*
 * Watches the SoundRecorder folder on external storage; when a file in it is deleted, it passes
 * the full path to the song adapter's setQuery.
 */
package app.dday.ui;

import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

class RecordingObserver extends FileObserver {
    final SongFragment f;
    RecordingObserver(SongFragment fragment,String string) {
        super(string);
        this.f=fragment;
    }
    /**
     * FileObserver calls onEvent on its own background thread, not on the main thread.
     */
    @Override
    public void onEvent(int event, final String file) {
        // An equality test, so only a plain DELETE event matches.
        if (event == FileObserver.DELETE) {
            String filename = Environment.getExternalStorageDirectory().toString() + "/SoundRecorder/"  + file;
            Log.d("SecondFragment", "File deleted [" + Environment.getExternalStorageDirectory().toString() + "/SoundRecorder/" + file + "]");
            f.adapter.setQuery(filename);
        }
    }
}

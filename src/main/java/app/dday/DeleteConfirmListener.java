/*
 * Positive-button handler of the delete confirmation dialog: it asks the adapter to delete the
 * chosen recording, logs any exception, then cancels the dialog.
 */
package app.dday;

import android.content.DialogInterface;
import android.util.Log;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RecordingAdapter adapter;
    final int position;

    DeleteConfirmListener(RecordingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            adapter.deleteRecording(position);
        } catch (Exception e) {
            Log.e("RecyclerAdapter", "exception", e);
        }
        // Reached even after an exception, so the dialog closes either way.
        dialog.cancel();
    }
}

/*
 * Negative-button handler of the delete confirmation dialog; it only cancels the dialog and leaves
 * the recording alone.
 */
package app.dday;

import android.content.DialogInterface;

class CancelListener  implements DialogInterface.OnClickListener{
    final RecordingAdapter adapter;

    CancelListener(RecordingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Dialog button handler that only cancels the dialog it is attached to, whichever button was
 * pressed.
 */
package app.dday;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final RecordingAdapter owner;

    CancelClickListener(RecordingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

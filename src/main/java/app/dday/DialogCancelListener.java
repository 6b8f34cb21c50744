/*
 * Negative-button handler of the long-press options dialog; it cancels the dialog and does nothing
 * with its owner.
 */
package app.dday;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final OptionsLongClickListener owner;

    DialogCancelListener(OptionsLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Dialog click listener whose single action is dismissing the dialog that was clicked.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class RecordDismissListener implements DialogInterface.OnClickListener {

    final RecordActivity activity;

    RecordDismissListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

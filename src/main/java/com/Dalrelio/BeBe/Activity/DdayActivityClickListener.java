/*
 * Click listener for a DdayActivity dialog: any button, whatever its which value, just calls the
 * activity's onDialogConfirmed.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class DdayActivityClickListener implements DialogInterface.OnClickListener {

    final DdayActivity activity;

    DdayActivityClickListener(DdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirmed();
    }
}

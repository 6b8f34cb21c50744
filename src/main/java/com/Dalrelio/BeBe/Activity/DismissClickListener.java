/*
 * Dialog button handler that finishes the type choice on the owning DdayActivity, unlike the
 * option handlers, without setting any type first.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DdayActivity activity;

    DismissClickListener(DdayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.completeTypeSelection();

    }
}

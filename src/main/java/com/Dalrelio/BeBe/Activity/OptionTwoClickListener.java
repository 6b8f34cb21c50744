/*
 * Dialog choice that sets the D-day data's type to 2 before finishing the type choice, so
 * completeTypeSelection sees that type.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class OptionTwoClickListener implements DialogInterface.OnClickListener {

    final DdayActivity activity;

    OptionTwoClickListener(DdayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.ddayData.setType(2);
        activity.completeTypeSelection();
    }
}

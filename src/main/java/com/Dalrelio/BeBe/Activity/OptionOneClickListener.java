/*
 * Dialog choice that sets the D-day data's type to 1 before finishing the type choice, so
 * completeTypeSelection sees that type.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class OptionOneClickListener implements DialogInterface.OnClickListener {

    final DdayActivity activity;

    OptionOneClickListener(DdayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.ddayData.setType(1);
        activity.completeTypeSelection();
    }
}

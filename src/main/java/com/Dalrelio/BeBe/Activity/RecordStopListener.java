/*
 * Dialog click listener that stops the service launched with RecordActivity's serviceIntent and
 * then finishes the activity.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;

class RecordStopListener implements DialogInterface.OnClickListener {

    final RecordActivity activity;

    RecordStopListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopService(activity.serviceIntent);
        activity.finish();
    }
}

/*
 * Dialog click listener whose only effect is writing a "Permission Denied" error line to the log
 * under the tag "In MainActivity".
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;
import android.util.Log;

class MainPermissionDeniedListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainPermissionDeniedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("In MainActivity", "Permission Denied");
    }
}

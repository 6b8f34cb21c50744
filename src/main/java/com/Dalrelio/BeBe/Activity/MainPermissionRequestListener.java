/*
 * Dialog click listener that closes the dialog, then asks the system for MainActivity's required
 * permissions under its request code.
 */
package com.Dalrelio.BeBe.Activity;

import android.content.DialogInterface;
import android.os.Build;

class MainPermissionRequestListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainPermissionRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runtime permission requests exist only from API 23; on older versions the click only
        // dismisses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.requestPermissions(MainActivity.requiredPermissions, MainActivity.permissionRequestCode);
    }
}

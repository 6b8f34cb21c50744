/*
 * Dialog button handler that only dismisses its dialog; RecordClickListener sets it as the
 * positive button of its permission dialog.
 */
package app.dday.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final RecordClickListener recordClickListener;

    DismissListener(RecordClickListener recordClickListener) {
        this.recordClickListener = recordClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

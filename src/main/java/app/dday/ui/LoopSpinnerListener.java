/*
 * Applies the choice from the loop dialog: unless the ForSelectedDialog entry is selected, it puts
 * the entry text on the fragment's loop button, stores the leading number as loopCount and
 * triggers ad action 2. The dialog is dismissed in every case.
 */
package app.dday.ui;

import android.content.DialogInterface;
import android.widget.Spinner;

import app.recorder.AdManager;

import com.Dalrelio.BeBe.R;

class LoopSpinnerListener implements DialogInterface.OnClickListener {
    final Spinner s;
    final LoopButtonListener loopButtonListener;
    LoopSpinnerListener(LoopButtonListener loopButtonListener, Spinner spinner) {
        this.loopButtonListener = loopButtonListener;
        this.s=spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!s.getSelectedItem().toString().equals(loopButtonListener.f.getString(R.string.ForSelectedDialog))) {
            loopButtonListener.f.loopButton.setText(s.getSelectedItem().toString());
            String text = s.getSelectedItem().toString();
            // The count is the text before the first space, so an entry such as "3 times" gives
            // loopCount 3; entries must start with a number followed by a space.
            String loopcount =  text.substring(0,text.indexOf(" "));
            loopButtonListener.f.loopCount = Integer.parseInt(loopcount);
            System.out.println(loopButtonListener.f.loopCount);
            AdManager.getInstance().handleAdAction(2);
        }
        dialog.dismiss();
    }
}

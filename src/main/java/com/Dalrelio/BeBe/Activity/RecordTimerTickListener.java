/*
 * Animates the recording status text on each chronometer tick, cycling through one, two and three
 * trailing dots by way of recordCount on RecordActivity.
 */
package com.Dalrelio.BeBe.Activity;

import android.widget.Chronometer;

import com.Dalrelio.BeBe.R;

class RecordTimerTickListener implements Chronometer.OnChronometerTickListener {

    final RecordActivity activity;

    RecordTimerTickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (activity.recordCount == 0) {
            activity.statusText.setText(activity.getString(R.string.record_in_progress) + ".");
        } else if (activity.recordCount == 1) {
            activity.statusText.setText(activity.getString(R.string.record_in_progress) + "..");
        } else if (activity.recordCount == 2) {
            activity.statusText.setText(activity.getString(R.string.record_in_progress) + "...");
            // Setting -1 here lets the increment below bring recordCount back to 0, giving the
            // cycle 0, 1, 2, 0. Values outside 0 to 2 leave the text unchanged and just keep
            // counting.
            activity.recordCount = -1;
        }
        activity.recordCount++;
    }
}

/*
 * Button listener that toggles recording under the name typed into RecordActivity's editText, or
 * shows a toast when the field is empty.
 */
package com.Dalrelio.BeBe.Activity;

import android.view.View;
import android.widget.Toast;

import com.Dalrelio.BeBe.R;

class RecordNameSaveListener implements View.OnClickListener {

    final RecordActivity activity;

    RecordNameSaveListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.editText.getText().toString();

        if (!name.equals("")) {
            // toggleRecording receives the state from before the flip, then isRecording is
            // inverted, so successive valid clicks alternate.
            activity.toggleRecording(activity.isRecording, name);
            activity.isRecording = !activity.isRecording;
        } else {
            Toast.makeText(activity, R.string.Check_DName, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the name save on DdayActivity: a non-empty name is stored in ddayData and the type
 * dialog opens; an empty name shows a toast and leaves the data unchanged.
 */
package com.Dalrelio.BeBe.Activity;

import android.view.View;
import android.widget.Toast;

import com.Dalrelio.BeBe.R;

class SaveNameClickListener implements View.OnClickListener {

    final DdayActivity activity;

    SaveNameClickListener(DdayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.nameEditText.getText().toString();
        // Only the exact empty string is rejected, so a name of spaces passes.
        if (!name.equals("")) {
            activity.ddayData.setName(name);
            activity.showTypeDialog();

        } else
            Toast.makeText(activity, R.string.Check_DName, Toast.LENGTH_SHORT).show();
    }
}

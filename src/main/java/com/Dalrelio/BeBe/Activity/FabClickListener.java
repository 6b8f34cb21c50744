/*
 * Forwards a view click to the owning DdayActivity's fabHandler, which is read at click time, not
 * when the listener is built.
 */
package com.Dalrelio.BeBe.Activity;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final DdayActivity activity;

    FabClickListener(DdayActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabHandler.handleClick();
    }
}

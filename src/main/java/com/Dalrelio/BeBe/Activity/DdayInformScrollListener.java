/*
 * Calls the activity's scheduleDelayedRefresh once per user drag when the list reaches its end,
 * keeping its state in fields on DdayInformActivity.
 */
package com.Dalrelio.BeBe.Activity;

import androidx.recyclerview.widget.RecyclerView;

class DdayInformScrollListener extends RecyclerView.OnScrollListener {

    final DdayInformActivity activity;

    DdayInformScrollListener(DdayInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.flag = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.spareInt1 = activity.layoutManager.getChildCount();
        activity.spareInt2 = activity.layoutManager.getItemCount();
        activity.spareInt3 = activity.layoutManager.findFirstVisibleItemPosition();
        if (activity.flag) {
            // The end is reached when visible children plus the first visible position equal the
            // item count, e.g. 5 + 15 = 20. Clearing flag first stops later scroll events from
            // scheduling again until the next drag.
            if ((activity.spareInt1 + activity.spareInt3) == activity.spareInt2) {
                activity.flag = false;
                activity.scheduleDelayedRefresh();
            }
        }
    }
}

/*
 * Keeps an expandable row's arrow button and the adapter's per-position expanded flag in step with
 * the layout. Before closing, it rotates the button from 180 to 0 degrees and records false;
 * before opening, it does the reverse and records true.
 */
package app.dday;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

class CloseStateListener extends ExpandableLayoutListenerAdapter {
    final DdayAdapter adapter;
    final DdayAdapter.DdayViewHolder holder;
    /**
     * Fixed at construction, so the flag is stored under the position the row had when this
     * listener was made.
     */
    final int position;

    CloseStateListener(DdayAdapter adapter, DdayAdapter.DdayViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onPreClose() {
        adapter.createRotationAnimator(holder.expandButton, 180f, 0f).start();
        adapter.expandedStates.put(position, false);
    }

    @Override
    public void onPreOpen() {
        adapter.createRotationAnimator(holder.expandButton, 0f, 180f).start();
        adapter.expandedStates.put(position, true);
    }
}

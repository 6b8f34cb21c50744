// Stand-in for ExpandableLayout (com.github.aakira:expandable-layout, not served here): open/close callbacks.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {

    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}

// Stand-in for ExpandableLayout (com.github.aakira:expandable-layout, not served here): a LinearLayout shown/hidden without animation.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            collapse();
        } else {
            expand();
        }
    }

    public void collapse() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (listener != null) {
            listener.onPreClose();
        }
        setVisibility(View.GONE);
    }

    private void expand() {
        if (listener != null) {
            listener.onPreOpen();
        }
        setVisibility(View.VISIBLE);
    }
}

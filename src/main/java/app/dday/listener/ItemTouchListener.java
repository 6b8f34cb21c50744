/*
 * Paired callbacks, onItemDown and onItemUp, each given a view and an int index.
 */
package app.dday.listener;

import android.view.View;

public interface ItemTouchListener {
    void onItemDown(View view, int i);

    void onItemUp(View view, int i);
}

/*
 * Callback that receives a view and an int index for an item.
 */
package app.dday.listener;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelected(View view, int i);
}

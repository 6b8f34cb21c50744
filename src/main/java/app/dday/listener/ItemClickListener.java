/*
 * Callback that receives a view, LastPosition, FlagDirection and a DdayItem.
 */
package app.dday.listener;

import android.view.View;

import app.dday.model.DdayItem;

public interface ItemClickListener {
    void onItemClick(View view, int LastPosition, int FlagDirection, DdayItem ddayItem);
}

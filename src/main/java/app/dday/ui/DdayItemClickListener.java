/*
 * Routes a click on a list item to the main activity stored statically in DdayListFragment: a
 * which value of 1 calls openDdayActivity, and any other value calls openDdayInform with the
 * clicked item.
 */
package app.dday.ui;

import android.view.View;

import app.dday.listener.ItemClickListener;
import app.dday.model.DdayItem;

class DdayItemClickListener implements ItemClickListener {
    final DdayListFragment f;

    DdayItemClickListener(DdayListFragment ddayListFragment) {
        this.f = ddayListFragment;
    }

    @Override
    public void onItemClick(View view, int position, int which, DdayItem ddayItem) {
        if (which == 1) {
            DdayListFragment.mainActivity.openDdayActivity();
        } else {
            DdayListFragment.mainActivity.openDdayInform(ddayItem);
        }
    }
}

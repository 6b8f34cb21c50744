/*
 * Click handler that calls openDdayActivity on the main activity stored statically in
 * DdayListFragment; the clicked view is not used.
 */
package app.dday.ui;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final DdayListFragment f;
    ReplayClickListener(DdayListFragment ddayListFragment) {
        this.f = ddayListFragment;
    }

    @Override
    public void onClick(View v) {
        DdayListFragment.mainActivity.openDdayActivity();
    }
}

/*
 * Keeps SongFragment's selection in step with the list: pressing an item raises the counter badge
 * and adds its position, and releasing lowers the badge and removes that position.
 */
package app.dday.ui;

import android.view.View;

import app.dday.listener.ItemTouchListener;

class SongItemTouchListener implements ItemTouchListener {
    final SongFragment f;
    SongItemTouchListener(SongFragment songFragment) {
        this.f = songFragment;
    }

    @Override
    public void onItemDown(View v, int position) {
        f.counter.increase();
        f.selectedSongs.add(position);

    }

    @Override
    public void onItemUp(View v, int position) {
        f.counter.decrease();
        // Integer.valueOf makes this remove(Object), which removes position 3 as a value;
        // remove(3) would remove the fourth entry.
        f.selectedSongs.remove(Integer.valueOf(position));
    }

}

/*
 * Click handler for the list's first two rows, which behave as a pair. Clicking one row toggles
 * its own expandable area and flips its title and date between black and the highlight colour. It
 * then resets the other row to black and toggles that row's area as well. Row 0 works on
 * expandableLayout with the toggle methods; any other position works on expandableLayout2 with the
 * second-layout methods, and its partner is always row 0. The keyboard is hidden first on every
 * click.
 */
package app.dday;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.Dalrelio.BeBe.R;

class ToggleClickListener implements View.OnClickListener {
    final DdayAdapter adapter;
    final int position;
    final DdayAdapter.DdayViewHolder holder;

    ToggleClickListener(DdayAdapter adapter, int position, DdayAdapter.DdayViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.hideKeyboard();
        if (position == 0) {
            adapter.toggleWithSelection(holder.expandableLayout);
            // Text colour doubles as the selection state: a title already in the highlight colour
            // is treated as selected and reset to black, otherwise it is highlighted.
            if (holder.title.getCurrentTextColor() == ContextCompat.getColor(adapter.context, R.color.colorBitterSweet)) {
                holder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
                holder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBitterSweet));
                holder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBitterSweet));
            }
            // Row 1 is left alone when its holder is not attached, such as scrolled off.
            DdayAdapter.DdayViewHolder nextViewHolder = (DdayAdapter.DdayViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(1);
            if (nextViewHolder == null) return;
            // The partner always ends black and is passed to the adapter's toggle for the second
            // layout, whatever its earlier colour.
            nextViewHolder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            nextViewHolder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            adapter.toggleSecond(nextViewHolder.expandableLayout2);
        } else {
            // Mirror of the branch above with the roles swapped: this row uses expandableLayout2
            // and the partner is row 0.
            adapter.toggleSecondWithSelection(holder.expandableLayout2);
            if (holder.title.getCurrentTextColor() == ContextCompat.getColor(adapter.context, R.color.colorBitterSweet)) {
                holder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
                holder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBitterSweet));
                holder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBitterSweet));
            }
            // Row 0 is left alone when its holder is not attached.
            DdayAdapter.DdayViewHolder nextViewHolder = (DdayAdapter.DdayViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(0);
            if (nextViewHolder == null) return;
            nextViewHolder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            nextViewHolder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
            adapter.toggle(nextViewHolder.expandableLayout);
        }
    }
}

/*
 * Shows two fixed rows, each with a header whose arrow rotates and an ExpandableLinearLayout body.
 * Row 0 offers the quick choice and row 1 a date picker. Binding gives each row listeners that
 * receive this adapter, the holder and the position. They go on the header for every row, and on
 * row 0's ll_for_view and one body layout per row. toggleSecondWithSelection also tells
 * DdayActivity that the date now comes from the picker (choice 2). expandedStates remembers which
 * positions are open, so a rebound holder gets the right arrow angle.
 */
package app.dday;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Dalrelio.BeBe.Activity.DdayActivity;
import com.Dalrelio.BeBe.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

/**
 * The two date rows of DdayActivity: row 0 is the quick choice, row 1 the date picker. Opening one
 * closes the other.
 */
public class DdayAdapter extends RecyclerView.Adapter<DdayAdapter.DdayViewHolder> {

    /**
     * Kept so the adapter can report the date source back through setDateChoice.
     */
    final DdayActivity activity;
    final Context context;
    final RecyclerView recyclerView;
    // 줄 위치별로 펼쳐졌는지 저장한다.
    final SparseBooleanArray expandedStates = new SparseBooleanArray();

    public DdayAdapter(DdayActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.context = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Builds a 300 ms rotation of the target from `from` to `to` degrees but does not start it.
     * For example, 0 to 180 turns the arrow to the open angle that onBindViewHolder restores.
     */
    ObjectAnimator createRotationAnimator(View target, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ROTATION, from, to);
        animator.setDuration(300);
        return animator;
    }

    /* 열려 있으면 닫는다 */
    void toggle(ExpandableLinearLayout layout) {
        layout.collapse();
    }

    void toggleSecond(ExpandableLinearLayout layout) {
        // Closes row 1's body by the same collapse as toggle.
        toggle(layout);
    }

    /* 열고 닫는다 */
    void toggleWithSelection(ExpandableLinearLayout layout) {
        // Flips between open and closed and leaves the activity's date choice alone.
        layout.toggle();
    }

    /* 달력 줄을 열고 닫으며, 날짜를 달력에서 고르게 한다 */
    void toggleSecondWithSelection(ExpandableLinearLayout layout) {
        layout.toggle();
        // The choice is set to 2 on every call, including the one that closes the row, and the FAB
        // handler later reads the picker because of it.
        activity.setDateChoice(2);
    }

    @Override
    public DdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DdayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dday_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DdayViewHolder holder, int position) {
        // A position with no entry reads as false, so a row starts with its arrow at 0 degrees; an
        // open row is rebound at 180.
        holder.expandButton.setRotation(expandedStates.get(position) ? 180f : 0f);
        // A new header listener is made on each bind, so a recycled holder always carries its
        // current position.
        holder.itemView.findViewById(R.id.dday_select_header).setOnClickListener(new ToggleClickListener(this, position, holder));
        // Position 0 uses expandableLayout; the else branch handles position 1, the only other
        // position, with expandableLayout2.
        if (position == 0) {
            holder.title.setText(R.string.dday_row_quick);
            holder.expandableLayout.setListener(new OpenStateListener(this, holder, position));
            // Only row 0 gets a listener on ll_for_view, the area that confirms the quick choice.
            holder.itemView.findViewById(R.id.ll_for_view).setOnClickListener(new ValidateClickListener(this, holder));
        } else {
            holder.title.setText(R.string.dday_row_pick);
            holder.expandableLayout2.setListener(new CloseStateListener(this, holder, position));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows; the branch in onBindViewHolder relies on 1 being the only non-zero
        // position.
        return 2;
    }

    public class DdayViewHolder extends RecyclerView.ViewHolder {
        ImageView expandButton;
        TextView title;
        TextView date;
        ExpandableLinearLayout expandableLayout;
        ExpandableLinearLayout expandableLayout2;
        RelativeLayout layoutForView2;
        RelativeLayout layoutForView3;

        /**
         * Looks up every view once per inflated row. Both body layouts are looked up in every row,
         * though each row's bind uses only one of them.
         */
        public DdayViewHolder(View itemView) {
            super(itemView);
            expandButton = itemView.findViewById(R.id.dday_select_button);
            title = itemView.findViewById(R.id.dday_select_title);
            date = itemView.findViewById(R.id.dday_select_date);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            expandableLayout2 = itemView.findViewById(R.id.expandableLayout2);
            layoutForView2 = itemView.findViewById(R.id.ll_for_view2);
            layoutForView3 = itemView.findViewById(R.id.ll_for_view3);
        }
    }
}

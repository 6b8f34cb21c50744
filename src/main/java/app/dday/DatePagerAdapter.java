/*
 * Binds the stored D-days into a RecyclerView without keeping a list of its own. Each bind and
 * each count query goes to DdayDatabaseHelper, so rows always match the current table. The
 * constructor makes this adapter the helper's static StateListener. onShow then treats the newest
 * row as the last one and scrolls to it, while onHide rebinds everything. A tapped row goes to the
 * ItemClickListener set through setItemClickListener, together with its position and the item read
 * again from the database.
 */
package app.dday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.db.DdayDatabaseHelper;
import app.dday.listener.ItemClickListener;
import app.dday.listener.StateListener;
import app.dday.model.DdayItem;

import com.Dalrelio.BeBe.R;

import java.util.List;

/**
 * Lists the stored D-days; like RecordingAdapter, rows are read from the database on every call.
 */
public class DatePagerAdapter extends RecyclerView.Adapter<DatePagerAdapter.DateViewHolder> implements StateListener {

    /**
     * Source of every row and of the count; nothing is cached, so a change in the table shows on
     * the next bind.
     */
    private DdayDatabaseHelper database;
    /**
     * Used only by onShow to scroll to the last row.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Must be set through setItemClickListener before any row is tapped, since onClick calls it
     * directly.
     */
    private ItemClickListener itemClickListener;

    public DatePagerAdapter(Context context, LinearLayoutManager layoutManager, List<DdayItem> items) {
        this.layoutManager = layoutManager;
        database = new DdayDatabaseHelper(context);
        // The last adapter created receives the database callbacks.
        DdayDatabaseHelper.setListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onShow() {
        // A new row was stored: show it and scroll to it.
        notifyItemInserted(getItemCount() - 1);
        // getItemCount queries again here. With 3 stored rows the insert is announced at position
        // 2, and the list scrolls to 2, the new last row.
        layoutManager.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public void onHide() {
        // Every visible row is rebound, and each rebind reads its item again from the database.
        notifyDataSetChanged();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dday_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // The position is used directly as the database position: position 0 reads the first
        // stored D-day.
        DdayItem item = database.getDday(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return database.getDdayCount();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView date;

        public DateViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.dday_item_title);
            date = itemView.findViewById(R.id.dday_item_date);
            // The holder is its own click listener; as an inner class it reaches the adapter's
            // database and itemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 0 asks for the details of the tapped D-day.
            int position = getAdapterPosition();
            // The item is read again at tap time rather than kept in the holder, so the listener
            // gets the row as stored now. The 0 picks the details action.
            itemClickListener.onItemClick(v, position, 0, database.getDday(position));
        }
    }
}

package app.dday;

import android.view.View;

import app.dday.listener.ItemTouchListener;

class FileItemClickListener implements View.OnClickListener {
    final RecordingAdapter.FileViewHolder holder;
    final RecordingAdapter adapter;
    final ItemTouchListener callback;

    FileItemClickListener(RecordingAdapter.FileViewHolder holder, RecordingAdapter adapter, ItemTouchListener callback) {
        this.holder = holder;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The holder's current position is read at click time.
        int position = holder.getAdapterPosition();
        //test if the clicked view is already selected
        if (adapter.selectedItems.get(position,false)) {
            //set it to not selected
            adapter.selectedItems.delete(position);
            //remove the position from the selection order
            for(int i = 0; i< adapter.selectedOrder.size(); i++) {
                // The loop continues after a removal, so the next entry shifts into slot i
                // unchecked; each position is expected once.
                if (adapter.selectedOrder.get(i)==position) {
                    adapter.selectedOrder.remove(i);
                    adapter.listener.onItemUp(v,position);
                }
            }
            // All rows refresh so the remaining order numbers renumber.
            adapter.notifyDataSetChanged();
        } else {
            //set item to selected
            adapter.selectedItems.put(position,true);
            //update the item view
            adapter.notifyItemChanged(position);
            // The appended index plus one becomes the card's order number.
            adapter.selectedOrder.add(position);
            callback.onItemDown(v,position);
        }
    }
}

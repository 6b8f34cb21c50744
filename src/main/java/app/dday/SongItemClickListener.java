package app.dday;

import android.view.View;

import app.dday.listener.ItemTouchListener;

class SongItemClickListener implements View.OnClickListener {
    final RecordingAdapter.SongViewHolder holder;
    final RecordingAdapter adapter;
    final ItemTouchListener callback;

    SongItemClickListener(RecordingAdapter.SongViewHolder holder, RecordingAdapter adapter, ItemTouchListener callback) {
        this.holder = holder;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The holder's current position is read at click time, so a moved row maps to its new
        // index.
        int position = holder.getAdapterPosition();
        //test if the clicked view is selected
        if (adapter.selectedItems.get(position,false)) {
            //set it to not selected
            adapter.selectedItems.delete(position);
            // remove the position from the selection order
            for(int i = 0; i< adapter.selectedOrder.size(); i++) {
                // The loop keeps going after a removal, so the item that moves into slot i is
                // skipped; only one match per position is expected.
                if (adapter.selectedOrder.get(i)==position) {
                    adapter.selectedOrder.remove(i);
                    adapter.listener.onItemUp(v,position);
                }
            }
            // Every row is refreshed because the order numbers of the later items change.
            adapter.notifyDataSetChanged();
        } else {
            //set item to selected
            adapter.selectedItems.put(position,true);
            //update the item view
            adapter.notifyItemChanged(position);
            // The order is appended last, so its index plus one is the number shown on the card.
            adapter.selectedOrder.add(position);
            callback.onItemDown(v,position);
        }
    }
}

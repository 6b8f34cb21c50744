/*
 * Fills a RecyclerView with one card per TextPair in the given list. onCreateViewHolder inflates
 * the card layout, and the holder looks up its views once. onBindViewHolder then copies the pair's
 * first text into one label and its second text into the other. The list is kept by reference, so
 * the count and the bound text follow whatever the caller's list holds when the view asks.
 */
package app.dday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Dalrelio.BeBe.R;

import app.dday.model.TextPair;

import java.util.List;

public class DdayInformAdapter extends RecyclerView.Adapter<DdayInformAdapter.DdayViewHolder> {

    private List<TextPair> items;
    private LinearLayoutManager layoutManager;
    private Context context;

    public DdayInformAdapter(Context context, LinearLayoutManager layoutManager, List<TextPair> items) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(DdayViewHolder ddayViewHolder, int i) {
        // i is always below getItemCount, because RecyclerView only binds positions in that range.
        TextPair item = items.get(i);
        ddayViewHolder.ddayLabel.setText(item.getFirst());
        ddayViewHolder.dayLabel.setText(item.getSecond());
    }

    @Override
    public DdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is replaced by the parent's context each time a holder is created.
        context = parent.getContext();
        return new DdayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dday_inform_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * The labels and the card are found once for each inflated view, so binding does no view
     * lookups.
     */
    public class DdayViewHolder extends RecyclerView.ViewHolder {

        protected TextView ddayLabel;

        protected TextView dayLabel;

        protected CardView cv;
        public DdayViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            ddayLabel = (TextView) itemView.findViewById(R.id.futureDday);
            dayLabel = (TextView) itemView.findViewById(R.id.futureDay);
            cv = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}

/*
 * Shows a list of DdayTemplate entries as white-noise cards and keeps each card's highlight in
 * step with what NoiseFragment reports as playing. onBindViewHolder sets the label and image,
 * gives the image a fixed colour for each position, and paints the card in the playing colour or
 * white by asking the fragment. Each holder gets a NoiseItemClickListener when it is created. That
 * listener reads this adapter's context, fragment and selection listener directly, which is why
 * those fields are package-visible. resetItemBackground lets the owner clear a card's highlight,
 * either on the visible view or by asking for a rebind.
 */
package app.dday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Dalrelio.BeBe.R;

import app.dday.listener.ItemSelectListener;
import app.dday.model.DdayTemplate;
import app.dday.ui.NoiseFragment;

import java.util.List;

public class WhiteNoiseAdapter extends RecyclerView.Adapter<WhiteNoiseAdapter.WhiteNoiseViewHolder> {

    private List<DdayTemplate> items;
    Context context;
    /**
     * This holds the NoiseFragment that owns the list. Binding asks it which positions are
     * playing, and clicks ask it whether it loops and tell it to stop an item.
     */
    NoiseFragment recyclerView;
    /**
     * This stays null until setSelectionListener is called, and NoiseItemClickListener calls it on
     * taps while the fragment loops.
     */
    ItemSelectListener selectionListener;

    public WhiteNoiseAdapter(Context context, List<DdayTemplate> items, NoiseFragment recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }



    @Override
    public void onBindViewHolder(WhiteNoiseViewHolder noiseViewHolder, int i) {
        noiseViewHolder.noiseLabel.setText(items.get(i).getName());
        // The value from getSortOrder is used directly as a drawable resource id.
        noiseViewHolder.noiseImage.setImageResource(items.get(i).getSortOrder());
        // The card colour is worked out again from the fragment on every bind, so a recycled view
        // never keeps another item's highlight.
        noiseViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.context, recyclerView.isPlaying(i) ? R.color.colorTest : R.color.colorWhite));

        // Positions 0 to 11 each get their own image background colour. From 12 on, the default
        // branch sets none, so the image keeps whatever background the view already has.
        switch(i)
        {
            case 0:
                // recyclerView.getContext() must not be null while binding, or every case here throws.
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorGrapeFruit));
                break;
            case 1:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorGrapeFruitDark));
                break;
            case 2:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorBitterSweet));
                break;
            case 3:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorBitterSweetDark));
                break;
            case 4:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorFlower));
                break;
            case 5:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorFlowerDark));
                break;
            case 6:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorGrass));
                break;
            case 7:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorBlueJeans));
                break;
            case 8:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorLavanderDark));
                break;
            case 9:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorReplyOrange));
                break;
            case 10:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorTest1));
                break;
            case 11:
                noiseViewHolder.noiseImage.setBackgroundColor(recyclerView.getContext().getResources().getColor(R.color.colorBasil));
                break;
            default:
                break;
        }
    }

    /**
     * Call this before the first tap in looping mode, because the click handler uses the listener
     * without a null check.
     */
    public void setSelectionListener(ItemSelectListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public WhiteNoiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the adapter's context rather than the parent's. attachToRoot
        // is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_view_whitenoise, parent, false);
        WhiteNoiseViewHolder viewHolder = new WhiteNoiseViewHolder(view);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * A view still on screen is reset here; a null holder means the item is scrolled off, so it is
     * marked changed and gets its colour when rebound, even from the grid's cache. -1 does nothing.
     */
    public void resetItemBackground(int position)
    {
        // The fragment returns the holder that currently shows this position, or null. The cast
        // relies on the holder having been created by this adapter.
        WhiteNoiseViewHolder viewHolder = (WhiteNoiseViewHolder) recyclerView.findViewHolder(position);
        if (viewHolder != null) {
            viewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorWhite));
        } else if (position != -1) {
            // notifyItemChanged makes onBindViewHolder run again for this position, and that
            // repaints the card from isPlaying. For example, position 5 off screen gets rebound
            // and turns white if it is not playing.
            notifyItemChanged(position);
        }
    }

    public class WhiteNoiseViewHolder extends RecyclerView.ViewHolder {

        TextView noiseLabel;
        ImageView noiseImage;
        CardView cardView;
        RelativeLayout layout;

        public WhiteNoiseViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.white_noise_layout);
            noiseLabel = (TextView) itemView.findViewById(R.id.noiseText);
            noiseImage = (ImageView) itemView.findViewById(R.id.noiseImage);
            cardView = (CardView) itemView.findViewById(R.id.card_view_id);

            // The listener holds this holder rather than a fixed position, so each click resolves
            // the holder's current place in the list.
            itemView.setOnClickListener(new NoiseItemClickListener(this, WhiteNoiseAdapter.this));

        }
    }

}

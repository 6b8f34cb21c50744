/*
 * Handles taps on a white-noise card. While the fragment loops, a tap either stops the tapped item
 * and turns its card white, or reports the item to the selection listener and highlights the card.
 * Otherwise the tap only shows a short toast. The two colours match the ones WhiteNoiseAdapter
 * uses when binding.
 */
package app.dday;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.Dalrelio.BeBe.R;

 class NoiseItemClickListener implements View.OnClickListener {

     final WhiteNoiseAdapter.WhiteNoiseViewHolder viewHolder;

    final WhiteNoiseAdapter adapter;

     NoiseItemClickListener(WhiteNoiseAdapter.WhiteNoiseViewHolder viewHolder, WhiteNoiseAdapter adapter)
    {

        this.viewHolder = viewHolder;
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows the holder after it moves.
        int position = viewHolder.getAdapterPosition();

        if(this.adapter.recyclerView.isLooping())
        {
            if(this.adapter.recyclerView.stopIfPlaying(position))
            {
                viewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.adapter.context, R.color.colorWhite));
            }
            else
            {
                // The selection listener must already be set through setSelectionListener, or this
                // call throws.
                adapter.selectionListener.onItemSelected(v, position);

                viewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.adapter.context, R.color.colorTest));
            }
        }
        else
        {
            String debugTitle = adapter.context.getString(R.string.ForSelectedDialog);
            Toast.makeText(adapter.context, debugTitle, Toast.LENGTH_SHORT).show();
        }
    }
}

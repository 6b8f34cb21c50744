/*
 * Marks the first of three choice slots in a row as chosen. It removes any check icon from the
 * second and third slots, sets the date text, and tells the activity the choice is 1. It then
 * places a fresh check icon in the clicked view's own slot, resets title and date to black, and
 * toggles the row's first expandable area.
 */
package app.dday;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.Dalrelio.BeBe.R;

class ValidateClickListener implements View.OnClickListener {
    final DdayAdapter adapter;
    final DdayAdapter.DdayViewHolder holder;

    ValidateClickListener(DdayAdapter adapter, DdayAdapter.DdayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout relativeLayout = view.findViewById(R.id.ll_for_view);
        RelativeLayout relativeLayout2 = holder.layoutForView2;
        RelativeLayout relativeLayout3 = holder.layoutForView3;
        
        // A child count of exactly 3 is taken to mean an icon was added there earlier, so only
        // then is that icon looked up and removed.
        if (relativeLayout2.getChildCount() == 3) {
            ImageView previousView = holder.layoutForView2.findViewById(R.id.Image_Id2);
            relativeLayout2.removeView(previousView);
        }

        if (relativeLayout3.getChildCount() == 3) {
            ImageView previousView = holder.layoutForView3.findViewById(R.id.Image_Id3);
            relativeLayout3.removeView(previousView);
        }

        holder.date.setText(R.string.ChangingText1);
        adapter.activity.setDateChoice(1);
        // 60 by 60 is in raw pixels, not scaled for screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60);
        ImageView imageView = new ImageView(adapter.context);
        imageView.setImageResource(R.drawable.ic_valid);
        imageView.setId(R.id.Image_Id);
        // An icon from an earlier click is replaced, not added to.
        relativeLayout.removeView(relativeLayout.findViewById(R.id.Image_Id));
        relativeLayout.addView(imageView, layoutParams);
        holder.title.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
        holder.date.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlack));
        adapter.toggle(holder.expandableLayout);
    }
}

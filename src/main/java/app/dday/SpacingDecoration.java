/*
 * Item decoration that gives every list item the same pixel gap on all four sides.
 */
package app.dday;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Applies equal spacing on every side of each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Takes a dimension resource id and converts it to whole pixels.
     */
    public SpacingDecoration(Context context, int spacingId) {
        this(context.getResources().getDimensionPixelSize(spacingId));
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                  final RecyclerView parent, final RecyclerView.State state) {
        // The set below overwrites whatever the super call produced. Between neighbours the gaps
        // add: 8 px spacing shows 16 px between two cards.
        super.getItemOffsets(outRect, view, parent, state);
        //set spacing
        outRect.set(spacing, spacing, spacing, spacing);
    }
}

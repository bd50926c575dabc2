package com.renvoza.edjingexpert.activities;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decoration item used to add space between views into recycler view
 */
public class VideoListSpacingDecoration extends RecyclerView.ItemDecoration {

    final YoutubeListVideoActivity activity;
    private int spacing;

    /**
     * Constructor
     *
     * @param activity The activity providing the item height
     * @param spacing The desired spacing for decoration
     */
    public VideoListSpacingDecoration(YoutubeListVideoActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets right spacing, and only the first also gets left spacing, so gaps
        // between items stay single width.
        outRect.right = spacing;
        // Centres items vertically: with a 600 px parent and 400 px items, top and bottom are 100
        // px each.
        outRect.top = (parent.getMeasuredHeight() - activity.itemHeight) / 2;
        outRect.bottom = outRect.top;

        // Add spacing for the first item to the left side
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }
    }
}

/*
 * Holds the title and curve image views of one crossfader row so the adapter can rebind them
 * without looking them up again.
 */
package com.renvoza.edjingexpert.activities;

import android.widget.ImageView;
import android.widget.TextView;

class CrossfaderCurveViewHolder {

    final CrossfaderCurveAdapter adapter;

    public TextView title;
    public ImageView curveImage;

    CrossfaderCurveViewHolder(CrossfaderCurveAdapter adapter) {
        this.adapter = adapter;
    }

}

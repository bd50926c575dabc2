/*
 * Binds one genre row. A tap opens a genre screen chosen by mode: 0 starts GenreActivity, 1 starts
 * TopChartsActivity, and any other value does nothing. genre and source are public fields that
 * must be set before the tap.
 */
package com.renvoza.core.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.b.a.ids.ViewIds;
import com.renvoza.core.activities.deezer.TopChartsActivity;
import com.renvoza.core.activities.soundcloud.GenreActivity;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Genre;

public class GenreLibraryViewHolder implements View.OnClickListener {

    public Genre genre;

    protected final Context context;
    /**
     * Fixed when the holder is built, so one holder always opens the same kind of screen.
     */
    protected final int mode;

    public TextView name;
    public MusicSource source;

    public GenreLibraryViewHolder(View view, int mode) {
        context = view.getContext();
        this.mode = mode;

        name = (TextView) view.findViewById(ViewIds.row_genre_name);
        view.setOnClickListener(this);
    }

    protected void openGenre() {
        switch (mode) {
            case 0:
                GenreActivity.startForGenre(context, genre, source);
                break;
            case 1:
                TopChartsActivity.start(context, genre, source);
                break;
            // Unknown modes fall through silently rather than failing.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The root view's id must be row_track_library; a tap on a view with any other id throws
        // instead of opening a screen.
        if (view.getId() != ViewIds.row_track_library) {
            throw new IllegalArgumentException("Unsupported view clicked: " + view);
        }
        openGenre();
    }
}

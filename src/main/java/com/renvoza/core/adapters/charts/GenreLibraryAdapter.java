/*
 * List adapter that shows one row per genre. It keeps a view holder in each row's tag and reuses
 * it when a row is recycled. Genres are appended through setGenres, and each bound holder receives
 * its genre and the music source so it can act on that row. getSectionTitle gives the fast-scroll
 * label, built from the first letter of the genre name.
 */
package com.renvoza.core.adapters.charts;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.LayoutIds;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.viewholders.GenreLibraryViewHolder;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Genre;

import java.util.List;

public class GenreLibraryAdapter extends QuickScrollArrayAdapter<Genre> {
    protected final MusicSource dataSource;
    /**
     * Passed to each new view holder; rows already created keep the mode they were built with.
     */
    protected final int viewMode;

    public GenreLibraryAdapter(Context context, MusicSource dataSource, int viewMode) {
        super(context, LayoutIds.row_genre_library);

        this.dataSource = dataSource;
        this.viewMode = viewMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh row inflates the layout and creates a holder; a recycled row reuses the
        // holder already stored in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_genre_library, parent, false);
            view.setTag(new GenreLibraryViewHolder(view, viewMode));
        }

        bindViewHolder((GenreLibraryViewHolder) view.getTag(), position);
        return view;
    }

    /**
     * Every field is reassigned on each bind, so a recycled holder never keeps the previous row's
     * genre or source.
     */
    public void bindViewHolder(GenreLibraryViewHolder viewHolder, int position) {
        Genre genre = getItem(position);

        viewHolder.name.setText(genre.getGenreName());
        viewHolder.genre = genre;
        viewHolder.source = dataSource;
    }

    /**
     * Appends to the genres already held without clearing them, so calling it twice keeps both
     * lists. ArrayAdapter.addAll exists only from API 11, which is why older versions add one item
     * at a time.
     */
    public void setGenres(List<? extends Genre> genres) {
        if (Build.VERSION.SDK_INT >= 11) { // if is HONEYCOMB or more
            addAll(genres);
        } else {
            for (Genre genre : genres) {
                add(genre);
            }
        }
    }

    @Override
    public int getSectionId(int section, int forcedSectionPosition) {
        // Each section maps directly to its own id, with no remapping.
        return section;
    }

    @Override
    public String getSectionTitle(int position, int positionOrigin) {
        // A genre whose name is null throws NullPointerException at toUpperCase.
        Genre genre = getItem(position);
        // At scroll position 0 the title is always " # ". Otherwise it is the upper-cased first
        // character of the name (" # " for an empty name), with "#" passed to getSectionLetter as the fallback.
        String name = genre.getGenreName().toUpperCase();
        return scrollPosition == 0 || name.isEmpty() ? " # " : " " + StringUtils.getSectionLetter(name.substring(0, 1), "#") + " ";
    }
}

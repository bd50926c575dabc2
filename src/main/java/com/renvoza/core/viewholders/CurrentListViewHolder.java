/*
 * Binds one row of the current play queue. Tapping the row loads its track onto a deck, the delete
 * button removes it, and an overflow popup offers removal too. Every removal goes through
 * removeAt, which drops the entry at the same index from both the adapter and QueueManager. So the
 * two lists must stay aligned, and position must hold the row's index before any click.
 */
package com.renvoza.core.viewholders;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.CurrentListAdapter;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.datamodels.Track;

public class CurrentListViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    private CurrentListAdapter adapter;

    public ImageView cover;
    public TextView title;
    public TextView artist;
    public View disableView;
    public TextView duration;
    public TextView bpm;
    public ImageButton deleteButton;
    public ImageView dragButton;
    public TextView likesCount;
    public View likesContainer;

    public Track track;
    /**
     * -1 until the row is bound; removeAt passes this index unchanged to both lists.
     */
    public int position = -1;

    public CurrentListViewHolder(View view, CurrentListAdapter adapter) {
        this.adapter = adapter;
        this.cover = (ImageView) view.findViewById(ViewIds.row_current_list_cover);
        this.title = (TextView) view.findViewById(ViewIds.row_current_list_title);
        this.artist = (TextView) view.findViewById(ViewIds.row_current_list_artist);
        this.duration = (TextView) view.findViewById(ViewIds.row_current_list_duration);
        this.deleteButton = (ImageButton) view.findViewById(ViewIds.row_current_list_delete_button);
        this.dragButton = (ImageView) view.findViewById(ViewIds.row_current_list_drag_button);
        this.disableView = view.findViewById(ViewIds.row_current_list_disable);
        this.bpm = (TextView) view.findViewById(ViewIds.row_current_list_bpm);
        this.likesCount = (TextView) view.findViewById(ViewIds.row_current_list_library_nb_likes);
        this.likesContainer = view.findViewById(ViewIds.row_current_list_nb_likes_container);

        view.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.row_current_list_overflow_button) {
            showPopupMenu(v);
        } else if (id == ViewIds.row_current_list_delete_button) {
            // The adapter is told to redraw only after both lists have dropped the entry.
            removeAt(position);
            adapter.notifyDataSetChanged();
        } else if (id == ViewIds.row_current_list) {
            // In offline mode an online track is ignored. For example, with getOffline true and an
            // online track, both tests fail and the tap does nothing.
            if (!adapter.getOffline() || !TrackUtils.isOnlineTrack(track)) {
                // loadTrack returns whether the track was loaded, which picks the branch below.
                if (DeckManager.getInstance(title.getContext()).loadTrack(AppConfig.getMode(), track, false)) {
                    // On success the track leaves the queue, and the back press closes this
                    // screen. This needs an Activity context.
                    removeAt(position);

                    ((Activity) title.getContext()).onBackPressed();
                } else {
                    // A failed load shows the no-internet dialog, and the track stays in the queue.
                    StoreNavigator.showNoInternetDialog(
                            title.getContext(),
                            ((FragmentActivity) title.getContext())
                                    .getSupportFragmentManager());
                }
            }
        } else {
            // Only the row, the delete button and the overflow id are expected here.
            throw new IllegalArgumentException("Unsupported view clicked : " + v);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        int itemId = item.getItemId();
        if (itemId == ViewIds.popup_music_current_list_play_now) {
            // No action for this item.
            result = true;
        } else if (itemId == ViewIds.popup_music_current_list_remove) {
            // The popup removal updates both lists through removeAt.
            result = true;
            removeAt(position);
        }
        return result;
    }

    private void showPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(MenuIds.popup_music_current_list, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * The adapter entry goes first, then the queue entry, using the same index in both lists.
     */
    private void removeAt(int position) {
        adapter.remove(position);
        QueueManager.getInstance().removeTrackAt(position);
    }
}

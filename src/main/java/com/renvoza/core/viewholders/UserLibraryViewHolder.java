/*
 * Backs one user row in a list. The constructor wires the row to this holder, and a tap opens
 * SoundcloudUserActivity for the current user and source using the adapter's context. The
 * popup-menu listener handles nothing and returns false. setUser swaps the user in place, so a
 * reused holder opens whichever user was set last.
 */
package com.renvoza.core.viewholders;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.b.a.ids.ViewIds;
import com.renvoza.core.activities.soundcloud.SoundcloudUserActivity;
import com.renvoza.core.adapters.UserLibraryAdapter;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.User;

public class UserLibraryViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    private UserLibraryAdapter adapter;
    public TextView name;
    private MusicSource source;
    private User user;

    public UserLibraryViewHolder(View view, UserLibraryAdapter adapter, MusicSource source, User user) {
        this.adapter = adapter;
        this.source = source;
        this.user = user;

        name = (TextView) view.findViewById(ViewIds.row_user_name);

        view.findViewById(ViewIds.row_user_library).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SoundcloudUserActivity.startForUser(adapter.getContext(), user, source);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

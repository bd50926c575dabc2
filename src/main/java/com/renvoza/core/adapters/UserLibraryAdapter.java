/*
 * Lists users in a fast-scroll list, binding each user's name onto a row holder that also receives
 * this adapter and the music source. Rows are inflated only when none is recycled, and bindUser
 * then refreshes the holder with the user at the current position. addUsers appends items, and the
 * section methods label each row with the first letter of the user name.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.LayoutIds;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.viewholders.UserLibraryViewHolder;
import com.sdk.android.djit.datamodels.User;
import com.sdk.android.djit.source.MusicSource;

import java.util.List;

public class UserLibraryAdapter extends QuickScrollArrayAdapter<User> {

    protected MusicSource userManager;

    public UserLibraryAdapter(Context context, MusicSource userManager) {
        super(context, LayoutIds.row_user_library);
        this.userManager = userManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_user_library, parent, false);
            // The holder is built with the user at the position the row was first inflated for.
            // bindUser replaces that user through setUser on every bind, recycled rows included.
            row.setTag(new UserLibraryViewHolder(row, this, userManager, getItem(position)));
        }

        bindUser((UserLibraryViewHolder) row.getTag(), position);

        return row;
    }

    public void bindUser(UserLibraryViewHolder holder, int position) {
        User user = getItem(position);

        holder.setUser(user);
        holder.name.setText(user.getName());
    }

    public void addUsers(List<? extends User> users) {
        // addAll is used on API level 11 and above. Lower levels add each user in turn.
        if (Build.VERSION.SDK_INT >= 11) {
            addAll(users);
        } else {
            for (User user : users) {
                add(user);
            }
        }
    }

    @Override
    public int getSectionId(int position, int i) {
        return position;
    }

    @Override
    public String getSectionTitle(int position, int i) {
        User user = getItem(position);
        String firstCharacter;
        // At scroll position 0 the label is fixed to " # ". Otherwise the first character of the
        // upper-cased name (or "" for an empty name) goes to getSectionLetter with "#" as
        // fallback.
        if (scrollPosition == 0) {
            firstCharacter = " # ";
        } else {
            firstCharacter = " "
                    + StringUtils.getSectionLetter(user.getName().toUpperCase().substring(0, Math.min(1, user.getName().length())), "#") + " ";
        }
        return firstCharacter;
    }
}

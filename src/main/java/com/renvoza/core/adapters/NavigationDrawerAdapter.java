/*
 * Renders the navigation drawer items and tracks which row is selected and whether the refresh
 * icon should spin. Each bind resets the row's icon, refresh view and text, then sets its colour
 * and alpha by state: selected, limited or normal. The row whose item id is -30 keeps a reference
 * to its refresh icon, so setAnimating can start or stop it later. DrawerItemTouchListener turns
 * the animation on at touch and AnimationResetRunnable turns it off. Every start checks
 * AppConfig.getLimited(), so while it is true the animation never starts.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.app.res.ids.AnimIds;
import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.renvoza.core.AppConfig;
import com.renvoza.core.models.MusicSourceNavigationDrawerItem;
import com.renvoza.core.models.NavigationDrawerItem;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.MusicSourceHelper;

import java.util.List;

/**
 * Specialized Adapter for the Navigation Drawer.
 * Display all mode items.
 */
public class NavigationDrawerAdapter extends ArrayAdapter<NavigationDrawerItem> implements
        View.OnClickListener {
    /**
     * Alpha for rows that are neither selected nor limited.
     */
    final protected float DIM_ALPHA = 0.5f;
    /**
     * Allows to animate the refresh icon for a while
     */
    boolean animating = false;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     */
    protected int selectedPosition;
    protected List<NavigationDrawerItem> items;
    /**
     * Animation for refresh icon
     */
    Animation refreshAnimation;
    /**
     * Set by bindView to the refresh view of the -30 row bound last; null until such a row is
     * bound.
     */
    ImageView refreshIcon = null;
    /**
     * Posted by the touch listener. It clears the animating flag and the icon's animation.
     */
    Runnable resetAnimationTask = new AnimationResetRunnable(this);

    /**
     * Creates the adapter for the given items.
     */
    public NavigationDrawerAdapter(Context context, List<NavigationDrawerItem> items) {
        super(context, LayoutIds.row_menu_item, items);

        this.items = items;
        // One rotation animation instance, shared by every start call in this adapter.
        refreshAnimation = AnimationUtils.loadAnimation(context, AnimIds.rotate_infinite);
    }

    /**
     * Get the List of Navigation Item
     *
     * @return the List of Navigation Item
     */
    public List<NavigationDrawerItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }

        bindView(convertView, position);

        return convertView;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void bindView(View view, int position) {
        NavigationDrawerItem item = getItem(position);
        NavigationDrawerViewHolder holder = (NavigationDrawerViewHolder) view.getTag();

        // Icon and refresh visibility are reset first because the row may be recycled from another
        // item.
        holder.iconView.setImageResource(item.getIconResourceId());
        holder.iconView.setVisibility(View.VISIBLE);
        holder.refreshView.setVisibility(View.GONE);
        holder.nameView.setText(item.getName());
        // A new touch listener on each bind keeps it paired with this holder.
        holder.container.setOnTouchListener(new DrawerItemTouchListener(this, holder));

        if (position == selectedPosition) {
            if (item instanceof MusicSourceNavigationDrawerItem) {
                holder.container.setBackgroundColor(MusicSourceHelper.getSourceColor(getContext(),
                        ((MusicSourceNavigationDrawerItem) item).getMusicSource().getId()));
            } else {
                holder.container.setBackgroundColor(MediaUtils.getAccentColor(getContext(), item.getId()));
            }
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.iconView, 1.0f);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.nameView, 1.0f);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.refreshView, 1.0f);
        } else if (AppConfig.getLimited() && ((item instanceof MusicSourceNavigationDrawerItem && !(((MusicSourceNavigationDrawerItem) item).getMusicSource() instanceof MediaStoreLibrary)) || item.getId() == -30)) {
            holder.container.setBackgroundColor(getContext().getResources()
                    .getColor(ColorResources.fragment_navigation_drawer_limited));

            com.nineoldandroids.view.ViewHelper.setAlpha(holder.iconView, 0.1f);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.nameView, 0.1f);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.refreshView, 0.1f);
        } else {
            holder.container.setBackgroundColor(getContext().getResources()
                    .getColor(ColorResources.transparent));

            com.nineoldandroids.view.ViewHelper.setAlpha(holder.iconView, DIM_ALPHA);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.nameView, DIM_ALPHA);
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.refreshView, DIM_ALPHA);
        }

        // Network audio sources keep the icon's space but hide its image.
        if (item instanceof MusicSourceNavigationDrawerItem && ((MusicSourceNavigationDrawerItem) item).getMusicSource() instanceof NetworkAudioSource) {
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        // the item with id -30 shows the refresh icon
        if (item.getId() == -30) {
            holder.refreshView.setVisibility(View.VISIBLE);
            if (animating && !AppConfig.getLimited()) {
                holder.refreshView.startAnimation(refreshAnimation);
            }

            refreshIcon = holder.refreshView;
        } else {
            // Clearing here stops a spin left over from when this view last showed the -30 item.
            holder.refreshView.setVisibility(View.GONE);
            holder.refreshView.clearAnimation();
        }
    }


    /**
     * Inflates a row and attaches its ViewHolder
     */
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutIds.row_menu_item, parent, false);
        view.setTag(new NavigationDrawerViewHolder(view));

        return view;
    }


    @Override
    public void onClick(View view) {
    }

    public void attachContext(Context context) {
    }

    /**
     * Turning animation on starts it on the last bound refresh icon unless limited. Turning it off
     * clears the flag and the icon's animation.
     */
    public void setAnimating(boolean animatingParam) {
        // Turning the animation on while limited only sets the flag; a later bind outside limited
        // mode then starts the spin. With no -30 row bound yet, only the flag changes.
        animating = animatingParam;
        if (refreshIcon != null && animatingParam && !AppConfig.getLimited()) {
            refreshIcon.startAnimation(refreshAnimation);
        } else if (refreshIcon != null && !animatingParam) {
            refreshIcon.clearAnimation();
        }
    }

}

package com.belberio.android.sdk.rating;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Collects dialog settings; the constructor gives every field a default, so each setter is
 * optional.
 */
public class RatingBuilder {

    protected Context context;
    protected String title;
    protected int layout;
    protected int ratingBarId;
    protected int theme;
    protected RatingStrategy strategy;
    protected RatingListener listener;

    RatingBuilder(Context context) {
        this.context = context;
        theme = ResourceStyles.Support_Theme_Default_Dialog;
        // The default title is formatted with the app label, so labelRes must name a string
        // resource or getString throws.
        title = context.getString(ResourceStrings.fragment_rating_title,
                context.getString(context.getApplicationInfo().labelRes));
        layout = ResourceLayouts.fragment_rating;
        ratingBarId = ResourceIds.fragment_rating_rating_bar;
    }

    /**
     * Change theme and button style.
     *
     * @param theme a theme resource id. Default value is Support_Theme_Default_Dialog.
     * @return this instance
     */
    public RatingBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * Change the title displayed on rating dialog.
     *
     * @param title is displayed as a title on rating dialog.
     * @return this instance
     */
    public RatingBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Change the rating dialog's layout.
     *
     * @param layoutId    a layout resource id
     * @param ratingBarId id of the rating bar inside the layout
     * @return this instance
     */
    public RatingBuilder setLayout(int layoutId, int ratingBarId) {
        this.layout = layoutId;
        this.ratingBarId = ratingBarId;
        return this;
    }

    /**
     * Registers a listener that hears the rating given in the dialog; null registers none.
     *
     * @return this instance
     */
    public RatingBuilder setListener(RatingListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Show the rating dialog.
     * This method will call {@link RatingStrategy#shouldShow()} and show dialog if it returns true.
     *
     * @param manager  a {@link android.support.v4.app.FragmentManager}
     * @param strategy a {@link RatingStrategy} to decide when to show dialog
     * @return <code>true</code> if rating dialog is shown
     * <code>false</code> otherwise
     */
    public boolean show(FragmentManager manager, RatingStrategy strategy) {
        // A null strategy fails at once; a non-null one is stored whether or not the dialog is
        // shown.
        if (strategy == null) {
            throw new IllegalArgumentException("Rating strategy can't be null");
        }
        this.strategy = strategy;

        // create dialog only if shouldShow(...) is true and Dialog is not already showing
        if (this.strategy.shouldShow()
                && (manager.findFragmentByTag("RatingFragment") == null
                || !manager.findFragmentByTag("RatingFragment").isAdded())) {
            // The tag lookup stops repeated calls from stacking a second dialog; a tagged fragment
            // that is no longer added gets replaced.
            RatingFragment frag = RatingFragment.newInstance(theme, title, layout, ratingBarId);
            // This tag must match the lookup above.
            frag.show(manager, "RatingFragment");
            if (listener != null) {
                RatingListener.register(context, listener);
            }

            return true;
        }

        return false;
    }
}

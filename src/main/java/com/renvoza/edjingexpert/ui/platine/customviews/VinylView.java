/*
 * Turntable view for one deck: it inflates a cover image and a centre image, keeps the cover
 * current from track-loaded events for its deck, and turns touch positions passed to
 * onScratchStart, onScratchMove and onScratchEnd into scratch angles for that deck's sound-system
 * controller. Spinning runs an endless ObjectAnimator on the rotation property, but setRotation
 * ignores the animated value and derives the angle from the deck's read position, so the animator
 * only provides frame ticks. The cover URL is saved and restored with instance state. The receiver
 * is registered during initialisation and on each attach, and unregistered on detach.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.ui.CircleImageView;
import com.renvoza.edjingexpert.AppStyleables;

public class VinylView extends FrameLayout {
    /**
     * Created in initFromAttributes; registered there and in onAttachedToWindow, unregistered in
     * onDetachedFromWindow.
     */
    protected PlaybackNotifier receiver;

    protected CircleImageView coverView;
    protected ImageView centerImageView;

    private ObjectAnimator rotationAnimator;

    /**
     * Set by setCoverUrl to the latest non-null URL that differs from it, ignoring case.
     */
    protected String loadedCoverUrl;
    /**
     * True between onScratchStart and onScratchEnd.
     */
    boolean scratching;

    /**
     * First controller the sound system returns for deckId; scratch calls and setRotation all use
     * it.
     */
    private SSDefaultDeckController deckController = null;
    /**
     * Deck number from the first VinylView attribute, default 0; VinylCoverReceiver compares it
     * with each loaded track's deck.
     */
    int deckId;

    /**
     * Recomputed from this view's current size at each touch down in isInsideCircle.
     */
    private PointF viewCenter = null;

    /**
     * Latest requested URL, null included; this value is what instance state saves.
     */
    private String coverUrl;

    /**
     * Each constructor runs initFromAttributes after the FrameLayout constructor.
     */
    public VinylView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public VinylView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public VinylView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * The four-argument constructor only exists from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VinylView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    ////////// SAVING / RESTORING METHODS //////////

    @Override
    protected Parcelable onSaveInstanceState() {
        // Bundles the parent state with the current cover URL.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        bundle.putString("Bundle.Keys.COVER_URL", coverUrl);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("Bundle.Keys.SAVED_INSTANCE");
            super.onRestoreInstanceState(superState);
            // Reloads the cover through setCoverUrl, so restoring also starts an image load, even
            // for a null URL.
            setCoverUrl(bundle.getString("Bundle.Keys.COVER_URL"));
        } else {
            // Any other state type is not unpacked, and the parent receives EMPTY_STATE.
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops track events for this view once it leaves the window.
        PlaybackNotifier.unregister(receiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister on detach, so the view gets track events again after being
        // reattached.
        PlaybackNotifier.register(receiver);
    }

    protected void initFromAttributes(Context context, AttributeSet attrs) {

        // Get attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.VinylView, 0, 0);
        try {
            // The deck id must be read before the controller lookup below uses it.
            deckId = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        // Insert view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the layout as children and returns this same view, so
        // view below is the VinylView itself.
        View view = inflater.inflate(R.layout.vynil_view, this);

        coverView = (CircleImageView) view.findViewById(R.id.vynil);
        centerImageView = (ImageView) view.findViewById(R.id.vynil_center);
        // Reset the layer type of the vinyl images on the UI thread
        if (!isInEditMode()) {
            // Skipped in the layout editor; a post made before attach runs once the view is
            // attached.
            post(new VinylLayerTypeTask(this));
        }

        receiver = new VinylCoverReceiver(this, view.getContext());
        PlaybackNotifier.register(receiver);
        // The sound system must hold at least one controller for deckId, since get(0) is taken.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

        // Since view is this VinylView, the listener receives every touch on the whole turntable.
        view.setOnTouchListener(new VinylTouchListener(this));


        // Animates rotation from 0 to 100 forever, once a second; setRotation discards these
        // values.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 100);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Recomputes the centre from the current size, which onScratchMove later reuses, and tests
     * strict distance against integer half the width: in a 200x200 view, (150, 100) gives 2500 <
     * 10000, inside, while (200, 100) gives 10000, outside.
     */
    final boolean isInsideCircle(float x, float y) {
        viewCenter = new PointF(getWidth() * 0.5f, getHeight() * 0.5f);

        float dx = x - viewCenter.x;
        float dy = y - viewCenter.y;
        return dx * dx + dy * dy < (getWidth() / 2) * (getWidth() / 2);
    }

    /**
     * Returns the angle of a point around center in radians, 0 to 2π, growing clockwise on screen:
     * right is 0, below π/2, left π, above 3π/2, because acos gives 0 to π and points above the
     * centre map to 2π minus that; a point exactly at the centre divides 0 by 0 and yields NaN.
     */
    private static float angleOf(float x, float y, PointF center) {
        float dx = x - center.x;
        float dy = -(y - center.y); // need to invert y coordinate, because the screen's decreasing...
        float dr = (float) Math.sqrt(dx * dx + dy * dy);
        float dt = (float) Math.acos(dx / dr);
        if (dy > 0)
            dt = 2 * ( (float) Math.PI ) - dt;

        return dt;
    }

    /**
     * Falls back to the current size's centre if no touch has gone through isInsideCircle yet,
     * then sends the starting angle to the deck.
     */
    protected void onScratchStart(float x, float y) {
        if (viewCenter == null)
            viewCenter = new PointF(getWidth() * 0.5f, getHeight() * 0.5f);

        float dt = angleOf(x, y, viewCenter);

        deckController.setScratchStart(dt);
        scratching = true;
    }

    /**
     * The end position is not used; the deck is only told the scratch stopped.
     */
    protected void onScratchEnd(float x, float y) {
        deckController.setScratchEnd();
        scratching = false;
    }

    /**
     * Reuses viewCenter from isInsideCircle or onScratchStart, so one of them must run before the
     * first move.
     */
    protected void onScratchMove(float x, float y) {
        float dt = angleOf(x, y, viewCenter);

        deckController.setScratchAngle(dt);
    }


    /**
     * Records url every call, then loads it into coverView with Glide on every call, with a black
     * placeholder and no crossfade; the application context ties the request to the app rather
     * than to an activity.
     */
    public void setCoverUrl(String url) {
        coverUrl = url;
        if (url != null && !url.equalsIgnoreCase(loadedCoverUrl))
            loadedCoverUrl = url;
        Glide.with(getContext().getApplicationContext()).load(url).dontAnimate().placeholder(android.R.color.black).into(coverView);
    }

    @Override
    public void setRotation(float rotation) {
        // Only the fraction of this turn count is used: a read position of 2,646,000 gives 2646000
        // / 44100 = 60, / 60 = 1, × 33 = 33, fraction 0; 1,323,000 gives 16.5, fraction 0.5.
        double time = (deckController.getReadPosition() / 44100.0 / 60.0) * 33.0;
        // Math.PI / Math.PI cancels, so the angle is fraction × 360 degrees: a fraction of 0.5
        // gives 180.
        float angle = (float) (2 * (time - Math.floor(time)) * Math.PI / Math.PI * 180);

        // Rotates the two child images; super.setRotation is not called, so the FrameLayout itself
        // never turns and the argument has no effect.
        centerImageView.setRotation(angle);
        coverView.setRotation(angle);
        invalidate();
    }

    /**
     * end() makes one last setRotation call, so the images settle at the angle for the current
     * read position and then stop updating.
     */
    public void setSpinning(boolean spinning) {
        if (spinning) {
            rotationAnimator.start();
        } else {
            rotationAnimator.end();
        }
    }
}

/*
 * Shows the current and transition track titles as "name - artist" with the name in bold, and
 * slides them across the view during a mix. Every move goes through translateText, which sets a
 * view's translationX and shifts its matching Rect by the same amount, so currentBounds.left and
 * transitionBounds.left follow the views and later animations start from them. startScroll brings
 * the transition title in from the right edge until it touches the current one, then moves both
 * until the current title's right edge reaches the center. centerTracks then centers the
 * transition title and slides the current one to the left. Each two-phase animation splits its
 * total time in proportion to distance over half the width, and listener classes given this view
 * chain the phases and handle the end.
 */
package com.renvoza.core.ui.automix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.sdk.android.djit.datamodels.Track;

public class AutomixTitlePresentation extends FrameLayout {

    // Attributes
    TextView currentTrackView;
    TextView transitionTrackView;
    private int deckAColor, deckBColor;
    /**
     * Its left edge is kept equal to the current view's translationX by translateText, and its
     * width is used to center the title.
     */
    Rect currentBounds = new Rect();
    Rect transitionBounds = new Rect();
    /**
     * Milliseconds shared by both phases of startScroll; durationEndAnimation plays the same role
     * for centerTracks.
     */
    public int durationStartAnimation;
    public int durationEndAnimation;
    boolean currentPrimary;
    /**
     * Saved by setTransitionTrack; package-private like the other fields so listener classes given
     * this view can reach it.
     */
    boolean transitionExpanded;
    public int textMargin;
    public int transitionTextMargin;
    /**
     * A single listener instance is registered on both title views.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new AutomixTitleLayoutChangeListener(this);

    public AutomixTitlePresentation(Context context) {
        super(context);
        init(context);
    }

    public AutomixTitlePresentation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutomixTitlePresentation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflate the view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(LayoutIds.title_presentation_automix, this);

        // Get the views
        currentTrackView = (TextView) root.findViewById(ViewIds.automix_current_track);
        transitionTrackView = (TextView) root.findViewById(ViewIds.automix_transition_track);

        // Listen the layout
        currentTrackView.addOnLayoutChangeListener(layoutChangeListener);
        transitionTrackView.addOnLayoutChangeListener(layoutChangeListener);

        // Get the colors
        Resources resources = getResources();
        // Default deck colors; startScroll and the color setters compare a view's current text
        // color against these to tell which deck it shows.
        deckAColor = resources.getColor(ColorResources.automix_default_color_deck_a);
        deckBColor = resources.getColor(ColorResources.automix_default_color_deck_b);

        // getDimension returns pixels as a float, and the cast truncates.
        textMargin = (int) resources.getDimension(DimenIds.automix_menu_bottom_text_margin);
        transitionTextMargin = (int) resources.getDimension(DimenIds.automix_menu_bottom_text_margin_transition);
    }

    //region Set

    public void setCurrentTrack(Track currentTrack, int currentDeck, boolean currentPrimary) {

        this.currentPrimary = currentPrimary;

        // Update the text
        bindTrackText(currentTrackView, currentTrack);

        // Set the text color
        currentTrackView.setTextColor(currentDeck == 0 ? deckAColor : deckBColor);
    }

    public void setTransitionTrack(Track transitionTrack, int transitionDeck, boolean transitionExpanded) {

        // Update the margin
        if (transitionExpanded) {
            // The cast needs the parent's layout params to support margins. Only the expanded case
            // writes margins here, so passing false later leaves the transition margins in place.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.leftMargin = transitionTextMargin;
            layoutParams.rightMargin = transitionTextMargin;
            // setLayoutParams requests a new layout, so the margins take effect.
            setLayoutParams(layoutParams);
        }

        // Update transitionExpanded
        this.transitionExpanded = transitionExpanded;

        // Update the text
        bindTrackText(transitionTrackView, transitionTrack);

        // Set the text color
        transitionTrackView.setTextColor(transitionDeck == 0 ? deckAColor : deckBColor);
    }

    private void bindTrackText(TextView trackView, Track track) {

        // Create the string
        SpannableString title = new SpannableString(track.getTrackName() + " - " + track.getTrackArtist());
        // The bold span covers only the name, e.g. "Intro - Band" bolds characters 0 to 5.
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, track.getTrackName().length(), 0);

        // Set the text
        trackView.setText(title);

        // Set as selected
        trackView.setSelected(true);
    }
    //endregion

    //region Animation

    /**
     * Scroll the tracks
     */
    final void startScroll() {

        //region Restore current track position
        translateText(
                currentTrackView,
                getWidth() / 2 - currentBounds.width() / 2
        );
        //endregion

        //region Hide transition track position
        translateText(
                transitionTrackView,
                getWidth()
        );
        // The transition view is first moved past the right edge, at x = getWidth(), and only then
        // shown, so it appears off screen.
        transitionTrackView.setVisibility(View.VISIBLE);
        //endregion

        //region Remove ellipse
        currentTrackView.setEllipsize(null);
        //endregion

        //region Set transition text color
        transitionTrackView.setTextColor(
                currentTrackView.getCurrentTextColor() == deckAColor ? deckBColor : deckAColor
        );
        //endregion

        //region Start scroll

        // Split the animation in two
        int firstTransitionDuration =
                (int) (
                        (float) (durationStartAnimation *
                                (transitionBounds.left - currentBounds.right)) /
                                (float) (getWidth() / 2)
                );
        // The first phase takes time in proportion to the gap it closes out of half the width.
        // Example: width 1000, current at 300..700, transition left at 1000: a gap of 300 over 500
        // with durationStartAnimation 1000 gives 600 ms, leaving 400 ms. An overlap gives a
        // negative duration, and setDuration below clamps it to 0.
        int secondTransitionDuration = durationStartAnimation - firstTransitionDuration;

        // First transition
        ObjectAnimator firstTransition = ObjectAnimator
                .ofFloat(
                        this,
                        "translationXTransitionTextView",
                        transitionBounds.left,
                        currentBounds.right
                );
        // The first phase moves only the transition view, until its left edge reaches the current
        // title's right edge.
        firstTransition.setDuration(
                firstTransitionDuration >= 0 ? firstTransitionDuration : 0
        );
        firstTransition.setInterpolator(new LinearInterpolator());

        // Current and transition tracks objects
        int translationX = (getWidth() / 2 - currentBounds.right);
        ObjectAnimator currentTrackAnimation = ObjectAnimator
                .ofFloat(
                        this,
                        "translationXCurrentTextView",
                        currentBounds.left,
                        currentBounds.left + translationX
                );
        ObjectAnimator transitionTrackAnimation = ObjectAnimator
                .ofFloat(
                        this,
                        "translationXTransitionTextView",
                        currentBounds.right,
                        currentBounds.right + translationX
                );

        // Second transition
        AnimatorSet secondTransition = new AnimatorSet();
        // Both views move by the same translationX, so the gap closed in the first phase stays
        // closed.
        secondTransition.playTogether(transitionTrackAnimation, currentTrackAnimation);
        secondTransition.setDuration(
                secondTransitionDuration >= 0 ? secondTransitionDuration : 0
        );
        secondTransition.setInterpolator(new LinearInterpolator());

        // Launch the second transition only when the first one is finished
        firstTransition.addListener(new AutomixTitleLoopAnimatorListener(this, secondTransition));

        // Start the first transition
        firstTransition.start();
        //endregion
    }

    /**
     * Center the tracks view when they meet
     */
    public void centerTracks() {

        // Get the distance between the transition bound center and the center
        int transitionToCenterDistance = transitionBounds.left + transitionBounds.width() / 2 - getWidth() / 2;

        // Split the animation in two
        int firstTransitionDuration  = (int) (Math.abs(transitionToCenterDistance) / (float) (getWidth() / 2) * (float) durationEndAnimation);
        // Signed distance from the transition title's center to the view's center. Example: width
        // 1000, transition 500..900 gives 700 - 500 = 200; with durationEndAnimation 1000 the
        // centering phase takes 200/500 of it, 400 ms, and the exit phase 600 ms. Math.abs lets a
        // title left of center give a positive time.
        int secondTransitionDuration = durationEndAnimation - firstTransitionDuration;

        // First transition
        ObjectAnimator origin = ObjectAnimator.ofFloat(
                this,
                "translationXCurrentTextView",
                currentBounds.left,
                currentBounds.left - transitionToCenterDistance
        );

        // Transition to Center
        ObjectAnimator transitionToCenter = ObjectAnimator.ofFloat(
                this,
                "translationXTransitionTextView",
                transitionBounds.left,
                transitionBounds.left - transitionToCenterDistance
        );

        // Translation from origin to off the screen
        ObjectAnimator centerToLeft = ObjectAnimator.ofFloat(
                this,
                "translationXCurrentTextView",
                currentBounds.left - transitionToCenterDistance,
                currentBounds.left - transitionToCenterDistance - currentBounds.right
        );
        // centerToLeft shifts the current view by its right edge as captured now. Example: current
        // 100..500 and distance 200: it starts at -100 and ends with its left edge at -600, its
        // right edge at -200.
        centerToLeft.setDuration(
                secondTransitionDuration >= 0 ? secondTransitionDuration : 0
        );
        centerToLeft.setInterpolator(new LinearInterpolator());
        // AutomixTitleSwapListener receives the end of the exit phase.
        centerToLeft.addListener(new AutomixTitleSwapListener(this));

        // First transition
        AnimatorSet originToCenter = new AnimatorSet();
        // Both views move by the same distance, so their spacing holds while the transition title
        // centers.
        originToCenter.playTogether(origin, transitionToCenter);
        originToCenter.setDuration(
                firstTransitionDuration >= 0 ? firstTransitionDuration : 0
        );
        originToCenter.setInterpolator(new LinearInterpolator());
        // The listener gets centerToLeft to chain after centering.
        originToCenter.addListener(
                new AutomixTitleObjectAnimatorLoopListener(this, centerToLeft)
        );

        // Start the first animation
        originToCenter.start();
    }

    //endregion

    // region Object animator

    // Current text view

    public void setTranslationXCurrentTextView(float translationX) {
        // Setter found by reflection through the property name "translationXCurrentTextView".
        translateText(currentTrackView, translationX);
    }

    // Transition text view

    public void setTranslationXTransitionTextView(float translationX) {
        // Setter found by reflection through the property name "translationXTransitionTextView".
        translateText(transitionTrackView, translationX);
    }

    // Relative translation
    void translateText(TextView textView, float translationX) {

        if (textView.equals(currentTrackView)) {
            // translationX is an absolute position, so the Rect moves by the difference from its
            // left edge. Example: left 300 and translationX 100 give an offset of -200. The int
            // cast drops fractions, so Rect and view can differ by less than a pixel.
            int offset = (int) (translationX - currentBounds.left);
            currentBounds.offset(offset, 0);
        } else if (textView.equals(transitionTrackView)) {
            int offset = (int) (translationX - transitionBounds.left);
            transitionBounds.offset(offset, 0);
        } else {
            // Only this view's two title views are accepted.
            throw new IllegalArgumentException("The text isn't valid");
        }

        textView.setTranslationX(translationX);
    }

    // endregion

    // region Get/Set

    public int getDurationStartAnimation() {
        return durationStartAnimation;
    }

    public void setDurationStartAnimation(int durationStartAnimation) {
        this.durationStartAnimation = durationStartAnimation;
    }

    public int getDurationEndAnimation() {
        return durationEndAnimation;
    }

    public void setDurationEndAnimation(int durationEndAnimation) {
        this.durationEndAnimation = durationEndAnimation;
    }

    public void setDeckAColor(int deckAColor) {
        // Compares before replacing the color, so the old deck A color decides which view to
        // repaint. If the current title does not show it, the transition title gets the new color.
        boolean deckAisCurrent = this.deckAColor == currentTrackView.getCurrentTextColor();
        this.deckAColor = deckAColor;
        if (deckAisCurrent) {
            currentTrackView.setTextColor(this.deckAColor);
        } else {
            transitionTrackView.setTextColor(this.deckAColor);
        }
    }

    public void setDeckBColor(int deckBColor) {
        // Same rule as setDeckAColor, keyed on the old deck B color.
        boolean deckBisCurrent = this.deckBColor == currentTrackView.getCurrentTextColor();
        this.deckBColor = deckBColor;
        if (deckBisCurrent) {
            currentTrackView.setTextColor(this.deckBColor);
        } else {
            transitionTrackView.setTextColor(this.deckBColor);
        }
    }

    // endregion
}

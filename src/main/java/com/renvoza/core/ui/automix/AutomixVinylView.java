/*
 * Shows one deck's record as a spinning cover with a circle that pulses on the beat, and lets the
 * user scratch it by dragging. An endlessly repeating animator calls setAnimation once per frame,
 * which turns the deck's playback into a rotation angle for both cover images, recomputes the beat
 * strength and invalidates so onDraw paints the circle. The playback comes either from the sound
 * system's rendering cycle counter or from the deck's read position, chosen by vinylMode. Touch
 * events become scratch start, move and end calls on the deck controller; after release a
 * java.util.Timer fires every 5 ms on its own thread, and updateScratchAnimation holds the
 * ease-back step. During an automix transition, setTransitionTrack shows the incoming cover small,
 * setTransitionScale grows it, and swapDecks rebinds the view to the other deck.
 */
package com.renvoza.core.ui.automix;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.core.resources.ids.StyleableIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.soundsystem.library.jniInterface.JNISoundSystemInterface;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sdk.android.djit.datamodels.Track;

import java.util.Timer;

public class AutomixVinylView extends FrameLayout implements SSPlayingStatusObserver {

    protected FrameLayout containerLayout;
    protected RoundedImageView mainVinyl;
    protected RoundedImageView transitionVinyl;

    /**
     * Bound to the first controller of one deck id and replaced by setDeck and swapDecks; only
     * setDeck checks it for null, so it must be set before any other call.
     */
    private SSDefaultDeckController deckController = null;
    /**
     * Runs 0 to 100 forever; its values are ignored and it only serves to call setAnimation once
     * per animation frame.
     */
    private ObjectAnimator rotationAnimator;
    private boolean animatorRunningBeforeDetach;
    private Paint beatPaint;
    /**
     * Beat pulse strength, 1 at the peak; it scales both the circle's alpha and how far its radius
     * shrinks from the edge.
     */
    private float beatAlpha;
    /**
     * Pixels the beat circle's radius shrinks at beatAlpha 0; the sizeCircleBeat attribute
     * overrides it.
     */
    private float circleBeatSize = 30;
    private float alphaBeatColor = 1.0f;
    private int circleBeatColor = this.colorDeckA;
    private int colorDeckA;
    private int colorDeckB;
    /**
     * Vinyl angle in degrees, written by updateRotation and applied to the cover images each
     * frame.
     */
    private float rotation;
    /**
     * 0 derives the angle from rendering cycles and local scratch distance, 1 from the deck's read
     * position; setVinylMode maps any other value to 0.
     */
    private int vinylMode = 0;
    /**
     * Multiplies the eased scratch speed into the angle step of each timer tick.
     */
    private float angleScale = 0.0058049886f;
    private float rpm = 33.0f;
    /**
     * Turns per second: 33 / 60 = 0.55.
     */
    private float angularSpeed = rpm / 60.0f;
    /**
     * Radians per second at normal pitch, 0.55 * 2 * PI or about 3.456; this is the ease-back
     * target while the deck plays.
     */
    private float angularVelocity = (float)(angularSpeed * 2 * Math.PI);
    /**
     * Last rendering cycle counter value seen; the difference to the next reading is how far
     * playback advanced.
     */
    private int renderingCycle;
    /**
     * Local playback position in samples, advanced by rendering cycles and by scratch moves and
     * wrapped to one minute of audio.
     */
    private double playbackPosition;
    private Timer scratchTimer;
    private boolean scratching;
    /**
     * Radians per second while dragging; eased towards the target after release.
     */
    private double scratchSpeed;
    private float lastScratchAngle;
    private float scratchAngle;
    /**
     * Null until the first DOWN inside the disc, then the pivot for every angle.
     */
    private PointF scratchCenter = null;
    private long lastEventTime;
    /**
     * Cover URL now on the main vinyl, so loading the same URL again is skipped.
     */
    private String coverUrl;

    public AutomixVinylView(Context context) {
        super(context);
        initialize(context, null);
    }

    public AutomixVinylView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AutomixVinylView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops the controller calling back into a detached view; the animator state
        // is recorded so that attaching resumes rotation only if it was running.
        deckController.removePlayingStatusObserver(this);
        animatorRunningBeforeDetach = rotationAnimator.isStarted();
        rotationAnimator.cancel();
        // stopScratchTimer also ends the scratch on the deck controller.
        if (scratchTimer != null) {
            stopScratchTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the registration made in initialize from being added a
        // second time on the first attach.
        deckController.removePlayingStatusObserver(this);
        deckController.addPlayingStatusObserver(this);
        if (animatorRunningBeforeDetach) {
            animatorRunningBeforeDetach = false;
            rotationAnimator.start();
        }
    }

    protected void initialize(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        Resources res = getResources();
        // Resource colours are only defaults; the styled attributes below win when the layout sets
        // them.
        colorDeckA = res.getColor(ColorResources.automix_default_color_deck_a);
        colorDeckB = res.getColor(ColorResources.automix_default_color_deck_b);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.AutomixVinylView, 0, 0);
        try {
            colorDeckA = a.getColor(StyleableIds.AutomixVinylView_colorDeckA, colorDeckA);
            colorDeckB = a.getColor(StyleableIds.AutomixVinylView_colorDeckB, colorDeckB);
            circleBeatSize = a.getDimensionPixelSize(StyleableIds.AutomixVinylView_sizeCircleBeat, (int) circleBeatSize);
            alphaBeatColor = a.getFloat(StyleableIds.AutomixVinylView_alphaBeatColor, alphaBeatColor);
        } finally {
            // The TypedArray is recycled even when reading an attribute throws.
            a.recycle();
        }

        // Binds to the deck AutomixManager names as next; -1 falls back to deck 0.
        int deckId = AutomixManager.getInstance(getContext()).getNextDeck();
        if (deckId == -1) {
            deckId = 0;
        }

        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        deckController.addPlayingStatusObserver(this);

        // Snapshot of the counter, so the first frame counts only cycles since this point.
        renderingCycle = JNISoundSystemInterface.getRenderingCycleRef();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutIds.vinyl_automix_view, this);
        containerLayout = (FrameLayout) view.findViewById(ViewIds.automix_vinyl_view_container);
        mainVinyl = (RoundedImageView) view.findViewById(ViewIds.automix_vinyl_view_main_vinyl);
        transitionVinyl = (RoundedImageView) view.findViewById(ViewIds.automix_vinyl_view_transition_vinyl);

        beatPaint = new Paint();
        // Deck 0 pulses in colour A, any other deck in colour B.
        circleBeatColor = deckId == 0 ? colorDeckA : colorDeckB;
        beatPaint.setColor(circleBeatColor);
        // alphaBeatColor 0..1 maps to 0..255; 0.5 gives 127.
        beatPaint.setAlpha((int) (alphaBeatColor * 255));
        beatPaint.setAntiAlias(true);

        // The property name binds to setAnimation, which must stay public for the animator to find
        // it.
        rotationAnimator = ObjectAnimator.ofFloat(this, "animation", 0f, 100f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();

        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        // Only a loaded deck has a track whose cover can be fetched, requested at 600 by 600.
        if (deckController.getIsLoaded()) {
            Track track = DeckManager.getInstance(getContext()).getLoadedTrack(deckId);
            String url = track.getCover(600, 600);
            loadCover(mainVinyl, url);
            circleBeatColor = deckId == 0 ? colorDeckA: colorDeckB;
        }
    }

    public void setCircleBeatColor(int circleBeatColor) {
        this.circleBeatColor = circleBeatColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour and alpha are reapplied on each draw because the colour setters and setAnimation
        // change them between draws. With width 400, circleBeatSize 30 and beatAlpha 0.5, the
        // radius is 200 - 30 * 0.5 = 185 and the alpha is half the configured one.
        beatPaint.setColor(circleBeatColor);
        beatPaint.setAlpha((int) (alphaBeatColor *255 * beatAlpha));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - circleBeatSize * (1 - beatAlpha), beatPaint);
        // Children are drawn after onDraw, so the cover images lie on top of the circle.
        super.onDraw(canvas);
    }

    public void setTransitionTrack(Track track) {
        // Disabled, onTouchEvent starts no scratch until swapDecks enables the view again.
        setEnabled(false);
        String url = track.getCover(600, 600);
        loadCover(transitionVinyl, url);
        // The incoming cover gets the border colour of the other deck.
        transitionVinyl.setBorderColor(deckController.getDeckIdentifier() == 0 ? colorDeckB : colorDeckA);
        transitionVinyl.setScaleX(0.4f);
        transitionVinyl.setScaleY(0.4f);
        transitionVinyl.setVisibility(View.VISIBLE);
    }

    public void swapDecks() {
        // Rebinds to the other deck, reloads its cover and hides the incoming one; this finishes
        // what setTransitionTrack began.
        setDeck(deckController.getDeckIdentifier() == 0 ? 1 : 0);
        mainVinyl.setBorderColor(deckController.getDeckIdentifier() == 0 ? colorDeckA : colorDeckB);
        transitionVinyl.setVisibility(View.GONE);
        setEnabled(true);
    }

    public void setTransitionScale(float scale) {
        // Maps 0..1 to 0.3..1.0, so 0.5 gives 0.65; the 0.4 set by setTransitionTrack matches a
        // scale of about 0.14.
        float transitionScale = 0.3f + 0.7f * scale;
        transitionVinyl.setScaleX(transitionScale);
        transitionVinyl.setScaleY(transitionScale);
    }

    public void setDeck(int deck) {
        // Unregistering from the old deck first means only the bound deck calls back.
        if (deckController != null) {
            deckController.removePlayingStatusObserver(this);
        }

        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deck).get(0);
        deckController.addPlayingStatusObserver(this);
        // An unloaded deck keeps the previous cover and border.
        if (deckController.getIsLoaded()) {
            Track track = DeckManager.getInstance(getContext()).getLoadedTrack(deck);
            String url = track.getCover(600, 600);
            loadCover(mainVinyl, url);
            mainVinyl.setBorderColor(deck == 0 ? colorDeckA : colorDeckB);
        }
    }

    public void setColorDeckA(int color) {
        // The current deck is inferred by comparing colours: if the circle shows colour A, the
        // main vinyl belongs to deck A and is recoloured, otherwise only the incoming cover is. If
        // both deck colours are equal, both setters take this first branch.
        boolean deckA = colorDeckA == circleBeatColor;
        colorDeckA = color;
        if (deckA) {
            mainVinyl.setBorderColor(colorDeckA);
            circleBeatColor = colorDeckA;
            beatPaint.setColor(circleBeatColor);
        } else {
            transitionVinyl.setBorderColor(colorDeckA);
        }
    }

    public void setColorDeckB(int color) {
        // Mirrors setColorDeckA for deck B.
        boolean deckB = colorDeckB == circleBeatColor;
        colorDeckB = color;
        if (deckB) {
            mainVinyl.setBorderColor(colorDeckB);
            circleBeatColor = colorDeckB;
            beatPaint.setColor(circleBeatColor);
        } else {
            transitionVinyl.setBorderColor(colorDeckB);
        }
    }

    /**
     * A scratch starts only on a DOWN inside the disc. UP or CANCEL always starts the ease-back
     * timer, even when no scratch began. MOVE is consumed even when not scratching, and a disabled view
     * consumes nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean value = false;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isTouchInsideCircle(event.getX(), event.getY())) {
                        // A scrolling parent keeps its hands off the scratch.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        onScratchStart(event.getX(), event.getY(), event.getEventTime());
                        value = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onScratchEnd(event.getX(), event.getY(), event.getEventTime());
                    value = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (scratching) {
                        onScratchMove(event.getX(), event.getY(), event.getEventTime());
                    }
                    value = true;
                    break;
            }
        }
        return value;
    }

    /**
     * The centre is recomputed from the current size of this view on every call, so it follows
     * a resize.
     */
    private boolean isTouchInsideCircle(float eventX, float eventY) {
        scratchCenter = new PointF(getWidth() * 0.5f, getHeight() * 0.5f);
        float x = eventX - scratchCenter.x;
        float y = eventY - scratchCenter.y;
        // The radius comes from the width alone. With a 400 by 400 view, a touch at (250, 250) is
        // 50 and 50 from the centre: 5000 < 40000, so it is inside.
        int radius = getWidth() / 2;
        return x * x + y * y < radius * radius ;
    }

    /**
     * Returns radians in [0, 2 PI) growing clockwise on screen: right of centre is 0, below is PI
     * / 2, left is PI and above is 3 PI / 2. y is negated so screen-up is positive, and since acos
     * covers only 0..PI, points above the centre are mirrored to 2 PI - acos.
     */
    private static float angleOf(float eventX, float eventY, PointF center) {
        float x = eventX - center.x;
        float y = -(eventY - center.y);
        float d = (float)Math.sqrt(x * x + y * y);
        float acos = (float)Math.acos(x / d);
        return y > 0 ? (float)(2 * Math.PI) - acos : acos;
    }

    /**
     * Converts radians to samples at a fixed 33 rpm: one turn lasts 60 / 33 seconds, so at 44100
     * Hz a turn is about 80182 samples.
     */
    private float toScratchDistance(float angle, float sampleRate) {
        return 60.0f * (1.0f / 33.0f) * (float)(angle / (2.0 * Math.PI)) * sampleRate;
    }

    /**
     * Returns a - b taken the shorter way round the circle. With a = 0.1 and b = 6.2 the raw delta
     * is -6.1, but a + 2 PI - b is about 0.183 and is returned, so crossing angle 0 is not read as
     * almost a full turn backwards; equal angles give 0.
     */
    private float shortestAngleDelta(float a, float b) {
        float delta = a - b;
        float wrappedDelta = 0;
        if (delta < 0) {
            wrappedDelta = (float)(a + 2 * Math.PI - b);
        } else if (delta > 0) {
            wrappedDelta = (float)(a - 2 * Math.PI - b);
        }
        return wrappedDelta != 0 && Math.abs(delta) > Math.abs(wrappedDelta) ? wrappedDelta : delta;
    }

    protected void onScratchStart(float eventX, float eventY, long eventTime) {
        // Cancels any ease-back still writing scratch angles and tells the deck the previous
        // scratch ended.
        stopScratchTimer();
        // isTouchInsideCircle sets the centre on DOWN; this covers a direct call.
        if (scratchCenter == null) {
            scratchCenter = new PointF(getWidth() * 0.5f, getHeight() * 0.5f);
        }
        scratchAngle = angleOf(eventX, eventY, scratchCenter);
        lastScratchAngle = scratchAngle;
        // The deck receives absolute angles: this start angle, then each new one from moves and
        // timer ticks.
        deckController.setScratchStart(scratchAngle);
        scratching = true;
        lastEventTime = eventTime;
        scratchSpeed = 0.0;
    }

    protected void onScratchMove(float eventX, float eventY, long eventTime) {
        // scratchCenter is set by onScratchStart, which must run before any move.
        scratchAngle = angleOf(eventX, eventY, scratchCenter);
        float delta = shortestAngleDelta(scratchAngle, lastScratchAngle);
        lastScratchAngle = scratchAngle;
        deckController.setScratchAngle(scratchAngle);
        if (vinylMode == 0) {
            // In mode 0 the local position follows the drag; in mode 1 the rotation is read from
            // the deck instead.
            playbackPosition += toScratchDistance(delta, deckController.getSampleRate());
        }

        // Speed is in radians per second. Events with the same timestamp keep the previous
        // speed, which avoids a division by zero.
        long timeElapsed = eventTime - lastEventTime;
        if (timeElapsed != 0) {
            lastEventTime = eventTime;
            // Example: 0.05 rad in 10 ms gives 5 rad/s.
            scratchSpeed = delta * 1000.0 / timeElapsed;
        }
    }

    protected void onScratchEnd(float eventX, float eventY, long eventTime) {
        // The scratch stays active on the deck; the ticks keep feeding angles until the speed
        // reaches its target, and only stopScratchTimer ends it.
        startScratchTimer();
        scratching = false;
    }

    // Eases the scratch speed back towards the deck's playing speed after a release.
    final void updateScratchAnimation() {
        // The target is normal rotation times pitch while playing and 0 when stopped, so a release
        // either rejoins playback speed or brakes to rest.
        float scratchTarget = 0;
        if (deckController.getIsPlaying()) {
            scratchTarget = angularVelocity * deckController.getPitch();
        }

        // Far from the target the speed changes by 0.6 per tick; within 2.5 the step grows
        // linearly to 1.1 at the target (a difference of 1 gives 0.9), so the last ticks close in
        // faster.
        float acceleration = 0.6f;
        float speedDifference = (float)Math.abs(scratchSpeed - scratchTarget);
        if (speedDifference < 2.5f) {
            acceleration = -0.2f * speedDifference + 1.1f;
        }

        // The sign points the step towards the target: a speed of 10 against a target of 3.456
        // steps to 9.4.
        if (scratchSpeed > scratchTarget) {
            acceleration = -acceleration;
        }

        scratchSpeed += acceleration;

        // Reaching or passing the target clamps to it and stops the timer, which also ends the
        // scratch on the deck; the angle below is still applied for this last tick.
        if (acceleration > 0) {
            if (scratchSpeed >= scratchTarget) {
                scratchSpeed = scratchTarget;
                stopScratchTimer();
            }
        } else {
            if (scratchSpeed <= scratchTarget) {
                scratchSpeed = scratchTarget;
                stopScratchTimer();
            }
        }

        // The speed in rad/s times angleScale gives this tick's angle step.
        scratchAngle += scratchSpeed * angleScale;
        deckController.setScratchAngle(scratchAngle);
        float delta = shortestAngleDelta(scratchAngle, lastScratchAngle);
        if (vinylMode == 0) {
            float sampleRate = deckController.getSampleRate();
            playbackPosition += toScratchDistance(delta, sampleRate);
        }

        lastScratchAngle = scratchAngle;
    }

    private void startScratchTimer() {
        // A new Timer per release; ticks start at once and repeat every 5 ms on the timer's own
        // thread, not the UI thread.
        scratchTimer = new Timer();
        scratchTimer.scheduleAtFixedRate(new AutomixVinylRotationTask(this), 0, 5);
    }

    private void stopScratchTimer() {
        if (scratchTimer != null) {
            scratchTimer.cancel();
            scratchTimer.purge();
            scratchTimer = null;
        }
        // This runs even with no timer, so every DOWN also ends any previous scratch on the deck.
        deckController.setScratchEnd();
        // Resyncs the counter so cycles that passed during the scratch are not added to
        // playbackPosition on the next frame.
        renderingCycle = JNISoundSystemInterface.getRenderingCycleRef();
    }

    public void loadCover(RoundedImageView vinyl, String urlCover) {
        // Only the main vinyl skips a repeated URL; the incoming cover is always reloaded.
        if (vinyl.equals(mainVinyl)) {
            if (coverUrl != null && coverUrl.equals(urlCover)) {
                return;
            }

            coverUrl = urlCover;
        }

        // Loads through the application context; the placeholder shows while loading and stays on
        // failure, and AutomixVinylImageTarget receives the bitmap for the given image view.
        Glide
                .with(getContext().getApplicationContext())
                .load(urlCover)
                .asBitmap()
                .placeholder(DrawableIds.ic_cover_track_big)
                .error(DrawableIds.ic_cover_track_big)
                .into(new AutomixVinylImageTarget(this, vinyl));
    }

    /**
     * Required by the playing status observer; this view reacts to none of these events and polls
     * the deck in setAnimation instead.
     */
    @Override
    public void onBrakeInActiveChanged(boolean b, SSDeckController ssDeckController) {

    }

    @Override
    public void onBrakeInDurationChanged(float v, SSDeckController ssDeckController) {

    }

    @Override
    public void onBrakeOutActiveChanged(boolean b, SSDeckController ssDeckController) {

    }

    @Override
    public void onBrakeOutDurationChanged(float v, SSDeckController ssDeckController) {

    }

    @Override
    public void onEndOfMusic(SSDeckController ssDeckController) {

    }

    @Override
    public void onPlayingStatusDidChange(boolean b, SSDeckController ssDeckController) {

    }

    /**
     * Animator setter, called once per frame; its argument is ignored.
     */
    public void setAnimation(float animation) {
        if (vinylMode == 0) {
            updateFromRenderingCycle();
        } else if (vinylMode == 1) {
            updateFromPosition();
        }
        // The incoming cover turns in step with the main one only while it is shown.
        mainVinyl.setRotation(rotation);
        if (transitionVinyl.getVisibility() == View.VISIBLE) {
            transitionVinyl.setRotation(rotation);
        }
        float beatProgress = deckController.getCurrentBeatProgress();
        // While playing and not scratching, the pulse rises linearly over the first quarter of
        // each beat and falls over the rest: progress 0.1 gives 0.4 and 0.625 gives 0.5. Otherwise
        // it fades by 0.02 per frame.
        if (deckController.getIsPlaying() && !scratching) {
            if (beatProgress < 0.25f) {
                beatAlpha = beatProgress / 0.25f;
            } else {
                beatAlpha = 1 - (beatProgress - 0.25f) / 0.75f;
            }
        } else if (beatAlpha > 0 ) {
            beatAlpha -= 0.02f;
        }
        // Redraws so onDraw paints the new pulse.
        invalidate();
    }

    private void updateRotation(double position) {
        // Assumes 44100 samples per second and converts samples to minutes, then to turns; the
        // fraction of a turn becomes degrees, so 40091 samples is half a turn, 180 degrees.
        double normalizedPosition = position / 44100.0f / 60.0f * rpm;
        double turnFraction = normalizedPosition - Math.floor(normalizedPosition);
        rotation = (float) (turnFraction * 2 * Math.PI / Math.PI * 180);
    }

    private void updateFromPosition() {
        updateRotation(deckController.getReadPosition());
    }

    private void updateFromRenderingCycle() {
        int currentTime = JNISoundSystemInterface.getRenderingCycleRef();
        // A scratch counts as motion, so its angle shows even when the deck is paused.
        if (deckController.getIsPlaying() || deckController.getIsScratchActive()) {
            if (!deckController.getIsScratchActive()) {
                // the rendering cycle counter wraps around at 16384
                int renderingCycleCount = renderingCycle > currentTime ? 16384 - renderingCycle + currentTime : currentTime - renderingCycle;
                renderingCycle = currentTime;
                // During a scratch the position is left to the scratch moves; plain playback adds
                // the elapsed cycles times pitch. Example: a last value of 16380 and a current
                // value of 4 give 16384 - 16380 + 4 = 8.
                playbackPosition += renderingCycleCount * deckController.getPitch();
            }
            updateRotation(playbackPosition);
            // At 44100 Hz one minute is exactly 33 turns, so this wrap keeps the value small
            // without moving the angle.
            playbackPosition = playbackPosition % (deckController.getSampleRate() * 60.0f);
        } else {
            // While idle the counter is kept current, so resuming does not add the paused time.
            renderingCycle = currentTime;
        }
    }

    public void setAnimationRunning(boolean running) {
        if (running) {
            // end() assigns the final value, which runs setAnimation once more before stopping.
            rotationAnimator.start();
        } else {
            rotationAnimator.end();
        }
    }

    public void setVinylMode(int mode) {
        if (mode == 1) {
            vinylMode = 1;
        } else {
            vinylMode = 0;
        }
    }
}

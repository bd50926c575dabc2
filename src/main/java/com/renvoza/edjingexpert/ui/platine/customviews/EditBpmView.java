/*
 * Lays out and drives a BPM editing panel for one deck. On the left is a tap column holding a
 * TapTapView and divide, reset and multiply buttons, in the middle a BpmEditSpectumGlSurfaceView,
 * and at the right edge a done button. onFinishInflate looks up the children and attaches
 * listeners that are each given this view. loadDeck then binds the panel to the deck's first
 * SSDefaultDeckController, registers this view as its manual correction observer and reads the
 * pitched BPM. onMeasure sizes every child and fills bounds, which onLayout and onDraw reuse; tap
 * failures are shown on the UI thread, and refreshForDeck rereads the BPM and can re-enable the
 * divide and multiply buttons.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSManualCorrectionObserver;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.BpmEditSpectumGlSurfaceView;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemManualCorrectionError;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.database.DatabaseHelper;
import com.renvoza.core.models.PreLoadData;
import com.renvoza.edjingexpert.AppStyleables;

public class EditBpmView extends ViewGroup implements SSManualCorrectionObserver {
    private static final int defaultFillColor = Color.parseColor("#2B2C30");
    private static final int defaultTextColor = Color.parseColor("#4B4B4E");
    ScaleGestureDetector scaleDetector;
    TapTapView tapTapView;
    /**
     * Effective tempo of the deck: the controller's BPM multiplied by its pitch, so 120 BPM at
     * pitch 1.05 gives 126.
     */
    float bpm;
    SSDefaultDeckController deckController;
    float scaleFactor = 1.0f;
    Button resetButton;
    Button multiplyButton;
    Button divideButton;
    /**
     * Reset to 0 by refreshForDeck unless ignoreNextUpdate is set.
     */
    int tapCount = 0;
    /**
     * One-shot flag: when true, the next refreshForDeck keeps tapCount and the button state and
     * clears the flag instead.
     */
    boolean ignoreNextUpdate = false;
    /**
     * preloadJson holds the last preload record read by loadDeck and is left unchanged when the
     * database has no record for the given id.
     */
    String resetLabel, preloadJson;
    Toast toast;
    BpmEditSpectumGlSurfaceView spectrumView;
    private ImageButton doneButton;
    /**
     * Pixel sizes and colours read in initAttributes; without an AttributeSet they stay 0.
     */
    private int verticalPadding, horizontalPadding, textSize, labelPadding, tapTapInset, buttonGap, minGap, deckId, cornerRadius, backgroundColor, textColor;
    private boolean isTablet;
    /**
     * Area of the tap column, recomputed on every measure pass; onLayout centres the TapTapView in
     * it and onDraw paints it as the rounded background.
     */
    private RectF bounds;
    private Paint backgroundPaint, textPaint;
    private String beatListLabel;

    public EditBpmView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EditBpmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EditBpmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditBpmView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Turning off willNotDraw lets this ViewGroup's onDraw run, so the background and label
     * appear. The attribute defaults are raw pixel counts, not dp. beatListLabel fills the
     * editBpm_beatlist string with B for deck 1 and A for any other id. With no AttributeSet the
     * sizes and colours keep 0 and the label stays null until loadDeck sets it.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.EditBpmView);

            try {
                verticalPadding = a.getDimensionPixelOffset(5, 15);
                horizontalPadding = a.getDimensionPixelOffset(4, 15);
                textSize = a.getDimensionPixelOffset(8, 18);
                labelPadding = a.getDimensionPixelOffset(9, 15);
                tapTapInset = a.getDimensionPixelOffset(10, 25);
                buttonGap = a.getDimensionPixelOffset(11, 5);
                minGap = a.getDimensionPixelOffset(12, 10);
                cornerRadius = a.getDimensionPixelOffset(15, 25);
                backgroundColor = a.getColor(1, defaultFillColor);
                textColor = a.getColor(2, defaultTextColor);
                deckId = a.getInt(16, 0);
                beatListLabel = getResources().getString(R.string.editBpm_beatlist, deckId == 1 ? "B" : "A");
            } finally {
                a.recycle();
            }
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        resetLabel = getResources().getString(R.string.editBpm_Reset);

        bounds = new RectF();

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        doneButton = (ImageButton) findViewById(R.id.doneButton);
        multiplyButton = (Button) findViewById(R.id.multiplyButton);
        multiplyButton.setOnClickListener(new BpmMultiplyClickListener(this));

        divideButton = (Button) findViewById(R.id.divideButton);
        divideButton.setOnClickListener(new BpmDivideClickListener(this));
        tapTapView = (TapTapView) findViewById(R.id.taptapView);
        tapTapView.setOnTouchEventUp(new ManualCorrectionListener(this));
        spectrumView = (BpmEditSpectumGlSurfaceView) findViewById(R.id.bpmedit);
        resetButton = (Button) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(new BpmResetClickListener(this));
        scaleDetector = new ScaleGestureDetector(getContext(), new EditBpmScaleListener(this));
        spectrumView.setOnTouchListener(new EditBpmTouchListener(this));
    }

    /**
     * The text refresh is posted rather than run directly, so it happens on the UI thread after
     * the current message. applyDeckColors touches the buttons, so this must only be called after
     * onFinishInflate.
     */
    public void loadDeck(int deck, String preloadDataId){
        this.deckId = deck;

        applyDeckColors(deckId);

        if (deckController != null) {
            deckController.removeManualCorrectionObserver(this);
        }
        // Takes the first controller listed for the deck; an empty list makes get(0) throw.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        PreLoadData preLoadData = DatabaseHelper.getInstance(getContext()).getPreLoadData(preloadDataId);
        if (preLoadData != null){
            preloadJson = preLoadData.jsonPreloadData;
        }

        beatListLabel = getResources().getString(R.string.editBpm_beatlist, deckId == 1 ? "B" : "A");

        if (deckController != null) {
            deckController.removeManualCorrectionObserver(this);
        }
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        // Registration follows removal from the previous controller, so this view listens to one
        // controller at a time.
        deckController.addManualCorrectionObserver(this);
        bpm = deckController.getBPM() * deckController.getPitch();

        postRefresh();
    }

    /**
     * Only deck 1 gets the deck B selector colours and tap border colour. For any other id the
     * inflated colours are kept, so switching from deck 1 to deck 0 does not restore them.
     */
    private void applyDeckColors(int deckId) {
        if(deckId == 1) {
            Resources res = getResources();
            ColorStateList colors = res.getColorStateList(R.color.edit_bpm_button_selector_deck_b);
            multiplyButton.setTextColor(colors);
            divideButton.setTextColor(colors);
            resetButton.setTextColor(colors);
            int tapTapColorActive = res.getColor(R.color.editBpmTapTapBorderDeckB);
            tapTapView.setColorBorderActivate(tapTapColorActive);
        }
    }

    /**
     * post queues BpmTextUpdater on this view's message queue, which hands the text update to the
     * UI thread whatever thread calls this.
     */
    private void postRefresh(){
        post(new BpmTextUpdater(this));
    }

    /**
     * Lets the framework resolve this view's size. It then splits the width minus padding into a
     * tap column of 7/20 and a done strip of 1/20, and gives the rest, less one more
     * horizontalPadding, to the spectrum. For width 1000, horizontalPadding 15, tapTapInset 25 and
     * buttonGap 5: availableWidth 970, column 6790/20 = 339, TapTapView 339 - 50 = 289 square,
     * buttons (339 - 10) / 3 = 109 wide, done strip 48, spectrum 970 - 339 - 48 - 15 = 568.
     * Buttons are one seventh of the height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int availableWidth = width - horizontalPadding * 2;

        // Multiplying by 7 before dividing by 20 loses less to integer truncation than dividing
        // first.
        int tapTapDesiredSize = 7 * availableWidth / 20 - tapTapInset * 2;
        int tapTapAvailableWidth = 7 * availableWidth / 20;
        int buttonDesiredWidth = (tapTapAvailableWidth - buttonGap * 2) / 3;
        int doneDesiredSize = availableWidth / 20;
        int spectrumDesiredWidth = availableWidth - tapTapAvailableWidth - doneDesiredSize - horizontalPadding;
        int buttonDesiredHeight = height / 7;

        int desiredSpecWidth, desiredSpecHeight;
        //measure buttons
        desiredSpecWidth = MeasureSpec.makeMeasureSpec(buttonDesiredWidth, MeasureSpec.EXACTLY);
        desiredSpecHeight = MeasureSpec.makeMeasureSpec(buttonDesiredHeight, MeasureSpec.EXACTLY);
        // All three buttons get the same exact spec, so onLayout can place them using each other's
        // measured width.
        resetButton.measure(desiredSpecWidth, desiredSpecHeight);

        multiplyButton.measure(desiredSpecWidth, desiredSpecHeight);

        divideButton.measure(desiredSpecWidth, desiredSpecHeight);

        //measure tap tap view
        desiredSpecWidth = MeasureSpec.makeMeasureSpec(tapTapDesiredSize, MeasureSpec.EXACTLY);
        desiredSpecHeight = MeasureSpec.makeMeasureSpec(tapTapDesiredSize, MeasureSpec.EXACTLY);
        tapTapView.measure(desiredSpecWidth, desiredSpecHeight);

        //measure done button
        desiredSpecWidth = MeasureSpec.makeMeasureSpec(height - verticalPadding * 2, MeasureSpec.EXACTLY);
        desiredSpecHeight = MeasureSpec.makeMeasureSpec(doneDesiredSize, MeasureSpec.EXACTLY);
        // measure takes the width spec first, so the done button gets doneDesiredSize as its width
        // and the padded height as its height.
        doneButton.measure(desiredSpecHeight, desiredSpecWidth);

        //measure spectrumview
        desiredSpecWidth = MeasureSpec.makeMeasureSpec(spectrumDesiredWidth, MeasureSpec.EXACTLY);
        desiredSpecHeight = MeasureSpec.makeMeasureSpec(height - verticalPadding * 2, MeasureSpec.EXACTLY);
        spectrumView.measure(desiredSpecWidth, desiredSpecHeight);
        // bounds spans the tap column horizontally and the full height minus verticalPadding at
        // top and bottom.
        bounds.set(horizontalPadding, verticalPadding, horizontalPadding + tapTapAvailableWidth, height - verticalPadding);
    }

    /**
     * Places children from the sizes fixed in onMeasure: a bottom row of divide, reset and
     * multiply from the left edge with buttonGap between them; the TapTapView centred in the tap
     * column; the done button in the top right corner; and the spectrum directly left of it over
     * the padded height. Coordinates are relative to this view; the method arguments are not used.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //layout buttons
        int buttonY;
        int normalBottomDiff = height - verticalPadding;
        // Buttons are bottom-aligned to the lower padding edge.
        buttonY = normalBottomDiff - resetButton.getMeasuredHeight();

        //layout buttons
        int actualGap;

        actualGap = buttonGap;

        // Each later button starts at the previous one's right edge plus the gap, so reset and
        // multiply rely on divide being laid out first.
        divideButton.layout(horizontalPadding, buttonY, horizontalPadding + resetButton.getMeasuredWidth(), normalBottomDiff);

        resetButton.layout(divideButton.getRight() + actualGap, buttonY, divideButton.getRight() + resetButton.getMeasuredWidth() + actualGap, normalBottomDiff);

        multiplyButton.layout(resetButton.getRight() + actualGap, buttonY, resetButton.getRight() + multiplyButton.getMeasuredWidth() + actualGap, normalBottomDiff);

        //layout tap tap view
        int tapTapY = (height - tapTapView.getMeasuredHeight()) / 2;

        // Centres horizontally inside bounds: a 339 wide column and a 289 wide TapTapView put its
        // left edge at horizontalPadding + 25; vertically it is centred in the whole view.
        tapTapView.layout(horizontalPadding + ((int) bounds.width() - tapTapView.getMeasuredWidth()) / 2, tapTapY, horizontalPadding + ((int) bounds.width() - tapTapView.getMeasuredWidth()) / 2 +
                tapTapView.getMeasuredWidth(), tapTapView.getMeasuredHeight() + tapTapY);

        //layout done button
        int doneButtonLeft = width - doneButton.getMeasuredWidth() - horizontalPadding;
        int doneButtonTop = verticalPadding;
        int doneButtonRight = width - horizontalPadding;
        int doneButtonBottom = doneButton.getMeasuredHeight() + verticalPadding;

        // The spectrum view is placed next from doneButton.getLeft(), so this layout call must
        // come before it.
        doneButton.layout(doneButtonLeft, doneButtonTop, doneButtonRight, doneButtonBottom);

        //layout spectrum view
        spectrumView.layout(doneButton.getLeft() - spectrumView.getMeasuredWidth(), verticalPadding, doneButton.getLeft(), height - verticalPadding);
    }

    /**
     * ViewGroup draws its own content before its children, so the rounded rectangle sits behind
     * the tap column views. The label is centred on bounds, with its baseline midway between the
     * top padding and the TapTapView top: padding 15 and a top at 75 give (75 - 15) / 2 + 15 = 45.
     * It reads the TapTapView position, so it needs a prior layout pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

        canvas.drawText(beatListLabel, bounds.centerX(), (tapTapView.getTop() - verticalPadding) / 2 + verticalPadding, textPaint);
    }

    /**
     * The error toast is sent through runOnUiThread so it is shown on the UI thread whichever
     * thread calls back. This needs the view's context to be an Activity, otherwise the cast
     * throws ClassCastException.
     */
    @Override
    public void onManualAnalyzeCorrectorTapFailed(final SoundSystemManualCorrectionError error, SSDeckController ssDeckController) {
        ((Activity) getContext()).runOnUiThread(new ManualCorrectionErrorToast(this, error));
    }

    /**
     * Tells the spectrum view its computation is complete, rereads bpm from newDeck's first
     * controller and posts the text refresh. The observer registration made in loadDeck is left as
     * it is.
     */
    public void refreshForDeck(int newDeck){
        spectrumView.onComputationComplete();

        this.deckId = newDeck;
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

        this.bpm = deckController.getBPM() * deckController.getPitch();

        postRefresh();

        // Unless ignoreNextUpdate is set, the tap count restarts and EnableDivisionButton and
        // EnableMultiplicationButton are posted to the buttons' queues; a set flag is consumed by
        // this one call.
        if (!ignoreNextUpdate){
            tapCount = 0;
            divideButton.post(new EnableDivisionButton(this));
            multiplyButton.post(new EnableMultiplicationButton(this));
        } else {
            ignoreNextUpdate = false;
        }

    }

}

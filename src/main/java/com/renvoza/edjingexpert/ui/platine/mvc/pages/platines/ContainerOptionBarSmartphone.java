/*
 * Hosts the smartphone option bar between two per-deck fx panels and animates the height of each
 * panel's reset button. onFinishInflate wires everything up: it observes analysis on the first
 * controller of decks 0 and 1, finds the fx layouts and their reset buttons, creates one height
 * animator per deck bound to the heightResetButton property, and hooks option-bar clicks. Finished
 * beat analysis is passed to the UI thread through optionBar.post. openedDeck chooses which reset
 * button the property setter resizes. It is saved and restored with the view state, together with
 * that button's height.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutoBuilder;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.dynamictuto.library.ViewTouchTarget;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.AppStyleables;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionBarSmartphone;

public class ContainerOptionBarSmartphone extends ViewGroup implements SSAnalyseObserver {

    /**
     * Every constructor replaces this null with a TutorialDismissListener bound to this view.
     * showResetTuto attaches it to the tutorial it shows.
     */
    private OnDialogStateListener  tutoCloseListener = null;
    private LinearLayout[] fxLayouts;
    private Button[] resetButtons;
    TutorialView tutorial;
    private SSDeckController[] deckControllers;
    /**
     * barPadding and resetButtonHeight are pixel values from the styled attributes. They fall back
     * to 56 and 50 when attributes are supplied without them, and stay 0 when the view is built
     * without attributes.
     */
    private int barPadding;
    /**
     * Deck whose reset button the animated height applies to, or -1 for none. At -1,
     * setHeightResetButton does nothing and onSaveInstanceState skips the height.
     */
    int openedDeck = -1;
    private int resetButtonHeight;
    private OptionBarAnimatorListener animatorListener;
    private ObjectAnimator[] heightAnimators;
    OptionSelectionListener onClickOptionListener;
    OptionBarSmartphone optionBar;

    public ContainerOptionBarSmartphone(Context context) {
        super(context);
        tutoCloseListener = new TutorialDismissListener(this);
        readStyleAttributes(context, null);
    }

    public ContainerOptionBarSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
        tutoCloseListener = new TutorialDismissListener(this);
        readStyleAttributes(context, attrs);
    }

    public ContainerOptionBarSmartphone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tutoCloseListener = new TutorialDismissListener(this);
        readStyleAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContainerOptionBarSmartphone(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        tutoCloseListener = new TutorialDismissListener(this);
        readStyleAttributes(context, attrs);
    }

    /**
     * With no AttributeSet nothing is read. Indices 0 and 1 follow the order of the
     * ContainerOptionBarSmartPhone styleable array. The finally block recycles the array even if a
     * lookup throws.
     */
    private void readStyleAttributes(Context context, AttributeSet attrs){
        if(attrs == null)
            return;
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.ContainerOptionBarSmartPhone);
        try{
            resetButtonHeight = array.getDimensionPixelOffset(0, 50);
            barPadding = array.getDimensionPixelOffset(1, 56);
        }finally {
            array.recycle();
        }
    }

    /**
     * Must run before measuring, layout or any reset-button call, since those dereference the
     * arrays built here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deckControllers = new SSDeckController[2];
        // Only the first controller returned for each deck id is observed. unregisterObservers
        // must remove this view from both to stop the callbacks.
        deckControllers[0] = SSInterface.getInstance().getDeckControllersForId(0).get(0);
        deckControllers[0].addAnalyseObserver(this);
        deckControllers[1] = SSInterface.getInstance().getDeckControllersForId(1).get(0);
        deckControllers[1].addAnalyseObserver(this);
        fxLayouts = new LinearLayout[2];
        fxLayouts[0] = (LinearLayout) findViewById(R.id.options_fx_deck_a);
        fxLayouts[1] = (LinearLayout) findViewById(R.id.options_fx_deck_b);
        resetButtons = new Button[2];
        // Both reset buttons share one id, so each lookup is scoped to its own deck's fx layout
        // rather than to this container.
        resetButtons[0] = (Button) fxLayouts[0].findViewById(R.id.resetFxButton);
        resetButtons[1] = (Button) fxLayouts[1].findViewById(R.id.resetFxButton);
        animatorListener = new OptionBarAnimatorListener(this);
        heightAnimators = new ObjectAnimator[2];
        // Each animator drives setHeightResetButton through the heightResetButton property. The
        // real start and end values are set later by showResetButton or hideResetButton.
        heightAnimators[0] = ObjectAnimator.ofInt(this, "heightResetButton", 0);
        heightAnimators[0].addListener(animatorListener);
        heightAnimators[1] = ObjectAnimator.ofInt(this, "heightResetButton", 0);
        heightAnimators[1].addListener(animatorListener);
        optionBar = (OptionBarSmartphone) findViewById(R.id.optionBarSmartphone);
        optionBar.setOnClickOptionListener(new OptionBarItemListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bar gets the full height minus barPadding at top and bottom. Each fx panel gets the
        // full height minus the bar's small fx height and one barPadding. For example, height 400,
        // barPadding 56 and small fx height 100 give a 288 px bar and 244 px panels.
        int barHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight()-2*barPadding, MeasureSpec.EXACTLY);
        optionBar.measure(widthMeasureSpec, barHeightSpec);
        int fxHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight()-optionBar.getSmallHeightFx() - barPadding, MeasureSpec.EXACTLY);
        fxLayouts[0].measure(widthMeasureSpec, fxHeight);
        fxLayouts[1].measure(widthMeasureSpec, fxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalWidth = getMeasuredWidth();
        int totalHeight = getMeasuredHeight();
        optionBar.layout(0, barPadding, totalWidth, totalHeight - barPadding);
        // Panel 0 ends at y = barPadding and extends above the top edge; panel 1 starts at
        // totalHeight - barPadding and extends below it. With height 400, padding 56 and panel
        // height 244, they span -188..56 and 344..588.
        fxLayouts[0].layout(0, -fxLayouts[0].getMeasuredHeight() + barPadding, totalWidth, barPadding);
        fxLayouts[1].layout(0, totalHeight - barPadding, totalWidth, totalHeight + fxLayouts[1].getMeasuredHeight() - barPadding);
    }

    /**
     * Property setter called by the height animators. It rewrites the LinearLayout params of
     * openedDeck's button only, not the button of the animator's index.
     */
    public void setHeightResetButton(int value) {
        if (openedDeck != -1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resetButtons[openedDeck].getLayoutParams();
            params.height = value;
            resetButtons[openedDeck].setLayoutParams(params);
        }
    }

    /**
     * Does nothing if called before onFinishInflate has created the controller array.
     */
    public void unregisterObservers() {
        if (deckControllers != null) {
            deckControllers[0].removeAnalyseObserver(this);
            deckControllers[1].removeAnalyseObserver(this);
        }
    }

    /**
     * Indexes with openedDeck directly, so it throws at -1; onSaveInstanceState checks for -1
     * before calling it.
     */
    public int getHeightResetButton() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resetButtons[openedDeck].getLayoutParams();
        return params.height;
    }

    /**
     * Animates from resetButtonHeight down to 0 and marks the bar's button hidden. Unlike
     * showResetButton, it records no pending index on the animator listener.
     */
    public void hideResetButton(int index) {
        heightAnimators[index].setIntValues(resetButtonHeight, 0);
        heightAnimators[index].start();
        optionBar.setResetButtonShown(index, false);
    }

    /**
     * Animates from 0 up to resetButtonHeight, then records the index on the shared animator
     * listener and marks the bar's button shown.
     */
    public void showResetButton(int index) {
        heightAnimators[index].setIntValues(0, resetButtonHeight);
        heightAnimators[index].start();
        animatorListener.setPendingIndex(index);
        optionBar.setResetButtonShown(index, true);
    }

    /**
     * Shows the tutorial at most once: the pref_key_tuto_reset key is checked first and saved
     * right after showing. A non-Activity context throws IllegalStateException even when the
     * tutorial was already played.
     */
    final void showResetTuto(int deckNumber) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!TutorialView.isPlayedForKey(activity, true, "pref_key_tuto_reset")) {
                TutoBuilder builder;
                ViewTouchTarget target = new ViewTouchTarget(resetButtons[deckNumber]);
                builder = new TutoBuilder(activity).
                        setTarget(target, getResources().getString(R.string.tuto_single_reset), 0, 4).
                        setText(getResources().getString(R.string.tuto_single_reset)).
                        setCustomPrefKey("pref_key_tuto_reset").
                        setDrawCircles(false).
                        setNoNumber(true).
                        setTimer(6000).
                        setPosition(0, 4).
                        setCloseTutoClickOnView(true).
                        setRememberShown(true).setClickAnimated(true).setTouchNotBlocked(true);
                tutorial = builder.showWithKey(activity, "pref_key_tuto_reset", false);
                // The returned view is kept in tutorial and receives the dismiss listener created
                // in the constructor.
                tutorial.setCloseTutoListener(tutoCloseListener);
                TutorialView.savePlayedKey(activity, "pref_key_tuto_reset");
            }
        } else {
            throw new IllegalStateException("Context must be an Activity");
        }
    }

    public void setOnClickOptionListener(OptionSelectionListener listener) {
        onClickOptionListener = listener;
    }

    /**
     * Wraps the superclass state in a Bundle. The reset height is stored only when a deck is open,
     * while the deck index, possibly -1, is always stored.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Keys.SAVED_INSTANCE, state);
        if (openedDeck != -1) {
            bundle.putInt(Keys.RESET_BUTTON_HEIGHT, getHeightResetButton());
        }
        bundle.putInt(Keys.BUNDLE_KEY_OPENED_DECK, openedDeck);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(Keys.SAVED_INSTANCE));
            // The deck is restored before the height because setHeightResetButton resizes the
            // button of openedDeck. A non-Bundle state restores the superclass with an empty
            // state.
            openedDeck = bundle.getInt(Keys.BUNDLE_KEY_OPENED_DECK);
            if (openedDeck != -1) {
                setHeightResetButton(bundle.getInt(Keys.RESET_BUTTON_HEIGHT));
            }
        } else {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    @Override
    public void onAllDataExtracted(SSDeckController controller) {}

    @Override
    public void onComputationComplete(float bpm, float[] beatGrid, SSDeckController controller) {
        // The update is posted to the option bar so OptionSelectRunnable runs on the UI thread
        // instead of inside the analysis callback.
        int deck = controller.getDeckIdentifier();
        optionBar.post(new OptionSelectRunnable(this, deck));
    }

    @Override
    public void onComputationStarted(SSDeckController controller) {}

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    private static class Keys {
        private static final String BUNDLE_KEY_OPENED_DECK = "Bundle.Keys.BUNDLE_KEY_OPENED_DECK";
        private static final String SAVED_INSTANCE = "Bundle.Keys.SAVED_INSTANCE";
        private static final String RESET_BUTTON_HEIGHT = "Bundle.Keys.RESET_BUTTON_HEIGHT";
    }
}

/*
 * Frame view for one deck that holds a single effect page at a time, swapped in showPage. Every
 * page except EqPage waits for track analysis. While the deck controller reports the computation
 * incomplete, a waiting page is shown and the requested page is kept in pendingPage. When
 * onComputationComplete fires for this deck, it posts a PendingPageRemover. Pages are resumed and
 * paused only while analysisStarted is set by startAnalysis and stopAnalysis. EQ, colour,
 * roll-filter and waiting pages are cached by page name for reuse.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.renvoza.core.ui.platine.PlatinePage;
import com.renvoza.core.ui.platine.fx.FxPage;
import com.renvoza.edjingexpert.Styleable;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.EqPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.RollFilterFxPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages.WaitingFxPage;

public class ContainerFxPage extends FrameLayout implements SSAnalyseObserver, PlatinePage {

    private EqPage eqPage;
    private ColorFxPage colorPage;
    private RollFilterFxPage rollFltPage;
    private WaitingFxPage waitingPage;
    /**
     * Page whose view is attached; before analysis completes, this is the waiting page for any
     * request other than EqPage.
     */
    protected FxPage currentPage = null;
    /**
     * Page requested before analysis completed. It is paused and detached when a later showPage
     * call takes the non-waiting path.
     */
    protected FxPage pendingPage = null;
    private SSDefaultDeckController deckController;
    private int deckId;
    /**
     * Size measured in onMeasure and reused by onLayout.
     */
    protected Rect bounds;
    /**
     * While false, pages are attached but not resumed.
     */
    private boolean analysisStarted;

    public ContainerFxPage(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ContainerFxPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ContainerFxPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContainerFxPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        // Reads the deck id from the first styled attribute, defaulting to 0; the finally block
        // recycles the TypedArray even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.ContainerFxPage, 0, 0);

        try {
            deckId = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        bounds = new Rect();
        // Registers with the deck's first controller, which must be an SSDefaultDeckController or
        // the cast throws; release removes the registration.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        deckController.addAnalyseObserver(this);
        analysisStarted = false;
    }

    public void showPage(PlatinePage platinePage) {
        // The old page is paused and detached before either branch runs.
        if (currentPage != null)
            currentPage.onPause();

        if (currentPage != null && currentPage.getPageView() != null)
            this.removeView(currentPage.getPageView());

        // Until the track analysis is done, only the EQ page can be shown; other pages wait behind the waiting page
        if (!deckController.getIsComputationComplete() && !(platinePage instanceof EqPage)) {
            // The waiting page is built once and cached. Later calls reuse it and just replace
            // pendingPage, so asking for the colour page and then the roll page before analysis
            // ends leaves the roll page pending.
            if (waitingPage == null) {
                currentPage = new WaitingFxPage(deckId, getContext());
                pendingPage = (FxPage) platinePage;

                if (analysisStarted)
                    currentPage.onResume();

                // currentPage is the new waiting page here, so storePageByType files it under
                // "WaitingFx".
                storePageByType(currentPage);
            }
            else {
                currentPage = waitingPage;
                pendingPage = (FxPage) platinePage;

                if (analysisStarted)
                    currentPage.onResume();
            }

            this.addView(currentPage.getPageView());
        }
        else {
            // Any page left waiting is paused and detached before the requested page takes over.
            if (pendingPage != null)
                pendingPage.onPause();

            if (pendingPage != null && pendingPage.getPageView() != null)
                this.removeView(pendingPage.getPageView());

            currentPage = (FxPage) platinePage;

            // A page not yet cached is resumed, attached and then stored by name. A cached EQ,
            // colour or roll page is attached first and then resumed.
            if (currentPage != null && currentPage != eqPage && currentPage != colorPage && currentPage != rollFltPage) {
                if (analysisStarted)
                    currentPage.onResume();

                this.addView(currentPage.getPageView());
                storePageByType(platinePage);
            } else {
                this.addView(currentPage.getPageView());

                if (analysisStarted)
                    currentPage.onResume();
            }
        }
    }

    public void release() {
        if (deckController != null) {
            deckController.removeAnalyseObserver(this);
        }
    }

    /**
     * Chooses the slot from currentPage's name but stores the argument, so callers pass the page
     * that is currentPage. An unknown name throws IllegalStateException.
     */
    private void storePageByType(PlatinePage platinePage) {
        switch (currentPage.getPageName()) {
            case "EQPage":
                eqPage = (EqPage) platinePage;
                break;

            case "RollFltFx":
                rollFltPage = (RollFilterFxPage) platinePage;
                break;

            case "ColorFx":
                colorPage = (ColorFxPage) platinePage;
                break;

            case "WaitingFx":
                waitingPage = (WaitingFxPage) platinePage;
                break;

            default:
                throw new IllegalStateException("This type of page doesn't exist.");

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the page out from this view's own origin at the size saved in onMeasure, ignoring
        // the offsets passed in.
        if (currentPage != null)
            currentPage.onLayoutPage(changed, 0, 0, bounds.width(), bounds.height());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth and getMeasuredHeight hold this
        // pass's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        if (currentPage != null)
            currentPage.onMeasurePage(widthMeasureSpec, heightMeasureSpec);
    }

    public void startAnalysis() {
        // Repeated calls do nothing; only the first call after a stop resumes the current page.
        if (!analysisStarted) {
            analysisStarted = true;

            if (currentPage != null)
                currentPage.onResume();
        }
    }

    public void stopAnalysis() {
        if (analysisStarted) {
            analysisStarted = false;

            if (currentPage != null)
                currentPage.onPause();
        }
    }

    public View getView() {
        return null;
    }

    public PlatinePage getCurrentPage() {
        return  currentPage;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState carries translation and visibility; any other
        // state restores the empty base state.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("Bundle.Keys.SAVED_INSTANCE"));
            this.setTranslationY(bundle.getFloat("Bundle.Keys.TRANSLATION_Y"));
            this.setVisibility(bundle.getInt("Bundle.Keys.VISIBILITY"));
        }
        else {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The base view state is nested in the bundle beside translation Y and visibility.
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        bundle.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        bundle.putFloat("Bundle.Keys.TRANSLATION_Y", this.getTranslationY());
        bundle.putInt("Bundle.Keys.VISIBILITY", this.getVisibility());

        return  bundle;
    }

    @Override
    public void onComputationStarted(SSDeckController sdkControllerPlayer) {}

    @Override
    public void onComputationComplete(float bpm,
                                      float[] bGridMatrice,
                                      SSDeckController sdkControllerPlayer) {
        // Acts only for this deck and only when a page is waiting; the work is posted to run on
        // this view's thread.
        if (deckId == sdkControllerPlayer.getDeckIdentifier() && pendingPage != null)
            post(new PendingPageRemover(this));
    }

    @Override
    public void onAllDataExtracted(SSDeckController sdkControllerPlayer) {}
}

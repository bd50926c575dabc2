/*
 * Frame layout that holds one menu page at a time for a deck and holds back most pages until that
 * deck's track analysis finishes. At construction it registers itself as analysis observer on the
 * deck's first controller. setCurrentPage either shows the page directly or shows an import page
 * and stores the request in pendingPage. When the analysis-complete callback arrives for this
 * deck, a runnable posted to the view's queue shows the pending page. Measure and layout size the
 * current page to this view, and saved state bundles the frame's state, its translation and the
 * page's own entries.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.renvoza.core.ui.platine.PlatinePage;
import com.renvoza.edjingexpert.AppStyleables;

public class ContainerMenuPage extends FrameLayout implements SSAnalyseObserver, PlatinePage {

    /**
     * Size from the last onMeasure; onLayout reads it, so layout relies on a prior measure pass.
     */
    protected Rect bounds;
    private int deckId;

    /**
     * Created on the first deferral and reused for every later one.
     */
    private ImportMenuPage deckPage;
    private SSDefaultDeckController deckController;

    /**
     * Page actuellement affichée.
     */
    protected BaseMenuPage currentPage = null;

    /**
     * Page en attente d'affichage.
     */
    protected BaseMenuPage pendingPage = null;

    public ContainerMenuPage(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public ContainerMenuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ContainerMenuPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContainerMenuPage(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * Reads the deck id from index 0 of the styleable, defaulting to 0, and recycles the array
     * even if reading throws. The observer registered here stays registered until
     * unregisterObserver is called.
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppStyleables
                .ContainerMenuPage, 0, 0);
        try {
            deckId = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        bounds = new Rect();
        deckController = (SSDefaultDeckController) SSInterface.getInstance
                ().getDeckControllersForId
                (deckId)
                .get(0);
        deckController.addAnalyseObserver(this);

    }

    public void setCurrentPage(PlatinePage page) {

        // While the track analysis is running, the deck page is shown and the requested page waits.
        if (!(page instanceof SpectrumMenu) && !(page instanceof ImportMenuPage) &&
                !deckController.getIsComputationComplete
                        ()) {

            if (deckPage == null) {
                deckPage = new ImportMenuPage(getContext(), deckId);
            }
            if (currentPage != null) {
                currentPage.onDetach();
                removeView(currentPage.getRootView());
            }

            currentPage = deckPage;
            // Only the latest request waits; a second deferred call replaces the first. The cast
            // throws if the page is not a BaseMenuPage.
            pendingPage = (BaseMenuPage) page;

            currentPage.onAttach();

            // addView throws if the view still has a parent, so the view is first detached from
            // any other group.
            if (currentPage.getRootView().getParent() != null) {
                ((ViewGroup) currentPage.getRootView().getParent()).removeView(currentPage
                        .getRootView());
            }
            addView(currentPage.getRootView());
        } else {
            // Requesting the page already shown does nothing, so that page is not detached and
            // attached again.
            if (currentPage != null && currentPage == page) {
                return;
            }
            if (currentPage != null) {
                currentPage.onDetach();
            }
            if (currentPage != null && currentPage.getRootView() != null) {
                removeView(currentPage.getRootView());
            }

            currentPage = (BaseMenuPage) page;
            currentPage.onAttach();

            if (currentPage.getRootView().getParent() != null) {
                ((ViewGroup) currentPage.getRootView().getParent()).removeView(currentPage
                        .getRootView());
            }
            addView(currentPage.getRootView());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (currentPage != null) {
            currentPage.layoutContent(0, 0, bounds.width(), bounds.height());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // FrameLayout's measure sets the measured size first, and bounds copies it for onLayout.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        if (currentPage != null) {
            currentPage.measureContent(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void unregisterObserver() {
        if (deckController != null) {
            deckController.removeAnalyseObserver(this);
        }
    }

    public View getView() {
        return null;
    }

    public PlatinePage getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle extras = (Bundle) state;
            super.onRestoreInstanceState(extras.getParcelable("Bundle.Keys.SAVED_INSTANCE"));

            // Keys must match those written in onSaveInstanceState; a missing translation reads as
            // 0.
            setTranslationY(extras.getFloat("Bundle.Keys.TRANSLATION_Y"));
            currentPage.onRestoreState(extras);
        } else {
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle extras = new Bundle();

        extras.putParcelable("Bundle.Keys.SAVED_INSTANCE", super.onSaveInstanceState());

        extras.putFloat("Bundle.Keys.TRANSLATION_Y", getTranslationY());

        // The current page adds its own entries to the same bundle.
        currentPage.onSaveState(extras);

        return extras;
    }

    public void seekToTime(int[] time) {
        if (currentPage instanceof SpectrumMenu) {
            // time[1] holds minutes, time[2] seconds; the result is in milliseconds
            ((SpectrumMenu) currentPage).setElapsedTime((time[1] * 60
                    + time[2]) * 1000);
        }
    }

    @Override
    public void onComputationStarted(SSDeckController deckController) {

    }

    @Override
    public void onComputationComplete(float bpm, float[] bpmList, SSDeckController
            deckController) {
        // Callbacks for other decks, or with nothing waiting, are ignored. post runs the switch on
        // the UI thread, and by then analysis is complete, so setCurrentPage takes its direct
        // branch.
        if (deckId == deckController.getDeckIdentifier() && pendingPage != null) {
            post(new ShowPendingPageRunnable(this));
        }
    }

    @Override
    public void onAllDataExtracted(SSDeckController deckController) {

    }
}

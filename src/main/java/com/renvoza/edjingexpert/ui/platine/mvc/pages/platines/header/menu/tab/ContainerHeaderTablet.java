package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


/**
 * Tablet header of one deck, shown once a track is loaded: the little spectrum with the track's
 * title, artist and cover, and the cue/loop/pitch menus that slide over it.
 */
public class ContainerHeaderTablet extends LinearLayout {

    public SpectrumMenuView spectrumMenuView;
    public TrackView trackView;
    public ControlsView controlsView;
    public DeckView deckView;

    public ContainerHeaderTablet(Context context) {
        super(context);
    }

    public ContainerHeaderTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spectrumMenuView = (SpectrumMenuView) findViewWithTag("spectrumMenuView");
        trackView = new TrackView(spectrumMenuView);
        controlsView = new ControlsView(this);
        deckView = new DeckView(this);
    }

    /**
     * Shows the header's current content again after a load.
     */
    public void update() {
        deckView.refresh();
    }

    /**
     * The track part of the header; contentView is the spectrum view whose width sets how far the
     * menu buttons jump.
     */
    public static class TrackView {
        public final View contentView;
        private final SpectrumMenuView spectrumMenuView;

        TrackView(SpectrumMenuView spectrumMenuView) {
            this.spectrumMenuView = spectrumMenuView;
            this.contentView = spectrumMenuView;
        }

        public int getWidth() {
            return spectrumMenuView.getWidth();
        }

        public void setTrack(String title, String artist, String coverUrl) {
            spectrumMenuView.setTrackInfo(title, artist, coverUrl);
        }
    }

    /**
     * The sliding menus of the header: reset puts them back behind their buttons.
     */
    public static class ControlsView {
        private final ContainerHeaderTablet header;

        ControlsView(ContainerHeaderTablet header) {
            this.header = header;
        }

        public void reset() {
            for (int i = 0; i < header.getChildCount(); i++) {
                header.getChildAt(i).setTranslationX(0);
            }
        }
    }

    /**
     * The deck as a whole: refresh redraws it.
     */
    public static class DeckView {
        private final ContainerHeaderTablet header;

        DeckView(ContainerHeaderTablet header) {
            this.header = header;
        }

        public void refresh() {
            header.requestLayout();
            header.invalidate();
        }
    }
}

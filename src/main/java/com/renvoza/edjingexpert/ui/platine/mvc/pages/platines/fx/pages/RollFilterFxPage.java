/*
 * Page with two SquaresView grids for one deck: roll squares start a BPM-scaled roll with absorb
 * through RollSelectListener, and grid squares pick a PadMappings beat-grid layout through
 * BeatGridSelectListener. The page keeps its own 16-entry copy of the deck's beat-grid matrix,
 * filled by onBeatGridMatriceDidChanged and reset to zeros when the grid goes inactive. On show,
 * that copy is matched back to a layout index to redraw the grid squares, and the page observes
 * the deck from then until onHide.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSBeatGridObserver;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.platine.fx.FxPage;
import com.renvoza.core.util.PadMappings;
import com.renvoza.edjingexpert.ui.platine.customviews.FX.SquaresView;

import java.util.HashMap;

public class RollFilterFxPage extends FxPage implements SSBeatGridObserver {
    SSDeckController deckController;
    /**
     * Roll square identifier to BPM multiple, read by RollSelectListener: 0 gives 0.125, 1 gives
     * 0.25, 2 gives 0.5.
     */
    HashMap<Integer, Float> rollScales;
    private SquaresView rollSquares;
    private SquaresView gridSquares;
    private RelativeLayout shapeContainer;
    /**
     * Local copy of the deck's beat-grid matrix; every assignment creates a 16-int array and
     * copies only write into it, so its length stays 16.
     */
    private int[] beatGridMatrice;

    public RollFilterFxPage(int identifier, Context context) {
        super("RollFltFx", context, identifier);
        this.beatGridMatrice = new int[16];
        this.deckController = SSInterface.getInstance().getDeckControllersForId(identifier).get(0);
        this.rollScales = new HashMap();
        this.rollScales.put(Integer.valueOf(0), Float.valueOf(0.125f));
        this.rollScales.put(Integer.valueOf(1), Float.valueOf(0.25f));
        this.rollScales.put(Integer.valueOf(2), Float.valueOf(0.5f));
        this.shapeContainer = (RelativeLayout) this.rootView.findViewById(R.id.fx_shape);
        this.rollSquares = (SquaresView) this.rootView.findViewById(R.id.rollflt_squares);
        this.rollSquares.setOnSquareChangedListener(new RollSelectListener(this));
        this.gridSquares = (SquaresView) this.rootView.findViewById(R.id.grid_squares);
        this.gridSquares.setOnSquareChangedListener(new BeatGridSelectListener(this));
        // Deck id 1 gives both grids the platine_deck_b colors; other decks keep the SquaresView
        // defaults.
        if (this.deckId == 1) {
            Resources res = this.rootView.getResources();
            this.rollSquares.setColors(res.getColor(R.color.platine_deck_b_black), res.getColor(R.color.platine_deck_b_white), res.getColor(R.color.platine_deck_b_white));
            this.gridSquares.setColors(res.getColor(R.color.platine_deck_b_black), res.getColor(R.color.platine_deck_b_white), res.getColor(R.color.platine_deck_b_white));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.platine_fx_shape;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.shapeContainer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.shapeContainer.layout(left, top, right, bottom);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (this.beatGridMatrice != null) {
            // indexOfLayout gives -1 when the stored matrix matches no known layout, and then the
            // grid squares are left as they are.
            int beatGridCode = PadMappings.indexOfLayout(this.beatGridMatrice);
            if (beatGridCode != -1) {
                // A matching layout on an inactive grid clears the squares; on an active grid the
                // matching square is highlighted.
                if (!this.deckController.getIsBeatGridActive()) {
                    this.gridSquares.clearSquares();
                } else {
                    this.gridSquares.setBeatGridActive(beatGridCode);
                }
            }
        }
        // Registered after the grid is synced; onHide removes it before calling super.onHide.
        this.deckController.addBeatGridObserver(this);
    }

    @Override
    public void onHide() {
        this.deckController.removeBeatGridObserver(this);
        super.onHide();
    }

    @Override
    public void onBeatGridStatusDidChanged(boolean isActive, SSDeckController deckController) {
        // Only deactivation is handled: the local matrix is reset to zeros and the squares are
        // cleared, while activation waits for a matrix callback.
        if (!isActive) {
            this.beatGridMatrice = new int[16];
            if (this.gridSquares != null) {
                this.gridSquares.clearSquares();
            }
        }
    }

    @Override
    public void onBeatGridMatriceDidChanged(int[] matrice, SSDeckController deckController) {
        // Copies into the existing 16-slot array instead of keeping the caller's array; matrice
        // must have at most 16 entries or System.arraycopy throws, and a shorter one leaves the
        // remaining entries unchanged.
        System.arraycopy(matrice, 0, this.beatGridMatrice, 0, matrice.length);
    }
}

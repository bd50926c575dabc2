/*
 * Default deck page whose whole row is clickable; the container also shows it while the deck's
 * analysis runs. A click sets the app mode to this deck, enables it, and opens the expert library
 * from the hosting PlatineActivity.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.edjingexpert.activities.PlatineActivity;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;

public class ImportMenuPage extends BaseMenuPage implements View.OnClickListener {

    private TextView importText;

    public ImportMenuPage(Context context, int deckIndex) {
        super("MenuDefault", context, deckIndex);
        importText = (TextView) rootView.findViewById(R.id.platineDefaultImportText);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.platine_composant_menu_default;
    }

    @Override
    public void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureContent(widthMeasureSpec, heightMeasureSpec);
        int height = rootView.getMeasuredHeight();
        // The text takes the root's width less its height, which leaves a square of row height
        // free: a 400x100 root gives text 300 wide, with height 100 less its vertical padding.
        int widthSpecForImportText = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredWidth() - height, View.MeasureSpec.EXACTLY);
        int heightSpecForImportText = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredHeight() - importText.getPaddingTop() - importText
                .getPaddingBottom(), View.MeasureSpec.EXACTLY);
        importText.measure(widthSpecForImportText, heightSpecForImportText);
    }

    @Override
    public void layoutContent(int l, int t, int r, int b) {
        super.layoutContent(l, t, r, b);

        // The text starts at the left edge l and keeps its measured width.
        importText.layout(l, t + importText.getPaddingTop(), l + importText.getMeasuredWidth(), b -
                importText.getPaddingBottom());
    }

    @Override
    public void onRestoreState(Bundle extras) {

    }

    @Override
    public void onSaveState(Bundle extras) {

    }

    @Override
    public void onClick(View v) {
        // These calls run before the context check, so they take effect even when the check
        // throws.
        AppConfig.setMode(deckIndex);
        AppConfig.setEnabled(true);
        // The view's context must be the PlatineActivity itself; a wrapped context fails the
        // check.
        if(!(v.getContext() instanceof PlatineActivity)){
            throw new IllegalStateException("Context must be a PlatineActivity");
        }
        PlatineActivity platineActivity = (PlatineActivity) v.getContext();
        ExpertLibraryActivity.launchFromSource(platineActivity,
                platineActivity.consumeTutorialFlag());
    }
}

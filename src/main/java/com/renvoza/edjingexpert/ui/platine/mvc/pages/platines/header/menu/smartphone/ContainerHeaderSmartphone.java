/*
 * Holds a deck header's child views, found by id after inflation, and a colour animator between
 * the closed and the opened background colour. setMenuOpened runs the animator toward the new
 * state only on a real change, while refreshState sets the background colour outright. resetView
 * and reset put the header back to closed, with the default cover and an empty time.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.bumptech.glide.Glide;
import com.renvoza.core.util.MediaUtils;

/**
 * Phone header of one deck (above deck A, below deck B): the track cover, the elapsed time, and a background that darkens while the deck's pull-down menu is open.
 */
public class ContainerHeaderSmartphone extends FrameLayout {

    View backgroundView;
    private ImageView coverView;
    private TextView timeView;
    private String trackInformation;
    private boolean menuOpened;
    private final ValueAnimator colorAnimator;
    private final int colorClosed;
    private final int colorOpened;

    public ContainerHeaderSmartphone(Context context) {
        this(context, null);
    }

    public ContainerHeaderSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorClosed = getResources().getColor(R.color.container_header_background);
        colorOpened = getResources().getColor(R.color.renvoza_black);
        // ArgbEvaluator blends the two colours channel by channel; setMenuOpened swaps the end
        // points for each direction.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorClosed, colorOpened);
        colorAnimator.setDuration(150L);
        colorAnimator.addUpdateListener(new HeaderColorAnimatorListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These stay null until inflation finishes, hence the null checks on cover and time;
        // refreshState needs backgroundView to have been found.
        backgroundView = findViewById(R.id.headerBackground);
        coverView = (ImageView) findViewById(R.id.headerCover);
        timeView = (TextView) findViewById(R.id.headerTime);
    }

    public void setMenuOpened(boolean opened) {
        if (menuOpened == opened) {
            return;
        }
        menuOpened = opened;
        // Opening runs from the closed to the opened colour, closing the reverse, starting from an
        // end colour rather than the current one.
        colorAnimator.setObjectValues(opened ? colorClosed : colorOpened, opened ? colorOpened : colorClosed);
        colorAnimator.start();
    }

    public boolean isMenuOpened() {
        return menuOpened;
    }

    public void setTrackInformation(String information) {
        trackInformation = information;
        if (coverView != null && information != null) {
            // Glide shows the default cover until the image loads; a null value leaves the cover
            // as it is.
            Glide.with(getContext().getApplicationContext()).load(information).placeholder(R.drawable.pro_default_cover).into(coverView);
        }
    }

    public void refreshState() {
        backgroundView.setBackgroundColor(menuOpened ? colorOpened : colorClosed);
    }

    public void updateTime(int[] time) {
        // 1 : min, 2 : sec
        if (timeView != null) {
            // Minutes and seconds become milliseconds: {x, 2, 5} gives (2*60+5)*1000 = 125000;
            // index 0 is not read.
            timeView.setText(MediaUtils.formatDuration((time[1] * 60 + time[2]) * 1000));
        }
    }

    public void resetView() {
        // Cancelled first so no animation is left running once the state is reset to closed.
        colorAnimator.cancel();
        menuOpened = false;
        trackInformation = null;
        if (coverView != null) {
            coverView.setImageResource(R.drawable.pro_default_cover);
        }
        if (timeView != null) {
            timeView.setText("");
        }
        refreshState();
    }

    public void reset() {
        setTranslationY(0);
        resetView();
    }
}

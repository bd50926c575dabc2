/*
 * Selects one menu page of a deck on the smartphone layout. A click clears the selection of
 * button2 to button4 and closes the deck's pull-down if toggleButton shows it open. Unless button1
 * is already selected, it then shows menuItem in menuPage, marks button1 selected and lets the
 * activity update the toggle for menuId.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.BaseMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ContainerMenuPage;

class SmartphoneMenuClickListener implements View.OnClickListener {


    final PlatineActivity activity;
    private int menuId;
    private ContainerMenuPage menuPage;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private ToggleButton toggleButton;
    private int deckIndex;
    private ObjectAnimator animator;
    private BaseMenuPage menuItem;

    public SmartphoneMenuClickListener(PlatineActivity activity,int menuId, ContainerMenuPage menuPage
        , Button button1, Button button2, Button button3, Button button4, ToggleButton
        toggleButton, BaseMenuPage menuItem, int deckIndex, ObjectAnimator animator) {
        this.activity = activity;
        this.menuId = menuId;
        this.menuPage = menuPage;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.toggleButton = toggleButton;
        this.deckIndex = deckIndex;
        this.animator = animator;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        button2.setSelected(false);
        button3.setSelected(false);
        button4.setSelected(false);
        // The toggle's checked state stands for an open pull-down. Unchecking it, hiding the
        // pull-down and telling the deck view keep these three in step.
        if (toggleButton.isChecked()) {
            toggleButton.setChecked(false);
            activity.hidePullDown(animator, deckIndex);
            activity.deckViews[deckIndex].setMenuOpened(false);
        }
        // A second click on an already selected button1 only clears the other buttons and closes
        // the pull-down. The shown page is not set again.
        if (!button1.isSelected()) {
            menuPage.setCurrentPage(menuItem);
            button1.setSelected(true);
            activity.updateMenuToggle(toggleButton, menuId, deckIndex);
        }
    }
}

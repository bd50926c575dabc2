/*
 * Gathers the app's generated styleable attribute arrays as constants of one class, so custom
 * views can read attributes by index without naming the generated R class of the app package. Each
 * field is assigned the array object itself, not a copy, so the field and R.styleable share one
 * array and a change to an element shows through both.
 */
package com.renvoza.edjingexpert;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * The styleable arrays the app's custom views read by index (res/values/app_attrs.xml).
 */
public final class AppStyleables {
    public static final int[] ContainerOptionBarSmartPhone = R.styleable.ContainerOptionBarSmartPhone;
    public static final int[] CrossfaderView = R.styleable.CrossfaderView;
    public static final int[] EQOptionView = R.styleable.EQOptionView;
    public static final int[] EditBpmView = R.styleable.EditBpmView;
    public static final int[] FlashingButton = R.styleable.FlashingButton;
    public static final int[] HorizontalSliderViewPro = R.styleable.HorizontalSliderViewPro;
    public static final int[] LoopButton = R.styleable.LoopButton;
    public static final int[] MyToggleButton = R.styleable.MyToggleButton;
    public static final int[] OpenMenuButton = R.styleable.OpenMenuButton;
    public static final int[] PitchMenuView = R.styleable.PitchMenuView;
    public static final int[] RatioEngine = R.styleable.RatioEngine;
    public static final int[] RatioSyncButton = R.styleable.RatioSyncButton;
    public static final int[] SpectrumMenuView = R.styleable.SpectrumMenuView;
    public static final int[] TapTapView = R.styleable.TapTapView;
    public static final int[] VinylView = R.styleable.VinylView;
    public static final int[] ContainerMenuPage = R.styleable.ContainerMenuPage;

    /**
     * Private so this constants-only class is never instantiated.
     */
    private AppStyleables() {
    }
}

/*
 * Re-exports the app's generated R.styleable attribute arrays and indices under one library class,
 * so core views can read their XML attributes without naming the app's R class. Each int[] is the
 * attribute set passed to obtainStyledAttributes, and each int next to it is an index into the
 * TypedArray that call returns.
 */
package com.library.resources.ids;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styleables of the core views, as res/values/core_attrs.xml declares them.
 */
public final class Styleable {
	/**
	 * MyTextView and MyToggleButton each have one attribute, defaultFont. Read its index only from
	 * a TypedArray built with the matching array.
	 */
	public static final int[] MyTextView = R.styleable.MyTextView;
	public static final int MyTextView_defaultFont = R.styleable.MyTextView_defaultFont;
	public static final int[] MyToggleButton = R.styleable.MyToggleButton;
	public static final int MyToggleButton_defaultFont = R.styleable.MyToggleButton_defaultFont;
	/**
	 * These indices are valid only against a TypedArray obtained with the ProgressPoints array.
	 */
	public static final int[] ProgressPoints = R.styleable.ProgressPoints;
	public static final int ProgressPoints_colorPoints = R.styleable.ProgressPoints_colorPoints;
	public static final int ProgressPoints_circleRadius = R.styleable.ProgressPoints_circleRadius;
	public static final int ProgressPoints_circlePadding = R.styleable.ProgressPoints_circlePadding;
	/**
	 * The ToggleImageButton index fields below belong to this array and must not be used with
	 * another.
	 */
	public static final int[] ToggleImageButton = R.styleable.ToggleImageButton;
	public static final int ToggleImageButton_isTextState = R.styleable.ToggleImageButton_isTextState;
	public static final int ToggleImageButton_scaleImageClipToPadding = R.styleable.ToggleImageButton_scaleImageClipToPadding;
	public static final int ToggleImageButton_imageOn = R.styleable.ToggleImageButton_imageOn;
	public static final int ToggleImageButton_imageOff = R.styleable.ToggleImageButton_imageOff;
	public static final int ToggleImageButton_alphaOff = R.styleable.ToggleImageButton_alphaOff;
	public static final int ToggleImageButton_arrowIndicator = R.styleable.ToggleImageButton_arrowIndicator;
	public static final int ToggleImageButton_durationTransition = R.styleable.ToggleImageButton_durationTransition;
	public static final int ToggleImageButton_colorFilterOn = R.styleable.ToggleImageButton_colorFilterOn;
	public static final int ToggleImageButton_colorFilterOff = R.styleable.ToggleImageButton_colorFilterOff;
	public static final int ToggleImageButton_desabledColor = R.styleable.ToggleImageButton_desabledColor;
}

/*
 * Draws a filled white triangle that covers the view's measured bounds and points left, right, up
 * or down. Every constructor funnels into readAttributes, which reads the arrowOrientation XML
 * attribute and creates the paint and path. onMeasure caches the measured size and rebuilds the
 * path, and onDraw only replays that path, so the triangle follows the view's size; setOrientation
 * rebuilds the path from the cached size.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ArrowIndicator extends View {

	public ArrowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ArrowIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public ArrowIndicator(Context context) {
		super(context);
		readAttributes(context, null);
	}

	/**
	 * Calls the four-argument View constructor, which exists only from API 21; the annotation
	 * silences lint but adds no runtime check, so this constructor must not be called on older
	 * devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ArrowIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
	}

	// ================================================================================
	// Constants
	// ================================================================================

	private static final int arrowColor = Color.parseColor("#ffffff");

	// ================================================================================
	// Rendering
	// ================================================================================

	private Path path;

	private Paint paint;

	private int measuredWidth;

	private int measuredHeight;

	// ================================================================================
	// Parameters
	// ================================================================================

	private int orientation;

	// ================================================================================
	// Override methods
	// ================================================================================

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();

		// Rebuilding here keeps the triangle sized to the view; before the first measure both
		// sizes are 0, so every corner collapses onto the origin.
		updatePath();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint keeps its default FILL style, so the closed path is painted as a solid
		// triangle.
		canvas.drawPath(path, paint);
	}

	// ================================================================================
	// Utils
	// ================================================================================

	private void readAttributes(Context context, AttributeSet attrs) {

		// With no attrs, orientation keeps its field default 0 (left); with attrs but no
		// arrowOrientation set, it becomes 2 (up).
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.ArrowIndicator);
			try {
				orientation = typedArray.getInt(StyleableResources.ArrowIndicator_arrowOrientation,
						2);
			} finally {
				// Recycled in finally so the TypedArray is released even if reading the attribute
				// throws.
				typedArray.recycle();
			}
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(arrowColor);

		path = new Path();

	}

	/**
	 * Create the arrow.
	 * Orientation values: 0 points left, 1 points right, 2 points up, 3 points down.
	 */
	private void updatePath() {
		// reset
		path.reset();

		// Integer division places the apex: a view 21 px wide gives 21 / 2 = 10, half a pixel left
		// of centre. An orientation outside 0 to 3 leaves the reset path empty, so nothing is
		// drawn.
		if (orientation == 2) {
			path.moveTo(0, measuredHeight);
			path.lineTo(measuredWidth, measuredHeight);
			path.lineTo(measuredWidth / 2, 0);
			path.lineTo(0, measuredHeight);
		} else if (orientation == 1) {
			path.moveTo(0, 0);
			path.lineTo(0, measuredHeight);
			path.lineTo(measuredWidth, measuredHeight / 2);
			path.lineTo(0, 0);
		} else if (orientation == 0) {
			path.moveTo(measuredWidth, 0);
			path.lineTo(measuredWidth, measuredHeight);
			path.lineTo(0, measuredHeight / 2);
			path.lineTo(measuredWidth, 0);
		} else if (orientation == 3) {
			path.moveTo(0, 0);
			path.lineTo(measuredWidth, 0);
			path.lineTo(measuredWidth / 2, measuredHeight);
			path.lineTo(0, 0);
		}

	}

	// ================================================================================
	// Getter setter
	// ================================================================================

	public void setOrientation(int orientation) {
		// Uses the size cached by the last onMeasure and requests no redraw itself, so the new
		// shape appears on the next draw pass.
		this.orientation = orientation;
		updatePath();
	}

}

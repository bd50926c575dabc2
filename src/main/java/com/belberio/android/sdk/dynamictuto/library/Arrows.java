package com.belberio.android.sdk.dynamictuto.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Arrows class : draw serie of arrows to point the target component of the tutorial.
 */
public class Arrows {

	/**
	 * Package-visible so ArrowsAnimationListener can tell which animator finished and start the
	 * other. Both stay null unless the mode is HORIZONTAL_DOUBLE or VERTICAL_DOUBLE.
	 */
	ObjectAnimator forwardAnimator;
	ObjectAnimator backwardAnimator;
	/** Progression of arrow shift (0 to 1) */
	private float progress;
	/** Length of big arrow segment */
	private float bigLineLength;
	/** Length of small arrow segment */
	private float smallLineLength;
	/** Space between the arrow of the series */
	private float spaceBetweenArrows;
	/** Shift from center of the view (used for horizontal and vertical arrow series) */
	private int shiftFromCenter;
	/** Position of the arrow series */
	private int position;
	/** Direction of the arrow series */
	private int direction;
	/** Current arrow type */
	private ArrowMode type;
	/** Grey level of the arrows which are not highlighted */
	private int minAlpha;
	/** Angle to draw the arrow heads */
	private double headAngle1;
	private double headAngle2;
	/** Time of the last color shift */
	private long lastTickTime;
	/** The array of colors to use when colors shift */
	private int[] colors;
	/** Current color index */
	private int colorIndex;

	/** Paint component */
	private Paint paint;
	private Context context;

	/**
	 * Initialize the dimensions of the arrows and the animation
	 * 
	 * @param context
	 *            The context used to read the dimensions
	 * @param position
	 *            The position of the arrow series
	 * @param width
	 *            Not used
	 * @param direction
	 *            The direction of the arrow series
	 * @param arrowMode
	 *            The type of arrows to draw
	 * @param minAlpha
	 *            The grey level of the arrows which are not highlighted
	 */
	public Arrows(Context context, int position, int width, int direction, ArrowMode arrowMode,
			int minAlpha) {

		this.context = context;

		this.position = position;
		this.direction = direction;

		this.type = arrowMode;
		this.minAlpha = minAlpha;

		final Resources resources = context.getResources();

		bigLineLength = resources.getDimensionPixelSize(DimenResources.tuto_animated_arrow_big_line);
		smallLineLength = resources
				.getDimensionPixelSize(DimenResources.tuto_animated_arrow_small_line);
		spaceBetweenArrows = resources
				.getDimensionPixelSize(DimenResources.tuto_space_between_arrows);
		// getDimensionPixelOffset truncates, unlike getDimensionPixelSize above, which rounds and
		// never turns a non-zero size into 0.
		shiftFromCenter = resources.getDimensionPixelOffset(DimenResources.tuto_shift_from_center);

		final float strokeWidth = resources
				.getDimension(DimenResources.tuto_tuto_animated_arrow_width);

		if (type == ArrowMode.HORIZONTAL_DOUBLE || type == ArrowMode.VERTICAL_DOUBLE) {

			final ArrowsAnimationListener animationListener = new ArrowsAnimationListener(this);

			// "progressAlpha" is resolved by name to setProgressAlpha, so renaming that setter
			// stops the animation. Only the forward run starts here; the listener then alternates
			// the two runs, one second each, with no end.
			forwardAnimator = ObjectAnimator.ofFloat(this, "progressAlpha", 0f, 1f);
			forwardAnimator.setDuration(1000);
			forwardAnimator.addListener(animationListener);
			forwardAnimator.start();

			backwardAnimator = ObjectAnimator.ofFloat(this, "progressAlpha", 1f, 0f);
			backwardAnimator.setDuration(1000);
			backwardAnimator.addListener(animationListener);
		}

		// Canvas y grows downward, so strokes at 135° and 45° from the tip fall below it and form
		// an upward head. A small line of 10 puts them about 7 px left or right and 7 px down.
		headAngle1 = Math.toRadians(135);
		headAngle2 = Math.toRadians(45);

		// Ordered from brightest to darkest; colorIndex walks this array backwards.
		colors = new int[4];
		colors[0] = Color.parseColor("#ffffff");
		colors[1] = Color.parseColor("#949496");
		colors[2] = Color.parseColor("#616163");
		colors[3] = Color.parseColor("#424146");

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.WHITE);
		colorIndex = 3;
		lastTickTime = System.currentTimeMillis();
	}

	/**
	 * Called by the animators with values from 0 to 1; setStepColor reads the value on the next
	 * draw.
	 */
	public void setProgressAlpha(float progress) {
		this.progress = progress;
	}

	// ================================================================================
	// Rendering
	// ================================================================================

	/**
	 * Draw the arrow(s) at the right place of the view
	 * 
	 * @param canvas
	 *            The canvas on which to draw
	 */
	public void drawArrows(Canvas canvas, float x, float y, float circleWidth, float circleHeight) {
		// The colour advances only when drawing happens, so the cycle stalls while nothing is
		// redrawn.
		advanceColor();

		// For position 6, y moves from the centre to the circle's top edge, then one spacing back
		// down.
		if (position == 6) {
			y = y - circleHeight / 2 + spaceBetweenArrows;
		}

		if ((type == ArrowMode.HORIZONTAL_DOUBLE || type == ArrowMode.VERTICAL_DOUBLE)
				&& position == 7) {
			// Moves the double series left by two arrow steps. A big line of 20 and a spacing of
			// 10 give a 60 px shift.
			x = x - ((bigLineLength + spaceBetweenArrows) * 2);
		}

		if (type == ArrowMode.SINGLE) {
			drawSingle(canvas, x, y, circleWidth, circleHeight);
		}
		else if (type == ArrowMode.HORIZONTAL_DOUBLE) {
			drawHorizontalDouble(canvas, x, y, circleWidth, circleHeight);
		}
		else if (type == ArrowMode.VERTICAL_DOUBLE) {
			drawVerticalDouble(canvas, x, y, circleWidth, circleHeight);
		}
		else if (type == ArrowMode.FOUR_SIDE) {
			drawFourSide(canvas, x, y, circleWidth, circleHeight);
		}

	}

	// ================================================================================
	// Utils
	// ================================================================================

	/**
	 * When a determined amount of time has passed, change the color index
	 */
	private void advanceColor() {
		final long now = System.currentTimeMillis();
		// The index moves at most one step per call, so a gap of several seconds between draws
		// still advances it only once. It goes 3, 2, 1, 0 and then wraps back to 3.
		if (now - lastTickTime > 800) {
			colorIndex--;
			lastTickTime = now;
			if (colorIndex == -1) {
				colorIndex = 3;
			}
		}
	}

	// ================================================================================
	// Draw single type
	// ================================================================================

	/**
	 * Draw a column of four upward arrows, each with a color shifted from the current color index
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 */
	private void drawSingle(Canvas canvas, float x, float y, float circleWidth, float circleHeight) {
		for (int i = 0; i < 4; i++) {
			// Arrow i takes colour (colorIndex + i) % 4. When colorIndex drops by one, each arrow
			// takes the colour its lower neighbour had, so the pattern climbs the column.
			paint.setColor(colors[(colorIndex + i) % 4]);

			// Draw the arrow
			canvas.drawLine(x, y, x, y - bigLineLength, paint);
			canvas.drawLine(x, y - bigLineLength, (float) (x + smallLineLength * Math.cos(headAngle1)),
					(float) (y - bigLineLength + smallLineLength * Math.sin(headAngle1)), paint);
			canvas.drawLine(x, y - bigLineLength, (float) (x + smallLineLength * Math.cos(headAngle2)),
					(float) (y - bigLineLength + smallLineLength * Math.sin(headAngle2)), paint);

			// Arrow 0 is the lowest; each next arrow starts one big line plus one space higher.
			y -= spaceBetweenArrows + bigLineLength;
		}
	}

	/**
	 * Sets an opaque grey for arrow step 0 to 3. Step k ramps from minAlpha to 255 while progress
	 * runs over [0.2k, 0.2k + 0.4]. Before that window it stays at minAlpha, and after it at 255.
	 * With minAlpha 55, step 1 and progress 0.4: 55 + 200 × 0.2 / 0.4 = 155.
	 */
	private void setStepColor(int step) {
		int nColor = 255;
		final int tmpAlpha = 255 - minAlpha;

		if (step == 0) {
			if (progress >= 0f && progress <= 0.4f) {
				nColor = (int) (minAlpha + tmpAlpha * progress / 0.4f);
			}
		}
		else if (step == 1) {
			if (progress >= 0.2f && progress <= 0.6f) {
				nColor = (int) (minAlpha + tmpAlpha * (progress - 0.2f) / 0.4f);
			}
			else if (progress < 0.2f) {
				nColor = minAlpha;
			}
		}
		else if (step == 2) {
			if (progress >= 0.4f && progress <= 0.8f) {
				nColor = (int) (minAlpha + tmpAlpha * (progress - 0.4f) / 0.4f);
			}
			else if (progress < 0.4f) {
				nColor = minAlpha;
			}
		}
		else if (step == 3) {
			if (progress >= 0.6f && progress <= 1f) {
				nColor = (int) (minAlpha + tmpAlpha * (progress - 0.6f) / 0.4f);
			}
			else if (progress < 0.6f) {
				nColor = minAlpha;
			}
		}

		paint.setColor(Color.rgb(nColor, nColor, nColor));
	}

	// ================================================================================
	// Draw horizontal double type
	// ================================================================================

	private void drawHorizontalDouble(Canvas canvas, float x, float y, float circleWidth,
			float circleHeight) {
		// Draw upper serie
		y = y - shiftFromCenter;

		float xStart = x + spaceBetweenArrows / 2;

		// Two rows are drawn, shiftFromCenter above and below y, each starting half a spacing
		// right of x.
		for (int i = 0; i < 2; i++) {
			x = xStart;
			// Draw arrow
			for (int j = 0; j < 4; j++) {
				// While the backward run plays, progress falls from 1 and step 3 dims first.
				// Mapping step 3 to j = 0 makes the dimming travel the same way the brightening
				// did. This needs forwardAnimator, which only the double modes create.
				setStepColor(!forwardAnimator.isRunning() ? ((3 - j)) : j);
				canvas.drawLine(x, y, x + bigLineLength, y, paint);

				// Strokes at 225° and 135° from the tip point back up-left and down-left, giving a
				// right-pointing head.
				canvas.drawLine(x + bigLineLength, y,
						(float) (bigLineLength + x + smallLineLength * Math.cos(Math.toRadians(225))),
						(float) (y + smallLineLength * Math.sin(Math.toRadians(225))), paint);
				canvas.drawLine(x + bigLineLength, y,
						(float) (bigLineLength + x + smallLineLength * Math.cos(Math.toRadians(135))),
						(float) (y + smallLineLength * Math.sin(Math.toRadians(135))), paint);
				x += spaceBetweenArrows + bigLineLength;
			}
			// Go down
			y += shiftFromCenter * 2;
		}

	}

	// ================================================================================
	// Draw vertical double type
	// ================================================================================

	private void drawVerticalDouble(Canvas canvas, float x, float y, float circleWidth,
			float circleHeight) {
		// Draw left serie
		x = x - shiftFromCenter;
		float yStart = y + spaceBetweenArrows / 2;
		// Two columns are drawn, shiftFromCenter left and right of x, each starting half a spacing
		// below y.
		for (int i = 0; i < 2; i++) {
			y = yStart;
			// Draw arrow
			for (int j = 0; j < 4; j++) {
				setStepColor(!forwardAnimator.isRunning() ? ((3 - j)) : j);
				canvas.drawLine(x, y, x, y + bigLineLength, paint);

				// sin and cos are swapped here, so 135° and 225° put both strokes above the tip,
				// giving a downward head.
				canvas.drawLine(
						x,
						y + bigLineLength,
						(float) (x + smallLineLength * Math.sin(Math.toRadians(135))),
						(float) (bigLineLength + y + smallLineLength * Math.cos(Math.toRadians(135))),
						paint);
				canvas.drawLine(
						x,
						y + bigLineLength,
						(float) (x + smallLineLength * Math.sin(Math.toRadians(225))),
						(float) (bigLineLength + y + smallLineLength * Math.cos(Math.toRadians(225))),
						paint);
				y += spaceBetweenArrows + bigLineLength;
			}
			// Go to right
			x += shiftFromCenter * 2;
		}

	}

	// ================================================================================
	// Draw four side type
	// ================================================================================

	private void drawFourSide(Canvas canvas, float x, float y, float circleWidth, float circleHeight) {
		// Only the first two colours are used, flipping each time colorIndex changes.
		paint.setColor(colors[colorIndex % 2]);

		// Draw upper arrow
		final float topEnd = y - circleHeight / 2 - bigLineLength;
		// Each shaft starts on the circle's edge, half its width or height from the centre, and
		// reaches bigLineLength outward.
		canvas.drawLine(x, y - circleHeight / 2, x, topEnd, paint);

		// Draw upper arrow head
		canvas.drawLine(x, topEnd, (float) (x + smallLineLength * Math.cos(headAngle1)),
				(float) (topEnd + smallLineLength * Math.sin(headAngle1)), paint);
		canvas.drawLine(x, topEnd, (float) (x + smallLineLength * Math.cos(headAngle2)),
				(float) (topEnd + smallLineLength * Math.sin(headAngle2)), paint);

		// Draw right arrow
		final float rightEnd = circleWidth / 2 + x + bigLineLength;
		// Adding 90°, 180° and 270° to both head angles turns the upward head to point right, down
		// and left.
		canvas.drawLine(x + circleWidth / 2, y, rightEnd, y, paint);

		// Draw right arrow head
		canvas.drawLine(rightEnd, y,
				(float) (rightEnd + smallLineLength * Math.cos(headAngle1 + Math.toRadians(90))),
				(float) (y + smallLineLength * Math.sin(headAngle1 + Math.toRadians(90))),
				paint);
		canvas.drawLine(rightEnd, y,
				(float) (rightEnd + smallLineLength * Math.cos(headAngle2 + Math.toRadians(90))),
				(float) (y + smallLineLength * Math.sin(headAngle2 + Math.toRadians(90))),
				paint);

		// Draw Bottom arrow
		final float bottomEnd = circleHeight / 2 + y + bigLineLength;
		canvas.drawLine(x, y + circleHeight / 2, x, bottomEnd, paint);

		// Draw bottom arrow head
		canvas.drawLine(x, bottomEnd,
				(float) (x + smallLineLength * Math.cos(headAngle1 + Math.toRadians(180))),
				(float) (bottomEnd + smallLineLength * Math.sin(headAngle1 + Math.toRadians(180))), paint);
		canvas.drawLine(x, bottomEnd,
				(float) (x + smallLineLength * Math.cos(headAngle2 + Math.toRadians(180))),
				(float) (bottomEnd + smallLineLength * Math.sin(headAngle2 + Math.toRadians(180))), paint);

		// Draw left arrow
		final float leftEnd = x - circleWidth / 2 - bigLineLength;
		canvas.drawLine(x - circleWidth / 2, y, leftEnd, y, paint);

		// Draw left arrow head
		canvas.drawLine(leftEnd, y,
				(float) (leftEnd + smallLineLength * Math.cos(headAngle1 + Math.toRadians(270))),
				(float) (y + smallLineLength * Math.sin(headAngle1 + Math.toRadians(270))), paint);
		canvas.drawLine(leftEnd, y,
				(float) (leftEnd + smallLineLength * Math.cos(headAngle2 + Math.toRadians(270))),
				(float) (y + smallLineLength * Math.sin(headAngle2 + Math.toRadians(270))), paint);

	}
}

/*
 * Full-screen overlay added to the activity's decor view. It draws an optional backdrop, pulsing
 * circles and arrows around a target, and places a dialog container beside that target. The
 * position codes are horizontal 0 left, 1 middle, 2 right and vertical 3 top, 4 center, 5 bottom.
 * show and showForRect reset per-step options and record the target. When pendingLayout is set,
 * onLayout computes the dialog bounds through positionFromTarget and layoutDialog, rebuilds the
 * show and hide scale animations, and posts showRunnable. onTouchEvent decides whether a touch is
 * consumed or passed to views below. dismiss either animates out or removes the view, and records
 * a played flag in the default SharedPreferences.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic tutorial view
 */

public class TutorialView extends RelativeLayout implements View.OnClickListener {

    /**
     * These are the default paint colors; reset restores the circle paints to the outer and inner
     * colors after any setColorBigCircle or setColorSmallCircle call.
     */
    private static final int colorCenterPoint = Color.parseColor("#7C7C7E");
    private static final int colorBackdrop = Color.parseColor("#80000000");
    private static final int colorInnerCircle = Color.parseColor("#aaaaaa");
    private static final int colorOuterCircle = Color.parseColor("#dddddd");
    RelativeLayout dialogBox;
    FrameLayout container;
    String text;
    int number;
    TextView numberView;
    TextView textView;
    Button button;
    ImageView closeImage;
    private Paint bigCirclePaint;
    private Paint smallCirclePaint;
    private Paint dotPaint;
    private Paint backgroundPaint;
    private float circleSize;
    /**
     * Base radius of the outer circle, taken from the target size in prepareCircles; circleSize
     * pulses around this value.
     */
    float circleRadius;
    private float paddingAnimationStart;
    private float paddingAnimationEnd;
    private ObjectAnimator decelerateAnimator;
    private ObjectAnimator accelerateAnimator;
    private DialogAnimationListener animationListener;
    ArrowIndicator arrowIndicator;
    AnimatorSet circleAnimator;
    /**
     * reset removes this runnable from the queue, so a synthetic click posted for an earlier step
     * cannot fire after a new target is shown.
     */
    Runnable clickRunnable = new TutoClickRunnable(this);
    private Runnable showRunnable = new TutoShowRunnable(this);
    boolean secondTargetSet;
    private float arrowWidth;
    private float arrowHeight;
    private float minCircleSize;
    private float maxCircleSize;
    private boolean insideView;
    /**
     * When true, drawing, circle sizing and touch handling use targetRect instead of target.
     * onTouchEvent clears it after the first touch inside the rect.
     */
    boolean useRectTarget;
    int touchTargetId;
    private boolean drawCircles;
    private boolean useParentTarget;
    private boolean drawPoint;
    private boolean touchNotBlocked;
    boolean passTouches;
    private float screenMargin;
    private int delayOpenAnimation;
    private boolean isTablet;
    private boolean closeOnClickView;
    private boolean drawBackground;
    boolean closeButtonHidden;
    int timer;
    private float dialogMargin;
    /**
     * These hold the position codes listed in layoutDialog; layoutDialog throws for any other
     * value.
     */
    private int horizontalPosition;
    private int verticalPosition;
    RectF targetRect;
    private int viewHeight;
    private int viewWidth;
    ViewTouchTarget secondTarget;
    ScaleAnimation showAnimation;
    ScaleAnimation hideAnimation;
    private OnPageChangedListener touchTargetListener;
    private boolean autoIncrement;
    private int counter;
    private String customPrefKey;
    boolean rectTargetSet;
    OnDialogStateListener closeListener;
    boolean active;
    boolean firstTarget;
    boolean manualClose;
    boolean clickAnimated;
    boolean pendingLayout;
    ViewTouchTarget pendingTarget;
    RectF pendingRect;
    private List<Arrows> arrowsList;
    ViewTouchTarget target;
    /**
     * left, top, right and bottom are the dialog bounds in this view's coordinates. layoutDialog
     * writes them, and onLayout applies them to the container when there is no second target.
     */
    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;
    private boolean rememberShown;
    ObjectAnimator fadeInAnimator;
    /**
     * Static flags shared by all instances: attachToActivity clears isDismissed, and dismiss sets
     * it and clears isClosing.
     */
    static boolean isDismissed;
    static boolean isClosing;
    boolean completed;

    public TutorialView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // A ViewGroup skips onDraw by default, so without this call the backdrop, circles and
        // arrows would never be drawn.
        setWillNotDraw(false);

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new DialogGlobalLayoutListener(this));

        arrowsList = new ArrayList<>();
        final Resources res = getResources();
        isTablet = res.getBoolean(BoolResources.isTabletTuto);
        screenMargin = res
                .getDimensionPixelSize(DimenResources.tuto_screen_margin_dialog);
        dialogMargin = res
                .getDimensionPixelOffset(DimenResources.tuto_margin_dialog);
        arrowWidth = res.getDimensionPixelOffset(DimenResources.tuto_animated_arrow_width);
        arrowHeight = res.getDimensionPixelOffset(DimenResources.tuto_animated_arrow_height);
        minCircleSize = res.getDimensionPixelSize(DimenResources.tuto_min_circle_size);
        maxCircleSize = res.getDimensionPixelSize(DimenResources.tuto_max_circle_size);
        paddingAnimationStart = res
                .getDimensionPixelOffset(DimenResources.tuto_start_paddind_animation);
        paddingAnimationEnd = res.getDimensionPixelOffset(DimenResources.tuto_end_paddind_animation);
        int strokeWidth = res.getDimensionPixelOffset(DimenResources.tuto_circle_stroke_width);

        bigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigCirclePaint.setColor(colorOuterCircle);
        bigCirclePaint.setStrokeWidth(strokeWidth);
        bigCirclePaint.setStyle(Paint.Style.STROKE);

        smallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallCirclePaint.setColor(colorInnerCircle);
        smallCirclePaint.setStrokeWidth(strokeWidth);
        smallCirclePaint.setStyle(Paint.Style.STROKE);

        // ObjectAnimator finds setSizeCircle through the property name "sizeCircle", so renaming
        // that setter stops the pulse. The 0 to 0 values are placeholders that
        // updateAnimationValues replaces.
        decelerateAnimator = ObjectAnimator.ofFloat(this, "sizeCircle", 0f, 0f);
        decelerateAnimator.setInterpolator(new DecelerateInterpolator());
        accelerateAnimator = ObjectAnimator.ofFloat(this, "sizeCircle", 0f, 0f);
        accelerateAnimator.setInterpolator(new AccelerateInterpolator());
        circleAnimator = new AnimatorSet();
        // The circle grows with deceleration and then shrinks with acceleration.
        // AnimatorSet.setDuration gives each child 400 ms, so one pulse takes about 800 ms.
        circleAnimator.playSequentially(decelerateAnimator, accelerateAnimator);
        circleAnimator.setDuration(400);
        circleAnimator.addListener(new LoopAnimatorListener(this));

        animationListener = new DialogAnimationListener(this);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(colorCenterPoint);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(colorBackdrop);

        // drawCircles starts false here, but reset sets it to true for every shown target.
        insideView = true;
        drawCircles = false;
        counter = 0;
        firstTarget = true;
        rememberShown = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (container != null) {
            // Measuring the container here makes its measured size available to layoutDialog and
            // onLayout.
            measureChild(container, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (null != container) {
            // With a second target the dialog is centred in the view instead of beside a target.
            // Example: a 1080x1920 phone view and a 600x300 container give the bounds 240,810 to
            // 840,1110. On tablets the vertical centre comes from a fixed dimension.
            if (secondTarget == null) {
                container.layout((int) left, (int) top, (int) right, (int) bottom);
            } else {
                int halfDialogWidth = container.getMeasuredWidth() / 2;
                int halfDialogHeight = container.getMeasuredHeight() / 2;
                int halfWidthView = viewWidth / 2;
                int halfHeightView;
                if (isTablet) {
                    halfHeightView = getResources().getDimensionPixelOffset(DimenResources.tuto_middle_spectrum);
                } else {
                    halfHeightView = viewHeight / 2;
                }
                container.layout(halfWidthView - halfDialogWidth, halfHeightView - halfDialogHeight, halfWidthView + halfDialogWidth,
                        halfHeightView + halfDialogHeight);
            }
        }
        // The flag is consumed so positioning and the show runnable happen once per request.
        // positionFromTarget runs after the container.layout call above, so the bounds it computes
        // are applied by a later layout pass.
        if (pendingLayout) {
            pendingLayout = false;
            positionFromTarget();
            postDelayed(showRunnable, delayOpenAnimation);
        }
    }

    /**
     * The target bounds come from one of three sources, in this order: the parent of the target
     * view (its position in the window and its measured size), the rect target, or the view
     * target's own bounds.
     */
    private void positionFromTarget() {
        if (useParentTarget) {
            ViewGroup parent = (ViewGroup) target.getView().getParent();
            int[] location = new int[2];
            parent.getLocationInWindow(location);

            layoutDialog(location[0], location[1], parent.getMeasuredWidth(), parent.getMeasuredHeight());
        } else if (useRectTarget) {
            layoutDialog(targetRect.left, targetRect.top, targetRect.width(), targetRect.height());
        } else {
            layoutDialog(target.left, target.top, target.width, target.height);
        }
    }

    /**
     * Computes the dialog bounds, the close icon and arrow placement, and the show and hide
     * animations. Half arrow sizes are used here. Example: a 500 px box and a 40 px arrow width
     * give 500 + 4*20 = 580. A visible close icon with a 10 px margin and a 30 px icon makes it
     * 620.
     */
    private void layoutDialog(float targetLeft, float targetTop, float targetWidth, float targetHeight) {
        Resources resources = getResources();
        int marginArrow = resources.getDimensionPixelOffset(DimenResources.tuto_arrow_margin);
        int widthArrow = resources.getDimensionPixelOffset(DimenResources.tuto_arrow_width) / 2;
        int heightArrow = resources.getDimensionPixelOffset(DimenResources.tuto_arrow_height) / 2;
        int widthContainer = dialogBox.getMeasuredWidth();
        int widthContainerWithArrows = widthContainer + widthArrow * 4;

        int marginCloseIcon = resources.getDimensionPixelOffset(DimenResources.tuto_margin_close_icon);
        int widthCloseImage = resources.getDimensionPixelOffset(DimenResources.tuto_size_close_icon);
        boolean isClose = closeImage.getVisibility() == View.VISIBLE;
        if (isClose) {
            widthContainerWithArrows += marginCloseIcon + widthCloseImage;
        }
        // The number -1 means no number, so the number view's width and its margin are removed
        // from the total width.
        if (number == -1) {
            int widthNumberView = -numberView.getMeasuredWidth();
            widthContainerWithArrows += widthNumberView - resources.getDimensionPixelOffset(DimenResources.tuto_margin_number);
        }
        int heightContainer = container.getMeasuredHeight();

        // Horizontal: 0 left, 1 middle, 2 right. Vertical: 3 top, 4 center, 5 bottom.
        float scaleAnimationPivotVertical;
        switch (horizontalPosition) {
            case 0:
                if (verticalPosition != 4) {
                    // The right edge is placed so that the arrow, a margin in from the right,
                    // points at the target's horizontal centre.
                    right = targetLeft + targetWidth / 2 + marginArrow - heightArrow;
                } else {
                    right = targetLeft - dialogMargin;
                }
                left = right - widthContainerWithArrows;
                break;
            case 1: {
                // Example: a target at left 100 that is 200 wide, a total width of 580 and a half
                // arrow height of 15 give left = 100 - 190 + 15 = -75. The screen offset below
                // then corrects this.
                left = targetLeft + (targetWidth - widthContainerWithArrows) / 2 + heightArrow;
                // We need to align with close button for taking in count
                // the size of close icon
                if (isClose) {
                    left -= (marginCloseIcon + widthCloseImage) / 2;
                }
                right = left + widthContainerWithArrows;
                break;
            }
            case 2:
                if (verticalPosition != 4) {
                    left = targetLeft + targetWidth / 2 - marginArrow - heightArrow;
                } else {
                    left = targetLeft + targetWidth + dialogMargin;

                }
                right = left + widthContainerWithArrows;
                break;
            default:
                throw new IllegalStateException("Horizontal position unknow");
        }

        switch (verticalPosition) {
            // The vertical pivot sits on the dialog edge nearest the target: 1 at the bottom edge
            // when the dialog is above, 0.5 when centred, and 0 at the top edge when it is below.
            case 3:
                bottom = targetTop - dialogMargin;
                top = bottom - heightContainer;
                scaleAnimationPivotVertical = 1.0f;
                break;
            case 4:
                top = targetTop + (targetHeight - heightContainer) / 2;
                bottom = top + heightContainer;
                scaleAnimationPivotVertical = 0.5f;
                break;
            case 5:
                top = targetTop + targetHeight + dialogMargin;
                bottom = top + heightContainer;
                scaleAnimationPivotVertical = 0.0f;
                break;
            default:
                throw new IllegalStateException("Vertical position unknow");
        }

        // Both offsets move the dialog back inside screenMargin. In the -75 example with a 32 px
        // margin, the dialog shifts right by 107.
        float offsetX = horizontalOffset();
        float offsetY = verticalOffset();

        left += offsetX;
        right += offsetX;
        top += offsetY;
        bottom += offsetY;

        // The pivot moves by the fraction of the height the dialog shifted, so scaling still
        // starts near the target. Example: pivot 1.0, a 60 px downward shift and a 300 px height
        // give 0.8.
        float relativeOffset = offsetY / heightContainer;
        scaleAnimationPivotVertical -= relativeOffset;

        if (closeImage != null) {
            setImgClosePosition(horizontalPosition);
        }

        if (arrowIndicator != null) {
            int marginArrowIndicator = (int) (right - left);
            layoutArrow(marginArrowIndicator, horizontalPosition, verticalPosition, offsetX, offsetY, isClose);
        }

        // This reads the arrow's left margin that layoutArrow set just above and adds half an
        // arrow width, so the horizontal scale pivot sits on the arrow.
        float horizontalPivot = (getHorizontalScalingFactor() + widthArrow) / widthContainerWithArrows;
        hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, horizontalPivot,
                Animation.RELATIVE_TO_SELF, scaleAnimationPivotVertical);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(animationListener);

        showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, horizontalPivot,
                Animation.RELATIVE_TO_SELF, scaleAnimationPivotVertical);
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(animationListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until active is set; reset clears it for each new target.
        if (active) {
            float centerX = useRectTarget ? targetRect.centerX() : target.centerX;
            float centerY = useRectTarget ? targetRect.centerY() : target.centerY;
            if (drawBackground) {
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
            }
            // Circles appear only while the pulse animation runs, so they vanish whenever it is
            // not running.
            if (circleAnimator.isRunning() && drawCircles) {
                canvas.drawCircle(centerX, centerY, circleRadius, bigCirclePaint);
                canvas.drawCircle(centerX, centerY, circleSize, smallCirclePaint);
                if (secondTarget != null) {
                    canvas.drawCircle(secondTarget.centerX, secondTarget.centerY, circleRadius, bigCirclePaint);
                    canvas.drawCircle(secondTarget.centerX, secondTarget.centerY, circleSize, smallCirclePaint);
                }
                if (drawPoint) {
                    canvas.drawCircle(centerX, centerY, circleRadius / 2, dotPaint);
                }
            }
            for (Arrows arrows : arrowsList) {
                // Each arrow group gets a box twice the circle radius plus the arrow size on each
                // axis, so it sits just outside the outer circle.
                arrows.drawArrows(canvas, centerX, centerY, (circleRadius + arrowWidth) * 2, (circleRadius + arrowHeight) * 2);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        if (closeListener != null) {
            // The listener receives the inverse of clickAnimated as its second argument.
            closeListener.onStateChanged(this, !clickAnimated);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isInsideTarget = false;
        // Only the first down of a gesture dismisses, so dismiss is called once per gesture.
        if (closeOnClickView && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dismiss(true);
        }

        // A touch inside the rect target notifies the listener with touchTargetId and switches
        // back to the view target. It returns false, so the event can reach views beneath. The
        // listener must already be set when a rect target is in use.
        if (useRectTarget && targetRect.contains(event.getX(), event.getY())) {
            touchTargetListener.onPageChanged(touchTargetId);
            useRectTarget = false;
        } else if (!touchNotBlocked && (isOutsideTarget(event.getX(), event.getY()) || passTouches
                || !completed)) {
            isInsideTarget = true;
        }
        return isInsideTarget;
    }

    /**
     * This is true only when the point is outside the target and outside the second target; a null
     * second target counts as outside.
     */
    private boolean isOutsideTarget(float x, float y) {
        return !target.containsPoint(x, y)
                && (secondTarget == null || !secondTarget.containsPoint(x, y));
    }

    public void setStrokeWidth(int width) {
        smallCirclePaint.setStrokeWidth(width);
        bigCirclePaint.setStrokeWidth(width);
    }

    /**
     * The view is added to the decor view before its container is inflated, so the container
     * exists only after this call.
     */
    static void attachToActivity(TutorialView showcaseView, Activity activity) {
        isDismissed = false;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView);
        showcaseView.inflateView();
    }

    public void dismiss(boolean clickResult) {
        isDismissed = true;
        isClosing = false;
        // The hide animation is used only when a layout has already built it and a container
        // exists; otherwise the view is removed right away.
        if (clickResult && hideAnimation != null && container != null) {
            container.startAnimation(hideAnimation);
        } else {
            removeFromActivity();
        }
        // The played flag is written on both paths, using the custom key when one is set and the
        // default key otherwise.
        if (rememberShown) {
            savePlayedKey(getContext(), customPrefKey == null ? "pref_key_already_played"
                    : customPrefKey);
        }
    }

    /**
     * Dismiss permanently the view
     */
    public void removeFromActivity() {
        final Context context = getContext();
        // The view must have been built with the Activity itself; any other context, including a
        // wrapper around an Activity, throws.
        if (context instanceof Activity) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(this);
        } else {
            throw new IllegalStateException("Context must be an activity");
        }
    }

    public void addArrow(int position, int offset, int direction,
                         ArrowMode mode, int minAlpha) {
        arrowsList.add(new Arrows(getContext(), position, offset, direction, mode,
                minAlpha));
    }

    public void inflateView() {
        // With a null root, LayoutInflater ignores the layout attributes of the inflated root, and
        // addView gives the container default parameters.
        container = (FrameLayout) LayoutInflater.from(getContext()).inflate(LayoutResources.tuto_view_showcase, null);
        addView(container);
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * The left edge is checked first; when it is inside the margin, a right edge past the margin
     * is pulled back by the overflow. Example: right at 1100 in a 1080 px view with a 32 px margin
     * returns -52.
     */
    private float horizontalOffset() {
        if (left < screenMargin) {
            return screenMargin - left;
        }
        if (right > viewWidth - screenMargin) {
            return -(right - viewWidth + screenMargin);
        }
        return 0;
    }

    /**
     * This works the same way as horizontalOffset, checking the top edge first and then the bottom
     * edge.
     */
    private float verticalOffset() {
        if (top < screenMargin) {
            return screenMargin - top;
        }
        if (bottom > viewHeight - screenMargin) {
            return -(bottom - viewHeight + screenMargin);
        }
        return 0;
    }

    private void setImgClosePosition(int horizontalPosition) {
        LinearLayout surroundingDailog = (LinearLayout) findViewById(IdResources.container_box_and_close);
        Resources res = getResources();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) closeImage.getLayoutParams();
        // Removing a view and adding it again moves it to the end of the LinearLayout. For
        // position 2 the close icon goes last with a left margin; otherwise the dialog box goes
        // last, leaving the icon first with a right margin.
        if (horizontalPosition == 2) {
            lp.leftMargin = res.getDimensionPixelOffset(DimenResources.tuto_margin_img_close);
            lp.rightMargin = 0;
            surroundingDailog.removeView(closeImage);
            surroundingDailog.addView(closeImage);
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = res.getDimensionPixelOffset(DimenResources.tuto_margin_img_close);
            surroundingDailog.removeView(dialogBox);
            surroundingDailog.addView(dialogBox);
        }
        closeImage.setLayoutParams(lp);
    }

    /**
     * Places the arrow inside the container and chooses its orientation from the position codes.
     * Unlike layoutDialog, this uses full arrow sizes. For positions 3 and 5, the width and height
     * are swapped from the centred case.
     */
    private void layoutArrow(int marginArrowIndicator, int typeHorizontalPosition,
                             int typeVerticalPosition, float offsetX, float offsetY, boolean isCloseVisible) {
        Resources res = getResources();
        int heightArrow = res.getDimensionPixelOffset(DimenResources.tuto_arrow_height);
        int widthArrow = res.getDimensionPixelOffset(DimenResources.tuto_arrow_width);

        int margin = res.getDimensionPixelOffset(DimenResources.tuto_arrow_margin);
        FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowIndicator.getLayoutParams();
        if (typeVerticalPosition == 3) {
            arrowIndicator.setOrientation(3);
            arrowParams.topMargin = dialogBox.getMeasuredHeight() + widthArrow;
            arrowParams.width = heightArrow;
            arrowParams.height = widthArrow;
            setArrowMargin(arrowParams, typeHorizontalPosition, marginArrowIndicator,
                    heightArrow, margin, widthArrow, isCloseVisible);
        } else if (typeVerticalPosition == 4) {
        /*** Calculate Margins ***/
            arrowParams.topMargin = (container.getMeasuredHeight() - heightArrow) / 2;
            arrowParams.width = widthArrow;
            arrowParams.height = heightArrow;
            if (typeHorizontalPosition == 0) {
                arrowParams.leftMargin = marginArrowIndicator - widthArrow;
                arrowIndicator.setOrientation(1);
            } else if (typeHorizontalPosition == 1) {
                arrowParams.leftMargin = (marginArrowIndicator - heightArrow) / 2 - widthArrow;
            } else if (typeHorizontalPosition == 2) {
                arrowParams.leftMargin = 0;
                arrowIndicator.setOrientation(0);
            }
        } else if (typeVerticalPosition == 5) {
            arrowIndicator.setOrientation(2);
            arrowParams.topMargin = 0;
            arrowParams.width = heightArrow;
            arrowParams.height = widthArrow;
            setArrowMargin(arrowParams, typeHorizontalPosition, marginArrowIndicator,
                    heightArrow, margin, widthArrow, isCloseVisible);
        }
        arrowIndicator.requestLayout();
        // The screen offset is subtracted so the arrow keeps pointing at the target after the
        // dialog has been shifted.
        arrowParams.leftMargin -= offsetX;
        arrowParams.topMargin -= offsetY;
    }

    private void setArrowMargin(FrameLayout.LayoutParams arrowParams, int typeHorizontalPosition,
                                int marginArrowIndicator, int heightArrow, int margin, int widthArrow, boolean isCloseVisible) {
        if (typeHorizontalPosition == 0) {
            arrowParams.leftMargin = marginArrowIndicator - margin;
        } else if (typeHorizontalPosition == 1) {
            Resources res = getResources();
            int paddingCloseImage = 0;
            if (isCloseVisible) {
                paddingCloseImage = res.getDimensionPixelOffset(DimenResources.tuto_margin_close_icon)
                        + res.getDimensionPixelOffset(DimenResources.tuto_size_close_icon);
            }
            // Example: the close icon takes 40, the dialog is 620 wide, the arrow height is 30 and
            // the arrow width is 40, giving (40 + 620 - 30) / 2 - 40 = 275.
            arrowParams.leftMargin = (paddingCloseImage + marginArrowIndicator - heightArrow) / 2 - widthArrow;
        } else if (typeHorizontalPosition == 2) {
            arrowParams.leftMargin = margin;
        }
    }

    private float getHorizontalScalingFactor() {
        FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowIndicator.getLayoutParams();
        return arrowParams.leftMargin;
    }

    public void setInsideView(boolean insideView) {
        this.insideView = insideView;
    }

    /**
     * The number and the counter are reset to 1 on every call, even when false is passed.
     */
    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
        number = 1;
        counter = 1;
    }

    public void setCustomPrefKey(String customPrefKey) {
        this.customPrefKey = customPrefKey;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setRememberShown(boolean rememberShown) {
        this.rememberShown = rememberShown;
    }

    public void setClickAnimated(boolean clickAnimated) {
        this.clickAnimated = clickAnimated;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDrawPoint(boolean point) {
        this.drawPoint = point;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColorSmallCircle(int color) {
        smallCirclePaint.setColor(color);
    }

    public void setColorBigCircle(int color) {
        bigCirclePaint.setColor(color);
    }

    public void setCloseTutoClickOnView(boolean closeOnClickView) {
        this.closeOnClickView = closeOnClickView;
    }

    public void setHideCloseButton(boolean hideCloseButton) {
        this.closeButtonHidden = hideCloseButton;
    }

    public void setPassTouches(boolean passTouches) {
        this.passTouches = passTouches;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * -1 is the value layoutDialog checks for to drop the number view's width.
     */
    public void setNoNumber(boolean noNumber) {
        if (noNumber) {
            this.number = -1;
        }
    }

    public void setTouchNotBlocked(boolean touchNotBlocked) {
        this.touchNotBlocked = touchNotBlocked;
    }

    MotionEvent createTouchEvent(int motion) {
        float x, y;

        // A non-null targetRect takes priority over the view target whether or not useRectTarget
        // is set.
        if (targetRect != null) {
            x = targetRect.centerX();
            y = targetRect.centerY();
        } else {
            x = target.centerX;
            y = target.centerY;
        }
        long time = SystemClock.uptimeMillis();
        // Both events get a time of now and an event time 50 ms later, and no meta state is set.
        return MotionEvent.obtain(time, time + 50, motion, x, y, 0);
    }

    /**
     * Restores the per-step options before each new target. clickAnimated, closeOnClickView,
     * rememberShown, customPrefKey, autoIncrement, useRectTarget and delayOpenAnimation are not
     * changed here.
     */
    private void reset() {
        arrowsList.clear();
        removeCallbacks(clickRunnable);
        int strokeWidth = getResources().getDimensionPixelOffset(DimenResources.tuto_circle_stroke_width);
        bigCirclePaint.setStrokeWidth(strokeWidth);
        smallCirclePaint.setStrokeWidth(strokeWidth);
        bigCirclePaint.setColor(colorOuterCircle);
        smallCirclePaint.setColor(colorInnerCircle);
        drawBackground = false;
        secondTargetSet = false;
        insideView = true;
        drawCircles = true;
        useParentTarget = false;
        drawPoint = false;
        touchNotBlocked = false;
        passTouches = false;
        closeButtonHidden = false;
        active = false;
        manualClose = false;
        rectTargetSet = false;
        timer = 0;
    }

    public void show(ViewTouchTarget viewTarget, String dialogMessage, int horizontalPosition, int verticalPosition) {
        reset();
        // With auto increment on, the counter is increased before it is read: a counter of 1 gives
        // the number 2.
        if (autoIncrement) {
            number = ++counter;
        }
        this.verticalPosition = verticalPosition;
        this.horizontalPosition = horizontalPosition;
        text = dialogMessage;
        // The first target takes effect immediately. A later target hides the current dialog first
        // and waits in pendingTarget, which needs the container and hideAnimation from an earlier
        // layout.
        if (firstTarget) {
            target = viewTarget;
            target.updateBounds();
        } else {
            container.startAnimation(hideAnimation);
            pendingTarget = viewTarget;
        }
    }

    public void showForRect(int targetId, RectF targetRect, String dialogMessage, int horizontalPosition, int verticalPosition) {
        reset();
        touchTargetId = targetId;
        rectTargetSet = true;
        this.verticalPosition = verticalPosition;
        this.horizontalPosition = horizontalPosition;
        text = dialogMessage;
        if (autoIncrement) {
            number = ++counter;
        }
        // This always goes through the hide animation, so it needs an earlier layout that built
        // hideAnimation and an attached container.
        container.startAnimation(hideAnimation);
        pendingRect = targetRect;
    }

    public void setSecondViewTarget(ViewTouchTarget newTarget) {
        secondTarget = newTarget;
        this.secondTargetSet = true;
    }

    /**
     * Example: a 120x80 target, a reduction of 10, a minimum of 20 and a maximum of 60 give 40 -
     * 10 = 30, which the clamp keeps at 30. When insideView is false the result is half the width,
     * with no clamping.
     */
    float computeCircleRadius(float widthTarget, float heightTarget) {
        if (insideView) {
            float targetRadius = Math.min(widthTarget, heightTarget) / 2.0f;
            float targetSize = targetRadius - getResources().getDimensionPixelOffset(DimenResources.tuto_reduce_target_size);
            return Math.max(Math.min(maxCircleSize, targetSize), minCircleSize);
        }
        return widthTarget / 2;
    }

    public boolean isRememberShown() {
        return rememberShown;
    }

    public static void savePlayedKey(Context context, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later isPlayedForKey in the same process sees the flag.
        editor.apply();
    }

    public static void markAlreadyPlayed(Context context) {
        savePlayedKey(context, "pref_key_already_played");
    }

    public static boolean isPlayedForKey(Context context, boolean configRemember, String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The result is true only when the flag is stored and configRemember is true.
        return (prefs.getBoolean(key, false) && configRemember);
    }

    public static boolean isAlreadyPlayed(Context context, boolean configRemember) {
        return isPlayedForKey(context, configRemember, "pref_key_already_played");
    }

    // Applies the dialog padding and the button width
    final void applyPadding() {
        // This requires dialogBox, numberView, textView and button to be assigned already.
        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(DimenResources.tuto_padding_dialog);

        dialogBox.setPadding(0, padding, 0, 0);
        numberView.setPadding(padding, 0, 0, 0);
        textView.setPadding(0, 0, padding, padding);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
                .getLayoutParams();
        params.width = res.getDimensionPixelOffset(DimenResources.tuto_dialog_width);
    }

    public void setManualClose(boolean manualClose) {
        this.manualClose = manualClose;
    }

    public void setDelayOpenAnimation(int delayOpenAnimation) {
        this.delayOpenAnimation = delayOpenAnimation;
    }

    public void setPosition(int horizontalPosition, int verticalPosition) {
        // This only stores the codes; they take effect at the next layoutDialog.
        this.verticalPosition = verticalPosition;
        this.horizontalPosition = horizontalPosition;
    }

    public void prepareCircles() {
        if (useRectTarget) {
            circleRadius = computeCircleRadius(targetRect.width(), targetRect.height());
        } else {
            circleRadius = computeCircleRadius(target.width, target.height);
        }
        // The radius is kept in the field because onDraw and the arrows read it as well.
        showCircles(circleRadius);
    }

    public void showCircles(float circleRadius) {
        updateAnimationValues(circleRadius);
        circleAnimator.start();
    }

    void updateAnimationValues(float circleRadius) {
        // Example: a radius of 30, a start padding of 5 and an end padding of 20 give a pulse from
        // 35 to 50 and back to 35.
        float start = paddingAnimationStart + circleRadius;
        float end = paddingAnimationEnd + circleRadius;
        decelerateAnimator.setFloatValues(start, end);
        accelerateAnimator.setFloatValues(end, start);
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setSizeCircle(float sizeCircle) {
        // ObjectAnimator calls this on every frame, and invalidate redraws the circles at the new
        // size.
        this.circleSize = sizeCircle;
        invalidate();
    }

    public void setAlphaContentDialog(float alphaContentDialog) {
        textView.setAlpha(alphaContentDialog);
        numberView.setAlpha(alphaContentDialog);
    }

    public void setCloseTutoListener(OnDialogStateListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnTouchTargetArea(OnPageChangedListener listener) {
        // onTouchEvent calls this listener without a null check when a rect target is touched.
        this.touchTargetListener = listener;
    }
}

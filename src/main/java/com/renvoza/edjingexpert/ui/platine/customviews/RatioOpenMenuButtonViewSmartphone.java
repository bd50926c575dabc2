/*
 * Draws a toggle button with an optional centred icon, a toggle icon near its left edge that is
 * drawn turned 180 degrees while checked, and a vertical line along its left edge. Sizing comes
 * from RatioToggleButtonView. Every constructor runs readAttributes, which reads colours and
 * resource ids, builds the paints and rasterises both icons. setIsActive later re-rasterises the
 * icons with or without the tint. onMeasure places the toggle icon and onDraw paints it. The line
 * takes checkedColor while checked, and onComplete puts strokeColor back. Activity, enabled,
 * checked and vertical translation are saved in a Bundle that wraps the superclass state.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.renvoza.edjingexpert.AppStyleables;

/**
 * Open menu button for smartphone.
 */
public class RatioOpenMenuButtonViewSmartphone extends RatioToggleButtonView implements OnCompleteListener {
    /**
     * Fallback colours. They apply only when an AttributeSet is given but lacks the colour entry.
     */
    private static final int DEFAULT_TINT_COLOR = Color.parseColor("#52545A");
    private static final int DEFAULT_STROKE_COLOR = Color.parseColor("#212224");
    private static final int DEFAULT_CHECKED_COLOR = Color.parseColor("#323337");
    private Paint linePaint;
    private Bitmap centerBitmap = null;
    private int strokeColor;
    private int checkedColor;
    private int centerResId;
    /**
     * The checked bitmap is the toggle icon turned 180 degrees and the unchecked one is the same
     * icon unrotated. Both stay null while no toggle resource is set.
     */
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private Paint bitmapPaint;
    private int toggleResId;
    private int tintColor;
    /**
     * Draw origin of the toggle icon, recomputed on every measure pass.
     */
    private int iconLeft;
    private int iconTop;
    /**
     * While false, both icons are rasterised with tintColor applied. While true, they keep the
     * drawable's own colours.
     */
    private boolean isActive;

    public RatioOpenMenuButtonViewSmartphone(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RatioOpenMenuButtonViewSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RatioOpenMenuButtonViewSmartphone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public RatioOpenMenuButtonViewSmartphone(Context context,
                                             AttributeSet attrs,
                                             int defStyleAttr,
                                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without an AttributeSet, the resource ids, the colours and this width all keep 0. No
        // icons load, and the line is painted with colour 0.
        int strokeWidth = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.OpenMenuButton);
            try {
                toggleResId = typedArray.getResourceId(0, 0);
                centerResId = typedArray.getResourceId(1, 0);
                strokeColor = typedArray.getColor(2, DEFAULT_STROKE_COLOR);
                checkedColor = typedArray.getColor(3, DEFAULT_CHECKED_COLOR);
                tintColor = typedArray.getColor(4, DEFAULT_TINT_COLOR);
                // The stroke width falls back to 2 px when the attribute is absent.
                strokeWidth = typedArray.getDimensionPixelOffset(5, 2);
            } finally {
                // Recycling in finally hands the TypedArray back even if one of the lookups
                // throws.
                typedArray.recycle();
            }
        }
        Resources resources = getContext().getResources();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(strokeColor);
        linePaint.setStrokeWidth(strokeWidth);

        //init state
        isActive = false;
        // The loaders read isActive, so it must be set before they run.
        loadToggleIcons(resources);
        loadCenterIcon(resources);

    }

    /**
     * A zero id clears the centre icon. Otherwise the drawable is recoloured with SRC_ATOP, which
     * changes its opaque pixels and keeps its alpha, unless the view is active. Then it is
     * rasterised.
     */
    private void loadCenterIcon(Resources resources) {
        if (centerResId == 0) {
            centerBitmap = null;
            return;
        }
        Drawable centerDrawable = resources.getDrawable(centerResId);
        if (!isActive) {
            centerDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            centerDrawable.clearColorFilter();
        }
        centerBitmap = drawableToBitmap(centerDrawable);
    }

    private void loadToggleIcons(Resources resources) {
        // Unlike loadCenterIcon, a zero id returns without clearing, so any earlier toggle bitmaps
        // stay in place.
        if (toggleResId == 0) {
            return;
        }
        Drawable toggleDrawable = resources.getDrawable(toggleResId);
        if (!isActive) {
            toggleDrawable.setColorFilter(tintColor,
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            toggleDrawable.clearColorFilter();
        }
        // Both bitmaps come from the same tinted drawable. A 180 degree turn keeps width and
        // height, so one iconTop suits both.
        uncheckedBitmap = rotatedBitmap(toggleDrawable, 0);
        checkedBitmap = rotatedBitmap(toggleDrawable, 180);
    }

    /**
     * Convenience method to convert a {@link Drawable} to a {@link Bitmap}.
     *
     * @param drawable to convert to {@link Bitmap}
     * @return converted {@link Bitmap}
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // Bitmap.createBitmap rejects non-positive sizes, so the drawable needs an intrinsic width
        // and height. ARGB_8888 keeps its transparency.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas size makes the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap rotatedBitmap(Drawable drawable, float degrees) {
        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Passing true filters the pixels while the matrix is applied.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 200 gives iconLeft 20. A height of 100 with a 40 px icon
        // gives iconTop (100 - 40) / 2 = 30.
        iconLeft = getMeasuredWidth() / 10;
        iconTop = checkedBitmap == null ? 0 : (getMeasuredHeight() - checkedBitmap.getHeight()) / 2;
    }

    /**
     * Replaces the centre icon without the tint that loadCenterIcon applies, and without
     * invalidating. A later setIsActive or reset reloads the icon from centerResId and discards
     * this bitmap.
     */
    public void setBitmap(int resId) {
        if (resId != 0) {
            centerBitmap = drawableToBitmap(getContext().getResources()
                    .getDrawable(resId));
        } else {
            centerBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerBitmap != null) {
            // The icon is centred. For example, a 120 px wide view with a 40 px icon draws it at x
            // = 40.
            canvas.drawBitmap(centerBitmap,
                    (getMeasuredWidth() - centerBitmap.getWidth()) / 2,
                    (getMeasuredHeight() - centerBitmap.getHeight()) / 2, bitmapPaint);
        }

        if (isChecked()) {
            if (checkedBitmap != null) {
                canvas.drawBitmap(checkedBitmap, iconLeft, iconTop, bitmapPaint);
            }
            // This colour stays on linePaint after unchecking, until onComplete restores
            // strokeColor.
            linePaint.setColor(checkedColor);
        } else {
            if (uncheckedBitmap != null) {
                canvas.drawBitmap(uncheckedBitmap, iconLeft, iconTop, bitmapPaint);
            }
        }
        // A vertical line at x = 0, running the full measured height.
        canvas.drawLine(0, 0, 0, getMeasuredHeight(), linePaint);
    }

    @Override
    public void onComplete() {
        linePaint.setColor(strokeColor);
        invalidate();
    }

    public void setIsActive(boolean active) {
        isActive = active;
        Resources resources = getResources();
        loadToggleIcons(resources);
        loadCenterIcon(resources);
    }

    /**
     * Leaves the button inactive with tinted icons, disabled and unchecked.
     */
    public void reset() {
        isActive = false;
        setIsActive(false);
        setEnabled(false);
        setChecked(false);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle newState = new Bundle();
        // The superclass state is nested under its own key so onRestoreInstanceState can pass it
        // back unchanged.
        newState.putParcelable("Bundle.Keys.SAVED_INSTANCE", superState);
        newState.putBoolean("Bundle.Keys.IS_ACTIVE", isActive);
        newState.putBoolean("Bundle.Keys.IS_ENABLED", isEnabled());
        newState.putBoolean("Bundle.Keys.IS_CHECKED", isChecked());
        newState.putFloat("Bundle.Keys.TRANSLATION_Y", getTranslationY());
        return newState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle newState = (Bundle) state;
            // Restore state members from saved instance
            Parcelable superState = newState.getParcelable("Bundle.Keys.SAVED_INSTANCE");
            // The superclass state is restored first. The view's own flags are applied after it.
            super.onRestoreInstanceState(superState);
            setTranslationY(newState.getFloat("Bundle.Keys.TRANSLATION_Y"));
            isActive = newState.getBoolean("Bundle.Keys.IS_ACTIVE");
            // Reloads both icons with or without the tint to match the restored flag.
            setIsActive(isActive);
            setEnabled(newState.getBoolean("Bundle.Keys.IS_ENABLED"));
            setChecked(newState.getBoolean("Bundle.Keys.IS_CHECKED"));
        } else {
            super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
        }
    }

}

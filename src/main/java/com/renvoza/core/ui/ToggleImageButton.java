/*
 * A toggle button that either draws a bitmap for its checked or unchecked state, tinted by color
 * filters, or, in text mode, only recolors its text; it can also draw a rotated arrow inside its
 * padding. setupFromAttributes reads the attributes, builds the filters, rotates the arrow bitmap
 * and creates the paints. onMeasure computes the content bounds and arrow position, and onDraw
 * picks image, tint and alpha from the enabled and checked state. Checking the button turns the
 * arrow 180 degrees around its own center, and the color setters rebuild the matching filter and
 * request a redraw.
 */
package com.renvoza.core.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.b.a.ids.DrawableIds;
import com.library.resources.ids.Styleable;

public class ToggleImageButton extends MyToggleButton {

    /**
     * Built from colorOn, colorOff and disabledColor; null when the matching color is 0, and then
     * no tint is applied in that state.
     */
    private LightingColorFilter colorFilterOn;
    private LightingColorFilter colorFilterOff;
    private LightingColorFilter disabledColorFilter;

    private BitmapDrawable imageOff;
    private BitmapDrawable imageOn;

    private Paint paint;
    private Paint arrowPaint;
    /**
     * Content rectangle inside the padding, set in onMeasure and used to place the image and the
     * arrow.
     */
    private Rect bounds;
    private Bitmap arrowBitmap;
    /**
     * Top-left position of the arrow bitmap, computed in onMeasure.
     */
    private float arrowX;
    private float arrowY;

    public ToggleImageButton(Context context) {
        // The super constructor already ran setupFromAttributes through the override. Running it
        // again here matters because the fields below that have initializers are reset to those
        // values once super() returns.
        super(context);
        setupFromAttributes(context, null);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFromAttributes(context, attrs);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupFromAttributes(context, attrs);
    }

    /**
     * When true, the button keeps its text and only the text color follows state; otherwise image
     * mode requires both images.
     */
    private boolean textState = false;
    private boolean clipToPadding = false;
    private int colorOn = 0;
    private int colorOff = 0;
    private int disabledColor = 0xFF888888;
    private ArrowIndicator arrowIndicator;
    /**
     * -1 means no alpha change. Any other value is a fraction multiplied by 255 for unchecked and
     * disabled images, while checked images get alpha 255.
     */
    private float alphaOff = -1;
    protected ObjectAnimator enabledAnimator;
    /**
     * Arrow rotation fraction: 0 draws the arrow as configured, and 1 turns it 180 degrees.
     */
    protected float enabledProgress;
    @SuppressWarnings("unused")
    private int transitionDuration = 400;


    protected void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.ToggleImageButton,
                0,
                0);

        try {
            this.textState = typedArray.getBoolean(Styleable.ToggleImageButton_isTextState, this.textState);
            this.clipToPadding = typedArray.getBoolean(Styleable.ToggleImageButton_scaleImageClipToPadding, this.clipToPadding);
            // A drawable of another type makes these casts throw ClassCastException.
            this.imageOn = (BitmapDrawable) typedArray.getDrawable(Styleable.ToggleImageButton_imageOn);
            this.imageOff = (BitmapDrawable) typedArray.getDrawable(Styleable.ToggleImageButton_imageOff);
            this.alphaOff = typedArray.getFloat(Styleable.ToggleImageButton_alphaOff, this.alphaOff);
            // Index 0, the default, gives NONE.
            this.arrowIndicator = ArrowIndicator.fromIndex(typedArray.getInteger(Styleable.ToggleImageButton_arrowIndicator, 0));
            this.transitionDuration = typedArray.getInteger(Styleable.ToggleImageButton_durationTransition, this.transitionDuration);

            this.colorOn = typedArray.getColor(Styleable.ToggleImageButton_colorFilterOn, this.colorOn);
            this.colorOff = typedArray.getColor(Styleable.ToggleImageButton_colorFilterOff, this.colorOff);
            this.disabledColor = typedArray.getColor(Styleable.ToggleImageButton_desabledColor, this.disabledColor);

        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void setupFromAttributes(Context context, AttributeSet attrs) {
        super.setupFromAttributes(context, attrs);

        readAttributes(context, attrs);

        // Targets the enabledAnimation property, set by setEnabledAnimation, ending at 0.
        enabledAnimator = ObjectAnimator.ofFloat(this, "enabledAnimation", 0f);

        if (!textState) {
            // In image mode both images are mandatory, because onDraw reads one of them on every
            // frame.
            if (imageOn == null || imageOff == null){
                throw new IllegalStateException(" the imageOn and/or imageOff is null!");
            }

            setText(null);
            setTextOff(null);
            setTextOn(null);

            if (this.colorOn != 0) {
                colorFilterOn = new LightingColorFilter(this.colorOn, 1);
            }

            if (this.colorOff != 0) {
                colorFilterOff = new LightingColorFilter(this.colorOff, 1);
            }

        }else{
            // If both colors are set, colorOff is applied last and wins until onDraw sets the
            // color for the actual state.
            if (this.colorOn != 0) {
                setTextColor(this.colorOn);
            }
            if (this.colorOff != 0) {
                setTextColor(this.colorOff);
            }
        }


        if (this.disabledColor != 0){
            disabledColorFilter = new LightingColorFilter(disabledColor,1);
        }
        //arrow configuration
        if (!ArrowIndicator.NONE.equals(arrowIndicator)) {
            // The arrow icon is rotated once by the indicator's angle, for example 90 degrees for
            // ARROW_RIGHT, so drawing needs no further turn unless the button is checked.
            Matrix matrix = new Matrix();
            matrix.postRotate(arrowIndicator.getAngle());
            arrowBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.arrow_icon);
            arrowBitmap = Bitmap.createBitmap(arrowBitmap, 0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight(), matrix, true);

        }

        bounds = new Rect();
        arrowPaint = new Paint();
        arrowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth() - this.getPaddingRight() - this.getPaddingLeft();
        int height = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // For example, a measured width of 100 with 10 px padding on each side gives width 80 and
        // bounds from 10 to 90 horizontally; an ARROW_RIGHT arrow 24 px wide then starts at x 66.
        bounds.set(getPaddingLeft(), getPaddingTop(), width + getPaddingLeft(), height + getPaddingTop());
        //position of the arrow depends on the arrow indicator
        switch (arrowIndicator) {
            case ARROW_LEFT:
                arrowX = bounds.left;
                arrowY = bounds.centerY() - arrowBitmap.getHeight() / 2;
                break;
            case ARROW_RIGHT:
                arrowX =  bounds.right - arrowBitmap.getWidth();
                arrowY = bounds.centerY() - arrowBitmap.getHeight() / 2;
                break;
            case ARROW_BOTTOM:
                arrowX = bounds.centerX() - arrowBitmap.getWidth() / 2;
                arrowY = bounds.bottom - arrowBitmap.getHeight();
                break;
            case ARROW_TOP:
                arrowX = bounds.centerX() - arrowBitmap.getWidth() / 2;
                arrowY = bounds.top;
                break;
            case NONE:
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!textState) {
            Bitmap bitmap;

            // The filter is cleared first because the paint is shared across frames and a state
            // may have no filter of its own.
            paint.setColorFilter(null);
            // Three cases. Enabled and checked uses imageOn with the on filter and alpha 255 when
            // alphaOff is set. Enabled and unchecked uses imageOff with the off filter. Disabled
            // uses imageOff with the disabled filter, whatever the checked state.
            if(isEnabled() && isChecked()) {
                if (colorFilterOn != null) {
                    paint.setColorFilter(colorFilterOn);
                }
                if (alphaOff != -1) {
                    paint.setAlpha(255);
                }
                bitmap = imageOn.getBitmap();

            } else if(isEnabled() && !isChecked()) {
                if (colorFilterOff != null) {
                    paint.setColorFilter(colorFilterOff);
                }

                if (alphaOff != -1) {
                    // An alphaOff of 0.5 gives alpha 127 after the int cast.
                    paint.setAlpha((int) (alphaOff * 255));
                }
                bitmap = imageOff.getBitmap();
            } else {
                if (disabledColorFilter != null) {
                    paint.setColorFilter(disabledColorFilter);
                }
                if (alphaOff != -1) {
                    paint.setAlpha((int) (alphaOff * 255));
                }
                bitmap = imageOff.getBitmap();
            }

            // Unclipped, the bitmap is drawn at its own size, centered in the bounds; clipped, a
            // null source rectangle scales the whole bitmap to fill the bounds.
            if(!clipToPadding) {
                canvas.drawBitmap(bitmap,
                        bounds.centerX() - bitmap.getWidth() / 2,
                        bounds.centerY() - bitmap.getHeight() / 2,
                        paint);
            } else {
                canvas.drawBitmap(bitmap,
                        null,
                        bounds,
                        paint);
            }
        } else {
            // In text mode a state whose color is 0 falls through to disabledColor, so an enabled,
            // checked button with no colorOn still shows disabledColor.
            if(isEnabled() && isChecked() && this.colorOn !=0) {
                setTextColor(this.colorOn);
            } else if (isEnabled() && !isChecked() && this.colorOff !=0) {
                setTextColor(this.colorOff);

            } else {
                setTextColor(this.disabledColor);
            }
        }


        //draw arrow when it is desired
        if (!ArrowIndicator.NONE.equals(arrowIndicator) && arrowBitmap != null) {

            // The arrow takes the same tint as the image for the current state.
            arrowPaint.setColorFilter(null);
            if(isEnabled() && isChecked()) {
                if (colorFilterOn != null) {
                    arrowPaint.setColorFilter(colorFilterOn);
                }
            }else if (isEnabled() && !isChecked()){
                if (colorFilterOff != null) {
                    arrowPaint.setColorFilter(colorFilterOff);
                }
            }else{
                if (disabledColorFilter != null){
                    arrowPaint.setColorFilter(disabledColorFilter);
                }
            }
            canvas.save();
            // Rotates about the arrow's center: unchecked gives 0 degrees and checked gives 180.
            canvas.rotate(enabledProgress * 180f, arrowX + arrowBitmap.getWidth() / 2, arrowY + arrowBitmap.getHeight()  / 2);
            canvas.drawBitmap(arrowBitmap, arrowX, arrowY, arrowPaint);
            canvas.restore();
        }

    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The arrow's rotation jumps straight to the end value; no animation runs here.
        setEnabledAnimation(checked? 1f : 0f);
    }

    private void setEnabledAnimation(float progress) {
        this.enabledProgress = progress;
        invalidate();
    }

    public int getColorFilterOn() {
        return colorOn;
    }

    public void setColorFilterOn(int colorOn) {
        this.colorOn = colorOn;
        // A color of 0 removes the tint for the checked state instead of building a filter.
        if (this.colorOn == 0) {
            colorFilterOn = null;
        } else {
            this.colorFilterOn = new LightingColorFilter(this.colorOn, 1);
        }

        invalidate();
    }

    /**
     * Resolves a color resource id and passes it to setColorFilterOn.
     */
    public void setColorFilterOnResource(int colorResource) {
        setColorFilterOn (this.getResources().getColor(colorResource));
    }

    public int getColorFilterOff() {
        return colorOff;
    }

    public void setColorFilterOff(int colorOff) {
        this.colorOff = colorOff;
        if (this.colorOff == 0) {
            colorFilterOff = null;
        } else {
            this.colorFilterOff = new LightingColorFilter(this.colorOff, 1);
        }

        invalidate();
    }

    public void setColorFilterOffResource(int colorResource) {
        setColorFilterOff(this.getResources().getColor(colorResource));
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
        // A color of 0 drops the disabled tint for images.
        if (this.disabledColor == 0) {
            disabledColorFilter = null;
        } else {
            disabledColorFilter = new LightingColorFilter(this.disabledColor, 1);
        }

        invalidate();
    }

    public void setDisabledColorResource(int colorResource) {
        setDisabledColor(getResources().getColor(colorResource));
    }

    public BitmapDrawable getImageOn() {
        return imageOn;
    }

    public void setImageOn(BitmapDrawable imageOn) {
        // The new bitmap is read in the next onDraw.
        this.imageOn = imageOn;
        invalidate();
    }

    public BitmapDrawable getImageOff() {
        return imageOff;
    }

    public void setImageOff(BitmapDrawable imageOff) {
        this.imageOff = imageOff;
        invalidate();
    }
}

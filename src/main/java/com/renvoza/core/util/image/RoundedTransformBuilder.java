/*
 * Collects rounding options in a fluent chain and turns them into a RoundedTransformation. The
 * transformation keeps a reference to this builder and reads its fields each time it transforms,
 * so changing the builder after build changes later results. build requires withContext first and
 * keeps only the application context.
 */
package com.renvoza.core.util.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedTransformBuilder {

  private Context context;
  /**
   * Four per-corner radii, passed in index order 0 to 3 to RoundedDrawable.setCornerRadius; all
   * start at 0.
   */
  float[] cornerRadii = new float[]{0, 0, 0, 0};
  boolean oval = false;
  float borderWidth = 0;
  ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
  ScaleType scaleType = ScaleType.FIT_CENTER;

  private final DisplayMetrics displayMetrics;

  public RoundedTransformBuilder() {
    displayMetrics = Resources.getSystem().getDisplayMetrics();
  }

  public RoundedTransformBuilder withContext(Context context) {
    this.context = context;
    return this;
  }

  public RoundedTransformBuilder withScaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
    return this;
  }

  public RoundedTransformBuilder withCornerRadius(float cornerRadius) {
    cornerRadii[0] = cornerRadius;
    cornerRadii[1] = cornerRadius;
    cornerRadii[2] = cornerRadius;
    cornerRadii[3] = cornerRadius;
    return this;
  }

  public RoundedTransformBuilder withCornerRadius(int corner, float cornerRadius) {
    // corner must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
    cornerRadii[corner] = cornerRadius;
    return this;
  }

  public BitmapTransformation build() {
    if (context == null) {
      throw new IllegalArgumentException("use with(Context)");
    }

    context = context.getApplicationContext();
    return new RoundedTransformation(this, context);
  }
}

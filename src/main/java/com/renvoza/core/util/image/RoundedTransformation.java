/*
 * Applies the live options of a RoundedTransformBuilder to each Glide source bitmap, and builds
 * the cache id from the builder's radii, border width, border color and oval flag.
 */
package com.renvoza.core.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.util.Arrays;

/**
 * Bitmap transformation that center-crops non-square images and rounds them.
 */
class RoundedTransformation extends BitmapTransformation {

  final RoundedTransformBuilder builder;

  RoundedTransformation(RoundedTransformBuilder builder, Context context) {
    super(context);
    this.builder = builder;
  }

  @Override
  public String getId() {
    return "r:" + Arrays.toString(builder.cornerRadii) + "b:" + builder.borderWidth
        + "c:" + builder.borderColor + "o:" + builder.oval;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    if (source.getHeight() != source.getWidth()) {
      // Crop window centred on the source: a 400x300 source with a 200x200 target gives x 100, y
      // 50 and a 200x200 crop, while a target larger than the source clamps to offset 0 and the
      // full source size.
      final int x = Math.max(0, source.getWidth() / 2 - outWidth / 2);
      final int y = Math.max(0, source.getHeight() / 2 - outHeight / 2);
      source = Bitmap.createBitmap(source, x, y, Math.min(outWidth, source.getWidth()),
          Math.min(outHeight, source.getHeight()));
    }
    Bitmap result = RoundedDrawable.fromBitmap(source)
            .setScaleType(builder.scaleType)
            .setCornerRadius(builder.cornerRadii[0], builder.cornerRadii[1],
                    builder.cornerRadii[2], builder.cornerRadii[3])
            .setBorderWidth(builder.borderWidth)
            .setBorderColor(builder.borderColor)
            .setOval(builder.oval)
            .toBitmap();

    // Recycles the incoming or cropped bitmap once the rounded output is a different bitmap, so
    // result is the only one handed back.
    if (!source.equals(result)) {
      source.recycle();
    }

    return result;
  }
}

/*
 * Shrinks the source by an integer sampling factor. It then averages each channel of every pixel
 * over a square of side 2·radius+1 and returns the small blurred bitmap. getId puts id, radius and
 * sampling into Glide's cache key, so the same picture blurred with other settings is cached
 * separately.
 */
package com.renvoza.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs a cover for the screens' backgrounds: the picture is scaled down by sampling, box-blurred
 * with the given radius, and scaled back by the view. id names the picture in Glide's cache.
 */
public class BlurBitmapTransformation extends BitmapTransformation {

    private final String id;
    private final int radius;
    private final int sampling;

    public BlurBitmapTransformation(Context context, String id, int radius, int sampling) {
        super(context);
        this.id = id;
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // sampling must be at least 1, since zero throws ArithmeticException. A 400x300 source
        // with sampling 4 becomes 100x75, and the size never drops below 1x1.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Neighbours past an edge are clamped to the border pixel, so edges keep
                        // their colour instead of fading.
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int c = pixels[py * width + px];
                        // The unsigned shift keeps alpha positive. Radius 2 sums 25 samples, and
                        // radius 0 copies each pixel.
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        n++;
                    }
                }
                blurred[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The result keeps the reduced size, not outWidth by outHeight, and is a new bitmap rather
        // than one taken from the pool.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(blurred, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public String getId() {
        return "BlurBitmapTransformation(" + id + "," + radius + "," + sampling + ")";
    }
}

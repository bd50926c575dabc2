/*
 * Animator evaluator that blends two float arrays element by element at the given fraction.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.TypeEvaluator;

/**
 * Evaluates between 2 float arrays
 */
class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    final HorizontalSliderViewPro horizontalSliderView;

    FloatArrayEvaluator(HorizontalSliderViewPro horizontalSliderView) {
        this.horizontalSliderView = horizontalSliderView;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        return interpolate(fraction, startValue, endValue);
    }

    public float[] interpolate(float fraction, float[] first, float[] last) {
        // The output length follows the first array, so the last array must be at least as long.
        float[] result = new float[first.length];

        for (int i = 0; i < first.length; i++) {
            // Linear blend: first 2, last 6 and fraction 0.25 give 2 + 4 * 0.25 = 3.
            result[i] = first[i] + (last[i] - first[i]) * fraction;
        }
        return result;
    }
}

/*
 * A preference row that shows its title and an image of the crossfader curve currently set on the
 * first turntable controller. On each bind, the mode value read from the sound system is mapped to
 * one of eight curve drawables. The image therefore follows whatever mode is active at that moment
 * rather than a stored preference value. bindCurve is public and needs only the row view, so it
 * can be called again to redraw the image without rebinding the title.
 */
package com.renvoza.edjingexpert.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.apps.renvoza.expert.lenn.R;

public class CrossfaderModePreference extends Preference {

    public CrossfaderModePreference(Context context) {
        super(context);
    }

    public CrossfaderModePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossfaderModePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CrossfaderModePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The row layout must contain views with the ids title and crossfader_curve; the title
        // text is set by hand from getTitle().
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getTitle());

        bindCurve(view);
    }

    public void bindCurve(View view) {
        ImageView crossCurve = (ImageView) view.findViewById(R.id.crossfader_curve);
        crossCurve.setImageDrawable(getCurveDrawable(view.getResources()));
    }

    /**
     * Reads the mode's integer value on every call. Values 1 through 8 each select a drawable; for
     * example, value 4 gives the constant power curve. Any other value throws
     * IllegalStateException, which surfaces during view binding.
     */
    private Drawable getCurveDrawable(Resources resources) {
        final Drawable drawable;

        // The first turntable controller is used directly, so it must exist when the row is bound.
        SSTurntableInterface turntableInterface = SSInterface.getInstance().getTurntableControllers().get(0);
        int mode = turntableInterface.getCrossFaderMode().getValue();

        switch (mode) {
            case 1:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_standard);
                break;

            case 2:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_transition);
                break;

            case 3:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_dipped);
                break;

            case 4:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_constantpower);
                break;

            case 5:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_slowfade);
                break;

            case 6:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_slowcut);
                break;

            case 7:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_fastcut);
                break;

            case 8:
                drawable = loadDrawable(resources, R.drawable.crossfader_curve_scratchcut);
                break;

            default:
                throw new IllegalStateException("This crossfader mode doesn't exist");
        }

        return drawable;
    }

    /**
     * On API 21 and above, the theme-aware overload is called with a null theme; older versions
     * fall back to the single-argument call, which is deprecated from that level on.
     */
    @SuppressLint("NewApi")
    private Drawable loadDrawable(Resources resources, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(resId, null);
        } else {
            //noinspection deprecation
            return resources.getDrawable(resId);
        }
    }

}

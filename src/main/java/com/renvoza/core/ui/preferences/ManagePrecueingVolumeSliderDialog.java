/*
 * Shows a preference dialog with a slider for precueing volume as a percent from 0 to 100, stored
 * as a fraction from 0 to 1. Creating the view caps the slider at 100 and attaches a
 * ManagePrecueingVolumeSeekListener that refreshes the label. Binding loads the stored fraction,
 * defaulting to 0.5, into the slider. A positive close persists the fraction and applies it at
 * once as the precueing gain of the first turntable controller.
 */
package com.renvoza.core.ui.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;

public class ManagePrecueingVolumeSliderDialog extends DialogPreference {

    private SeekBar slider;
    private TextView valueView;

    public ManagePrecueingVolumeSliderDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ManagePrecueingVolumeSliderDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public ManagePrecueingVolumeSliderDialog(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    @TargetApi(21)
    public ManagePrecueingVolumeSliderDialog(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * Uses the same layout resource as ManagePitchSliderDialog; without attributes no layout is
     * set here.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            setDialogLayoutResource(LayoutIds.dialog_preference_pitch);
        }
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        valueView = (TextView) layout.findViewById(ViewIds.tv_value);

        slider = (SeekBar) layout.findViewById(ViewIds.sliderAutomix);
        slider.setOnSeekBarChangeListener(new ManagePrecueingVolumeSeekListener(this));
        slider.setMax(100);
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Fraction to percent with truncation: the default 0.5 gives progress 50.
        int value = (int) (100 * getSharedPreferences()
                .getFloat(
                        view.getResources().getString(StringRes.prefKeyManagePrecueingVolume),
                        0.5f
                ));
        // The label is also set directly because setProgress does not notify the listener when the
        // progress is unchanged.
        slider.setProgress(value);
        updatePercentLabel(value);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            int value = slider.getProgress();
            // Progress 75 is saved as 0.75, and that same 0.75 becomes the gain below.
            persistFloat(value / 100f);
            // Takes index 0 of the controller list, so only that controller gets the new gain, and
            // the list must hold at least one entry.
            SSTurntableInterface ssTurntableInterface = SSInterface.getInstance().getTurntableControllers().get(0);
            ssTurntableInterface.setPrecueingGain(value / 100f);
        }
    }

    final void updatePercentLabel(int progress) {
        valueView.setText(String.valueOf(progress).concat("%"));
    }
}

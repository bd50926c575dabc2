/*
 * Presents a preference dialog whose slider sets a pitch variation as a whole percent up to 60 and
 * stores it as a fraction. Creating the view caps the slider at 60 and wires a
 * ManagePitchSeekListener, which reads the package-visible slider field to move it off zero.
 * Binding loads the stored fraction, defaulting to 0.3, as a percent. A positive close persists
 * the fraction and broadcasts it locally so receivers in the same app can react.
 */
package com.renvoza.core.ui.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;

public class ManagePitchSliderDialog extends DialogPreference {

    /**
     * Package-private so ManagePitchSeekListener can reset its progress.
     */
    SeekBar slider;
    private TextView valueView;

    public ManagePitchSliderDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ManagePitchSliderDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public ManagePitchSliderDialog(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    @TargetApi(21)
    public ManagePitchSliderDialog(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * Without attributes no dialog layout is set here.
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
        slider.setOnSeekBarChangeListener(new ManagePitchSeekListener(this));
        slider.setMax(60);
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Fraction to percent with truncation: the default 0.3 gives 30, while a stored 0.295
        // gives 29.
        int value = (int) (100 * getSharedPreferences()
                .getFloat(
                        view.getResources().getString(StringRes.prefKeyManagePitchInterval),
                        0.3f
                ));
        // setProgress notifies the listener only when the value changes, so the label is also set
        // directly for the case where the progress is already equal.
        slider.setProgress(value);
        updatePercentLabel(value);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            int value = slider.getProgress();
            // Progress 45 is saved as 0.45.
            persistFloat(value / 100f);

            // LocalBroadcastManager delivers this only to receivers registered for this action
            // inside the app, carrying the same fraction that was persisted.
            Intent intent = new Intent("Build_Key.NEW_PITCH_VARIATION");
            intent.putExtra("Build_Key.PITCH_VARIATION", value / 100f);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    final void updatePercentLabel(int progress) {
        valueView.setText(String.valueOf(progress).concat("%"));
    }
}

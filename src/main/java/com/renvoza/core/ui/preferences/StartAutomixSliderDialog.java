/*
 * Shows a preference dialog whose slider picks the stored float for starting automix. Creating the
 * view caps the slider at 500 and attaches a StartAutomixSeekListener, which refreshes the label
 * through updateValueLabel. Binding reads the stored float, falling back to an integer resource,
 * and rounds it to the nearest step. A positive close converts the step back and persists it.
 * Value and steps are linked by value = progress / 10 + 10, so 0.1 steps span 10 to 60.
 */
package com.renvoza.core.ui.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.b.a.ids.IntegerIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;

public class StartAutomixSliderDialog extends DialogPreference {

    private SeekBar slider;
    private TextView valueView;
    private Resources resources;
    /**
     * Fallback for a missing stored value; it is set only when attributes are given and otherwise
     * stays 0.
     */
    private int defaultValue;

    public StartAutomixSliderDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public StartAutomixSliderDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public StartAutomixSliderDialog(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    @TargetApi(21)
    public StartAutomixSliderDialog(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * The context-only constructor passes null attributes, so neither the default nor the layout
     * is set for it.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            defaultValue = context.getResources().getInteger(IntegerIds.settings_default_value_start_automix);
            setDialogLayoutResource(LayoutIds.dialog_preference_automix);
        }
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        valueView = (TextView) layout.findViewById(ViewIds.tv_value);

        // Kept because binding and label updates read strings after this method has run.
        resources = layout.getResources();
        slider = (SeekBar) layout.findViewById(ViewIds.sliderAutomix);
        slider.setOnSeekBarChangeListener(new StartAutomixSeekListener(this));
        slider.setMax(500);

        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Removes the 10 offset and then rounds rather than truncates: a stored 25.57 gives 15.57,
        // which becomes 155.7 and rounds to progress 156.
        float value = getSharedPreferences().getFloat(resources.getString(StringRes.prefKeyStartAutomix), defaultValue) - 10;
        slider.setProgress(Math.round(value * 10));
        updateValueLabel(Math.round(value * 10));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            // Persists only on confirm; cancelling keeps the previous value.
            persistFloat(progressToValue(slider.getProgress()));
        }
    }

    final void updateValueLabel(int progress) {
        valueView.setText(resources.getString(StringRes.timePlural, progressToValue(progress)));
    }

    /**
     * Maps steps back to the stored scale: progress 156 gives 15.6 + 10 = 25.6, and progress 500
     * gives 60.
     */
    private float progressToValue(int progress) {
        return (float) progress / 10 + 10;
    }

}

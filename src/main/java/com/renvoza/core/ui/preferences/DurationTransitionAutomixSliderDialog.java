/*
 * Shows a preference dialog with a slider for a transition duration stored as a float. Creating
 * the view finds the slider and label, caps the slider at 500 and attaches a
 * DurationTransitionSeekListener, which calls updateValueLabel on each move. Binding reads the
 * stored float, falling back to an integer resource, and turns it into slider steps. A positive
 * close turns the steps back into a value and persists it. Steps and value are linked by value =
 * progress / 10 + 10, so 0.1 steps cover 10 to 60.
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

public class DurationTransitionAutomixSliderDialog extends DialogPreference {

    private SeekBar slider;
    private TextView valueView;
    private Resources resources;
    /**
     * Fallback for a missing stored value; it is loaded only when attributes are given and
     * otherwise stays 0.
     */
    private int defaultDuration;

    public DurationTransitionAutomixSliderDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public DurationTransitionAutomixSliderDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public DurationTransitionAutomixSliderDialog(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    @TargetApi(21)
    public DurationTransitionAutomixSliderDialog(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initFromAttributes(context, attrs);
    }

    /**
     * Only attribute-based construction loads the default and sets the dialog layout; the
     * context-only constructor leaves both unset.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            defaultDuration = context.getResources().getInteger(IntegerIds.settings_default_value_duration_transition);
            setDialogLayoutResource(LayoutIds.dialog_preference_automix);
        }
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        valueView = (TextView) layout.findViewById(ViewIds.tv_value);

        // Kept for onBindDialogView and updateValueLabel, which run after the view is created.
        resources = layout.getResources();
        slider = (SeekBar) layout.findViewById(ViewIds.sliderAutomix);
        slider.setOnSeekBarChangeListener(new DurationTransitionSeekListener(this));
        slider.setMax(500);

        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Removes the 10 offset before scaling to steps: a stored 25.5 gives 15.5 and then
        // progress 155. The int cast truncates, so 25.57 also gives 155.
        float value = getSharedPreferences().getFloat(resources.getString(StringRes.prefKeyDurationTransitionAutomix), defaultDuration) - 10;
        slider.setProgress((int) (value * 10));
        updateValueLabel((int) (value * 10));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            // Writes only on confirm; a cancel leaves the stored value as it was.
            persistFloat(progressToValue(slider.getProgress()));
        }
    }

    final void updateValueLabel(int progress) {
        valueView.setText(resources.getString(StringRes.timePlural, progressToValue(progress)));
    }

    /**
     * Inverse of the bind mapping: progress 155 gives 15.5 + 10 = 25.5, and progress 0 gives 10.
     */
    private float progressToValue(int progress) {
        return (float) progress / 10 + 10;
    }

}

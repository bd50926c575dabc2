/*
 * Runnable that shows one error message for a failed manual bpm correction and then clears the tap
 * view. Three known error values map to their own strings, and any other value gets a general
 * sound-system message. Any toast the editor is still showing is replaced.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.widget.Toast;

import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemManualCorrectionError;
import com.belberio.apps.renvoza.expert.lenn.R;

class ManualCorrectionErrorToast implements Runnable {
    final EditBpmView editBpmView;
    final SoundSystemManualCorrectionError error;

    ManualCorrectionErrorToast(EditBpmView editBpmView, SoundSystemManualCorrectionError error) {
        this.editBpmView = editBpmView;
        this.error = error;
    }

    @Override
    public void run() {
        String errorMessage;
        // Compared by identity, so a null error falls through to the general message.
        if (error == SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_TAP_TOO_LONG) {
            errorMessage = editBpmView.getResources().getString(R.string.edit_bpm_error_tap_too_long);
        } else if (error == SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_LOW) {
            errorMessage = editBpmView.getResources().getString(R.string.edit_bpm_error_tap_too_low);
        } else if (error == SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_HIGH) {
            errorMessage = editBpmView.getResources().getString(R.string.edit_bpm_error_tap_too_high);
        } else {
            errorMessage = editBpmView.getResources().getString(R.string.edit_bpm_error_sound_system);
        }
        // The previous toast is cancelled and the field reused, so rapid errors show only the
        // latest.
        if (editBpmView.toast != null) {
            editBpmView.toast.cancel();
        }
        editBpmView.toast = Toast.makeText(editBpmView.getContext(), errorMessage, Toast.LENGTH_SHORT);
        editBpmView.toast.show();
        // Clears the taps so the next attempt starts fresh.
        editBpmView.tapTapView.reset();
    }
}

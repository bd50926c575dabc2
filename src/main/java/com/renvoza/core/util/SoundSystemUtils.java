/*
 * Two deck helpers: resetDeckControls sets a deck controller's three EQ bands, and optionally its
 * gain, to 0.5 and switches off looping and every effect it names; showLoadError adds the
 * track-load error dialog through a fragment transaction.
 */
package com.renvoza.core.util;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;

import com.b.a.ids.StringRes;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;

public class SoundSystemUtils
{
    public static void resetDeckControls(SSDefaultDeckController deckController, boolean resetGain)
    {
        deckController.setEqLowGain(0.5f);
        deckController.setEqMedGain(0.5f);
        deckController.setEqHighGain(0.5f);
        // With resetGain false the current gain is kept, while the EQ and effect resets still
        // apply.
        if (resetGain)
        {
            deckController.setGain(0.5f);
        }

        // Each of these is switched off unconditionally, whether or not it was active.
        deckController.setLoopActive(false);
        deckController.setAbsorbActive(false);
        deckController.setAbsorbAutoSequenceActive(false);
        deckController.setEchoActive(false);
        deckController.setFlangerActive(false);
        deckController.setResonatorActive(false);
        deckController.setGateActive(false);
        deckController.setPhaserActive(false);
        deckController.setBlissActive(false);
        deckController.setSchroderReverberationActive(false);
        deckController.setCvTKFilterActive(false);
        deckController.setDvTKFilterActive(false);
    }

    public static void showLoadError(Context context, FragmentManager fragmentManager, int requestCode, ConfirmationDialogCallback callback) {
        CallbackConfirmationDialogFragment errorDialog = CallbackConfirmationDialogFragment.newInstance(requestCode,
                StringRes.dialog_impossible_load_track_title, android.R.string.ok,
                context.getString(StringRes.dialog_impossible_load_track_content));
        errorDialog.setCallback(callback);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(errorDialog, Tag.LOAD_ERROR);
        // commitAllowingStateLoss lets the dialog be added even after the host saved its instance
        // state, where commit would throw IllegalStateException; the added fragment may then be
        // lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private static class Tag
    {
        /**
         * Tag under which the error dialog is added, for finding it again in the FragmentManager.
         */
        private static final String LOAD_ERROR = "SoundSystemUtils.Tag.LoadError";
    }
}

package com.renvoza.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.b.a.ids.StringRes;
import com.renvoza.core.analytics.AnalyticsHelper;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.InfoDialogFragment;

/**
 * A helper class used to open the expert app's market page and to show the
 * purchase and no-internet popups.
 *
 */
public class StoreNavigator {

    /**
     * Opens the market page of the expert app, with the given source in the referrer.
     *
     * @param context -> Context launching intent
     * @param source -> source tagged in the referrer and the analytics event
     */
    public static void openExpertMarket(Context context, String source) {
        // The URI is market uri + package name + referrer part 1 + source + referrer part 2, with
        // source inserted as given.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse(context.getString(StringRes.expert_market_uri)
                + context.getString(StringRes.expert_package_name)
                + context.getString(StringRes.expert_referrer_part_1) + source
                + context.getString(StringRes.expert_referrer_part_2)));
        context.startActivity(goToMarket);

        // This is tracked only after startActivity returns, so a launch that throws records no
        // click.
        AnalyticsHelper.trackPurchasePopup(source, "click", context);
    }

    /**
     * Shows the purchase popup and records a display event. A null args is replaced with a new
     * Bundle; a given Bundle is changed in place to hold the source key.
     */
    public static void showPurchasePopup(Context context, FragmentManager supportFragmentManager,
            int requestCode, String source, ConfirmationDialogCallback callback, Bundle args) {

        if (args == null) {
            args = new Bundle();
        }

        args.putString("PlatineActivity.Popup.Achat.Source", source);

        CallbackConfirmationDialogFragment popupDialog = CallbackConfirmationDialogFragment.newInstance(
                requestCode,
                StringRes.le_popup_title,
                StringRes.le_popup_more_button_title,
                StringRes.le_popup_ok_button_title,
                context.getString(StringRes.le_popup_description),
                args
        );
        popupDialog.setCallback(callback);
        // Back presses and outside touches do not dismiss it; only its buttons close it.
        popupDialog.setCancelable(false);
        popupDialog.show(supportFragmentManager, "");

        AnalyticsHelper.trackPurchasePopup(source, "display", context);
    }

    public static void showNoInternetDialog(Context context, FragmentManager supportFragmentManager) {
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                android.R.string.ok,
                context.getString(StringRes.library_no_internet));
        dialog.show(supportFragmentManager, "");
    }

}

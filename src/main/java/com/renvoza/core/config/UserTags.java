/*
 * Builds the set of string tags that describe the device and user, and syncTags hands that set to
 * ParseWrapper.setChannels. getFeatures probes hardware support, a wireless display, registered
 * media sources and stored UserPreferences flags, adding one tag for each condition that holds.
 * Along the way it refreshes the stored premium flag, either at once or later through the
 * DeezerUserCallback and DeezerLibraryListener it registers.
 */
package com.renvoza.core.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belberio.android.sdk.deezersource.library.DeezerLibrary;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerUser;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.User;

import java.util.HashSet;
import java.util.Set;

public class UserTags {

    /**
     * Rebuilt on each call to getFeatures, so the returned set holds only the tags that apply
     * at the time of that call.
     */
    private static Set<String> features = new HashSet<String>();

    /**
     * Only the first user in the page is checked, and an empty page yields false. That entry is
     * cast to DeezerUser, so a page holding another User subtype would throw ClassCastException.
     */
    static boolean isPremiumUser(PagedResult<User> page) {
        return page.getResultList().size() > 0 && "2".equalsIgnoreCase(((DeezerUser) page.getResultList().get(0)).getStatus());
    }


    @SuppressLint("NewApi")
    public static Set<String> getFeatures(Context context) {
        // A caller holding the set from an earlier call keeps it unchanged, because a new set is
        // assigned here.
        features = new HashSet<String>();
        // The SDK check runs first, so hasSystemFeature is never asked about Bluetooth LE on
        // releases older than 18.
        if (Build.VERSION.SDK_INT >= 18 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            features.add("supports-bluetooth-le");
        }
        if (WifiDisplayUtils.isWifiDisplayConnected(context)) {
            features.add("supports-dual-screen-wireless");
        }

        if (((AbstractDataProvider) SourceManager.getInstance().getSource(1)).getTracks(0).getResultList().size() > 0) {
            features.add("has-recorded-mix");
        }
        DeezerSource deezer = (DeezerSource) SourceManager.getInstance().getSource(2);
        if (deezer.getAuthHandler().isConnected()) {
            features.add("has-connected-deezer");
        }

        // The premium flag is stored again once the Deezer user has been loaded
        DeezerUserCallback result = new DeezerUserCallback(context, deezer);
        // Registered before the check below, so a user result that arrives later still updates the
        // stored premium flag.
        deezer.register(result);
        ((DeezerLibrary) deezer.getAuthHandler()).addListener(new DeezerLibraryListener(context, deezer));
        // If the user is already loaded, or the source is not connected, the flag is decided now
        // and the callback removed. When the source is not connected and the page is empty,
        // isPremiumUser stores false.
        if (deezer.getCurrentUser().getResultList().size() != 0 || !deezer.getAuthHandler().isConnected()) {
            UserPreferences.setDeezerPremium(context, isPremiumUser(deezer.getCurrentUser()));
            deezer.unregister(result);
        }

        // Exactly one of the two premium tags is added, even when the source is not connected.
        if (UserPreferences.isDeezerPremium(context)) {
            features.add("has-connected-deezer-premium");
        } else {
            features.add("has-connected-deezer-not-premium");
        }

        if (((SoundcloudLibrary) SourceManager.getInstance().getSource(3)).getAuthHandler().isConnected()) {
            features.add("has-connected-soundcloud");
        }

        if (UserPreferences.isNewsletterAccepted(context)) {
            features.add("accept-newsletter");
        }
        if (UserPreferences.isNewsletterEmailAccepted(context)) {
            features.add("accept-newsletter-email");
        }
        if (UserPreferences.isNewsletterFacebookAccepted(context)) {
            features.add("accept-newsletter-facebook");
        }
        if (UserPreferences.isNewsletterGooglePlusAccepted(context)) {
            features.add("accept-newsletter-google-plus");
        }

        if (UserPreferences.isMixShared(context)) {
            features.add("has-shared");
        }

        return features;
    }

    public static void syncTags(Context context) {
        ParseWrapper.setChannels(UserTags.getFeatures(context));
    }

}

/*
 * Push that names an app package under key "p" and opens it in a store. openUrl takes the channel
 * from ParseWrapper, falling back to Google Play. openInStore then hands off to UrlPush.openUrl.
 */
package com.belberio.android.sdk.parse.push;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belberio.android.sdk.parse.DistributionChannel;
import com.belberio.android.sdk.parse.ParseWrapper;

import org.json.JSONObject;

public class MarketPush extends UrlPush
{
    protected String packageName = null;

    public MarketPush(JSONObject push)
    {
        super(push);
        if (!invalid)
        {
            packageName = push.optString("p");
        }
    }

    public void openInStore(FragmentActivity activity, DistributionChannel distribution)
    {
        if (TextUtils.isEmpty(packageName))
            throw new IllegalArgumentException("Package name can't be empty");

        if (distribution == null)
            throw new IllegalArgumentException("Store can't be null");

        // A URL already carried by the push wins. Otherwise, for package "com.x" the url becomes
        // the store prefix plus "com.x" and is stored for later calls.
        if (TextUtils.isEmpty(url))
            url = distribution.getStorePrefix() + packageName;

        super.openUrl(activity);
    }

    @Override
    public void openUrl(FragmentActivity activity)
    {
        DistributionChannel channel = ParseWrapper.getDistribution();
        if (channel == null) channel = DistributionChannel.GOOGLE_PLAY;

        openInStore(activity, channel);
    }
}

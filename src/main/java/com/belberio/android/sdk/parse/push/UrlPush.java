/*
 * Message push with a URL from key "u" that openUrl turns into an ACTION_VIEW intent. When the
 * push has a non-empty message, the intent goes into a confirmation dialog on the activity's
 * support fragment manager, so the URL opens only after OK. Otherwise the activity starts the
 * intent at once.
 */
package com.belberio.android.sdk.parse.push;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belberio.android.sdk.parse.dialog.OpenUrlConfirmationDialogFragment;

import org.json.JSONObject;

public class UrlPush extends MessagePush
{
    protected String url = null;

    public UrlPush(JSONObject push)
    {
        super(push);
        if (!invalid)
        {
            this.url = push.optString("u");
        }
    }

    public void openUrl(FragmentActivity activity)
    {
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("Can't open an empty url");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (!TextUtils.isEmpty(message))
        {
            OpenUrlConfirmationDialogFragment dialog = OpenUrlConfirmationDialogFragment.newInstance(getPushId(), title, message, intent);
            dialog.show(activity.getSupportFragmentManager(), null);
        } else
        {
            activity.startActivity(intent);
        }
    }
}

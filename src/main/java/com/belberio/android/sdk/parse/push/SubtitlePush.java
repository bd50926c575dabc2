/*
 * Message push with an optional subtitle from key "s". It is read only when the base fields
 * parsed, and a missing key yields an empty string.
 */
package com.belberio.android.sdk.parse.push;

import org.json.JSONObject;

/**
 * Subtitle push data.
 */
public class SubtitlePush extends MessagePush
{
    protected String subtitle = null;

    /**
     * Constructor.
     *
     * @param push push data.
     */
    public SubtitlePush(JSONObject push)
    {
        super(push);
        if (!invalid)
        {
            subtitle = push.optString("s");
        }
    }

    public String getSubtitle()
    {
        return subtitle;
    }
}

/*
 * Adds the message from key "m" to the base push data; it stays null when the base data is
 * invalid.
 */
package com.belberio.android.sdk.parse.push;

import org.json.JSONObject;

public class MessagePush extends PushData
{
    protected String message = null;

    public MessagePush(JSONObject push)
    {
        super(push);
        if (!invalid)
        {
            message = push.optString("m");
        }
    }

    public String getMessage()
    {
        return message;
    }
}

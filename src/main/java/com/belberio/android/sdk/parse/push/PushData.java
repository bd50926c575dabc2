package com.belberio.android.sdk.parse.push;

import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all push data. This class should not be instanced directly.
 * <p/>
 * This is a wrapper on the data received in push. You need to inherit from this
 * class for a proper support of new push specifics.
 */
public abstract class PushData
{
    protected String alert;
    protected String title;
    /**
     * Set when the JSON is null or lacks "id" or "alert". Subclasses then skip their own fields,
     * which stay null.
     */
    protected boolean invalid = false;
    protected String pushId;

    /**
     * Constructor.
     *
     * @param push push data.
     */
    public PushData(JSONObject push)
    {
        if (push != null)
        {
            try
            {
                // "id" and "alert" are required, while "title" is optional and becomes "" when
                // absent. If "alert" is missing, pushId may already be set.
                pushId = push.getString("id");
                alert = push.getString("alert");
                title = push.optString("title");
            } catch (JSONException e)
            {
                invalid = true;
            }
        } else
        {
            invalid = true;
        }
    }

    /**
     * Get the push id.
     *
     * @return push id.
     */
    public String getPushId()
    {
        return pushId;
    }

    /**
     * Get the push type from the push received.
     *
     * @param push the push received.
     * @return Return one of the flag value specified in PushReceiver or -1 when no flag can be detected.
     */
    public static int getPushType(Intent push)
    {
        // A missing extra throws. Only unparsable JSON or a missing "k" yields -1.
        if (!push.hasExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA))
            throw new IllegalArgumentException("No push data extra found.");

        int pushType = -1;
        // JSON errors are swallowed and reported as -1.
        try
        {
            String strPush = push.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA);

            JSONObject jsonPush = new JSONObject(strPush);
            // "k" holds one of the PushReceiver.PUSH_TYPE_ID_* values.
            pushType = jsonPush.optInt("k", -1);
        } catch (JSONException e)
        {
        }
        return pushType;
    }

    /**
     * Build a push data from the given intent.
     *
     * @param push the push received.
     */
    public static PushData fromIntent(Intent push)
    {
        // Never returns null: a missing extra, bad JSON or an unknown type all throw. A returned
        // instance may still have invalid set.
        if (!push.hasExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA))
            throw new IllegalArgumentException("No push data extra found.");

        PushData result;

        String strPush = push.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA);

        try
        {

            JSONObject jsonPush = new JSONObject(strPush);

            final int pushType = jsonPush.optInt("k", -1);
            // Cases must stay in step with the PushReceiver type constants and its
            // getPreferenceKey switch.
            switch (pushType)
            {
                case PushReceiver.PUSH_TYPE_ID_MESSAGE:
                    result = new MessagePush(jsonPush);
                    break;
                case PushReceiver.PUSH_TYPE_ID_MARKET:
                    result = new MarketPush(jsonPush);
                    break;
                case PushReceiver.PUSH_TYPE_ID_SUBTITLE:
                    result = new SubtitlePush(jsonPush);
                    break;
                case PushReceiver.PUSH_TYPE_ID_RESOURCE_ID:
                    result = new ResourceIdPush(jsonPush);
                    break;
                case PushReceiver.PUSH_TYPE_ID_URL:
                    result = new UrlPush(jsonPush);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown push type. Found " + pushType);
            }
        } catch (JSONException e)
        {
            // The subclass constructors catch their own JSON errors, so this handles parse
            // failures of the payload.
            throw new IllegalArgumentException("Push data not valid. Found " + strPush);
        }
        return result;
    }
}

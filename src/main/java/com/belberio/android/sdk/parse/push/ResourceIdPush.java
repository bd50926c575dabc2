/*
 * Message push that also requires a resource id under key "i". Unlike its parents' optional
 * fields, a missing id marks the whole push invalid.
 */
package com.belberio.android.sdk.parse.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource id push data.
 */
public class ResourceIdPush extends MessagePush {
    protected String resourceId = null;

    /**
     * Constructor.
     *
     * @param push push data.
     */
    public ResourceIdPush(JSONObject push) {
        super(push);
        if (!invalid) {
            try {
                this.resourceId = push.getString("i");
            } catch (JSONException e) {
                e.printStackTrace();
                invalid = true;
            }
        }
    }
}

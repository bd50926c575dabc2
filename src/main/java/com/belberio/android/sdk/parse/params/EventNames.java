/*
 * Supplies fixed event-name strings; each method always returns the same literal, such as
 * "openApp".
 */
package com.belberio.android.sdk.parse.params;

public class EventNames
{

    public String openAppEvent()
    {
        return "openApp";
    }

    public String pushNotificationEvent()
    {
        return "pushNotification";
    }

    public String splashEvent()
    {
        return "splash";
    }

    public String installReferrerEvent()
    {
        return "installReferrer";
    }
}

/*
 * When a push notification is opened, lets the base PushReceiver handle it first, then starts
 * PlatineActivity with the same push intent through startFromPush.
 */
package com.renvoza.edjingexpert.receivers;

import android.content.Context;
import android.content.Intent;

import com.belberio.android.sdk.parse.push.PushReceiver;
import com.renvoza.edjingexpert.activities.PlatineActivity;

public class ParseReceiver extends PushReceiver{

	@Override
	protected void onPushOpen(Context context, Intent intent) { 
		super.onPushOpen(context, intent);
		
		PlatineActivity.startFromPush(context, intent);
	}
}

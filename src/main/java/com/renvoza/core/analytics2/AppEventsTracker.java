/*
 * Logs analytics events through the App Events logger, each named "app_achievements" and told
 * apart by a content type and content id in its parameter bundle. Public methods pass fixed
 * strings to one of two private builders: one for streaming events, and one for social events with
 * an optional description. The newsletter event carries only a type. Each call creates a new
 * logger from the given context, so nothing is kept between calls.
 */
package com.renvoza.core.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class AppEventsTracker {

    private static void logAchievement(Context context, String content){
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "streaming");
        bundle.putString("fb_content_id", content);
        logger.logEvent("app_achievements", bundle);
    }

    public static void logSoundcloudStreaming(Context context){
        logAchievement(context, "soundcloud");
    }

    public static void logDeezerStreaming(Context context){
        logAchievement(context, "deezer");
    }

    private static void logSocialContent(Context context, String content){
        logSocialAchievement(context, content, null);
    }

    private static void logSocialAchievement(Context context, String content, String description){
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "social");
        // A null or empty description adds no "fb_description" key, so the recorded achievement's
        // event carries only the type and the id.
        if(description != null && !description.isEmpty()){
            bundle.putString("fb_description", description);
        }
        bundle.putString("fb_content_id", content);
        logger.logEvent("app_achievements", bundle);
    }

    public static void logRecordedAchievement(Context context){
        logSocialContent(context, "recorded");
    }

    public static void logShareMixUrl(Context context){
        logSocialAchievement(context, "share_mix", "url");
    }

    public static void logShareMixFile(Context context){
        logSocialAchievement(context, "share_mix", "file");
    }

    public static void logNewsletterAchievement(Context context){
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "newsletter");
        logger.logEvent("app_achievements", bundle);

    }
}

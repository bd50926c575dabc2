/*
 * Maps a music source to its display name, icon resource and colour for the UI. Names and icons
 * are chosen by testing the source's runtime class in a fixed order, while colours depend on the
 * raw source id alone. getSourceName and getSourceIcon throw IllegalArgumentException for an
 * unrecognised class, while getSourceColor falls back to a default colour for an unlisted id.
 */
package com.renvoza.core.util;

import android.content.Context;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.User;

public final class MusicSourceHelper {

    /**
     * Resolves the id through SourceManager and names the resulting source with the overload
     * below.
     */
    public static String getSourceName(Context context, int sourceId) {
        return getSourceName(context, SourceManager.getInstance().getSource(sourceId));
    }

    public static String getSourceName(Context context, MusicSource source) {
        String sourceName;

        // A null source fails here with NullPointerException, whereas getSourceIcon accepts null.
        final int sourceId = source.getId();
        // Id 0 is tested before any class check, so a source with id 0 gets the local name
        // whatever its class.
        if (sourceId == 0) {
            sourceName = context.getString(StringRes.music_source_name_local);
        } else if (source instanceof SoundcloudLibrary) {
            sourceName = context.getString(StringRes.music_source_name_soundcloud);
        } else if (source instanceof DeezerSource) {
            sourceName = context.getString(StringRes.music_source_name_deezer);
        } else if (source instanceof OfflineMusicProvider) {
            sourceName = context.getString(StringRes.music_source_name_drive);
        }  else if (source instanceof DropboxLibraryProvider) {
            sourceName = context.getString(StringRes.music_source_name_dropbox);
        } else if (source instanceof NetworkAudioSource) {
            final NetworkAudioSource networkAudioSource = (NetworkAudioSource) source;
            // Network sources are named after the first entry of their current-user result, cast
            // to User, rather than after a string resource.
            final User user = (User) networkAudioSource.getCurrentUser().getResultList().get(0);
            sourceName = user.getName();
        } else if (source instanceof RenvozaMixSource) {
            sourceName = context.getString(StringRes.music_source_name_edjingmix);
        } else if (source instanceof VimeoProvider) {
            sourceName = context.getString(StringRes.music_source_name_vimeo);
        } else if (source instanceof DjitPlaylistMultisource) {
            sourceName = context.getString(StringRes.music_source_name_multisource_playlist);
        } else {
            // Adding a source class needs a branch here and in getSourceIcon, or both methods
            // throw for it.
            throw new IllegalArgumentException("Unsupported music source. Found: " + source);
        }

        return sourceName;
    }

    public static int getSourceIcon(MusicSource source) {
        // Every branch below overwrites this or throws, so the initial value is never returned on
        // its own.
        int sourceIconId = DrawableIds.ic_local;

        // Local sources are matched here by the MediaStoreLibrary class, not by id 0 as in
        // getSourceName.
        if (source instanceof MediaStoreLibrary) {
            sourceIconId = DrawableIds.ic_local;
        } else if (source instanceof SoundcloudLibrary) {
            sourceIconId = DrawableIds.ic_soundcloud;
        } else if (source instanceof DeezerSource) {
            sourceIconId = DrawableIds.ic_deezer;
        } else if (source instanceof NetworkAudioSource || source == null) {
            sourceIconId = DrawableIds.ic_local;
        } else if (source instanceof RenvozaMixSource) {
            sourceIconId = DrawableIds.ic_my_mixs;
        } else if (source instanceof OfflineMusicProvider) {
            sourceIconId = DrawableIds.ic_drive;
        } else if (source instanceof DropboxLibraryProvider) {
            sourceIconId = DrawableIds.ic_dropbox;
        } else if (source instanceof VimeoProvider) {
            sourceIconId = DrawableIds.ic_vimeo;
        } else if (source instanceof DjitPlaylistMultisource) {
            sourceIconId = DrawableIds.ic_multisource;
        } else {
            throw new IllegalArgumentException("Unsupported music source. Found: " + source);
        }

        return sourceIconId;
    }

    /**
     * Keyed on the raw id only: ids 0, 2, 3, 7, 8 and 9 have their own colour, and any other id,
     * for example 5, returns the default colour.
     */
    public static int getSourceColor(Context context, int sourceId) {
        if (sourceId == 0) {
            return context.getResources().getColor(ColorResources.selector_color_local);
        } else if (sourceId == 2) {
            return context.getResources().getColor(ColorResources.selector_color_deezer);
        } else if (sourceId == 3) {
            return context.getResources().getColor(ColorResources.selector_color_soundcloud);
        } else if (sourceId == 7) {
            return context.getResources().getColor(ColorResources.selector_color_drive);
        } else if (sourceId == 8) {
            return context.getResources().getColor(ColorResources.selector_color_dropbox);
        } else if (sourceId == 9) {
            return context.getResources().getColor(ColorResources.selector_color_vimeo);
        } else {
            return context.getResources().getColor(ColorResources.selector_color_default);
        }
    }
}

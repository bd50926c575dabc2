/*
 * Converts tracks to and from the DjitTrack form stored by the playlist multisource, which
 * RenvozaApplication builds with this converter. fromTrack keeps the whole track as JSON beside
 * its origin data type, id and source id, plus display fields. fromDjitTrack reads that data type
 * back to choose the class Gson parses the JSON into.
 */
package com.renvoza.edjingexpert;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.sdk.android.djit.datamodels.Track;

class TrackConverter implements DjitTrack.DjitTrackBuilder {
    final RenvozaApplication application;

    TrackConverter(RenvozaApplication app) {
        application = app;
    }

    @Override
    public DjitTrack fromTrack(Track track) {
        // The cover is requested as 0 by 0 and the duration is narrowed to int. Only the JSON info
        // is used when fromDjitTrack rebuilds the track.
        return new DjitTrack.Builder()
                // data info
                .setInfo(track.toJson())
                .setOriginTrackDataType(track.getDataType())
                .setOriginTrackId(track.getDataId())
                .setOriginTrackSourceId(track.getSourceId())
                // actual track info
                .setAlbum(track.getTrackAlbum())
                .setArtist(track.getTrackArtist())
                .setTitle(track.getTrackName())
                .setCover(track.getCover(0, 0))
                .setDuration((int) track.getTrackDuration())
                .build();
    }

    @Override
    public Track fromDjitTrack(DjitTrack dTrack) {
        Track track = null;
        // deserialize the stored info according to the origin data type
        switch (dTrack.getOriginTrackDataType()) {
            // Each data type code that fromTrack stores needs a case here; otherwise a saved track
            // from that source comes back null.
            case 100:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), TrackItem.class);
                break;
            case 200:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), DeezerTrack.class);
                break;
            case 400:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), SoundcloudTrack.class);
                break;
            case 500:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), NetworkTrack.class);
                break;
            case 700:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), RenvozaMix.class);
                break;
            case 800:
                // Three cases parse into different TrackItem classes from separate packages, so
                // these fully qualified names must stay as written.
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), com.belberio.android.sdk.drive.model.item.TrackItem.class);
                break;
            case 900:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), com.belberio.android.sdk.cache.model.TrackItem.class);
                break;
            case 1000:
                track = RenvozaApplication.gson.fromJson(dTrack.getInfo(), VimeoVideo.class);
                break;
            // An unmatched data type leaves track null, and that null is returned.
            default:
                break;
        }
        return track;
    }
}

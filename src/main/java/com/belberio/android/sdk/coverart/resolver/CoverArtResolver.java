/*
 * Fetches the cover-art image list for a MusicBrainz release by calling the service's API with
 * type "release" and the release id, blocking until the reply is converted.
 */
package com.belberio.android.sdk.coverart.resolver;

import com.belberio.android.sdk.coverart.model.CoverArtImages;
import com.belberio.android.sdk.coverart.service.CoverArtService;
import com.belberio.android.sdk.musicbrainz.model.MusicBrainzRelease;

public class CoverArtResolver {

    public static CoverArtImages fetchCoverArt(CoverArtService service, MusicBrainzRelease release) {
        return service.getApi().getCoverArt("release", release.getId());
    }

}

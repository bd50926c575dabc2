/*
 * Collects the cover URIs of the mix's musics and opens the cover menu anchored on the tapped
 * view. With no mix, the menu receives an empty list.
 */
package com.renvoza.core.activities.share;

import android.view.View;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.Music;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ShareCoversClickListener implements View.OnClickListener {
    final MixActivity activity;

    ShareCoversClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<String> listCovers = new ArrayList();
        List listMusics;
        Iterator trackIterator;
        Music track;
        if (this.activity.mix != null) {
            listMusics = this.activity.mix.getListMusics();
            trackIterator = listMusics.iterator();

            while(trackIterator.hasNext()) {
                track = (Music)trackIterator.next();
                // Musics without a cover are skipped, so the list can be shorter than the music
                // list, or empty.
                if (track.getCoverUri() != null) {
                    listCovers.add(track.getCoverUri());
                }
            }
        }

        this.activity.showCoverMenu(view, listCovers);
    }
}

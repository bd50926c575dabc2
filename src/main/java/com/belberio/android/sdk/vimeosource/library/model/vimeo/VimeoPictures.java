/*
 * Gson model of a picture set. Its getCover picks the size closest to the requested width and
 * height and returns that picture's link.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VimeoPictures {

    @SerializedName("active")
    private boolean mActive;

    @SerializedName("sizes")
    private List<VimeoPicture> mPictures;

    @SerializedName("uri")
    private String mUri;

    /**
     * The stored list is reordered in place on each call.
     */
    public String getCover(final int width, final int height) {
        // Picture closest to the requested size comes first
        Collections.sort(mPictures, new Comparator<VimeoPicture>() {

            @Override
            public int compare(VimeoPicture o1, VimeoPicture o2) {
                // The score is the smaller of the width gap and the height gap. For a 200x150
                // request, a 640x150 picture scores 0 and ranks before a 190x140 picture scoring
                // 10.
                int delta1 = Math.min(Math.abs(o1.getWidth() - width), Math.abs(o1.getHeight() - height));
                int delta2 = Math.min(Math.abs(o2.getWidth() - width), Math.abs(o2.getHeight() - height));
                if (delta1 < delta2) {
                    return -1;
                }
                if (delta1 == delta2) {
                    return 0;
                }
                return 1;
            }
        });

        // An empty list gives null instead of a link.
        return mPictures.size() == 0 ? null : mPictures.get(0).getLink();
    }

}

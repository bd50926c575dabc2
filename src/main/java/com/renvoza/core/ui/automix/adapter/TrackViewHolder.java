/*
 * Holds the views of one track row and carries out the row updates the adapter asks for. It shows
 * a source-specific error badge, loads the cover asynchronously into a CoverTarget, shifts the
 * text block and fades the text backgrounds as animation progress changes, and hit-tests a point
 * against the cover. The text background color is read once at construction, so applyFadeAlpha
 * always scales from the original alpha rather than from the last faded one. setTrack must run
 * before setErrorVisible, which reads the stored track.
 */
package com.renvoza.core.ui.automix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.ProgressPoints;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sdk.android.djit.datamodels.Track;

public class TrackViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the superclass field of the same name; both refer to the view passed to the
     * constructor.
     */
    public View itemView;

    public FrameLayout coverContainer;

    public ImageView coverImage;

    public ProgressPoints progressPoints;

    public LinearLayout textContainer;
    public TextView artistText, titleText;
    /**
     * The original ARGB color, kept unchanged as the base for every fade.
     */
    private int textBackgroundColor;

    public Track track;
    /**
     * Records the last value requested, even when the badge stayed hidden for an offline track.
     */
    public boolean errorVisible;
    public FrameLayout noConnectionContainer;
    public RoundedImageView noConnectionBackground;
    public ImageView noConnectionIcon;

    /**
     * Looks each child view up once by id, so the later updates skip repeated searches.
     */
    public TrackViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;

        this.coverContainer = (FrameLayout) itemView.findViewById(ViewIds.row_track_cover_container);
        this.coverImage = (ImageView) itemView.findViewById(ViewIds.row_track_cover);
        this.progressPoints = (ProgressPoints) itemView.findViewById(ViewIds.row_track_progress_bar);

        this.textContainer = (LinearLayout) itemView.findViewById(ViewIds.row_track_text_container);
        this.artistText = (TextView) itemView.findViewById(ViewIds.row_track_artist);
        this.titleText = (TextView) itemView.findViewById(ViewIds.row_track_title);
        this.textBackgroundColor = itemView.getContext().getResources()
                .getColor(ColorResources.automix_row_track_background_text);


        // No connection element
        noConnectionContainer = (FrameLayout) itemView.findViewById(ViewIds.row_track_no_connection_container);
        noConnectionBackground = (RoundedImageView) itemView.findViewById(ViewIds.row_track_no_connection_background);
        noConnectionIcon = (ImageView) itemView.findViewById(ViewIds.row_track_no_connection_source_icon);
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setErrorVisible(boolean errorVisible) {
        this.errorVisible = errorVisible;

        if (errorVisible) {
            // Offline tracks never show the badge: even when asked to, it is hidden and a warning
            // is logged.
            if (!TrackUtils.isOnlineTrack(track)) {
                noConnectionContainer.setVisibility(View.INVISIBLE);
                Log.w("trackAdapter", "It's possible to show error for only streaming sources");
                return;
            }

            // Data type of the track's source
            switch (track.getDataType()) {
                case 200:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_deezer);
                    noConnectionIcon.setImageResource(DrawableIds.automix_deezer_ic);
                    break;
                case 800:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_drive);
                    noConnectionIcon.setImageResource(DrawableIds.automix_drive_ic);
                    break;
                case 400:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_soundcloud);
                    noConnectionIcon.setImageResource(DrawableIds.automix_soundcloud_ic);
                    break;
                case 900:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_dropbox);
                    noConnectionIcon.setImageResource(DrawableIds.automix_dropbox_ic);
                    break;
                case 1000:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_vimeo);
                    noConnectionIcon.setImageResource(DrawableIds.automix_vimeo_ic);
                    break;
                default:
                    noConnectionBackground.setBackgroundResource(ColorResources.automix_error_track_source_device);
                    noConnectionIcon.setImageResource(DrawableIds.automix_device_ic);
                    break;
            }

            noConnectionContainer.setVisibility(View.VISIBLE);
        } else {
            noConnectionContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the application context, so the request follows the app's lifetime rather than an
     * activity's; the same default cover shows while loading and on failure.
     */
    public void loadCover(Context context, String coverUrl) {
        Glide.with(context.getApplicationContext()).load(coverUrl).asBitmap()
                .placeholder(DrawableIds.ic_cover_track_big).error(DrawableIds.ic_cover_track_big)
                .into(new CoverTarget(this, context));
    }

    /**
     * Moves the text container, not the cover, by x and y pixels.
     */
    public void setCoverOffset(int x, int y) {
        textContainer.setTranslationX(x);
        textContainer.setTranslationY(y);
    }

    /**
     * Only the alpha channel is scaled and RGB is kept: a base alpha of 200 at 0.5 gives 100.
     */
    public void applyFadeAlpha(float alpha) {
        int color = Color.argb(
                (int) (Color.alpha(textBackgroundColor) * alpha),
                Color.red(textBackgroundColor),
                Color.green(textBackgroundColor),
                Color.blue(textBackgroundColor));
        artistText.setBackgroundColor(color);
        titleText.setBackgroundColor(color);
    }

    /**
     * The container's hit rect is in item coordinates, so adding the item's left and top moves it
     * into parent coordinates. For example, a rect of (10, 10, 110, 110) in an item at left 300
     * becomes (310, 10, 410, 110), and the point (320, 50) is inside it.
     */
    public boolean containsPoint(int x, int y) {
        Rect hitRect = new Rect();
        coverContainer.getHitRect(hitRect);
        hitRect.left += itemView.getLeft();
        hitRect.top += itemView.getTop();
        hitRect.right += itemView.getLeft();
        hitRect.bottom += itemView.getTop();
        return hitRect.contains(x, y);
    }
}

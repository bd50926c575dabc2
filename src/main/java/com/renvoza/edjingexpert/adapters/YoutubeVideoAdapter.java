/*
 * A RecyclerView adapter for a list of tutorial videos, with one row per title. Each row shows a
 * thumbnail, the title with an icon on its left, and a video id that the view holder uses when its
 * thumbnail is tapped. Thumbnails, icons and ids are picked by position from fixed switches
 * covering positions 0 to 5. The id set differs between tablets and phones, based on the isTablet
 * boolean resource read once in the constructor.
 */
package com.renvoza.edjingexpert.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.renvoza.expert.lenn.R;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoViewHolder> {

    /**
     * Package-private because the view holder reads it to start the player, which works only when
     * it is an Activity.
     */
    Context context;

    /**
     * Held by reference, and its length is the item count; a seventh entry would make binding
     * position 6 throw, since every lookup covers only 0 to 5.
     */
    private String[] titles;
    private Resources resources;
    private boolean isTablet;

    public YoutubeVideoAdapter(Context context, String[] titles) {
        super();
        this.titles = titles;
        this.context = context;
        resources = context.getResources();

        // Read once, so a later change to this resource takes effect only with a new adapter.
        isTablet = resources.getBoolean(R.bool.isTablet);
    }

    @Override
    public YoutubeVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public YoutubeVideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), since RecyclerView attaches rows
        // itself; viewType is ignored, so every row uses this layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_video, parent, false);
        return new YoutubeVideoViewHolder(this, rootView);
    }

    @Override
    public void onBindViewHolder(YoutubeVideoViewHolder holder, int position) {
        bindVideo(holder, position);
    }

    /**
     * Every bind overwrites the holder's video id, so a recycled holder launches the video of the
     * row it now shows.
     */
    public void bindVideo(YoutubeVideoViewHolder holder, int position) {
        holder.videoId = getVideoId(position);
        holder.thumbnail.setImageDrawable(getVideoDrawable(position));
        holder.title.setText(titles[position]);
        // The padding sets the gap between the left icon and the title text; the icon is drawn at
        // its intrinsic size, with nothing on the other three sides.
        holder.title.setCompoundDrawablePadding(resources.getDimensionPixelOffset(R.dimen.compound_padding_video));
        holder.title.setCompoundDrawablesWithIntrinsicBounds(getTutoDrawable(position), null, null, null);
    }


    @Override
    public int getItemCount() {
        return titles.length;
    }


    /**
     * Position 0 gives the beatlist image and so on through 5, the precue image; any other
     * position throws IllegalStateException.
     */
    private Drawable getVideoDrawable(int position) {
        final Drawable drawable;

        switch (position) {
            case 0:
                drawable = getDrawable(R.drawable.ic_tuto_video_beatlist);
                break;

            case 1:
                drawable = getDrawable(R.drawable.ic_tuto_video_cue);
                break;

            case 2:
                drawable = getDrawable(R.drawable.ic_tuto_video_freeze);
                break;

            case 3:
                drawable = getDrawable(R.drawable.ic_tuto_video_fx);
                break;

            case 4:
                drawable = getDrawable(R.drawable.ic_tuto_video_loop);
                break;

            case 5:
                drawable = getDrawable(R.drawable.ic_tuto_video_precue);
                break;

            default:
                throw new IllegalStateException("Not a valid position");
        }

        return drawable;
    }

    /**
     * Same position order and bounds as getVideoDrawable, but picks the icon shown beside the
     * title.
     */
    private Drawable getTutoDrawable(int position) {
        final Drawable drawable;

        switch (position) {
            case 0:
                drawable = getDrawable(R.drawable.ic_tuto_beatgrid);
                break;

            case 1:
                drawable = getDrawable(R.drawable.ic_tuto_cue);
                break;

            case 2:
                drawable = getDrawable(R.drawable.ic_tuto_freeze);
                break;

            case 3:
                drawable = getDrawable(R.drawable.ic_tuto_fx);
                break;

            case 4:
                drawable = getDrawable(R.drawable.ic_tuto_loop);
                break;

            case 5:
                drawable = getDrawable(R.drawable.ic_tuto_precue);
                break;

            default:
                throw new IllegalStateException("Not a valid position");
        }

        return drawable;
    }

    /**
     * Two tables of six ids each, one for tablets and one for phones, chosen by isTablet; the
     * chosen id reaches the player screen unchanged through the view holder.
     */
    private String getVideoId(int position) {
        final String videoId;

        if (isTablet) {
            switch (position) {
                case 0:
                    videoId = "pZvaBKtrnsk";
                    break;

                case 1:
                    videoId = "r-uiFMtWYjY";
                    break;

                case 2:
                    videoId = "JOs_l--M3aM";
                    break;

                case 3:
                    videoId = "e9DOVjqf9as";
                    break;

                case 4:
                    videoId = "3qJ9A4QXQ28";
                    break;

                case 5:
                    videoId = "FypU_PU_xhQ";
                    break;

                default:
                    throw new IllegalStateException("Not a valid position");
            }
        } else {
            switch (position) {
                case 0:
                    videoId = "GKwNnBkj3cc";
                    break;

                case 1:
                    videoId = "Yec9wjD31lo";
                    break;

                case 2:
                    videoId = "wnQ9bOD-wjQ";
                    break;

                case 3:
                    videoId = "_8cZoCQO4LM";
                    break;

                case 4:
                    videoId = "ju0EgMb934A";
                    break;

                case 5:
                    videoId = "I4TIfIXBwlM";
                    break;

                default:
                    throw new IllegalStateException("Not a valid position");
            }
        }

        return videoId;
    }

    /**
     * The same API 21 split as elsewhere: the theme overload with a null theme on Lollipop and
     * later, the deprecated call before that.
     */
    @SuppressLint("NewApi")
    private Drawable getDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(id, null);
        } else {
            // noinspection deprecation
            return resources.getDrawable(id);
        }
    }

}

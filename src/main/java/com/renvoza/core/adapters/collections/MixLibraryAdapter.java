package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.renvoza.core.deck.MixExporter;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.MixUploader;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.MixLibraryViewHolder;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Adapter of the Mix Library.
 */
public class MixLibraryAdapter extends ArrayAdapter<Track> {

    /**
     * Show the selected position
     */
    int selectedPosition = -1;

    /**
     * Show the previous position
     */
    int previousPosition = -1;

    /**
     * Display the options in the selected position
     */
    boolean selectionShown = false;

    /**
     * Display the options in the previous position
     */
    boolean previousShown = false;

    /**
     * Show covers of the mixes
     */
    protected boolean showCovers = true;

    /**
     * Animator
     */
    private ObjectAnimator optionInAnimator ;

    /**
     * Animator
     */
    private ObjectAnimator optionOutAnimator ;

    /**
     * Handler
     */
    private Handler handler = new Handler();

    /**
     * Constructor
     *
     * @param context initial context
     */
    public MixLibraryAdapter(Context context) {
        super(context, LayoutIds.row_mix_library);
        initAnimators();
    }

    /**
     * Init the animators
     */
    private void initAnimators(){
        // Setup Enter animation
        optionInAnimator = ObjectAnimator.ofFloat(this,"optionTranslation",new float[]{0f,1f}).setDuration(300L);
        // Setup Exit animation
        optionOutAnimator = ObjectAnimator.ofFloat(this,"optionTranslation",new float[]{1f,0f}).setDuration(300L);
    }

    /**
     * Get the view of the row in the adapter
     *
     * @param position our position
     * @param convertView Old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only for a newly inflated view. bindView rewrites every field, so
        // a recycled row keeps no data from its previous mix.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(LayoutIds.row_mix_library, parent, false);

            MixLibraryViewHolder holder = new MixLibraryViewHolder(convertView,this);
            convertView.setTag(holder);
        }

        bindView((MixLibraryViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Bind a view
     *
     * @param holder view holder
     * @param position position in the adapter
     */
    public void bindView(MixLibraryViewHolder holder, int position) {
        Track track = getItem(position);
        // Every item must be an RenvozaMix; any other Track type fails this cast.
        holder.setMix((RenvozaMix) track);
        holder.title.setText(track.getTrackName());
        holder.duration.setText(track.getTrackReadableDuration());

        holder.position = position;
        // Detaching first stops a recycled row from receiving progress for the mix it showed
        // before.
        holder.detachEncodingTask();
        holder.setEncodingTask((MixUploader) MixExporter.getInstance().getShareListeners().get(track.getDataId()));
        // Progress shows while an export task is registered under this track's data id, unless the
        // task, given the holder after, hides it as finished; otherwise it is hidden.
        if (MixExporter.getInstance().getShareListeners().get(track.getDataId()) != null){
            holder.showProgress();
            ((MixUploader) MixExporter.getInstance().getShareListeners().get(track.getDataId())).setViewHolder(holder);
        } else holder.hideProgress();

        // Options open only on the selected row, and not when it is also the previous position.
        // Selecting the same row twice therefore closes its options.
        if (position == selectedPosition && previousPosition != position){
            showOptions(position, holder);
        } else {
            hideOptions(position, holder);
        }

        // Show cover if allowed, else show a default one
        if (showCovers) {
            String coverUrl = CoverArtProvider.getInstance(getContext())
                    .getCoverUrl(track, 0, 0);

            int radius = getContext().getResources().getDimensionPixelSize(DimenIds.row_track_library_cover_radius);

            com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform = new RoundedTransformBuilder()
                    .withContext(getContext())
                    .withCornerRadius(radius)
                    .withScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();

            Glide.with(getContext().getApplicationContext())
                    .load(coverUrl != null ? Uri.parse(coverUrl) : null)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{transform})
                    .placeholder(DrawableIds.ic_cover_track)
                    .into(holder.cover);

            holder.setFlippedImmediately(QueueManager.getInstance().containsTrack(track));
        } else {
            holder.cover.setImageResource(DrawableIds.ic_cover_track);
            holder.setFlippedImmediately(false);
        }
    }

    /**
     * Display the options
     * @param position of the item
     * @param holder of the mix
     */
    public void showOptions(int position, MixLibraryViewHolder holder){
        // When the options have already finished appearing, a rebind shows them directly instead
        // of running the animator again.
        if (selectionShown) {
            holder.optionsContainer.setVisibility(View.VISIBLE);
        } else {
            // All rows share one enter animator, and it is bound to this holder with a fresh
            // ShowOptionsListener before starting.
            optionInAnimator.removeAllListeners();
            optionInAnimator.addListener(new ShowOptionsListener(this, holder));
            optionInAnimator.setTarget(holder);
            optionInAnimator.start();
        }
    }

    /**
     * Hide a view by overwriting the existing one
     * @param position of the item
     * @param holder of the mix
     */
    public void hideOptions(int position, MixLibraryViewHolder holder){
        // The out animation runs when this row was the previous selection with its options shown,
        // or when the same row was selected twice. Otherwise the container is hidden without
        // animation.
        if ((position == previousPosition && previousShown) || (previousPosition == selectedPosition && selectedPosition != -1 && selectedPosition == position)) {
            optionOutAnimator.removeAllListeners();
            optionOutAnimator.addListener(new HideOptionsListener(this, position, holder));
            optionOutAnimator.setTarget(holder);
            optionOutAnimator.start();
        } else {
            holder.optionsContainer.setVisibility(View.GONE);
        }
    }

        /**
         * Add items into the adapter
         *
         * @param tracks The items to add
         */
    public void addTracks(List<? extends Track> tracks) {
        // ArrayAdapter.addAll exists only from API 11, so older versions add the tracks one by
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            addAll(tracks);
        } else {
            for (Track track : tracks) {
                add(track);
            }
        }
    }

    /**
     * Show which item is selected
     * @param position Item position
     */
    public void setSelectedPosition(int position){
        // Keeps the old selection so bindView can close its options, and clears selectionShown so
        // the new row animates in. A value of -1 means no selection.
        previousPosition = selectedPosition;
        previousShown = selectionShown;
        selectionShown = false;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Return the selected position
     * @return selectedPosition
     */
    public int getSelectedPosition(){
        return selectedPosition;
    }

    public Handler getHandler(){
        return handler;
    }
}

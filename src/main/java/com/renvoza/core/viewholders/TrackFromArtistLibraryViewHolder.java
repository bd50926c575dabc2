package com.renvoza.core.viewholders;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.dropbox.DropboxManager;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;

/**
 * Row holder for a track in an artist list. Unlike the album holder, it offers the multi-source
 * playlist item for every track type.
 */
public class TrackFromArtistLibraryViewHolder implements PopupMenu.OnMenuItemClickListener,
		View.OnClickListener, ResultCallback {

	/**
	 * Request code for the multi-source playlist dialog, matched in onResult. The single-source
	 * dialog passes 0, which onResult ignores.
	 */
	private static final int PLAYLIST_DIALOG_MULTI = 10;
	/**
	 * Number text view is used for indexing the song in the list
	 */
	public TextView numberText;
	/**
	 * The track's title
	 */
	public TextView titleText;
	/**
	 * The track's duration
	 */
	public TextView durationText;
	/**
	 * The track's bpm value (if exists)
	 */
	public TextView bpmText;
	/**
	 * The add mark image of the row
	 */
	ImageView addMarkImage;
	/**
	 * This view holds a textview to display indexing of track though the list
	 * and also integrates a button
	 */
	RelativeLayout numberContainer;
	private RelativeLayout numberBackground;
	/**
	 * The TrackView
	 */
	public View rowView;

	private ObjectAnimator flipAnimator ;

	public Track track;
	/**
	 * True once the number container has been flipped to 180. animateFlip and setFlipped are the
	 * only writers here.
	 */
	boolean isFlipped = false;


	public TrackFromArtistLibraryViewHolder(View view) {
		numberText = (TextView) view.findViewById(ViewIds.row_track_number_number);
		titleText = (TextView) view.findViewById(ViewIds.row_track_number_title);
		durationText = (TextView) view
				.findViewById(ViewIds.row_track_number_duration);
		bpmText = (TextView) view.findViewById(ViewIds.row_track_number_bpm);
		addMarkImage = (ImageView) view.findViewById(ViewIds.row_track_number_add_mark);
		numberContainer = (RelativeLayout) view
				.findViewById(ViewIds.row_track_number_number_container);
		numberBackground = (RelativeLayout) view
				.findViewById(ViewIds.row_track_number_number_background);
		rowView = view.findViewById(ViewIds.row_track_number);

		// set on click listeners
		view.findViewById(ViewIds.row_track_number_number_container)
				.setOnClickListener(this);
		view.findViewById(ViewIds.row_track_number).setOnClickListener(this);
		view.findViewById(ViewIds.row_track_number_overflow_button)
				.setOnClickListener(this);

		// A TextView with marquee ellipsizing only scrolls while selected, so a long title would
		// otherwise stay cut off.
		titleText.setSelected(true);

		// init Animator
		flipAnimator = ObjectAnimator.ofInt(this, "flipValueAnimation", new int[] {
				0, 180 });
		// The 0 to 180 range matches the divisor in setFlipValueAnimation, so opacity runs from 1
		// down to 0.
		flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		flipAnimator.addListener(new TrackFromArtistFlipListener(
				this));
		flipAnimator.setDuration(1000);
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		if (id == ViewIds.row_track_number) {
			// open the track details
			openTrackDetails();
		} else if (id == ViewIds.row_track_number_overflow_button) {
			// show the menu;
			showPopupMenu(view);
		} else if (id == ViewIds.row_track_number_number_container) {
			// flip to add the track to the current queue
			animateFlip(!isFlipped); // flip the transformation
			// animateFlip has already stored the new state, so the dialog follows only the flip
			// toward 180.
			if (isFlipped) {
				// the track has been flipped so we want to confirm the flipped
				// option
				showQueueDialog();
			}
		} else {
			// Only the three views registered in the constructor are expected here.
			throw new IllegalArgumentException(
					"View clicked not supported. Found : " + view);
		}

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int id = item.getItemId();
		boolean handled = true;
		if (id == ViewIds.popup_music_add_to_current_queue) {
			animateFlip(!isFlipped ? true : false);
			if (isFlipped) {
				// the track has been flipped so we want to confirm the flipped
				// option
				showQueueDialog();
			}
		} else if (id == ViewIds.popup_music_remove_from_current_queue) {
			animateFlip(!isFlipped ? true : false);
			// The removal is left to the flip listener when it fires.
		} else if (id == ViewIds.popup_music_add_to_playlist) {
			if (track instanceof TrackItem) {
				PlaylistDialog.newInstance(track,
						0, this)
				.show(((AppCompatActivity) titleText.getContext())
						.getSupportFragmentManager(), "");
			} else {
				// Returning false leaves the item unhandled when the track is not a TrackItem.
				handled = false;
			}
		} else if (id == ViewIds.popup_music_upload_dropbox) {
			// When there is no source or the track is not a TrackItem, nothing is uploaded and the
			// item still counts as handled.
			DropboxLibraryProvider library = (DropboxLibraryProvider) SourceManager
					.getInstance().getSource(8);
			if (library != null) {
				if (track instanceof TrackItem) {
					// The uploaded file is the track's own, whose path a TrackItem keeps as its album
					// artist. new File throws NullPointerException if that is null.
					File file = new File(
							((TrackItem) track).getAlbumArtist());
					library.uploadTrack(track, file,
							new TrackFromArtistUploadListener(
									this));
				}
			}
		} else if (id == ViewIds.popup_music_add_to_multisource_playlist) {
			// There is no type check here; this matches showPopupMenu, which always reveals this
			// item.
			PlaylistDialog.newInstance(track, PLAYLIST_DIALOG_MULTI, this)
			.show(((AppCompatActivity) titleText
					.getContext()).getSupportFragmentManager(), "");
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Builds the overflow menu for the current track and shows it.
	 */
	private void showPopupMenu(View view) {
		// create a PopupMenu attached to the view
		PopupMenu popup = new PopupMenu(
				view.getContext(), view);
		// Items are only ever set visible here, so the default visibility comes from the menu
		// resource.
		popup.getMenuInflater().inflate(MenuIds.popup_music_library, popup.getMenu());

		if (track instanceof TrackItem) {
			MenuItem addPlaylist = popup.getMenu().findItem(
					ViewIds.popup_music_add_to_playlist);
			if (addPlaylist != null) {
				addPlaylist.setVisible(true);
			}
		}
		// Exactly one of the remove and add queue items is revealed, depending on whether the
		// queue already holds the track.
		if (QueueManager.getInstance().containsTrack(track)) {
			MenuItem removeQueue = popup.getMenu().findItem(
					ViewIds.popup_music_remove_from_current_queue);
			if (removeQueue != null) {
				removeQueue.setVisible(true);
			}
		} else {
			MenuItem addQueue = popup.getMenu().findItem(
					ViewIds.popup_music_add_to_current_queue);
			if (addQueue != null) {
				addQueue.setVisible(true);
			}
		}
		DropboxLibraryProvider library = (DropboxLibraryProvider) SourceManager
				.getInstance().getSource(8);
		if (library != null) {
			// When the source exists, its manager must be a DropboxManager, or this cast throws.
			DropboxManager manager = (DropboxManager) library.getDropboxManager();
			if (manager.isConnected()) {
				MenuItem uploadDropbox = popup.getMenu().findItem(
						ViewIds.popup_music_upload_dropbox);
				if (uploadDropbox != null) {
					uploadDropbox.setVisible(true);
				}
			}
		}

		MenuItem addMultiPlaylist = popup.getMenu().findItem(
				ViewIds.popup_music_add_to_multisource_playlist);
		if (addMultiPlaylist != null) {
			addMultiPlaylist.setVisible(true);
		}

		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * The row must live in an android.support.v4.app.FragmentActivity context, or this cast throws.
	 */
	protected void openTrackDetails() {
		TrackUtils.loadTrack(
				(android.support.v4.app.FragmentActivity) titleText.getContext(), track);
	}

	private void showQueueDialog() {
		// Confirmation dialog about the current queue
		CallbackConfirmationDialogFragment confirmDialog = CallbackConfirmationDialogFragment
				.newInstance(0, StringRes.dialog_add_track,
						android.R.string.ok, StringRes.cancel, null);
		confirmDialog.setCallback(new TrackFromArtistConfirmCallback(
				this));
	}

	/**
	 * Adds the track to the queue through TrackUtils. The row's context must be an Activity.
	 */
	final void addTrackToQueue() {
		TrackUtils.addTrackToQueue(
				(Activity) titleText.getContext(), track);
	}

	final void removeTrackFromQueue() {
		// While automix runs, the track is removed through the automix path; otherwise it is
		// removed from the plain queue.
		if (AutomixManager.getInstance(titleText.getContext()).isRunning()) {
			QueueManager.getInstance().removeAutomixTrack(track);
		} else {
			QueueManager.getInstance().removeTrack(track);
		}
	}

	private void animateFlip(boolean isFlipped) {
		// The field is stored before flipAnimator is touched, so later readers see the new state.
		this.isFlipped = isFlipped;
		flipAnimator.setDuration(400);
		if (isFlipped) {
			flipAnimator.start();
		} else {
			flipAnimator.reverse();
		}
	}

	/**
	 * Set the animation value from flipping the {@link #numberContainer}.
	 * Called by the animator through the "flipValueAnimation" property.
	 * 
	 * @param value
	 *            the rotation value
	 */
	private void setFlipValueAnimation(int value) {
		// At value 90, alpha is 0.5, so 1 - alpha passes 0.5. At 180 it passes 0.
		float alpha = value / 180.0f;
		Log.d(getClass().getName(), "rotation value is " + value);
		com.nineoldandroids.view.ViewHelper.setRotationY(numberContainer, value);
		com.nineoldandroids.view.ViewHelper.setAlpha(numberText, 1 - alpha);
		com.nineoldandroids.view.ViewHelper.setAlpha(numberBackground, 1 - alpha);
	}

	/**
	 * Applies the animation's end values directly, without flipAnimator, so a rebound row shows
	 * its state at once.
	 */
	public void setFlipped(boolean flipped) {
		isFlipped = flipped;
		int value = 0;
		float alpha = 1.0f;
		if (isFlipped) {
			value = 180;
			alpha = 0.0f;
		}
		com.nineoldandroids.view.ViewHelper.setRotationY(numberContainer, value);
		com.nineoldandroids.view.ViewHelper.setAlpha(numberText, alpha);
		com.nineoldandroids.view.ViewHelper.setAlpha(numberBackground, alpha);
	}

	@Override
	public void onResult(int requestCode, String name, Bundle arguments) {
		switch (requestCode) {
		case PLAYLIST_DIALOG_MULTI:
			// The name goes into SourceManager state first, because createPlaylist receives only a
			// context.
			SourceManager.getInstance().getState()
			.setPlaylistName(name);
			PlaylistCreator.createPlaylist(titleText.getContext());
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgress(int requestCode, Bundle arguments) {
	}
}

package com.renvoza.core.viewholders;

import com.d.a.a_2;
import com.d.a.b_2;

class TrackFromAlbumFlipListener implements b_2 {
	final TrackFromAlbumLibraryViewHolder holder;

	TrackFromAlbumFlipListener(TrackFromAlbumLibraryViewHolder trackFromAlbumLibraryViewHolder) {
		this.holder = trackFromAlbumLibraryViewHolder;
	}

	@Override
	public void a(a_2 pAnimator) {
	}

	@Override
	public void b(a_2 pAnimator) {
		// isFlipped is read when this fires, so it reflects the latest animateFlip or setFlipped
		// call, not the state when the animation began.
		if (holder.isFlipped) {
			holder.openTrackDetailsFromActivity();
		}
		else {
			holder.toggleInQueue();
		}
	}

	@Override
	public void c(a_2 pAnimator) {
	}

	@Override
	public void d(a_2 pAnimator) {
	}
}

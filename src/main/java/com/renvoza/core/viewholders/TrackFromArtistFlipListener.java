/*
 * Listens to an artist row's flip animator and, when a run ends, adds the holder's track to the
 * queue or removes it; start, cancel and repeat are ignored.
 */
package com.renvoza.core.viewholders;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class TrackFromArtistFlipListener implements AnimatorListener {
	final TrackFromArtistLibraryViewHolder holder;

	TrackFromArtistFlipListener(TrackFromArtistLibraryViewHolder trackFromArtistLibraryViewHolder) {
		this.holder = trackFromArtistLibraryViewHolder;
	}

	@Override
	public void onAnimationStart(Animator pAnimator) {
	}

	@Override
	public void onAnimationEnd(Animator pAnimator) {
		// The holder writes isFlipped before starting the run, so here it holds the target state
		// of the flip that just finished.
		if (holder.isFlipped) {
			holder.addTrackToQueue();
		}
		else {
			holder.removeTrackFromQueue();
		}
	}

	@Override
	public void onAnimationCancel(Animator pAnimator) {
	}

	@Override
	public void onAnimationRepeat(Animator pAnimator) {
	}
}

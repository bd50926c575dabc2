/*
 * Drives the tutorial dialog from its show and hide animations. Show start loads text and number
 * into invisible views and may schedule the auto-click; show end reveals them and starts the
 * fade-in. Hide end removes the view when dismissed, or else swaps in the pending view or
 * rectangle target, recomputes the circle radius and posts a layout request.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.view.View;
import android.view.animation.Animation;

class DialogAnimationListener implements Animation.AnimationListener
{
	final TutorialView tuto;
	
	DialogAnimationListener(TutorialView tuto)
	{
		this.tuto = tuto;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
		if(this.tuto.showAnimation == animation)
		{
			// Only the first show sets completed early and clears firstTarget, so later shows stay
			// incomplete until the show animation ends.
			if(this.tuto.firstTarget)
			{
				this.tuto.completed = true;
				this.tuto.firstTarget = false;
			}
			
			if(this.tuto.arrowIndicator != null)
			{
				this.tuto.arrowIndicator.setVisibility(this.tuto.manualClose ? View.GONE : View.VISIBLE);
			}
			
			this.tuto.active = true;
			
			// A number of -1 hides the number view; otherwise it stays invisible until the show
			// animation ends.
			if(this.tuto.number == -1)
				this.tuto.numberView.setVisibility(View.GONE);
			else
			{
				this.tuto.numberView.setVisibility(View.INVISIBLE);
				this.tuto.numberView.setText(String.valueOf(this.tuto.number));
			}
				
			this.tuto.textView.setText(this.tuto.text);
			this.tuto.textView.setVisibility(View.INVISIBLE);
									
			// A timer of 0 disables the delayed clickRunnable.
			if(this.tuto.timer != 0)
				this.tuto.postDelayed(this.tuto.clickRunnable, this.tuto.timer);
		}
		else if(this.tuto.hideAnimation == animation)
		{
			this.tuto.completed = false;
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(this.tuto.hideAnimation == animation) // Dialog fade out
		{
			if(TutorialView.isDismissed)
			{
				this.tuto.removeFromActivity();
			}
			else
			{
				this.tuto.container.setVisibility(View.INVISIBLE);
				
				// Without secondTargetSet a leftover secondTarget is dropped before any bounds
				// refresh.
				if(!this.tuto.secondTargetSet) this.tuto.secondTarget = null;
				if(this.tuto.secondTarget != null) this.tuto.secondTarget.updateBounds();
				if(this.tuto.passTouches) this.tuto.button.setVisibility(View.VISIBLE);

                this.tuto.useRectTarget = this.tuto.rectTargetSet;
				
				// rectTargetSet picks between the pending view target and the pending rectangle;
				// either one feeds its width and height to computeCircleRadius.
				if(!this.tuto.useRectTarget)
				{
					this.tuto.target = this.tuto.pendingTarget;
					this.tuto.target.updateBounds();
					this.tuto.circleRadius = this.tuto.computeCircleRadius(this.tuto.target.width, this.tuto.target.height);
				}
				else
				{
					this.tuto.targetRect = this.tuto.pendingRect;
					this.tuto.circleRadius = this.tuto.computeCircleRadius(this.tuto.targetRect.width(),
							this.tuto.targetRect.height());
				}
				this.tuto.updateAnimationValues(this.tuto.circleRadius);
				
				this.tuto.textView.setText(this.tuto.text);
				this.tuto.numberView.setText(String.valueOf(this.tuto.number));
				
				this.tuto.post(new AnimationEndLayoutRunnable(this));
				 
				// Without clickAnimated a layout is marked pending; otherwise the close listener
				// is told the dialog is closed.
				if(!this.tuto.clickAnimated)
					this.tuto.pendingLayout = true;
				else if(this.tuto.closeListener != null)
					this.tuto.closeListener.onStateChanged(this.tuto, false);
			}
		}
		else if(this.tuto.showAnimation == animation) // Dialog fade in
		{
			this.tuto.completed = true;
			
			if(this.tuto.number != -1)
				this.tuto.numberView.setVisibility(View.VISIBLE);
			
			this.tuto.textView.setVisibility(View.VISIBLE);
			this.tuto.fadeInAnimator.start();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}

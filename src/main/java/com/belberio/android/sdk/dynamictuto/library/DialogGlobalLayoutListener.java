/*
 * Runs once, on the tutorial view's first global layout: it looks up the dialog's child views,
 * wires clicks for the start button and close image, builds a 500 ms linear fade-in on the
 * alphaContentDialog property, prepares the circles and posts a layout request. The listener
 * removes itself on every call, even when no target is set, using the API 16 method name where
 * available.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DialogGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final TutorialView tuto;
	
	DialogGlobalLayoutListener(TutorialView tuto)
	{
		this.tuto = tuto;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout()
	{
		if(this.tuto.target != null)
		{
			this.tuto.numberView = (TextView) this.tuto.container.findViewById(R.id.dialog_number);
			this.tuto.dialogBox = (RelativeLayout) this.tuto.container.findViewById(R.id.dialog);
			this.tuto.textView = (TextView) this.tuto.container.findViewById(R.id.dialog_text);
            this.tuto.closeImage = (ImageView) this.tuto.container.findViewById(R.id.img_close_tuto);
			this.tuto.arrowIndicator = (ArrowIndicator) this.tuto.container.findViewById(R.id.arrow_view);
			this.tuto.button = (Button) this.tuto.container.findViewById(R.id.btn_start);
			
			if(this.tuto.passTouches)
			{
				this.tuto.button.setOnClickListener(this.tuto);
				this.tuto.button.setVisibility(View.VISIBLE);
				this.tuto.applyPadding();
			}
			
			// The close image is hidden when closeButtonHidden or clickAnimated is set; only
			// otherwise does it forward clicks to the tutorial view.
			if(this.tuto.closeButtonHidden || this.tuto.clickAnimated)
			{
				this.tuto.closeImage.setVisibility(View.GONE);
			}
			else
			{
				this.tuto.closeImage.setOnClickListener(this.tuto);
			}
			
			// Without clickAnimated the shared static isClosing flag is set.
			if(!this.tuto.clickAnimated) TutorialView.isClosing = true;
				
			this.tuto.textView.setText(this.tuto.text);
			this.tuto.numberView.setText(String.valueOf(this.tuto.number));
			
			this.tuto.target.updateBounds();
			// pendingTarget starts as the current target, which the hide-animation end handler
			// later copies back into target.
			this.tuto.pendingTarget = this.tuto.target;
			
			this.tuto.fadeInAnimator = ObjectAnimator.ofFloat(this.tuto, "alphaContentDialog", 0.0f, 1.0f);
            this.tuto.fadeInAnimator.setInterpolator(new LinearInterpolator());
			this.tuto.fadeInAnimator.setDuration(500);
			
			this.tuto.prepareCircles();
			
			this.tuto.pendingLayout = true;
			
			this.tuto.post(new GlobalLayoutRunnable(this));
		}

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        	this.tuto.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else
        	this.tuto.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

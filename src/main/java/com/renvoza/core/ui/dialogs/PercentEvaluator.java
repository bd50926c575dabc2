/*
 * Animation evaluator that shows the owner's stored progress as percent text in the hint view and
 * sets the bar to match.
 */
package com.renvoza.core.ui.dialogs;

import android.animation.IntEvaluator;

class PercentEvaluator extends IntEvaluator
{
	// region Parent
	final ProgressController owner;
	// endregion

	// region Constructor
	PercentEvaluator(ProgressController owner)
	{
		this.owner = owner;
	}
	// endregion

	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue)
	{
		// Update text
		owner.textBuilder.setLength(0);
		owner.textBuilder.append((int) (owner.progress * 100f)).append("%");
		owner.hintView.setText(owner.textBuilder.toString());

		// With progress 0.25, start 0 and end 1000 this returns 250 while the text reads 25%; the
		// animation fraction is not used.
		return (int) (startValue + owner.progress * (endValue - startValue));
	}
}

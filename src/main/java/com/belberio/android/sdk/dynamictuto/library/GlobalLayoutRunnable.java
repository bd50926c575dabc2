/*
 * Posted after the global layout listener wires the dialog views, making the tutorial view request
 * layout on a later pass.
 */
package com.belberio.android.sdk.dynamictuto.library;

class GlobalLayoutRunnable implements Runnable
{
	private final DialogGlobalLayoutListener listener;
	
	GlobalLayoutRunnable(DialogGlobalLayoutListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		this.listener.tuto.requestLayout();
	}
}

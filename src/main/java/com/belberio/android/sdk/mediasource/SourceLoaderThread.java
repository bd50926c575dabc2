/*
 * Background thread that runs the singleton source manager's initSources with the context it was
 * given, keeping that blocking network discovery off the caller's thread.
 */
package com.belberio.android.sdk.mediasource;

import android.content.Context;

/**
 * Thread that initialises the sources
 */
public class SourceLoaderThread extends Thread
{
	private Context context;
	private final SourceManager manager;
	
	public SourceLoaderThread(SourceManager manager, Context context)
	{
		super();
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		SourceManager.getInstance().initSources(this.context);
	}
}

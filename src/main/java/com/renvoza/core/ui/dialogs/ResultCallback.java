/*
 * Callback receiving a final result code and message, or progress updates.
 */
package com.renvoza.core.ui.dialogs;

import android.os.Bundle;

public interface ResultCallback
{
	void onResult(int resultCode, String message, Bundle data);
	
	void onProgress(int progress, Bundle data);
}

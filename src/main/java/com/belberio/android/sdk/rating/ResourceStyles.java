package com.belberio.android.sdk.rating;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Style resource ids used by the rating dialog.
 */
public final class ResourceStyles {

	public static final int Support_Theme_Default_Dialog = R.style.Support_Theme_Default_Dialog;

}

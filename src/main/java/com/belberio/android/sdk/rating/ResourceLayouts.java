package com.belberio.android.sdk.rating;

/**
 * Layout resource ids used by the rating dialog.
 */
public final class ResourceLayouts {

	public static final int fragment_rating = 2130968693;

}

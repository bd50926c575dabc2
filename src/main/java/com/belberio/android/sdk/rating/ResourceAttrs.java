/*
 * Empty final class in the rating package that declares no members.
 */
package com.belberio.android.sdk.rating;

public final class ResourceAttrs {
	
}

package com.app.res.ids;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Animations the core uses (res/anim).
 */
public final class AnimIds {
	public static final int rotate_infinite = R.anim.rotate_infinite;
}

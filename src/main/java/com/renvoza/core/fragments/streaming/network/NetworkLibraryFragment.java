/*
 * Declares a library fragment that adds nothing of its own to LibraryDefaultFragment.
 */
package com.renvoza.core.fragments.streaming.network;

import com.renvoza.core.fragments.local.LibraryDefaultFragment;

public class NetworkLibraryFragment extends LibraryDefaultFragment {
}

package com.renvoza.core.fragments;

import android.support.v4.app.Fragment;

/**
 * A page of the library screen (a source's library, the queue, nearby): the library shows its title
 * in the toolbar.
 */
public abstract class AbstractLibraryFragment extends Fragment {

    protected abstract String getTitle();
}

package com.renvoza.core.fragments;

import android.support.v4.app.Fragment;

import com.renvoza.core.interfaces.ToolbarHost;

/**
 * A page of the library screen (a source's library, the queue, nearby): when it is shown, the
 * library's toolbar shows its title.
 */
public abstract class AbstractLibraryFragment extends Fragment {

    protected abstract String getTitle();

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).setTitle(getTitle());
        }
    }
}

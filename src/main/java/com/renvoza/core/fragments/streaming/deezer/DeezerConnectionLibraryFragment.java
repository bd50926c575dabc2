/*
 * Shows a prompt inviting the user to connect a music source to the library, with three buttons:
 * now, later and never. "Now" starts a login for source 2 when the device is online. "Later"
 * postpones the prompt and "never" disables it, and both then move the host to position 2 through
 * PositionListener. The host activity must implement PositionListener: onAttach checks this and
 * stores the listener, and onDetach clears it. Creating the view also makes the support action bar
 * transparent.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.interfaces.PositionListener;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.renvoza.core.trackutil.DeezerSessionState;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;

public class DeezerConnectionLibraryFragment extends MusicSourceLibraryFragment implements View.OnClickListener {

    private PositionListener listener;

    /**
     * The arguments come from the base class's createArguments, so the source id is stored the
     * same way as for other library fragments.
     */
    public static DeezerConnectionLibraryFragment newInstance(int sourceId) {
        DeezerConnectionLibraryFragment fragment = new DeezerConnectionLibraryFragment();
        fragment.setArguments(createArguments(sourceId));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.library_deezer_connection,
                container, false);

        setupViews();

        rootView.findViewById(ViewIds.now).setOnClickListener(this);
        rootView.findViewById(ViewIds.later).setOnClickListener(this);
        rootView.findViewById(ViewIds.never).setOnClickListener(this);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorResources.transparent)));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement PositionListener fails here, at attach time, rather
            // than later on the first click.
            listener = (PositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both "now" and "later" need a network connection. Offline, they only show the
        // no-internet dialog and leave the session state and the position unchanged.
        if (id == ViewIds.now) {
            if (MediaUtils.isNetworkConnected(getActivity())) {
                login(2);
            } else {
                StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        } else if (id == ViewIds.never) {
            // "Never" is the only button that works offline. It records the choice and changes the
            // position without checking the network.
            DeezerSessionState.disableConnectionDisplay(getActivity());
            listener.onPositionChanged(2);
        } else if (id == ViewIds.later) {
            if (MediaUtils.isNetworkConnected(getActivity())) {
                // Postponing is recorded before the position change, so the host sees the updated
                // state when it reacts.
                DeezerSessionState.postponeConnectionDisplay(getActivity());
                listener.onPositionChanged(2);
            } else {
                StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        }
    }
}

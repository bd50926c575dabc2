/*
 * Shows a screen that invites the user to connect a SoundCloud account. Tapping the view with id
 * now starts the connection manager's connect flow when the network is up, and otherwise shows a
 * no-internet dialog. onActivityResult gives the result to the same connection manager first and
 * passes it to the parent only when the manager does not handle it. The connection manager is
 * always taken from source 3, cast to SoundcloudLibrary.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;
import com.library.core.res.R;

public class SoundcloudConnectionLibraryFragment extends MusicSourceLibraryFragment implements View.OnClickListener {

    /**
     * Uses the parent's createArguments, so the stored id follows MusicSourceLibraryFragment's
     * argument layout.
     */
    public static SoundcloudConnectionLibraryFragment newInstance(int musicSourceId) {
        SoundcloudConnectionLibraryFragment fragment = new SoundcloudConnectionLibraryFragment();

        fragment.setArguments(createArguments(musicSourceId));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.library_soundcloud_connection, container, false);

        setupViews();

        rootView.findViewById(R.id.now).setOnClickListener(this);

        // Remove actionbar background
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The cast fails if the host is not an AppCompatActivity, and getSupportActionBar returns
        // null when the activity has no action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views are ignored.
        if (v.getId() == R.id.now) {
            if (MediaUtils.isNetworkConnected(getActivity())) {
                connectSoundcloud();
            } else {
                StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        }
    }

    private void connectSoundcloud() {
        // Source 3 must be a SoundcloudLibrary and its auth handler a ConnectionManager, or these
        // casts throw ClassCastException.
        SoundcloudLibrary soundcloudLibrary = (SoundcloudLibrary) SourceManager.getInstance().getSource(3);
        ConnectionManager connectionManager = (ConnectionManager) soundcloudLibrary.getAuthHandler();

        // Starts the connection flow from the host activity, whose result comes back through
        // onActivityResult.
        connectionManager.connect(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConnectionManager connectionManager = (ConnectionManager) ((SoundcloudLibrary) SourceManager.getInstance().getSource(3)).getAuthHandler();

        // onActivityResult returns false when the connection manager did not handle the result;
        // only then does the parent see it.
        if (!connectionManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

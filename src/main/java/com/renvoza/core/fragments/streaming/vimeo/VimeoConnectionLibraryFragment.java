/*
 * Shows a prompt to connect the account for source 9, with now, later and never buttons. "Now"
 * starts a login, but only when the network is up. "Later" postpones the prompt and "never"
 * disables it, and both then report position 9 to the host activity. The host must implement
 * PositionListener, which onAttach checks. Activity results go to the Vimeo session before the
 * superclass.
 */
package com.renvoza.core.fragments.streaming.vimeo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.VimeoSession;
import com.renvoza.core.interfaces.PositionListener;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.state.VimeoSessionState;
import com.renvoza.core.util.StoreNavigator;

/**
 * Use the {@link VimeoConnectionLibraryFragment#newInstance(int)} factory method to create an
 * instance of this fragment.
 */
public class VimeoConnectionLibraryFragment extends MusicSourceLibraryFragment
        implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach; the button handlers report position changes to it.
     */
    private PositionListener callback;

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param musicSourceType the music source type
     * @return A new instance of this fragment.
     * @see MusicSourceLibraryFragment#createArguments(int)
     */
    public static VimeoConnectionLibraryFragment newInstance(int musicSourceType) {
        VimeoConnectionLibraryFragment fragment = new VimeoConnectionLibraryFragment();

        fragment.setArguments(createArguments(musicSourceType));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.library_vimeo_connection, container, false);

        // Inherited view setup runs before the button listeners are attached.
        setupViews();

        view.findViewById(ViewIds.now).setOnClickListener(this);
        view.findViewById(ViewIds.later).setOnClickListener(this);
        view.findViewById(ViewIds.never).setOnClickListener(this);

        // Makes the support action bar transparent, which assumes the host is an
        // AppCompatActivity.
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                getResources().getColor(ColorResources.transparent)));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without PositionListener fails when the fragment is attached, not at the first
        // click.
        try {
            callback = (PositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.now) {
            // Offline, login is not attempted and only the no-internet dialog appears.
            if (MediaUtils.isNetworkConnected(getActivity())) {
                this.login(9);
            } else {
                StoreNavigator
                        .showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        } else if (id == ViewIds.never) {
            // Unlike "later", this choice needs no network connection.
            VimeoSessionState.disableConnectionDisplay(getActivity());
            callback.onPositionChanged(9);
        } else if (id == ViewIds.later) {
            if (MediaUtils.isNetworkConnected(getActivity())) {
                // Postponing is saved only when connected; offline, the dialog appears and the
                // position stays as it is.
                VimeoSessionState.postponeConnectionDisplay(getActivity());
                callback.onPositionChanged(9);
            } else {
                StoreNavigator
                        .showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let the Vimeo session handle the result first
        VimeoProvider provider = (VimeoProvider) SourceManager.getInstance().getSource(9);
        VimeoSession session = (VimeoSession) provider.getAuthHandler();
        // A false return means the session did not consume the result, so the fragment's default
        // handling gets it.
        if (!session.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

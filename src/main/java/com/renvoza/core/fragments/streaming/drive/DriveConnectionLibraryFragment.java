/*
 * Connection screen for a cloud music source: its button signs in when the network is up and
 * otherwise shows the no-internet dialog. Source 7 connects through its GoogleApiConnection, every
 * other source through the inherited login. For source 8, onResume finishes a pending Dropbox
 * sign-in once the session reports success. Activity results go to source 7's GoogleApiConnection
 * first and reach the superclass only when it does not handle them.
 */
package com.renvoza.core.fragments.streaming.drive;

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
import com.belberio.android.sdk.dropbox.DropboxManager;
import com.belberio.android.sdk.google.connection.GoogleApiConnection;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

public class DriveConnectionLibraryFragment extends MusicSourceLibraryFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.library_drive_connection, container, false);

        setupViews();
        v.findViewById(ViewIds.now).setOnClickListener(this);

        // The host activity must be an AppCompatActivity; the cast throws for any other activity.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        // The action bar is made transparent for this screen, whereas DriveLibraryFragment sets
        // the action bar background color.
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorResources.transparent)));

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.now) {
            // Without a network connection the no-internet dialog is shown and no connection is attempted.
            if (MediaUtils.isNetworkConnected(getActivity())) {
                connectToDrive();
            } else {
                StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
            }
        }
    }

    private void connectToDrive() {
        if (sourceId != 7) {
            // Dropbox (8) signs in through its own AuthHandler.
            login(sourceId);
            return;
        }
        // The source registered under 7 must be an OfflineMusicProvider whose auth handler is a
        // GoogleApiConnection, or these casts throw.
        OfflineMusicProvider library = ((OfflineMusicProvider) SourceManager.getInstance().getSource(7));
        ((GoogleApiConnection) library.getAuthHandler()).connect(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dropbox (8): the user comes back from its sign-in page, which completes the session. Only
        // while a sign-in is pending.
        if (sourceId == 8) {
            DropboxManager dropbox = (DropboxManager) ((AbstractDataProvider) SourceManager.getInstance().getSource(8)).getAuthHandler();
            // completeAuthentication runs only when the session reports success, so returning
            // without signing in leaves the session untouched.
            if (dropbox.getApi().getSession().authenticationSuccessful()) {
                dropbox.completeAuthentication();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Source 7 is used whatever sourceId is; its GoogleApiConnection returns true when it
        // consumes the result, and only a false return reaches the superclass.
        OfflineMusicProvider library = ((OfflineMusicProvider) SourceManager.getInstance().getSource(7));
        if(!((GoogleApiConnection) library.getAuthHandler()).onActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

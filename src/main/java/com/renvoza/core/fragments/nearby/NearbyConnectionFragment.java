/*
 * Runs the first Nearby screen. It makes the action bar transparent and takes its connection
 * object from NearbyManager.getInstance in onCreateView, so onClick and onActivityResult can only
 * run after the view exists. Both the click path and the successful permission path replace
 * ViewIds.library_frame with a new NearbyPlaylistFragment. That fragment gets its manager through
 * the same getInstance call.
 */
package com.renvoza.core.fragments.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.fragments.AbstractLibraryFragment;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;

/**
 * Offers a connect button, which hands over to the playlist fragment once connected; a permission
 * outcome coming back in onActivityResult hands over on success and records a denial.
 */
public class NearbyConnectionFragment extends AbstractLibraryFragment implements View.OnClickListener {

    /**
     * Bound to this fragment's onClick in onCreateView. onClick compares the view id, so clicks
     * from any other view are ignored.
     */
    protected Button connectButton;
    /**
     * Assigned in onCreateView, not onCreate. onActivityResult therefore depends on the view
     * having been created before the result arrives.
     */
    private NearbyManager connectionManager;

    public static NearbyConnectionFragment newInstance() {
        return new NearbyConnectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_nearby_connect, viewGroup, false);
        connectButton = (Button) view.findViewById(ViewIds.nearby_connect_button);
        connectButton.setOnClickListener(this);
        connectionManager = NearbyManager.getInstance(getActivity());

        // The bar is cleared to transparent here. NearbyPlaylistFragment paints it with
        // action_bar_background when it takes over the frame.
        final int transparent = getResources().getColor(ColorResources.transparent);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(transparent));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is handled. The pending flag is cleared for every answer to it.
        // Result codes other than RESULT_OK and RESULT_CANCELED change nothing else.
        if (requestCode == 1001) {
            connectionManager.setRequestPending(false);

            if (resultCode == Activity.RESULT_OK) {
                // The manager is marked connected and its server started before the swap, so the
                // playlist fragment starts against a connected manager.
                connectionManager.setConnected(true);
                connectionManager.startServer();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(ViewIds.library_frame, NearbyPlaylistFragment.newInstance())
                        .commit();
                // The grant is stored only on RESULT_OK. The cancel branch below stores false and
                // also disconnects.
                SharedPreferenceHelper.setNearbyGranted(getActivity(), true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Denial of the permission.
                SharedPreferenceHelper.setNearbyGranted(getActivity(), false);
                connectionManager.disconnect();
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(StringRes.nearby_fragment_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.nearby_connect_button) {
            // The swap happens right after connect returns and does not wait for any later result.
            // A permission answer, if one comes, reaches onActivityResult with code 1001.
            connectionManager.connect(getActivity());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.library_frame, NearbyPlaylistFragment.newInstance()).commit();
        }
    }
}

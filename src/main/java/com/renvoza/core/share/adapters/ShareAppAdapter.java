package com.renvoza.core.share.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;

import java.util.List;

/**
 * Adapter for share menu apps.
 */
public class ShareAppAdapter extends ArrayAdapter<ResolveInfo> {

    private List<ResolveInfo> shareTargets;
    private PackageManager packageManager;

    /**
     * Constructor.
     *
     * @param context     The current context.
     * @param resource    The resource ID for a layout file containing a TextView to use when instantiating views.
     * @param shareTargets The objects to represent in the ListView.
     */
    public ShareAppAdapter(Context context, int resource, List<ResolveInfo> shareTargets) {
        super(context, resource, shareTargets);
        this.shareTargets = shareTargets;
        // The package manager is fetched once and reused to load each target's icon and label.
        this.packageManager = context.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is rebound as is, so it must still contain the icon and name views.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(LayoutIds.row_share_app, null);
        }

        // Positions index the same list given to the superclass, so its count and these rows read
        // one list.
        ResolveInfo target = shareTargets.get(position);
        ((ImageView ) view.findViewById(ViewIds.icon)).setImageDrawable(target.loadIcon(packageManager));
        ((TextView) view.findViewById(ViewIds.name)).setText(target.loadLabel(packageManager));
        return view;
    }
}

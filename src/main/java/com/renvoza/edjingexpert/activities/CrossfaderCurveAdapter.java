/*
 * List adapter that pairs each crossfader curve title with a preview image of that curve. getView
 * reuses recycled rows through a view holder stored as the row's tag. It sets the title from the
 * backing array and asks getCurveDrawable for the image that matches the row position. The title
 * array must therefore list curves in the same order as the eight drawables and hold no more than
 * eight entries.
 */
package com.renvoza.edjingexpert.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;

class CrossfaderCurveAdapter extends ArrayAdapter<String> {

    final CrossfaderSettingsActivity activity;
    private Resources resources;

    public CrossfaderCurveAdapter(CrossfaderSettingsActivity activity, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.activity = activity;
        resources = activity.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = getItem(position);

        CrossfaderCurveViewHolder holder;
        if (convertView == null) {
            // With a null parent and attachToRoot false, the row's root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.preference_image, null, false);
            holder = new CrossfaderCurveViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.curveImage = (ImageView) convertView.findViewById(R.id.crossfader_curve);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (CrossfaderCurveViewHolder) convertView.getTag();
        }

        holder.title.setText(title);
        holder.curveImage.setImageDrawable(getCurveDrawable(position));
        return convertView;
    }

    private Drawable getCurveDrawable(int position) {
        Drawable drawable;
        // The position maps straight to a drawable; for example, position 3 gives the
        // constant-power curve image.
        switch (position) {
            case 0:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_standard);
                break;
            case 1:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_transition);
                break;
            case 2:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_dipped);
                break;
            case 3:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_constantpower);
                break;
            case 4:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_slowfade);
                break;
            case 5:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_slowcut);
                break;
            case 6:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_fastcut);
                break;
            case 7:
                drawable = loadCurveDrawable(resources, R.drawable.crossfader_curve_scratchcut);
                break;
            // A title array longer than eight entries reaches this branch at position 8, and
            // getView throws for that row.
            default:
                throw new IllegalStateException("This position should not exist");
        }
        return drawable;
    }

    @SuppressLint("NewApi")
    private Drawable loadCurveDrawable(Resources resources, int resourceId) {
        // On API 21 and later, the theme-aware overload is called with a null theme. Older
        // releases only have the single-argument form, which is why the lint check is suppressed.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? resources.getDrawable(resourceId, null) : resources.getDrawable(resourceId);
    }

}

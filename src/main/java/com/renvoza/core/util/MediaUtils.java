package com.renvoza.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.b.a.ids.ColorResources;
import com.belberio.android.sdk.drive.util.StreamUtils;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Helpers the core screens share: network state, durations, the recording folder, and the order of
 * the sources in search.
 */
public class MediaUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** m:ss, e.g. 185000 ms gives "3:05". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static void setTrackBpm(Track track, float bpm) {
        if (track != null) {
            track.setBPM(bpm);
        }
    }

    /** The file name.ext in the folder where mixes are recorded (Music/Renvoza). */
    public static File getRecordFile(String name, String extension) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Renvoza");
        folder.mkdirs();
        return new File(folder, name + "." + extension);
    }

    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                StreamUtils.copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Opens the mix's audio file in another app. */
    public static void openMixWith(Context context, RenvozaMix mix) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Uri.parse(mix.getDataUri()).getPath())), "audio/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app plays audio files
        }
    }

    /** Colour of a selected drawer section that is not a music source (queue, devices, nearby). */
    public static int getAccentColor(Context context, int sectionId) {
        return context.getResources().getColor(sectionId == -40
                ? ColorResources.nearby_main_color : ColorResources.application_orange_color);
    }

    /** Place of a source in the search order the user saved (sources not in it come last). */
    public static int findIndexForId(Context context, int sourceId) {
        ArrayList<Integer> order = PreferencesHelper.getSearchOrder(context);
        int index = order == null ? -1 : order.indexOf(sourceId);
        return index == -1 ? 1000 + sourceId : index;
    }
}

/*
 * One helper picks a new timestamped JPEG path in a folder under external storage. The other
 * starts an asynchronous copy of an image Uri into such a path. copyImage builds the task through
 * CopyTaskBuilder and catches any validation failure, so callers learn the outcome only through
 * the listener.
 */
package com.renvoza.core.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

    private static final String TAG = ImageUtils.class.getName();

    public static File createImageFile(String folderName) {

        File dstFolder = new File(Environment.getExternalStorageDirectory(), folderName);
        // Creates the folder and any missing parents; if that fails, null is returned, which
        // CopyTaskBuilder turns into an IllegalArgumentException.
        if(!dstFolder.exists()){
            boolean creationSuccess = dstFolder.mkdirs();
            if(!creationSuccess){
                Log.d(TAG,"failed to create directory");
                return null;
            }
        }

        // Names have one-second resolution, in the form IMG_ plus eight date digits, an underscore
        // and six time digits, so two calls within the same second return the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(dstFolder.getPath()
                + File.separator
                + "IMG_"
                + timeStamp + ".jpg");
    }



    public static void copyImage(Context context, String source, final String dstFolder, CopyFileListener listener){
        // A null or empty source returns without calling the listener at all.
        if(source == null || source.isEmpty()){
            return;
        }

        Uri srcUri = Uri.parse(source);


        try {
            CopyImageTask task = new CopyTaskBuilder()
                    .setContext(context)
                    .setSrcUri(srcUri)
                    .setDstFolder(dstFolder)
                    .setCopyFileListener(listener)
                    .build();

            task.getDstUri();

            // AsyncTask.execute is meant to be called on the main thread, so copyImage should be
            // too; success or failure then arrives on the main thread through onPostExecute.
            task.execute();

        } catch (IllegalArgumentException e) {
            // A rejected source is only printed here, and the listener never receives onCopyFailed
            // for it.
            e.printStackTrace();
        }

    }
}

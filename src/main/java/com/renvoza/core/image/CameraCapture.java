/*
 * Launches the system camera so it writes a photo into a new timestamped file under external
 * storage, then reports that file's Uri when the activity result comes back. The builder fills the
 * package-private fields. The caller then calls startCamera and later forwards its activity result
 * to handleResult. outputUri links the two calls: it is set before the intent is sent and read
 * when the result arrives, so handleResult must run on the same instance that started the camera.
 */
package com.renvoza.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.b.a.ids.StringRes;

public class CameraCapture {

    private final static String logTag = CameraCapture.class.getName();
    Context context;
    int requestCode;
    String folderName;

    /**
     * Stays null until startCamera sets it, and handleResult notifies the listener only when it is
     * non-null.
     */
    private Uri outputUri;

    CoverListener coverListener;

    CameraCapture(){}


    public void startCamera(Activity activity) {

        Intent intentCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // Any exception thrown here or by starting the activity, such as no app being able to
            // handle the intent, is caught and shown as a short toast instead of propagating.
            outputUri = createOutputUri();
            intentCam.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            activity.startActivityForResult(intentCam, requestCode);
        }
        catch (Exception exception)
        {
            Toast.makeText(activity, activity.getText(StringRes.share_mix_helper_camera_error), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    /**
     * @return true if CameraCapture handle onActivityResult
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        boolean capturedHandled = false;
        // Results with other request codes are left alone and return false, so the caller can pass
        // them to other handlers.
        if(requestCode == this.requestCode){
            capturedHandled = true;

            if (resultCode == Activity.RESULT_OK && outputUri != null) {

                Log.d(logTag, "Image saved to: " +
                        outputUri.toString());
                coverListener.onCoverSelected(outputUri);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(logTag, "User cancelled the image capture");
            } else {
                // Image capture failed

                Log.d(logTag, "Image capture failed");
            }
        }

        return capturedHandled;
    }

    /**
     * Create a file Uri for saving an image
     */
    private  Uri createOutputUri(){
        return Uri.fromFile(ImageUtils.createImageFile(folderName));
    }
}

/*
 * Builds a CameraCapture by writing each setter value straight into one instance created up front,
 * then checking the values in build. build throws IllegalArgumentException if the context, a
 * positive request code, a non-empty folder name or the listener is missing.
 */
package com.renvoza.core.image;

import android.content.Context;

public class CameraCaptureBuilder {


    private CameraCapture capture;
    private Context context;

    public CameraCaptureBuilder(){
        capture = new CameraCapture();
    }

    public CameraCaptureBuilder setContext(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException here, before build runs.
        this.context = context.getApplicationContext();

        return this;
    }

    public CameraCaptureBuilder setRequestCode(int requestCode) {
        capture.requestCode = requestCode;
        return this;
    }

    public CameraCaptureBuilder setFolderName(String folderName) {
        capture.folderName = folderName;
        return this;
    }

    public CameraCaptureBuilder setCoverListener(CoverListener listener) {
        capture.coverListener = listener;
        return this;
    }

    public CameraCapture build(){

        //check with context
        if(context == null) {
            throw new IllegalArgumentException("use with(Context)");
        }
        capture.context = context;

        //check request code
        if(capture.requestCode <= 0){
            throw new IllegalArgumentException("use setRequestCode(int) with value [1;n]");
        }

        //check folder destination
        if(capture.folderName == null || capture.folderName.isEmpty()){
            throw new IllegalArgumentException("use setFolderName(String)");
        }

        //check select listener
        if(capture.coverListener == null ){
            throw new IllegalArgumentException("use setCoverListener(CoverListener)");
        }

        return capture;
    }
}

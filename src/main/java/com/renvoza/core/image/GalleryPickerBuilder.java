/*
 * Builds a GalleryPicker by writing each setter value into one instance created up front and
 * checking the values in build. build throws IllegalArgumentException when the context, a positive
 * request code, a non-empty folder name or the listener is missing.
 */
package com.renvoza.core.image;

import android.content.Context;

public class GalleryPickerBuilder {

    private GalleryPicker picker;

    private Context context;

    public GalleryPickerBuilder(){
        picker = new GalleryPicker();
    }

    public GalleryPickerBuilder setContext (Context context){

        this.context = context;

        return this;
    }

    public GalleryPickerBuilder setRequestCode(int requestCode) {
        picker.requestCode = requestCode;
        return this;
    }

    public GalleryPickerBuilder setFolderName(String folderName) {
        picker.folderName = folderName;
        return this;
    }

    public GalleryPickerBuilder setCoverListener(CoverListener listener) {
        picker.coverListener = listener;

        return this;
    }

    public GalleryPicker build(){

        //check context
        if(context == null){
            throw new IllegalArgumentException("use with(Context)");
        }
        // Stores the application context rather than the one passed in, and does so before the
        // remaining checks run.
        picker.context = context.getApplicationContext();

        // Zero is the field's default and is treated as unset, so the smallest accepted code is 1.
        if(picker.requestCode <= 0){
            throw new IllegalArgumentException("use setRequestCode(int) with value [1;n]");
        }

        //check folder destination
        if(picker.folderName == null || picker.folderName.isEmpty()){
            throw new IllegalArgumentException("use setFolderName(String)");
        }

        //check select listener
        if(picker.coverListener == null ){
            throw new IllegalArgumentException("use setCoverListener(CoverListener)");
        }

        return picker;
    }
}

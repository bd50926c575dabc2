/*
 * Builds a CoverPicker by writing each setter value into one instance created up front and
 * checking the values in build. build throws IllegalArgumentException when the context, a positive
 * request code, a non-empty folder name or the listener is missing.
 */
package com.renvoza.core.image;

import android.content.Context;

public class CoverPickerBuilder {

    private CoverPicker picker;

    private Context context;

    public CoverPickerBuilder(){
        picker = new CoverPicker();
    }

    public CoverPickerBuilder setContext (Context context){

        this.context = context;

        return this;
    }

    public CoverPickerBuilder setRequestCode(int requestCode) {
        picker.requestCode = requestCode;
        return this;
    }

    public CoverPickerBuilder setFolderName(String folderName) {
        picker.folderName = folderName;
        return this;
    }

    public CoverPickerBuilder setCoverListener(CoverListener listener) {
        picker.coverListener = listener;

        return this;
    }

    public CoverPicker build(){

        //check context
        if(context == null){
            throw new IllegalArgumentException("use with(Context)");
        }
        // Converted before the remaining checks, so a build that fails later still leaves the
        // application context set on the picker.
        picker.context = context.getApplicationContext();

        // Zero counts as unset because it is the field's default, so codes start at 1.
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

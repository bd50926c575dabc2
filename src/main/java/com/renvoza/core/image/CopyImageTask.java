/*
 * Copies an image from a local file, a content Uri or an http(s) URL into a destination file on a
 * background thread, then reports the outcome to a CopyFileListener. CopyTaskBuilder fills the
 * fields and chooses sourceType. doInBackground opens the matching stream, copies it in 1 KB
 * chunks and returns whether the copy finished. onPostExecute turns that flag into onCopySuccess
 * or onCopyFailed.
 */
package com.renvoza.core.image;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class CopyImageTask extends AsyncTask<Void, Void, Boolean>{


    File dstFile;
    Context context;
    Uri srcUri;
    URL srcUrl;
    int sourceType; //1 => file, 2 => content, 3 => http
    CopyFileListener listener;


    //throw illegalException
    //return InputStream according to sourcetype
    private InputStream openSourceStream() throws IOException {

        InputStream inputStream = null;
        // Types 1 and 2 read srcUri and type 3 reads srcUrl, so the builder must have set the
        // field that matches the type.
        switch (sourceType){
            case 1: //source file
                File srcFile = new File(srcUri.getPath());
                // Checked again at run time because the file may be gone by the time the task
                // executes; the exception is caught in doInBackground and counts as a failure.
                if(!srcFile.exists() || !srcFile.isFile()){
                    throw new IllegalArgumentException("uriSrcFile is invalide : "+srcUri.toString());
                }

                inputStream = new FileInputStream(srcFile);
                break;

            case 2: //content

                inputStream = context.getContentResolver().openInputStream(srcUri);
                break;
            case 3: // http

                inputStream = srcUrl.openStream();
                break;
        }

        return inputStream;
    }

    final Uri getDstUri() {
        return Uri.fromFile(dstFile);
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean success = false;
        // Runs on the background thread, before any stream is opened.
        listener.onCopyStart();

        FileOutputStream fileOut = null;
        InputStream in = null;
        try {
            //get and open the source file
            in = openSourceStream();

            //open the destination file
            fileOut = new FileOutputStream(dstFile);

            //copy stream
            byte[] buf = new byte[1024];

            for (int len; (len=in.read(buf))>0;){
                fileOut.write(buf,0,len);
            }

            // Reached only after every chunk was written; any caught exception leaves success
            // false, so a partly written destination is reported as a failure.
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        finally {
            //close the two files
            try {

                // Each close has its own try, so a failure closing the input still lets the output
                // be closed.
                if(in != null) {
                    in.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                if(fileOut != null) {
                    fileOut.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        notifyResult(success);

    }

    protected void notifyResult(Boolean success){
        // A null flag counts as a failure, the same as false.
        if(success!= null && success){
            listener.onCopySuccess(getDstUri());
        }
        else{
            listener.onCopyFailed();
        }
    }

    CopyImageTask(){}
}

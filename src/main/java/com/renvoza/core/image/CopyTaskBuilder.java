/*
 * Checks a source Uri and a destination folder and turns them into a CopyImageTask ready to run.
 * build creates the destination file first, then sorts the source by scheme. http and https become
 * a URL, and content keeps the Uri and needs a context. A file Uri is made canonical and refused
 * if it lies inside the app's own data directory. Every rejected input throws
 * IllegalArgumentException, which ImageUtils.copyImage catches.
 */
package com.renvoza.core.image;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class CopyTaskBuilder {


    private CopyImageTask task;
    /**
     * Needed only for content Uris and for the data directory check on file Uris; if it is unset,
     * a file Uri skips that check.
     */
    private Context context;
    private Uri srcUri;
    private String dstFolder;

    public CopyTaskBuilder(){
        task = new CopyImageTask();
    }


    /**
     * Set context
     * may be needed to copy content uri
     */
    public CopyTaskBuilder setContext(Context context){

        this.context = context;

        return this;
    }

    /**
     * Set source uri
     */
    public CopyTaskBuilder setSrcUri(Uri srcUri){

        this.srcUri = srcUri;

        return this;
    }

    /**
     * Destination folder, created if needed
     */
    public CopyTaskBuilder setDstFolder(String dstFolder){


        this.dstFolder = dstFolder;

        return this;
    }

    /**
     * Listener to monitor copy.
     */
    public CopyTaskBuilder setCopyFileListener(CopyFileListener listener){



        task.listener = listener;

        return this;
    }

    /**
     * return task ready to executed
     */
    public CopyImageTask build() {

        if (srcUri == null || srcUri.toString().isEmpty()) {
            throw new IllegalArgumentException("use setSrcUri(Uri)");
        }

        if (dstFolder == null || dstFolder.isEmpty()) {
            throw new IllegalArgumentException("use setDstFolder(String)");
        }

        if (task.listener == null) {
            throw new IllegalArgumentException("use setCopyFileListener(CopyFileListener)");
        }

        //create dst File
        task.dstFile = ImageUtils.createImageFile(dstFolder);

        //check create dst file
        if (task.dstFile == null) {
            throw new IllegalArgumentException("failed to create folder");
        }

        // A bare value such as "photo.jpg", which has no scheme, is rejected here rather than
        // treated as a file path.
        if (srcUri.getScheme() == null) {
            throw new IllegalArgumentException("uri has no scheme : " + srcUri.toString());
        }
        // The comparison is case-sensitive, so "HTTP" falls through to the unsupported-scheme
        // branch.
        if (srcUri.getScheme().equals("http") || srcUri.getScheme().equals("https")) {
            task.sourceType = 3;
            try {
                task.srcUrl = new URL(srcUri.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("malfomed url : "+srcUri.toString());
            }
        } else if (srcUri.getScheme().equals("content")) {
            task.sourceType = 2;

            //check context
            if (context == null) {
                throw new IllegalArgumentException("use with(Context)");
            }

            task.context = context.getApplicationContext();
            task.srcUri = srcUri;
        } else if (srcUri.getScheme().equals("file")) {
            String srcPath = srcUri.getPath();
            if (srcPath == null || srcPath.isEmpty()) {
                throw new IllegalArgumentException("uriSrcFile is invalide : " + srcUri.toString());
            }
            File srcFile;
            try {
                // Making the path canonical resolves ".." segments and symbolic links, so
                // /a/b/../c is checked and opened as /a/c.
                srcFile = new File(srcPath).getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("uriSrcFile is invalide : " + srcUri.toString());
            }
            if (context != null && isInsideAppDataDir(srcFile)) {
                throw new IllegalArgumentException("uriSrcFile is not readable : " + srcUri.toString());
            }
            task.sourceType = 1;
            // The task reads the canonical path rather than the one given, so the file that was
            // checked is the file that gets opened.
            task.srcUri = Uri.fromFile(srcFile);
        } else {
            throw new IllegalArgumentException("unsupported uri scheme : " + srcUri.toString());
        }


        return task;
    }

    /**
     * Walks from the file up through each parent and returns true at the first one equal to the
     * canonical data directory; for /d/app/files/x.jpg with data directory /d/app, the third step
     * matches.
     */
    private boolean isInsideAppDataDir(File file) {
        File dataDir;
        try {
            dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalFile();
        } catch (IOException e) {
            return true;
        }
        for (File f = file; f != null; f = f.getParentFile()) {
            if (f.equals(dataDir)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Wraps a mix file as an audio/mpeg request body whose file name is the given name rather than the
 * file's own. Its writeTo streams the file in 8192-byte chunks and calls the listener after each
 * chunk with the total and the bytes sent so far.
 */
package com.belberio.android.sdk.edjingmixsource.library.utils;

import com.sdk.android.djit.source.upload.UploadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * The body of a mix upload: the mix file under the given name, reporting its progress to the
 * listener.
 */
public class MixUploadTask extends TypedFile {

    private final String name;
    private final UploadListener listener;

    public MixUploadTask(String name, File file, UploadListener listener) {
        super("audio/mpeg", file);
        this.name = name;
        this.listener = listener;
    }

    @Override
    public String fileName() {
        return name;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The total is the file length taken before copying. For example, a 20000-byte file
        // reports 8192, 16384 and then 20000.
        long total = length();
        long done = 0;
        InputStream in = new FileInputStream(file());
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onUploadProgress(total, done);
                }
            }
        } finally {
            // Closes only the file stream; the output stream belongs to the caller.
            in.close();
        }
    }
}

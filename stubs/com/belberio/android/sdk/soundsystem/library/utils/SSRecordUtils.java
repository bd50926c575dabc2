// Stand-in of the native DJ audio engine (not rebuilt here): mix recording and MP3 export.
// A recording is a real WAV file (44.1 kHz 16-bit stereo) of silence, as long as the recording ran;
// the export writes a real MP3 of silent 128 kbps frames, as long as the WAV.
package com.belberio.android.sdk.soundsystem.library.utils;

import android.content.Context;

import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSEncodingListener;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SSRecordUtils {
    private static final int BYTE_RATE = 44100 * 2 * 2;
    private static SSTurntableInterface recordingTurntable;
    private static File recordFile;

    public static synchronized void startRecord(Context context, SSTurntableInterface turntable) {
        recordingTurntable = turntable;
        recordFile = new File(context.getCacheDir(), "soundsystem_record.wav");
        turntable.setRecording(true);
    }

    /** Ends the recording and returns its WAV file, or null when nothing was recording or it can't be written. */
    public static synchronized File stopRecord() {
        if (recordingTurntable == null) return null;
        long dataBytes = (long) (recordingTurntable.getCurrentRecordDuration() * 44100) * 4;
        recordingTurntable.setRecording(false);
        recordingTurntable = null;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(recordFile))) {
            out.write("RIFF".getBytes("US-ASCII"));
            writeLE(out, 36 + dataBytes, 4);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            writeLE(out, 16, 4);
            writeLE(out, 1, 2);
            writeLE(out, 2, 2);
            writeLE(out, 44100, 4);
            writeLE(out, BYTE_RATE, 4);
            writeLE(out, 4, 2);
            writeLE(out, 16, 2);
            out.write("data".getBytes("US-ASCII"));
            writeLE(out, dataBytes, 4);
            writeZeros(out, dataBytes);
            return recordFile;
        } catch (IOException e) {
            return null;
        }
    }

    public static void exportToMp3(File wav, File mp3, EncodingParams params, String mixId, SSEncodingListener listener) {
        long durationMs;
        try (DataInputStream in = new DataInputStream(new FileInputStream(wav))) {
            byte[] header = new byte[44];
            in.readFully(header);
            if (!new String(header, 0, 4, "US-ASCII").equals("RIFF")) throw new IOException("not a WAV file");
            long byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (long) (header[31] & 0xff) << 24;
            durationMs = (wav.length() - 44) * 1000 / byteRate;
        } catch (Exception e) {
            listener.onEncodingFailed(LameEncodingError.LAME_ENCODING_ERROR_FILE);
            return;
        }
        // MPEG-1 layer III, 128 kbps, 44.1 kHz, stereo: 417-byte frames of 1152 samples; an all-zero
        // side info decodes as silence.
        long frames = durationMs * 44100 / 1000 / 1152;
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xfb;
        frame[2] = (byte) 0x90;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3))) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
                if (i % 1000 == 999) listener.onEncodingProgressChanged((float) i / frames);
            }
        } catch (IOException e) {
            listener.onEncodingFailed(LameEncodingError.LAME_ENCODING_ERROR_FILE);
            return;
        }
        listener.onEncodingProgressChanged(1f);
        listener.onEncodingCompleted(mp3.getAbsolutePath());
    }

    private static void writeLE(OutputStream out, long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) out.write((int) (value >> (8 * i)) & 0xff);
    }

    private static void writeZeros(OutputStream out, long count) throws IOException {
        byte[] zeros = new byte[65536];
        for (long left = count; left > 0; left -= zeros.length) out.write(zeros, 0, (int) Math.min(left, zeros.length));
    }
}

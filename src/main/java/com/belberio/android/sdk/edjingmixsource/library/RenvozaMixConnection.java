package com.belberio.android.sdk.edjingmixsource.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.OldRenvozaMixInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>
 * Defines the connection with the server: the device id and the saved mix info.
 * </p>
 * Use {@link #setMixInfo(OldRenvozaMixInfo)} to defines the instance from a
 * {@link OldRenvozaMixInfo}, then to get it from {@link #getMixInfo()}.
 */
public class RenvozaMixConnection {
    /**
     * Use {@link com.belberio.android.sdk.edjingmixsource.library.RenvozaMixConnectionBuilder} to get an instance.
     */
    RenvozaMixConnection() {
    }
    /** The context used for {@link android.content.SharedPreferences}. */
    Context context;
    /** The device id; its hash identifies the device on the server. */
    String deviceId;

    // these information needs to be saved
    private OldRenvozaMixInfo mixInfo;

    /**
     * Sets the mix infos. This information will be saved as
     * SharedPreferences, so it's ready also if the app doesn't stay in
     * memory.
     *
     * @param mixInfo
     *            the new infos
     * @throws IllegalArgumentException
     *             if <code>mixInfo</code> is null
     * @see #getMixInfo()
     */
    public void setMixInfo(OldRenvozaMixInfo mixInfo) {
        // Null is rejected before anything is stored, since saveMixInfo reads the fields of
        // mixInfo.
        if (mixInfo == null) {
            throw new IllegalArgumentException("oldRenvozaMixInfo can't be null");
        } else {
            this.mixInfo = mixInfo;
            // commit() writes synchronously, so the info is on disk before this returns and
            // survives the process being killed.
            saveMixInfo();
        }
    }

    /**
     * Get the infos of created mixes.
     *
     * @return the mix info, or null if it was never loaded; its number of
     *         mixes is -1 if nothing was saved in the shared preferences
     * @see #setMixInfo(OldRenvozaMixInfo)
     * @see com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource#fetchMixInfo()
     */
    public OldRenvozaMixInfo getMixInfo() {
        return mixInfo;
    }

    /**
     * Called by the builder once the context is set. With nothing saved it yields hasMixes false
     * and nbMixes -1. RenvozaMixSource.fetchMixInfo treats -1 as unknown and asks the server.
     */
    final void loadMixInfo() {
        // The file name and keys must match saveMixInfo, or saved info is never read back.
        SharedPreferences prefs = context.getSharedPreferences(
                "com.belberio.android.sdk.edjingmixsource.library.RenvozaMixConnection.PREFERENCES_RENVOZA_MIX_CONNECTION",
                Context.MODE_PRIVATE);
        boolean hasMixes = prefs.getBoolean("hasMixes", false);
        int nbMixes = prefs.getInt("nbMixes", -1);
        mixInfo = new OldRenvozaMixInfo.Builder()
                .setHasMixes(hasMixes)
                .setNbMixes(nbMixes)
                .build();
    }

    private void saveMixInfo() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.belberio.android.sdk.edjingmixsource.library.RenvozaMixConnection.PREFERENCES_RENVOZA_MIX_CONNECTION",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("hasMixes", mixInfo.hasMixes());
        editor.putInt("nbMixes",
                mixInfo.getNbMixes());
        editor.commit();
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The server receives this value, not the raw id. The builder ensures deviceId is non-null and
     * non-empty, which hash needs.
     */
    public String getHashedDeviceId() {
        return hash(deviceId);
    }



    // MD5 hex of the text, SHA-1 if MD5 is missing, the text itself if both are missing
    private static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte[] messageDigest = digest.digest();

            return toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            try {
                MessageDigest digestSha = MessageDigest.getInstance("SHA-1");
                digestSha.update(text.getBytes());
                byte[] messageDigestSha = digestSha.digest();
                return toHex(messageDigestSha);
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            }
        }

        // Reached only when neither MD5 nor SHA-1 exists, and the id is then returned unhashed.
        return text;
    }

    private static String toHex(byte[] bytes) {
        // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff turns the signed byte into 0..255 so it prints as two digits: byte -1
            // gives "ff" and byte 10 gives "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}

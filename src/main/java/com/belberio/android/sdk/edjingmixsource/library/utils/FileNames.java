package com.belberio.android.sdk.edjingmixsource.library.utils;

import java.text.Normalizer;

/**
 * File names safe for the upload: accents dropped, anything but letters, digits, '.', '-' and '_'
 * replaced by '_'.
 */
public class FileNames {

    public static String normalize(String name) {
        String plain = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}

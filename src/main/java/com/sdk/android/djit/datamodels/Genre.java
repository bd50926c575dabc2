/*
 * Genre item of a source, known only by its name.
 */
package com.sdk.android.djit.datamodels;

public interface Genre extends Data {

    String getGenreName();
}

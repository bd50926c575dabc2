/*
 * Radio item of a source, known only by its name.
 */
package com.sdk.android.djit.datamodels;

public interface Radio extends Data {

    String getRadioName();
}

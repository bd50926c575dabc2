/*
 * Extends the Data contract with a single name accessor.
 */
package com.sdk.android.djit.datamodels;

public interface User extends Data {

    String getName();
}

package com.deezer.sdk.version;

/**
 * Version 1.0 of the API.
 */
public final class Version1_0 extends VersionSet {

    public Version1_0() {
        // The set holds the two values 1 and 0, in that order.
        super(1, 0);
    }

}

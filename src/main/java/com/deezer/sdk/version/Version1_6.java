package com.deezer.sdk.version;

/**
 * Version 1.6 of the API.
 */
public class Version1_6 extends VersionSet {
        
    /**
     * Constructs version 1.6.
     */
    public Version1_6() {
        // The set holds the two values 1 and 6, in that order.
        super(1, 6);
    }

}

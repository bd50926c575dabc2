package com.deezer.sdk.version;

/**
 * Represents a set of API versions.
 * 
 */
public class VersionSet extends AbstractApiVersion {
        
    private final int[] versions;
        
    /**
     * Constructs a set of versions.
     * 
     * @param versions the int values of the versions.
     */
    public VersionSet(final int ...versions) {
        super();
        // The varargs array is stored by reference, not copied.
        this.versions = versions;
    }

}

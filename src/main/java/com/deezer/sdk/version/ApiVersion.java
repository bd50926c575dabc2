package com.deezer.sdk.version;

/**
 * Represents a version (or a set of versions) of the API supported by this SDK version.
 * 
 */
public interface ApiVersion {
}

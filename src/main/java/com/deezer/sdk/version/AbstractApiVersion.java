package com.deezer.sdk.version;

/**
 * Base class for API versions.
 * 
 */
public abstract class AbstractApiVersion implements ApiVersion {

    /**
     * Every version starts enabled; nothing here changes the flag.
     */
    private boolean enabled = true;
    
    public AbstractApiVersion() {
        super();
    }
}

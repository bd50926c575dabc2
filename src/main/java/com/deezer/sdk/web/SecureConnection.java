package com.deezer.sdk.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

/**
 * Represents a connection to a host.
 */
public class SecureConnection {
    
    private static final String tag = SecureConnection.class.getSimpleName();
  
    private final String host;
    
    /**
     * Shared by all instances; both this verifier and the trust manager below defer to the
     * platform defaults.
     */
    private static final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();
        
    private static final TrustManager trustManager = new PlatformTrustManager();

    /**
     * Constructs a new connection to the given host.
     * 
     * @param host the host
     */
    public SecureConnection(String host) {
        super();
        this.host = host;
    }
    
}

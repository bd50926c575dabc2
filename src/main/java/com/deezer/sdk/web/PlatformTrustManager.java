/*
 * X509 trust manager that forwards client and server certificate checks to the platform's default
 * X509 trust manager, which is looked up again on each check.
 */
package com.deezer.sdk.web;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {
        
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType)
        throws CertificateException
    {
        platformTrustManager().checkClientTrusted(certificates, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType)
        throws CertificateException
    {
        platformTrustManager().checkServerTrusted(certificates, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Reports no accepted issuers rather than asking the platform manager.
        return new X509Certificate[0];
    }

    // Looks up the platform's default trust manager, which checks against the system CA store
    private static X509TrustManager platformTrustManager() throws CertificateException
    {
        try {
            TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use its default key store.
            factory.init((KeyStore) null);
            // The first X509TrustManager that the factory lists is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are rethrown as CertificateException, the only checked type the
            // check methods may declare, so a failed lookup makes the check throw.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager available");
    }

}

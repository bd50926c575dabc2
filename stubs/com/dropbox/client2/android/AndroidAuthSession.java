/* Stand-in for the Dropbox Android SDK's AndroidAuthSession (not served here): see the class comment. */
package com.dropbox.client2.android;

import android.content.Context;

import com.belberio.android.sdk.util.Endpoints;
import com.dropbox.client2.session.AbstractSession;
import com.dropbox.client2.session.AppKeyPair;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.URI;

/**
 * Stand-in for the Dropbox Android SDK's AndroidAuthSession (its android part is not served; the
 * Java SDK org.syncloud:dropbox-client holds the rest). Sign-in is a plain stand-in: starting the
 * OAuth2 flow succeeds at once with a local token. Requests are signed with that token, and the
 * API and content hosts go through {@link Endpoints}, so a setting points them at this machine.
 */
public class AndroidAuthSession extends AbstractSession {

    private String accessToken;
    private String pendingToken;
    private HttpClient client;

    public AndroidAuthSession(AppKeyPair appKeyPair, String oauth2AccessToken) {
        super(appKeyPair, AccessType.DROPBOX);
        this.accessToken = oauth2AccessToken;
    }

    /**
     * Unlike the SDK, which sends the user to the Dropbox app or a browser to approve access, this
     * ignores the context and only makes a pending token from the nano time.
     */
    public void startOAuth2Authentication(Context context) {
        pendingToken = "standin-" + Long.toHexString(System.nanoTime());
    }

    /**
     * True as soon as startOAuth2Authentication has run, with no user step, until
     * finishAuthentication clears the pending token.
     */
    public boolean authenticationSuccessful() {
        return pendingToken != null;
    }

    public String finishAuthentication() {
        if (pendingToken == null) {
            throw new IllegalStateException("no authentication in progress");
        }
        accessToken = pendingToken;
        pendingToken = null;
        return accessToken;
    }

    public String getOAuth2AccessToken() {
        return accessToken;
    }

    @Override
    public boolean isLinked() {
        return accessToken != null;
    }

    @Override
    public void unlink() {
        accessToken = null;
    }

    @Override
    public void sign(HttpRequest request) {
        request.setHeader("Authorization", "Bearer " + accessToken);
    }

    @Override
    public synchronized HttpClient getHttpClient() {
        // Unlike the SDK's own client, this wraps it once so URI requests are rerouted; calls
        // given an HttpHost target pass through unchanged.
        if (client == null) {
            client = new EndpointClient(super.getHttpClient());
        }
        return client;
    }

    /** Sends "https://host:443/path" to Endpoints.url("https://host/path"). */
    private static final class EndpointClient implements HttpClient {
        private final HttpClient client;

        EndpointClient(HttpClient client) {
            this.client = client;
        }

        private static HttpUriRequest route(HttpUriRequest request) {
            if (request instanceof HttpRequestBase) {
                String url = request.getURI().toString().replaceFirst("^(https?://[^/:]+):443/", "$1/");
                ((HttpRequestBase) request).setURI(URI.create(Endpoints.url(url)));
            }
            return request;
        }

        public HttpParams getParams() {
            return client.getParams();
        }

        public ClientConnectionManager getConnectionManager() {
            return client.getConnectionManager();
        }

        public HttpResponse execute(HttpUriRequest request) throws IOException {
            return client.execute(route(request));
        }

        public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
            return client.execute(route(request), context);
        }

        public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
            return client.execute(target, request);
        }

        public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
            return client.execute(target, request, context);
        }

        public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
            return client.execute(route(request), handler);
        }

        public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
            return client.execute(route(request), handler, context);
        }

        public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
            return client.execute(target, request, handler);
        }

        public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context) throws IOException, ClientProtocolException {
            return client.execute(target, request, handler, context);
        }
    }
}

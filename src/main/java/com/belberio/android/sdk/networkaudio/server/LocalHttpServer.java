/*
 * Implements a small blocking HTTP server. The constructor builds an Apache HttpService with
 * response interceptors and registers URL patterns under /musicnetwork/v1/ that map user, track,
 * artist, album, playlist and search requests to handlers, with "*" bound to an invalid-query
 * handler. startServer sets the running flag and blocks in the accept loop, handing each socket to
 * a new ConnectionThread. Another thread calls stopServer, which clears the flag and closes the
 * listening socket so that accept returns.
 */
package com.belberio.android.sdk.networkaudio.server;

import android.content.Context;
import android.util.Log;

import com.belberio.android.sdk.networkaudio.server.handler.InvalidQueryCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.album.AlbumAllCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.album.AlbumArtCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.album.AlbumCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.album.AlbumTracksCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.artist.ArtistAlbumsCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.artist.ArtistAllCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.artist.ArtistArtCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.artist.ArtistIdsCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.artist.ArtistTracksCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.playlist.PlaylistAllCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.playlist.PlaylistArtCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.playlist.PlaylistIdsCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.playlist.PlaylistTracksCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.search.SearchAlbumCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.search.SearchArtistCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.search.SearchPlaylistCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.search.SearchTrackCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.track.TrackAllCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.track.TrackArtCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.track.TrackCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.track.TrackStreamCommandHandler;
import com.belberio.android.sdk.networkaudio.server.handler.user.UserInfoHandler;
import com.belberio.android.sdk.networkaudio.server.resolver.PatternHandlerResolver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpService;

/**
 * HTTP Server class
 */
public class LocalHttpServer {

    // SERVER
    private ServerSocket serverSocket;
    /**
     * Volatile so that a false written by stopServer on another thread is seen by the accept loop.
     */
    public volatile boolean running = false;
    /**
     * Port passed to bind when startServer runs; changing it afterwards affects only the next
     * start.
     */
    public int port = 0;
    /**
     * Only setContext replaces this; the handlers keep the context passed to the constructor.
     */
    private Context context = null;

    // HTTP
    private BasicHttpProcessor processor = null;
    /**
     * Package-private so ConnectionThread can hand this single context to every request.
     */
    BasicHttpContext httpContext = null;
    HttpService httpService = null;
    /**
     * Maps request paths to handlers; the art and stream paths here match the URLs the model
     * classes build in loadFrom.
     */
    private PatternHandlerResolver handlerResolver = null;


    public LocalHttpServer(Context context, int port) {
        setContext(context);
        this.port = port;

        // HTTP
        processor = new BasicHttpProcessor();
        httpContext = new BasicHttpContext();
        
		/* set up basic HTTP protocol processor and processor */
        processor.addInterceptor(new org.apache.http.protocol.ResponseDate());
        // These interceptors add the Date, Server, content-length/encoding and Connection headers
        // to each response.
        processor.addInterceptor(new org.apache.http.protocol.ResponseServer());
        processor.addInterceptor(new org.apache.http.protocol.ResponseContent());
        processor.addInterceptor(new org.apache.http.protocol.ResponseConnControl());

			/* set up new HTTP service */
        httpService = new HttpService(
                processor,
                new org.apache.http.impl.DefaultConnectionReuseStrategy(),
                new org.apache.http.impl.DefaultHttpResponseFactory());

        // Each handler below is created once and shared by every connection thread.
        handlerResolver = new PatternHandlerResolver();

        // USER
        handlerResolver.register("/musicnetwork/v1/user/", new UserInfoHandler(context));

        // TRACK
        handlerResolver.register("/musicnetwork/v1/track/{id}/stream", new TrackStreamCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/track/{id}/art", new TrackArtCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/track/tracks", new TrackAllCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/track/", new TrackCommandHandler(context));

        // ARTIST
        handlerResolver.register("/musicnetwork/v1/artist/{id}/albums", new ArtistAlbumsCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/artist/{id}/tracks", new ArtistTracksCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/artist/{id}/art", new ArtistArtCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/artist/artists", new ArtistAllCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/artist/", new ArtistIdsCommandHandler(context));

        // ALBUM
        handlerResolver.register("/musicnetwork/v1/album/{id}/tracks", new AlbumTracksCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/album/{id}/art", new AlbumArtCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/album/albums", new AlbumAllCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/album/", new AlbumCommandHandler(context));

        // PLAYLIST
        handlerResolver.register("/musicnetwork/v1/playlist/{id}/tracks", new PlaylistTracksCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/playlist/{id}/art", new PlaylistArtCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/playlist/playlists", new PlaylistAllCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/playlist/", new PlaylistIdsCommandHandler(context));

        // SEARCH
        handlerResolver.register("/musicnetwork/v1/search/track", new SearchTrackCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/search/album", new SearchAlbumCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/search/artist", new SearchArtistCommandHandler(context));
        handlerResolver.register("/musicnetwork/v1/search/playlist", new SearchPlaylistCommandHandler(context));

        // INVALID
        handlerResolver.register("*", new InvalidQueryCommandHandler(context));

        // Must run after registration so the service dispatches through the filled resolver.
        httpService.setHandlerResolver(handlerResolver);
    }

    /**
     * The method that listen on the given port and create a thread to handle an incoming connection.
     */
    private void acceptLoop() {
        Socket incoming;
        try {
            // Created unbound so the reuse option can be set first; that option only takes effect
            // if set before bind.
            serverSocket = new ServerSocket();
            // Allows a restart to bind the port again while older connections on it are still
            // closing.
            serverSocket.setReuseAddress(true);
            // Listens on all local interfaces at the configured port.
            serverSocket.bind(new InetSocketAddress(port));

            Log.d("Server", "server start : " + this);
            // The flag is rechecked after each accept, so once stopServer clears it the loop ends
            // after the next accept returns or fails.
            while (running) {

                try {
                    // Blocks until a client connects or stopServer closes the socket, which makes
                    // accept throw.
                    incoming = serverSocket.accept();
                    // Each connection gets its own thread, so a slow request does not hold up the
                    // accept loop.
                    new ConnectionThread(this, incoming).start();
                } catch (IOException e) {
                    // The exception thrown when stopServer closes the socket is printed here, and
                    // then the running check ends the loop.
                    e.printStackTrace();
                }
            }

            // Closes the socket when the loop ends because running is false; if stopServer already
            // closed it, this is a no-op.
            serverSocket.close();

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cleared on every exit so stopServer, after a finished loop, finds nothing to close.
            serverSocket = null;
        }

        Log.d("Server", "server stop : " + this);

    }

    /**
     * Start the server on the given port. This method will block until the server has been stopped.
     */
    public void startServer() {
        Log.d("Server", "startServer");
        // Set before entering the loop; otherwise the while condition would be false and the
        // method would return at once.
        running = true;
        acceptLoop();
    }

    /**
     * Stop the server.
     */
    @SuppressWarnings("unused") public void stopServer() {
        Log.d("Server", "stopServer");
        // Cleared before closing the socket so that when accept fails, the loop sees false and
        // exits.
        running = false;

        // Null when the loop has not started or has already finished, in which case only the flag
        // changes.
        if (serverSocket != null) {
            Log.d("Server", "server should stop : " + this);
            try {
                // Makes the blocked accept throw and so wakes the server thread.
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("Server", "server stop (2) : " + this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

}

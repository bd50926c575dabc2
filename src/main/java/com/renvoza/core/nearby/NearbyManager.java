package com.renvoza.core.nearby;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesClient;
import com.google.android.gms.nearby.messages.PublishOptions;
import com.google.android.gms.nearby.messages.SubscribeOptions;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.models.nearby.NearbyPlaylist;
import com.renvoza.core.nearby.message.LikeMessage;
import com.renvoza.core.nearby.message.NearbyMessage;
import com.renvoza.core.nearby.message.PlaylistMessage;
import com.renvoza.core.nearby.prefs.NearbyConfig;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sharing the queue with nearby devices, and following the queues they share.
 * <p>
 * As DJ (the queue screen): start publishes the queue as a PlaylistMessage under the DJ's name and
 * playlist name, and counts the LikeMessages the listeners send for its tracks; refresh publishes
 * the queue again after a change; stop withdraws it.
 * <p>
 * As listener (the nearby screens): connect subscribes to the shared playlists, getPlaylists and
 * getPlaylist give what was found, the callbacks are told of each change, and updateTrack sends a
 * like (or its withdrawal) for a track of a received playlist.
 */
public class NearbyManager {

    private static NearbyManager instance;

    private final Context context;
    private final MessagesClient client;
    private final String playlistId = UUID.randomUUID().toString();

    private boolean enabled;
    private boolean permissionGranted;
    private boolean pendingRequest;
    private boolean connected;
    private Message publishedPlaylist;
    private List<NearbyTrack> sharedTracks = new ArrayList<>();

    private final Map<String, NearbyPlaylist> playlists = new LinkedHashMap<>();
    private final Map<String, NearbyTrack> likedTracks = new HashMap<>();
    private final List<NearbyPlaylistCallbacks> callbacks = new ArrayList<>();

    private final MessageListener likeListener = new MessageListener() {
        @Override
        public void onFound(Message message) {
            if ("likeMessage".equals(NearbyMessage.fromMessage(message).a)) {
                onLike(LikeMessage.fromLikeMessage(message));
            }
        }
    };

    private final MessageListener playlistListener = new MessageListener() {
        @Override
        public void onFound(Message message) {
            if ("playlistMessage".equals(NearbyMessage.fromMessage(message).a)) {
                NearbyPlaylist playlist = PlaylistMessage.fromPlaylistMessage(message).c;
                if (!playlistId.equals(playlist.getDataId())) {
                    playlists.put(playlist.getDataId(), playlist);
                    notifyPlaylist(playlist.getDataId());
                }
            }
        }

        @Override
        public void onLost(Message message) {
            if ("playlistMessage".equals(NearbyMessage.fromMessage(message).a)) {
                NearbyPlaylist playlist = PlaylistMessage.fromPlaylistMessage(message).c;
                NearbyPlaylist current = playlists.get(playlist.getDataId());
                if (current != null && current.getTracks().size() == playlist.getTracks().size()
                        && sameTracks(current, playlist)) {
                    playlists.remove(playlist.getDataId());
                    notifyPlaylist(playlist.getDataId());
                }
            }
        }
    };

    private NearbyManager(Context context) {
        this.context = context.getApplicationContext();
        this.client = Nearby.getMessagesClient(this.context);
        this.permissionGranted = SharedPreferenceHelper.isNearbyGranted(this.context);
        this.connected = permissionGranted;
    }

    public static synchronized NearbyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NearbyManager(context);
        }
        return instance;
    }

    // ---- sharing the queue ----

    public void start(Activity activity) {
        enabled = true;
        connect();
    }

    /** Publishes the queue (once the user allowed nearby) and listens to the likes. */
    public void connect() {
        if (!enabled || pendingRequest) {
            return;
        }
        permissionGranted = true;
        client.subscribe(likeListener, new SubscribeOptions.Builder()
                .setStrategy(NearbyConfig.createUnlimitedStrategy())
                .setFilter(NearbyConfig.createMessageFilter()).build());
        publishQueue();
    }

    /** Publishes the queue again, after it changed. */
    public void refresh() {
        if (enabled && permissionGranted) {
            publishQueue();
        }
    }

    public void stop() {
        enabled = false;
        if (publishedPlaylist != null) {
            client.unpublish(publishedPlaylist);
            publishedPlaylist = null;
        }
        client.unsubscribe(likeListener);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPendingRequest(boolean pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    /** The shared queue, each track with the likes it received. */
    public List<NearbyTrack> getTracks() {
        return sharedTracks;
    }

    private void publishQueue() {
        List<NearbyTrack> tracks = QueueManager.getInstance().getQueueItems();
        for (NearbyTrack track : tracks) {
            for (NearbyTrack old : sharedTracks) {
                if (old.getDataId().equals(track.getDataId())) {
                    track.setPosition(old.getPosition());
                }
            }
        }
        sharedTracks = tracks;
        if (publishedPlaylist != null) {
            client.unpublish(publishedPlaylist);
        }
        publishedPlaylist = PlaylistMessage.toPlaylistMessage(new NearbyPlaylist(playlistId,
                SharedPreferenceHelper.getUsername(context), SharedPreferenceHelper.getPlaylistName(context), tracks));
        client.publish(publishedPlaylist, new PublishOptions.Builder()
                .setStrategy(NearbyConfig.createUnlimitedStrategy()).build());
    }

    private void onLike(LikeMessage like) {
        for (NearbyTrack track : sharedTracks) {
            if (track.getDataId().equals(like.c) && track.getSourceId() == like.d) {
                track.setPosition(Math.max(0, track.getPosition() + (like.g ? 1 : -1)));
            }
        }
    }

    // ---- following the shared queues ----

    public void connect(Activity activity) {
        if (!connected) {
            // Nearby here asks for no permission: connecting grants it, and the grant is kept.
            connected = true;
            SharedPreferenceHelper.setNearbyGranted(context, true);
        }
        startServer();
    }

    /** Starts following the shared playlists. */
    public void startServer() {
        client.subscribe(playlistListener, new SubscribeOptions.Builder()
                .setStrategy(NearbyConfig.createLowPowerStrategy())
                .setFilter(NearbyConfig.createMessageFilter()).build());
    }

    public void disconnect() {
        client.unsubscribe(playlistListener);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setRequestPending(boolean pending) {
        this.pendingRequest = pending;
    }

    public List<NearbyPlaylist> getPlaylists() {
        return new ArrayList<>(playlists.values());
    }

    public NearbyPlaylist getPlaylist(String id) {
        return playlists.get(id);
    }

    public void addListener(NearbyPlaylistCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(NearbyPlaylistCallbacks callback) {
        callbacks.remove(callback);
    }

    /** Tracks this listener liked, by data id. */
    public Map<String, NearbyTrack> getLikedTracks() {
        return likedTracks;
    }

    /** Sends the like (track selected) or its withdrawal to the DJ who shares the track. */
    public void updateTrack(NearbyTrack track) {
        boolean liked = track.isSelected();
        if (liked) {
            likedTracks.put(track.getDataId(), track);
        } else {
            likedTracks.remove(track.getDataId());
        }
        Message like = LikeMessage.toLikeMessage(track.getDataId(), track.getSourceId(),
                track.getTrackName(), track.getTrackArtist(), liked);
        client.publish(like);
        // A like counts once: it is withdrawn at once, so a later subscription does not count it again.
        client.unpublish(like);
    }

    private void notifyPlaylist(String id) {
        for (NearbyPlaylistCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onPlaylistsUpdated(id);
        }
    }

    private static boolean sameTracks(NearbyPlaylist a, NearbyPlaylist b) {
        for (int i = 0; i < a.getTracks().size(); i++) {
            if (!a.getTracks().get(i).getDataId().equals(b.getTracks().get(i).getDataId())) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Answers only from a fixed catalogue file. For client_id and oauth_token only their presence is
 * checked, never their value, where SoundCloud validates both.
 */
package standin.web;

import com.belberio.android.sdk.util.Endpoints;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for the SoundCloud API (api.soundcloud.com), its sign-in page (soundcloud.com/connect),
 * its explore API (api-v2.soundcloud.com) and the app backend's explore list
 * (explore.mixapp.example), answering from data/soundcloud.json: every call needs a client_id, the
 * "me" lists an oauth_token; searches filter by q, genres or tags; lists page by offset/limit, the
 * activity stream by a cursor; streams and downloads answer WAV bytes of a catalogue track.
 */
public class SoundCloudService implements WebStandIn.Service {

    private JsonObject catalogue;

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (catalogue == null) {
            catalogue = new JsonParser().parse(WebStandIn.data("soundcloud.json")).getAsJsonObject();
        }
        String host = request.exchange.getRequestURI().getPath().split("/")[1];
        String[] p = request.path.substring(1).split("/");
        if (host.equals("soundcloud.com") && p[0].equals("connect")) {
            // The sign-in page accepts at once and sends the browser back with a code.
            String redirect = request.param("redirect_uri", "");
            request.exchange.getResponseHeaders().set("Location", redirect + "?code=sc-code-" + request.param("client_id", ""));
            request.send(302, "text/plain", new byte[0]);
        } else if (host.equals("explore.mixapp.example")) {
            request.json(200, catalogue.get("explore").toString());
        } else if (host.equals("api-v2.soundcloud.com") && p[0].equals("explore")) {
            List<JsonObject> tracks = all("tracks", t -> p[1].equalsIgnoreCase("trending")
                    || p[1].equalsIgnoreCase(t.get("genre").getAsString()));
            tracks.sort(Comparator.comparingInt((JsonObject t) -> -t.get("plays").getAsInt()));
            int offset = request.intParam("offset", 0);
            int limit = request.intParam("limit", 20);
            JsonObject page = new JsonObject();
            page.add("tracks", slice(tracks, offset, limit));
            if (offset + limit < tracks.size()) {
                page.addProperty("next_href", Endpoints.url("https://api-v2.soundcloud.com" + request.path + "?limit=" + limit + "&offset=" + (offset + limit)));
            }
            request.json(200, page.toString());
        } else if (p[0].equals("oauth2")) {
            String code = request.form().get("code");
            // Any non-empty code is exchanged for a token built from it, with no client secret or
            // redirect checked, where SoundCloud validates the code before issuing a token.
            if (code == null || code.isEmpty()) {
                request.json(401, "{\"error\":\"invalid_grant\"}");
            } else {
                request.json(200, "{\"access_token\":\"sc-token-" + code + "\",\"scope\":\"*\"}");
            }
        } else if (request.param("client_id", "").isEmpty()) {
            request.json(401, "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
        } else if (p[0].equals("me") && request.param("oauth_token", "").isEmpty()) {
            request.json(401, "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}");
        } else {
            api(request, p);
        }
    }

    private void api(WebStandIn.Request request, String[] p) throws IOException {
        String me = catalogue.get("me").getAsString();
        String kind = p[0].equals("users") || p[0].equals("me") ? (p.length > 1 ? p[p.length - 1] : "users") : p[0];
        String userId = p[0].equals("me") ? me : p.length > 1 ? p[1] : null;
        if ((p[0].equals("tracks") || p[0].equals("playlists")) && p.length == 1) {
            String q = request.param("q", "").toLowerCase(Locale.ROOT);
            String genres = request.param("genres", "");
            String tags = request.param("tags", "").toLowerCase(Locale.ROOT);
            // The q text is matched only as a substring of the title, and tags must appear as one
            // whole space-separated entry of tag_list, a narrower search than SoundCloud's.
            list(request, all(p[0], x -> x.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                    && (genres.isEmpty() || genres.equalsIgnoreCase(x.get("genre").getAsString()))
                    && (tags.isEmpty() || (x.has("tag_list") && (" " + x.get("tag_list").getAsString() + " ").contains(" " + tags + " ")))));
        } else if (p[0].equals("tracks") && p.length == 3) {
            JsonObject track = find("tracks", p[1]);
            boolean allowed = track != null && (p[2].equals("stream") ? track.get("streamable").getAsBoolean()
                    : p[2].equals("download") && track.get("downloadable").getAsBoolean());
            if (allowed) {
                // The body is the audio itself, made from the track id and its duration in whole
                // seconds, instead of the track's own recording.
                request.send(200, "audio/wav", ToneWav.of(p[1], track.get("duration").getAsInt() / 1000));
            } else {
                notFound(request);
            }
        } else if ((p[0].equals("tracks") || p[0].equals("playlists")) && p.length == 2) {
            JsonObject item = find(p[0], p[1]);
            if (item == null) {
                notFound(request);
            } else {
                request.json(200, expand(p[0], item).toString());
            }
        } else if (find("users", userId) == null) {
            notFound(request);
        } else if (kind.equals("affiliated")) {
            // Tracks of the people the user follows, newest first, paged by a cursor.
            JsonArray followings = find("users", me).getAsJsonArray("followings");
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject track : all("tracks", t -> followings.contains(t.get("user")))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "track");
                entry.add("origin", track);
                entries.add(entry);
            }
            // The cursor is a plain numeric index into the entry list here, where SoundCloud's
            // cursor is an opaque token.
            int cursor = Integer.parseInt(request.param("cursor", "0"));
            int limit = request.intParam("limit", 20);
            JsonObject page = new JsonObject();
            page.add("collection", slice(entries, cursor, limit));
            if (cursor + limit < entries.size()) {
                page.addProperty("next_href", Endpoints.url("https://api.soundcloud.com/me/activities/tracks/affiliated?limit=" + limit + "&cursor=" + (cursor + limit)));
            }
            request.json(200, page.toString());
        } else if (kind.equals("tracks") || kind.equals("playlists")) {
            list(request, all(kind, x -> userId.equals(x.get("user").getAsString())));
        } else if (kind.equals("favorites") || kind.equals("followers") || kind.equals("followings")) {
            String type = kind.equals("favorites") ? "tracks" : "users";
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement id : find("users", userId).getAsJsonArray(kind)) {
                items.add(expand(type, find(type, id.getAsString())));
            }
            list(request, items);
        } else {
            notFound(request);
        }
    }

    private static void notFound(WebStandIn.Request request) throws IOException {
        request.json(404, "{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}");
    }

    private static void list(WebStandIn.Request request, List<JsonObject> items) throws IOException {
        request.json(200, slice(items, request.intParam("offset", 0), request.intParam("limit", 50)).toString());
    }

    private static JsonArray slice(List<JsonObject> items, int offset, int limit) {
        JsonArray array = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            array.add(items.get(i));
        }
        return array;
    }

    private List<JsonObject> all(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(expand(kind, e.getAsJsonObject()));
            }
        }
        return list;
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item as the API shows it: its user inlined, artwork, stream and download as links. */
    private JsonObject expand(String kind, JsonObject raw) {
        JsonObject item = new JsonParser().parse(raw.toString()).getAsJsonObject();
        String id = raw.get("id").getAsString();
        if (kind.equals("users")) {
            item.remove("followers");
            item.remove("followings");
            item.remove("favorites");
            item.addProperty("avatar_url", Endpoints.url("https://i1.sndcdn.com/avatars-" + id + "-large.jpg"));
            return item;
        }
        item.add("user", expand("users", find("users", raw.get("user").getAsString())));
        item.addProperty("artwork_url", Endpoints.url("https://i1.sndcdn.com/artworks-" + id + "-large.jpg"));
        if (kind.equals("tracks")) {
            item.addProperty("stream_url", Endpoints.url("https://api.soundcloud.com/tracks/" + id + "/stream"));
            if (raw.get("downloadable").getAsBoolean()) {
                item.addProperty("download_url", Endpoints.url("https://api.soundcloud.com/tracks/" + id + "/download"));
            }
        } else {
            JsonArray tracks = new JsonArray();
            for (JsonElement trackId : raw.getAsJsonArray("tracks")) {
                tracks.add(expand("tracks", find("tracks", trackId.getAsString())));
            }
            item.add("tracks", tracks);
            item.addProperty("track_count", tracks.size());
        }
        return item;
    }
}

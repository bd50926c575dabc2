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
 * Stand-in for the Deezer web API (api.deezer.com), its sign-in (connect.deezer.com), its
 * preview files (cdns-preview.deezer.com) and the app backend's full-track service
 * (api.mixer.example), answering from data/deezer.json: searches filter by q, lists page by
 * index/limit (10 by default) with a next link while more remain, lookups go by id, the user's
 * lists need an access_token, and previews and tracks answer WAV bytes of a catalogue track.
 */
public class DeezerService implements WebStandIn.Service {

    private static final int DEFAULT_LIMIT = 10;

    private JsonObject catalogue;

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (catalogue == null) {
            catalogue = new JsonParser().parse(WebStandIn.data("deezer.json")).getAsJsonObject();
        }
        String host = request.exchange.getRequestURI().getPath().split("/")[1];
        String[] p = request.path.substring(1).split("/");
        if (host.equals("connect.deezer.com")) {
            String appId = request.param("app_id", "");
            if (appId.isEmpty()) {
                request.json(400, "{\"error\":{\"type\":\"OAuthException\",\"message\":\"app_id is required\"}}");
            } else {
                // The token is made from app_id and the hash of perms with no sign-in or code
                // exchange, so the same pair always gets the same token; Deezer grants one only
                // after the user signs in.
                request.json(200, "{\"access_token\":\"dz-" + appId + "-" + request.param("perms", "").hashCode() + "\",\"expires\":0}");
            }
        } else if (host.equals("cdns-preview.deezer.com")) {
            String file = p[p.length - 1];
            // A .mp3 preview URL answers WAV bytes here, while Deezer previews are MP3 files.
            audio(request, file.endsWith(".mp3") ? file.substring(0, file.length() - 4) : file, true);
        } else if (host.equals("api.mixer.example")) {
            if (request.param("deezerToken", "").isEmpty() || request.param("appName", "").isEmpty()) {
                request.json(401, "{\"error\":\"a Deezer token and an app name are required\"}");
            } else {
                audio(request, request.param("trackId", ""), false);
            }
        } else {
            api(request, p);
        }
    }

    /** A preview lasts 30 s, a full track its duration. */
    private void audio(WebStandIn.Request request, String trackId, boolean preview) throws IOException {
        JsonObject track = find("tracks", trackId);
        if (track == null) {
            request.json(404, "{\"error\":\"no such track\"}");
        } else {
            request.send(200, "audio/wav", ToneWav.of(trackId, preview ? 30 : track.get("duration").getAsInt()));
        }
    }

    private void api(WebStandIn.Request request, String[] p) throws IOException {
        String q = request.param("q", "").toLowerCase(Locale.ROOT);
        if (p[0].equals("user") && p.length > 1 && p[1].equals("me")) {
            if (request.param("access_token", "").isEmpty()) {
                request.json(403, "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used\",\"code\":200}}");
                return;
            }
            JsonObject me = catalogue.getAsJsonObject("me");
            if (p.length == 2) {
                request.json(200, me.get("user").toString());
            } else if (p[2].equals("recommendations")) {
                String kind = p[3];
                page(request, ids(me.getAsJsonObject("recommendations").getAsJsonArray(kind), kind));
            } else {
                String kind = p[2].equals("history") || p[2].equals("flow") ? "tracks" : p[2];
                page(request, ids(me.getAsJsonArray(p[2]), kind));
            }
        } else if (p[0].equals("search")) {
            String kind = p[1] + "s";
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray(kind)) {
                JsonObject item = expand(kind, e.getAsJsonObject());
                // Matching is a case-insensitive substring test over titles and names, including
                // the inlined artist and album, kept in catalogue order; Deezer ranks its
                // full-text matches by relevance.
                if (!q.isEmpty() && text(item).contains(q)) {
                    found.add(item);
                }
            }
            page(request, found);
        } else if (p[0].equals("genre") && p.length == 1) {
            page(request, all("genres", x -> true));
        } else if (p[0].equals("genre") && p[2].equals("radios")) {
            page(request, all("radios", genre(p[1])));
        } else if (p[0].equals("editorial")) {
            JsonObject charts = new JsonObject();
            List<JsonObject> tracks = all("tracks", x -> genre(p[1]).test(find("albums", x.get("album").getAsString())));
            tracks.sort(Comparator.comparingInt((JsonObject t) -> -t.get("rank").getAsInt()));
            charts.add("tracks", pageObject(request, tracks));
            charts.add("albums", pageObject(request, all("albums", genre(p[1]))));
            charts.add("artists", pageObject(request, all("artists", genre(p[1]))));
            charts.add("playlists", pageObject(request, all("playlists", genre(p[1]))));
            request.json(200, charts.toString());
        } else if (p.length == 3) {
            JsonObject owner = find(p[0] + "s", p[1]);
            if (owner == null) {
                notFound(request);
            } else if (p[0].equals("artist") && p[2].equals("top")) {
                List<JsonObject> tracks = all("tracks", t -> p[1].equals(find("albums", t.get("album").getAsString()).get("artist").getAsString()));
                tracks.sort(Comparator.comparingInt((JsonObject t) -> -t.get("rank").getAsInt()));
                page(request, tracks);
            } else if (p[0].equals("artist") && p[2].equals("albums")) {
                page(request, all("albums", a -> p[1].equals(a.get("artist").getAsString())));
            } else if (p[0].equals("album") && p[2].equals("tracks")) {
                page(request, all("tracks", t -> p[1].equals(t.get("album").getAsString())));
            } else if (p[2].equals("tracks") && owner.has("tracks")) {
                page(request, ids(owner.getAsJsonArray("tracks"), "tracks"));
            } else {
                notFound(request);
            }
        } else if (p.length == 2) {
            JsonObject item = find(p[0] + "s", p[1]);
            if (item == null) {
                notFound(request);
            } else {
                request.json(200, expand(p[0] + "s", item).toString());
            }
        } else {
            notFound(request);
        }
    }

    private static void notFound(WebStandIn.Request request) throws IOException {
        request.json(404, "{\"error\":{\"type\":\"DataException\",\"message\":\"no data\",\"code\":800}}");
    }

    private void page(WebStandIn.Request request, List<JsonObject> items) throws IOException {
        request.json(200, pageObject(request, items).toString());
    }

    private JsonObject pageObject(WebStandIn.Request request, List<JsonObject> items) {
        int index = request.intParam("index", 0);
        int limit = request.intParam("limit", DEFAULT_LIMIT);
        JsonArray data = new JsonArray();
        for (int i = index; i < Math.min(items.size(), index + limit); i++) {
            data.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("total", items.size());
        // The next link keeps only index and limit, dropping q and access_token, and no prev link
        // is given; Deezer's own links keep the query and add prev once index is past the start.
        if (index + limit < items.size()) {
            page.addProperty("next", Endpoints.url("https://api.deezer.com" + request.path
                    + "?index=" + (index + limit) + "&limit=" + limit));
        }
        return page;
    }

    private static Predicate<JsonObject> genre(String genreId) {
        return x -> genreId.equals("0") || (x.has("genre") && genreId.equals(x.get("genre").getAsString()));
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

    private List<JsonObject> ids(JsonArray ids, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            list.add(expand(kind, find(kind, id.getAsString())));
        }
        return list;
    }

    private JsonObject find(String kind, String id) {
        if (!catalogue.has(kind)) {
            return null;
        }
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item as the API shows it: related artist and album inlined, pictures and previews as links. */
    private JsonObject expand(String kind, JsonObject raw) {
        JsonObject item = new JsonParser().parse(raw.toString()).getAsJsonObject();
        String id = raw.get("id").getAsString();
        item.addProperty("type", kind.substring(0, kind.length() - 1));
        if (kind.equals("tracks")) {
            JsonObject album = expand("albums", find("albums", raw.get("album").getAsString()));
            item.add("album", album);
            item.add("artist", album.get("artist"));
            item.addProperty("preview", Endpoints.url("https://cdns-preview.deezer.com/stream/" + id + ".mp3"));
        } else if (kind.equals("albums")) {
            item.add("artist", expand("artists", find("artists", raw.get("artist").getAsString())));
            item.addProperty("nb_tracks", count("tracks", "album", id));
            item.addProperty("cover", Endpoints.url("https://e-cdns-images.deezer.com/images/cover/" + id + ".jpg"));
        } else if (kind.equals("artists")) {
            item.addProperty("nb_album", count("albums", "artist", id));
            item.addProperty("picture", Endpoints.url("https://e-cdns-images.deezer.com/images/artist/" + id + ".jpg"));
        } else if (kind.equals("playlists") || kind.equals("radios")) {
            item.remove("tracks");
            item.addProperty("nb_tracks", raw.getAsJsonArray("tracks").size());
            item.addProperty("picture", Endpoints.url("https://e-cdns-images.deezer.com/images/" + kind + "/" + id + ".jpg"));
        }
        return item;
    }

    private int count(String kind, String field, String id) {
        int n = 0;
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            n += id.equals(e.getAsJsonObject().get(field).getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static String text(JsonObject item) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "name"}) {
            if (item.has(key)) {
                text.append(item.get(key).getAsString()).append(' ');
            }
        }
        for (String key : new String[]{"artist", "album"}) {
            if (item.has(key)) {
                text.append(text(item.getAsJsonObject(key)));
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }
}

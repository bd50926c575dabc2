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
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the Vimeo API (api.vimeo.com, with its OAuth endpoints) and its player
 * (player.vimeo.com: video configs and the SD files), answering from data/vimeo.json: every call
 * needs an Authorization header, the "me" lists a user's bearer token; search filters by query;
 * lists page by page/per_page; a video's SD file answers WAV bytes of a catalogue video.
 */
public class VimeoService implements WebStandIn.Service {

    private JsonObject catalogue;

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (catalogue == null) {
            catalogue = new JsonParser().parse(WebStandIn.data("vimeo.json")).getAsJsonObject();
        }
        String host = request.exchange.getRequestURI().getPath().split("/")[1];
        String[] p = request.path.substring(1).split("/");
        String auth = request.exchange.getRequestHeaders().getFirst("Authorization");
        if (host.equals("player.vimeo.com")) {
            player(request, p);
        } else if (p[0].equals("oauth") && p.length == 2 && p[1].equals("authorize")) {
            // The authorize page accepts at once and sends the browser back with a code.
            request.exchange.getResponseHeaders().set("Location", request.param("redirect_uri", "")
                    + "?code=vimeo-code&state=" + request.param("state", ""));
            request.send(302, "text/plain", new byte[0]);
        } else if (auth == null || !auth.toLowerCase(Locale.ROOT).startsWith("basic ") && !auth.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            request.json(401, "{\"error\":\"You must provide a valid authentication token.\"}");
        } else if (p[0].equals("oauth")) {
            Map<String, String> form = request.form();
            boolean user = "authorization_code".equals(form.get("grant_type"));
            if (user && (form.get("code") == null || form.get("code").isEmpty())) {
                request.json(400, "{\"error\":\"invalid_grant\"}");
            } else {
                // Any client credentials and any grant other than authorization_code get a client
                // token here; the real token endpoint checks the client id and secret first.
                request.json(200, "{\"access_token\":\"vimeo-" + (user ? "user-" + form.get("code") : "client")
                        + "\",\"token_type\":\"bearer\",\"scope\":\"" + (user ? "public private" : "public") + "\"}");
            }
        } else if (p[0].equals("me") && !auth.startsWith("bearer vimeo-user-")) {
            request.json(401, "{\"error\":\"This method requires a user token.\"}");
        } else {
            api(request, p);
        }
    }

    private void api(WebStandIn.Request request, String[] p) throws IOException {
        String me = catalogue.get("me").getAsString();
        if (p[0].equals("videos")) {
            String query = request.param("query", "").toLowerCase(Locale.ROOT);
            page(request, all("videos", v -> !query.isEmpty() && v.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)));
        } else if (p[0].equals("me") && p[1].equals("videos")) {
            page(request, all("videos", v -> me.equals(v.get("user").getAsString())));
        } else if (p[0].equals("me") && p[1].equals("likes")) {
            page(request, all("videos", v -> v.getAsJsonArray("liked_by").contains(new JsonParser().parse('"' + me + '"'))));
        } else if (p[0].equals("me") && p[1].equals("channels")) {
            page(request, all("channels", c -> me.equals(c.get("owner").getAsString())));
        } else if (p[0].equals("categories") && p.length == 3) {
            List<JsonObject> channels = new ArrayList<>();
            for (JsonElement c : catalogue.getAsJsonArray("channels")) {
                if (p[1].equals(c.getAsJsonObject().get("category").getAsString())) {
                    channels.add(c.getAsJsonObject());
                }
            }
            if ("followers".equals(request.param("sort", ""))) {
                channels.sort(Comparator.comparingInt((JsonObject c) -> -c.get("followers").getAsInt()));
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject channel : channels) {
                shown.add(expand("channels", channel));
            }
            page(request, shown);
        } else if (p[0].equals("channels") && find("channels", p[1]) == null) {
            request.json(404, "{\"error\":\"The requested channel couldn't be found.\"}");
        } else if (p[0].equals("channels") && p.length == 2) {
            request.json(200, expand("channels", find("channels", p[1])).toString());
        } else if (p[0].equals("channels") && p[2].equals("videos")) {
            page(request, all("videos", v -> v.getAsJsonArray("channels").contains(new JsonParser().parse('"' + p[1] + '"'))));
        } else {
            request.json(404, "{\"error\":\"not found\"}");
        }
    }

    private void player(WebStandIn.Request request, String[] p) throws IOException {
        if (p.length < 3 || !p[0].equals("video") || find("videos", p[1]) == null) {
            request.json(404, "{\"message\":\"Sorry, that video does not exist.\"}");
        } else if (p[2].equals("config")) {
            request.json(200, "{\"request\":{\"files\":{\"h264\":{\"sd\":{\"url\":\""
                    + Endpoints.url("https://player.vimeo.com/video/" + p[1] + "/sd.mp4") + "\"}}}}}");
        } else {
            request.send(200, "audio/wav", ToneWav.of(p[1], find("videos", p[1]).get("duration").getAsInt()));
        }
    }

    private void page(WebStandIn.Request request, List<JsonObject> items) throws IOException {
        int page = request.intParam("page", 1);
        int perPage = request.intParam("per_page", 25);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            data.add(items.get(i));
        }
        // The list answer carries only total, page, per_page and data, without the paging object
        // (next, previous, first, last) that Vimeo's list answers include.
        JsonObject result = new JsonObject();
        result.addProperty("total", items.size());
        result.addProperty("page", page);
        result.addProperty("per_page", perPage);
        result.add("data", data);
        request.json(200, result.toString());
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

    /** The item as the API shows it: its uri, privacy and pictures. */
    private JsonObject expand(String kind, JsonObject raw) {
        JsonObject item = new JsonObject();
        String id = raw.get("id").getAsString();
        item.addProperty("uri", "/" + kind + "/" + id);
        item.add("name", raw.get("name"));
        if (raw.has("duration")) {
            item.add("duration", raw.get("duration"));
            // Every video gets the same privacy here (viewable by anybody, embeddable,
            // downloadable), while Vimeo reports each video's own settings.
            JsonObject privacy = new JsonObject();
            privacy.addProperty("view", "anybody");
            privacy.addProperty("embed", "public");
            privacy.addProperty("download", true);
            item.add("privacy", privacy);
        }
        // Each item gets one fixed 295x166 picture here, where Vimeo lists several sizes.
        JsonObject size = new JsonObject();
        size.addProperty("width", 295);
        size.addProperty("height", 166);
        size.addProperty("link", Endpoints.url("https://i.vimeocdn.com/" + kind + "/" + id + "_295x166.jpg"));
        JsonArray sizes = new JsonArray();
        sizes.add(size);
        JsonObject pictures = new JsonObject();
        pictures.addProperty("active", true);
        pictures.add("sizes", sizes);
        item.add("pictures", pictures);
        return item;
    }
}

/*
 * Keeps mixes and their audio only in this instance's memory, keyed by mix id and matched to the
 * device path segment. A cover upload is read but not stored, and the info route compares the MD5
 * of its raw device id with the stored device segments.
 */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's mix backend (mix.mixapp.example). Mixes are kept per hashed device id:
 * POST /v1/devices/{device}/mixes creates one and answers its upload URLs and share URL; PUT to
 * those URLs takes the audio and the cover; GET /v1/devices/{device}/mixes lists the device's mixes
 * (404 when it has none) with the URL the audio downloads from; POST .../mixes/{id}/share shares
 * again; GET /v1/devices/{raw device id}/info counts the mixes of that device (matched by its MD5).
 */
public class MixCloudService implements WebStandIn.Service {

    private static final String HOST = "mix.mixapp.example";

    private final Map<String, JsonObject> mixes = new LinkedHashMap<>();
    private final Map<String, byte[]> audio = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public synchronized void handle(WebStandIn.Request request) throws IOException {
        String[] p = request.path.substring(1).split("/");
        String base = "http://" + request.exchange.getRequestHeaders().getFirst("Host") + "/" + HOST + "/";
        if (p.length == 4 && p[0].equals("v1") && p[1].equals("devices") && p[3].equals("mixes")) {
            if (request.method().equals("POST")) {
                create(request, p[2], base);
            } else {
                list(request, p[2], base);
            }
        } else if (p.length == 6 && p[3].equals("mixes") && p[5].equals("share") && request.method().equals("POST")) {
            JsonObject mix = mixes.get(p[4]);
            if (mix == null || !mix.get("device").getAsString().equals(p[2])) {
                request.json(404, "{\"error\":\"no such mix\"}");
            } else {
                request.json(200, "{\"share_url\":\"" + mix.get("share_url").getAsString() + "\"}");
            }
        } else if (p.length == 4 && p[3].equals("info")) {
            int count = devicesMixes(md5(p[2])).size();
            request.json(200, "{\"hasmixes\":" + (count > 0) + ",\"nbmixes\":" + count + "}");
        } else if (p.length == 3 && p[0].equals("uploads") && request.method().equals("PUT")) {
            if (!mixes.containsKey(p[1])) {
                request.json(404, "{\"error\":\"no such mix\"}");
            } else {
                byte[] body = request.body();
                if (p[2].equals("mix")) {
                    audio.put(p[1], body);
                    mixes.get(p[1]).addProperty("size", body.length);
                }
                request.json(200, "{}");
            }
        } else if (p.length == 2 && p[0].equals("files") && audio.containsKey(p[1].replace(".mp3", ""))) {
            request.send(200, "audio/mpeg", audio.get(p[1].replace(".mp3", "")));
        } else {
            request.json(404, "{\"error\":\"not found\"}");
        }
    }

    private void create(WebStandIn.Request request, String device, String base) throws IOException {
        JsonObject mix = new JsonParser().parse(new String(request.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!mix.has("name") || !mix.has("user_name")) {
            request.json(400, "{\"error\":\"name and user_name are required\"}");
            return;
        }
        String id = "mix" + nextId++;
        mix.addProperty("device", device);
        mix.addProperty("mix_id", id);
        mix.addProperty("share_url", "https://" + HOST + "/s/" + id);
        mix.addProperty("views", 0);
        mixes.put(id, mix);
        JsonObject answer = new JsonObject();
        answer.addProperty("mix_id", id);
        answer.addProperty("mix_upload_url", base + "uploads/" + id + "/mix");
        answer.addProperty("cover_upload_url", base + "uploads/" + id + "/cover");
        answer.addProperty("share_url", mix.get("share_url").getAsString());
        request.json(200, answer.toString());
    }

    private void list(WebStandIn.Request request, String device, String base) throws IOException {
        List<JsonObject> own = devicesMixes(device);
        if (own.isEmpty()) {
            request.json(404, "{\"error\":\"no mix for this device\"}");
            return;
        }
        JsonArray items = new JsonArray();
        for (JsonObject mix : own) {
            JsonObject item = new JsonParser().parse(mix.toString()).getAsJsonObject();
            if (audio.containsKey(mix.get("mix_id").getAsString())) {
                item.addProperty("mix_url", base + "files/" + mix.get("mix_id").getAsString() + ".mp3");
            }
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        request.json(200, answer.toString());
    }

    private List<JsonObject> devicesMixes(String device) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject mix : mixes.values()) {
            if (mix.get("device").getAsString().equals(device)) {
                own.add(mix);
            }
        }
        return own;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Keeps objects in this instance's memory only, and never checks the application or REST key
 * headers that the hosted Parse server required on every call.
 */
package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the hosted Parse server (api.parse.com, shut down), for the REST calls the Parse SDK
 * makes for the members the app uses: objects (the installation) under /1/classes, analytics events
 * under /1/events and cloud functions under /1/functions. The one cloud function, "fetchAd", picks
 * an ad from data/parse_ads.json that suits the request; the catalogue holds none, so it answers
 * Parse's "no ad" error.
 */
public class ParseService implements WebStandIn.Service {

    private final Map<String, JSONObject> objects = new LinkedHashMap<>();

    @Override
    public synchronized void handle(WebStandIn.Request request) throws IOException {
        String[] parts = request.path.split("/");
        try {
            if (parts.length >= 4 && "classes".equals(parts[2])) {
                objects(request, parts);
            } else if (parts.length == 4 && "events".equals(parts[2])) {
                request.json(200, "{}");
            } else if (parts.length == 4 && "functions".equals(parts[2])) {
                function(request, parts[3], new JSONObject(body(request)));
            } else {
                error(request, 404, 101, "unknown path " + request.path);
            }
        } catch (JSONException e) {
            error(request, 400, 107, "invalid JSON");
        }
    }

    private void objects(WebStandIn.Request request, String[] parts) throws IOException, JSONException {
        // Both createdAt and updatedAt get one fixed value, where Parse reports the real times.
        String now = "2026-01-01T00:00:00.000Z";
        // A GET on a bare class path falls through to the 404 "object not found" below, whereas
        // Parse runs a query and returns a results array.
        if ("POST".equals(request.method()) && parts.length == 4) {
            JSONObject object = new JSONObject(body(request));
            String id = UUID.randomUUID().toString().substring(0, 10);
            objects.put(parts[3] + "/" + id, object);
            request.json(201, new JSONObject().put("objectId", id).put("createdAt", now).toString());
        } else if (parts.length == 5 && objects.containsKey(parts[3] + "/" + parts[4])) {
            JSONObject object = objects.get(parts[3] + "/" + parts[4]);
            if ("PUT".equals(request.method())) {
                JSONObject changes = new JSONObject(body(request));
                for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    object.put(key, changes.get(key));
                }
                request.json(200, new JSONObject().put("updatedAt", now).toString());
            } else {
                request.json(200, new JSONObject(object.toString()).put("objectId", parts[4]).toString());
            }
        } else {
            error(request, 404, 101, "object not found");
        }
    }

    private void function(WebStandIn.Request request, String name, JSONObject params) throws IOException, JSONException {
        if (!"fetchAd".equals(name)) {
            error(request, 400, 141, "unknown function " + name);
            return;
        }
        JSONArray ads = new JSONArray(WebStandIn.data("parse_ads.json"));
        JSONArray dismissed = params.optJSONArray("dismissed_sources");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (ad.optString("platform").equals(params.optString("platform"))
                    && !contains(dismissed, ad.optString("source"))
                    && (!ad.has("language") || ad.optString("language").equals(params.optString("language")))) {
                request.json(200, new JSONObject().put("result", ad).toString());
                return;
            }
        }
        error(request, 400, 141, "no ad available");
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String body(WebStandIn.Request request) throws IOException {
        String body = new String(request.body(), StandardCharsets.UTF_8);
        return body.isEmpty() ? "{}" : body;
    }

    private static void error(WebStandIn.Request request, int status, int code, String message) throws IOException {
        request.json(status, "{\"code\":" + code + ",\"error\":" + JSONObject.quote(message) + "}");
    }
}

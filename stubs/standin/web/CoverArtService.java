package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the Cover Art Archive (coverartarchive.org): GET /release/{mbid} lists the images
 * data/coverart.json holds for that release (404 when none), each with its full image and 250/500
 * thumbnails as URLs on this stand-in; GET /release/{mbid}/{image}.png answers the image bytes.
 */
public class CoverArtService implements WebStandIn.Service {

    private JsonObject catalogue;

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (catalogue == null) {
            catalogue = new JsonParser().parse(WebStandIn.data("coverart.json")).getAsJsonObject();
        }
        String[] p = request.path.substring(1).split("/");
        JsonObject release = p.length >= 2 && p[0].equals("release") && catalogue.getAsJsonObject("releases").has(p[1])
                ? catalogue.getAsJsonObject("releases").getAsJsonObject(p[1]) : null;
        if (release == null) {
            request.json(404, "{\"error\":\"No cover art found for release\"}");
            return;
        }
        String base = "http://" + request.exchange.getRequestHeaders().getFirst("Host") + "/coverartarchive.org/release/" + p[1] + "/";
        if (p.length == 2) {
            JsonArray images = new JsonArray();
            for (JsonElement image : release.getAsJsonArray("images")) {
                String id = image.getAsString();
                JsonObject json = new JsonObject();
                json.addProperty("id", id);
                // Here front is true only for the first listed image, while the archive sets it
                // from the image's Front type.
                json.addProperty("front", images.size() == 0);
                json.addProperty("image", base + id + ".png");
                JsonObject thumbnails = new JsonObject();
                thumbnails.addProperty("small", base + id + "-250.png");
                thumbnails.addProperty("large", base + id + "-500.png");
                json.add("thumbnails", thumbnails);
                images.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("images", images);
            answer.addProperty("release", "https://musicbrainz.org/release/" + p[1]);
            request.json(200, answer.toString());
        } else {
            String id = p[2].replaceAll("(-250|-500)?\\.png$", "");
            for (JsonElement image : release.getAsJsonArray("images")) {
                if (image.getAsString().equals(id)) {
                    // Every image answers the same PNG bytes, sent directly, while the archive
                    // redirects to the stored file of that image.
                    request.send(200, "image/png", Base64.getDecoder().decode(catalogue.get("png").getAsString()));
                    return;
                }
            }
            request.json(404, "{\"error\":\"No such image\"}");
        }
    }
}

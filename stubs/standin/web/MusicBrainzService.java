/*
 * Titles and artists must equal the query terms exactly, ignoring case, where MusicBrainz runs a
 * scored Lucene search. Count is the size of the returned page, not the total number of hits, and
 * offset is always 0.
 */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the MusicBrainz web service (musicbrainz.org): GET /ws/2/release/?query=... finds
 * the releases of data/musicbrainz.json whose title and artist match the release:"..." and
 * artist:"..." terms of the query (case ignored), up to limit (25 by default).
 */
public class MusicBrainzService implements WebStandIn.Service {

    private static final Pattern TERM = Pattern.compile("(release|artist):\"([^\"]*)\"");

    private JsonArray releases;

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (releases == null) {
            releases = new JsonParser().parse(WebStandIn.data("musicbrainz.json")).getAsJsonObject().getAsJsonArray("releases");
        }
        if (!request.path.replaceAll("/+$", "").equals("/ws/2/release")) {
            request.json(404, "{\"error\":\"Not Found\"}");
            return;
        }
        String query = request.param("query", "");
        String title = null;
        String artist = null;
        Matcher m = TERM.matcher(query);
        while (m.find()) {
            if (m.group(1).equals("release")) {
                title = m.group(2).toLowerCase(Locale.ROOT);
            } else {
                artist = m.group(2).toLowerCase(Locale.ROOT);
            }
        }
        if (title == null && artist == null) {
            request.json(400, "{\"error\":\"Invalid query\"}");
            return;
        }
        int limit = request.intParam("limit", 25);
        JsonArray found = new JsonArray();
        for (JsonElement element : releases) {
            JsonObject release = element.getAsJsonObject();
            boolean match = (title == null || release.get("title").getAsString().toLowerCase(Locale.ROOT).equals(title))
                    && (artist == null || release.get("artist").getAsString().toLowerCase(Locale.ROOT).equals(artist));
            if (match && found.size() < limit) {
                found.add(release);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.addProperty("offset", 0);
        answer.add("releases", found);
        request.json(200, answer.toString());
    }
}

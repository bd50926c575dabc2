package standin.web;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the app-update server (api.example): GET
 * /v1/applications/{platform}/{package}/{type}/current_version answers the minimum and current
 * versions listed for that application in data/update_versions.json, or 404.
 */
public class UpdateService implements WebStandIn.Service {

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        String[] parts = request.path.split("/");
        if (parts.length != 7 || !"applications".equals(parts[2]) || !"current_version".equals(parts[6])) {
            request.json(404, "{}");
            return;
        }
        try {
            JSONArray apps = new JSONArray(WebStandIn.data("update_versions.json"));
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (app.getString("platform").equals(parts[3]) && app.getString("package").equals(parts[4])
                        && app.getString("type").equals(parts[5])) {
                    request.json(200, new JSONObject().put("min-version", app.getString("min-version"))
                            .put("current-version", app.getString("current-version")).toString());
                    return;
                }
            }
            request.json(404, "{}");
        } catch (JSONException e) {
            request.json(500, "{}");
        }
    }
}

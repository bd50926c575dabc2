package standin.web;

import java.io.IOException;

/**
 * Stand-in for the app backend's source availability check (api.mixapp.example): GET
 * /v1/music/source/availabilities answers the per-source flags kept in data/availability.json.
 */
public class AvailabilityService implements WebStandIn.Service {

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if ("GET".equals(request.method()) && request.path.equals("/v1/music/source/availabilities")) {
            request.json(200, WebStandIn.data("availability.json"));
        } else {
            request.json(404, "{}");
        }
    }
}

package standin.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the mailing server (mailing.example): POST /emails/ records a newsletter address
 * with its source, medium and Parse ids; a missing or malformed address is refused with 400.
 */
public class MailingService implements WebStandIn.Service {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final List<Map<String, String>> RECORDED = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * The registrations recorded so far, oldest first.
     */
    public static List<Map<String, String>> recorded() {
        return new ArrayList<>(RECORDED);
    }

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        if (!"POST".equals(request.method()) || !"/emails/".equals(request.path)) {
            request.json(404, "{}");
            return;
        }
        Map<String, String> form = request.form();
        String email = form.get("email");
        if (email == null || !EMAIL.matcher(email).matches()) {
            request.json(400, "{\"error\":\"invalid email\"}");
            return;
        }
        RECORDED.add(form);
        request.json(201, "{\"email\":\"" + email.replace("\"", "") + "\"}");
    }
}

/*
 * Keeps one in-memory account shared by every instance and token, where Dropbox keeps a separate
 * store for each account.
 */
package standin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Dropbox Core API v1 (api.dropbox.com and api-content.dropbox.com), answering the
 * calls the Java SDK makes: /1/metadata/{root}/{path} (a folder lists its children),
 * /1/fileops/create_folder (403 when the path exists), PUT /1/files_put/{root}/{path} (overwrite, or
 * parent_rev naming the revision replaced; otherwise an existing file makes a " (1)" copy) and
 * /1/files/{root}/{path} (the bytes, with x-dropbox-metadata). Every call needs a Bearer token.
 * The files live in memory, one account for all tokens; the folder "/" always exists.
 */
public class DropboxService implements WebStandIn.Service {

    private static final class Item {
        String path;
        boolean dir;
        byte[] bytes = new byte[0];
        String rev;
    }

    /** One store for both hosts. */
    private static final Map<String, Item> items = new TreeMap<>();
    private static int nextRev = 1;

    static {
        Item root = new Item();
        root.path = "/";
        root.dir = true;
        root.rev = "0";
        items.put("/", root);
    }

    @Override
    public void handle(WebStandIn.Request request) throws IOException {
        synchronized (items) {
            handleLocked(request);
        }
    }

    private void handleLocked(WebStandIn.Request request) throws IOException {
        String auth = request.exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Bearer value passes because only its form is checked, whereas Dropbox
        // answers 401 to tokens it did not issue.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
            request.json(401, "{\"error\":\"no access token\"}");
            return;
        }
        String raw = URLDecoder.decode(request.path.replace("+", "%2B"), StandardCharsets.UTF_8);
        if (raw.equals("/1/fileops/create_folder")) {
            Map<String, String> form = request.form();
            createFolder(request, normalize(form.getOrDefault("path", request.param("path", ""))));
            return;
        }
        String[] op = raw.split("/", 5);
        if (op.length < 4 || !op[1].equals("1")) {
            request.json(404, "{\"error\":\"unknown call\"}");
            return;
        }
        // The root segment op[3] is never read, so every root reaches the same store and entries
        // always report root dropbox, while the real API kept sandbox app folders apart from the
        // whole account.
        String path = normalize(op.length == 5 ? op[4] : "");
        switch (op[2]) {
            case "metadata":
                metadata(request, path);
                break;
            case "files_put":
                put(request, path);
                break;
            case "files":
                get(request, path);
                break;
            default:
                request.json(404, "{\"error\":\"unknown call\"}");
        }
    }

    private static String normalize(String path) {
        String p = "/" + path.replaceAll("^/+", "").replaceAll("/+$", "");
        return p;
    }

    private static String key(String path) {
        return path.toLowerCase();
    }

    private static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private JsonObject entry(Item item) {
        JsonObject json = new JsonObject();
        json.addProperty("path", item.path);
        json.addProperty("is_dir", item.dir);
        json.addProperty("bytes", item.bytes.length);
        json.addProperty("size", item.bytes.length + " bytes");
        json.addProperty("rev", item.rev);
        json.addProperty("root", "dropbox");
        // Every entry carries the same fixed modification time, where Dropbox reports when the
        // item last changed.
        json.addProperty("modified", "Wed, 16 Dec 2026 10:00:00 +0000");
        json.addProperty("icon", item.dir ? "folder" : "page_white");
        json.addProperty("thumb_exists", false);
        if (!item.dir) {
            // Only an .mp3 ending gives a type other than text/plain, while Dropbox derives the
            // type from many extensions.
            json.addProperty("mime_type", item.path.endsWith(".mp3") ? "audio/mpeg" : "text/plain");
        }
        return json;
    }

    private void metadata(WebStandIn.Request request, String path) throws IOException {
        Item item = items.get(key(path));
        if (item == null) {
            request.json(404, "{\"error\":\"Path '" + path + "' not found\"}");
            return;
        }
        JsonObject json = entry(item);
        if (item.dir) {
            JsonArray contents = new JsonArray();
            for (Item child : items.values()) {
                if (!child.path.equals("/") && key(parent(child.path)).equals(key(path))) {
                    contents.add(entry(child));
                }
            }
            json.add("contents", contents);
        }
        request.json(200, json.toString());
    }

    private void createFolder(WebStandIn.Request request, String path) throws IOException {
        if (items.containsKey(key(path))) {
            request.json(403, "{\"error\":\"at path '" + path + "': already exists\"}");
            return;
        }
        ensureFolder(parent(path));
        request.json(200, entry(makeFolder(path)).toString());
    }

    private void ensureFolder(String path) {
        if (!items.containsKey(key(path))) {
            ensureFolder(parent(path));
            makeFolder(path);
        }
    }

    private Item makeFolder(String path) {
        Item folder = new Item();
        folder.path = path;
        folder.dir = true;
        folder.rev = Integer.toHexString(nextRev++);
        items.put(key(path), folder);
        return folder;
    }

    private void put(WebStandIn.Request request, String path) throws IOException {
        if (!request.method().equals("PUT") && !request.method().equals("POST")) {
            request.json(405, "{\"error\":\"use PUT\"}");
            return;
        }
        byte[] body = request.body();
        Item existing = items.get(key(path));
        boolean overwrite = Boolean.parseBoolean(request.param("overwrite", "true"));
        String parentRev = request.param("parent_rev", "");
        if (existing != null && existing.dir) {
            request.json(403, "{\"error\":\"a folder is at that path\"}");
            return;
        }
        if (existing != null && !overwrite && !parentRev.equals(existing.rev)) {
            int dot = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.lastIndexOf('.') : path.length();
            String copy = path;
            for (int n = 1; items.containsKey(key(copy)); n++) {
                copy = path.substring(0, dot) + " (" + n + ")" + path.substring(dot);
            }
            path = copy;
            existing = null;
        }
        ensureFolder(parent(path));
        Item item = existing != null ? existing : new Item();
        item.path = existing != null ? existing.path : path;
        item.bytes = body;
        item.rev = Integer.toHexString(nextRev++);
        items.put(key(item.path), item);
        request.json(200, entry(item).toString());
    }

    private void get(WebStandIn.Request request, String path) throws IOException {
        Item item = items.get(key(path));
        if (item == null || item.dir) {
            request.json(404, "{\"error\":\"File not found\"}");
            return;
        }
        request.exchange.getResponseHeaders().set("x-dropbox-metadata", entry(item).toString());
        request.send(200, item.path.endsWith(".mp3") ? "audio/mpeg" : "text/plain", item.bytes);
    }
}

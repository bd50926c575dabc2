/*
 * Shared helpers for the embedded HTTP server. dispatch maps an HTTP method onto a
 * CommandHandler's query, insert, update or delete call. The parse helpers turn URI query text and
 * ids into values, or into BadRequest and NotFound errors. The send helpers fill a response with a
 * file, a Gson-encoded value or a JSON error, each with status, content type and no-cache headers.
 * matchesUri, extractId and fillIdPlaceholder share one pattern form: slash-separated segments,
 * where "{id}" stands for any single segment and "*" stands for every path.
 */
package com.belberio.android.sdk.networkaudio.server.util;

import android.webkit.MimeTypeMap;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.server.NotImplementedException;
import com.belberio.android.sdk.networkaudio.server.handler.CommandHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper for HTTP request management.
 */
public class HttpUtils {

    /**
     * Null until the first getGson call; after that, every body written by sendJson uses this one
     * instance.
     */
    private static Gson gson = null;

    private static Gson getGson() {
        if (gson == null) {
            // The Z is quoted in the pattern, so it is written as a literal character rather than
            // as a zone offset.
            gson = new GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();
        }
        return gson;
    }

    /**
     * Launch the appropriate command handler depending on the http method.
     *
     * @param delegate
     *            command handler to dynamically dispatch the request.
     * @param request
     *            http request.
     * @param response
     *            http response, writable.
     * @param context
     *            http handling context
     * @throws NotImplementedException
     *             if the http method is not recognized.
     */
    public static void dispatch(CommandHandler delegate, HttpRequest request, HttpResponse response,
                                HttpContext context) throws HttpException {
        String method = request.getRequestLine().getMethod();
        if (method != null) {
            // Lowercasing lets "GET", "Get" and "get" all reach handleQuery.
            method = method.toLowerCase();
            if (method.equals("get")) {
                delegate.handleQuery(request, response, context);
            } else if (method.equals("post")) {
                delegate.handleInsert(request, response, context);
            } else if (method.equals("put")) {
                delegate.handleUpdate(request, response, context);
            } else if (method.equals("delete")) {
                delegate.handleDelete(request, response, context);
            } else {
                // Any other method, such as HEAD or OPTIONS, is rejected rather than mapped to a
                // handler.
                throw new NotImplementedException();
            }
        } else {
            throw new NotImplementedException();
        }
    }

    /**
     * Helper for parsing the query part of an URI.
     *
     * @param urlString
     *            the URI
     * @return query name-value pairs.
     */
    public static List<NameValuePair> parseQuery(String urlString) throws BadRequestException {
        try {
            // Malformed URI text makes the constructor throw, and every failure here becomes
            // BadRequestException; this is why UserInfoHandler calls this method just to validate.
            URI uri = new URI(urlString);
            return URLEncodedUtils.parse(uri, HTTP.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BadRequestException();
        }
    }

    /**
     * Helper for parsing the ids contained in the query part of a request.
     *
     * @param idParam
     *            query part containing ids.
     * @return a list of ids extracted from the query.
     * @throws NotFoundException
     *             if no ids are found.
     */
    public static List<Long> parseIds(NameValuePair idParam) throws NotFoundException {
        // Bad pieces are dropped silently: "3,x,7" yields [3, 7], and "3,,7" also yields [3, 7]
        // because the empty piece fails to parse.
        String[] ids = idParam.getValue().split(",");
        List<Long> result = new ArrayList<Long>();
        for (String id : ids) {
            try {
                result.add(Long.parseLong(id));
            } catch (Exception e) {
                // ignore wrong ids
            }
        }
        // Only when every piece fails, as with "a,b", is the request treated as not found, so a
        // returned list is never empty.
        if (result.size() == 0) {
            throw new NotFoundException();
        }
        return result;
    }

    public static void sendFile(HttpResponse response, File file) {
        // The type comes from the file name's extension and may be null when no type is known.
        String mime = getMimeType(file.getName());
        FileEntity entity = new FileEntity(file, mime);
        response.setStatusCode(HttpStatus.SC_OK);
        response.setHeader(HTTP.CONTENT_TYPE, mime);
        setNoCacheHeaders(response);
        response.setEntity(entity);
    }

    public static <T> void sendJson(HttpResponse response, T value) throws UnsupportedEncodingException {
        // The value is serialized with the shared Gson instance and encoded as UTF-8; naming that
        // encoding is the only source of the declared UnsupportedEncodingException.
        StringEntity entity = new StringEntity(getGson().toJson(value).toString(), HTTP.UTF_8);
        response.setStatusCode(HttpStatus.SC_OK);
        response.setHeader(HTTP.CONTENT_TYPE, "application/json");
        setNoCacheHeaders(response);
        response.setEntity(entity);
    }

    public static void sendError(HttpResponse response, HttpException e) {
        HttpEntity entity = null;
        try {
            // The JSON string is built eagerly here; if encoding it fails, errorEntity supplies a
            // streamed entity that writes the same JSON when the response is sent.
            entity = new StringEntity(errorToJson(e), HTTP.UTF_8);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            entity = errorEntity(response, e);
        }
        // The status comes from the exception, so it always matches the "code" field written into
        // the body.
        response.setStatusCode(e.getStatusCode());
        response.setHeader(HTTP.CONTENT_TYPE, "application/json");
        setNoCacheHeaders(response);
        response.setEntity(entity);
    }

    private static void setNoCacheHeaders(HttpResponse response) {
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        response.setHeader("Pragma", "no-cache");
    }

    private static HttpEntity errorEntity(HttpResponse response, HttpException e) {
        // The producer defers building and writing the JSON until the entity is written to the
        // connection.
        return new EntityTemplate(new JsonContentProducer(e));
    }

    private static String getMimeType(String path) {
        String suffix = MimeTypeMap.getFileExtensionFromUrl(path);
        // When the platform helper returns no extension, the last dot-separated piece of the name
        // is used instead.
        if (suffix == null || suffix.isEmpty()) {
            suffix = getFileExtension(path);
        }
        String type = null;
        if (suffix != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        }
        // The check looks anywhere in the name, so "song.m4a.part" also gets "audio/mpeg" if the
        // platform map has no type for "part".
        if (type == null && path.contains(".m4a")) {
            type = "audio/mpeg";
        }
        return type;
    }

    public static String getFileExtension(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        } else {
            // The dot is escaped because split takes a regex. "a.b.mp3" gives "mp3", a name with
            // no dot such as "track" returns "track", and "file." also returns "file" because
            // split drops the trailing empty piece.
            String[] parts = path.split("\\.");
            return parts[parts.length - 1];
        }
    }

    /**
     * Converts an {@link HttpException} to json.
     *
     * The format is:
     *
     * <pre>
     * {
     *     "error": {
     *         "type": error name,
     *         "message": error message,
     *         "code": status code
     *     }
     * }
     * </pre>
     *
     * @param e
     *            the exception to convert
     * @return json error.
     */
    static String errorToJson(HttpException e) {
        // Built with org.json rather than Gson. A null message leaves out the "message" key, since
        // org.json's put with null removes the key. If any put throws, the error is only logged,
        // "error" is never added, and the result is "{}".
        JSONObject result = new JSONObject();
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("type", e.getErrorName());
            errorObject.put("message", e.getMessage());
            errorObject.put("code", e.getStatusCode());
            result.put("error", errorObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Parse a string as a long
     *
     * @param id
     *            the string to parse.
     * @return long representation of the id.
     * @throws NotFoundException
     *             if {@code id} is null
     * @throws NotFoundException
     *             if {@code id} does not contain a parsable {@code long}.
     */
    public static long parseId(String id) throws NotFoundException {
        // A null id, non-numeric text such as "abc", and a value that overflows long such as
        // "9223372036854775808" all become NotFoundException.
        if (id == null) {
            throw new NotFoundException();
        }
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            throw new NotFoundException();
        }
    }

    /**
     * Builds a concrete path from root plus each pattern segment, with "{id}" replaced and a slash
     * after every segment. For example, root "/api", pattern "/tracks/{id}" and id 42 give
     * segments ["", "tracks", "{id}"], which produce "/api/tracks/42/".
     */
    public static String fillIdPlaceholder(String root, String handlerPattern, long id) {
        StringBuilder result = new StringBuilder();
        result.append(root);
        if (handlerPattern == null) {
            return result.toString();
        }
        if (handlerPattern.equals("*")) {
            // "*" is returned as is, without the root.
            return handlerPattern;
        }
        String[] patternSegments = handlerPattern.split("/");
        // Pattern "/" splits to an empty array, so only the root is returned.
        if (patternSegments.length == 0) {
            return result.toString();
        }
        for (int i = 0; i < patternSegments.length; i++) {
            String pattSeg = patternSegments[i];
            if (pattSeg.equals("{id}")) {
                result.append(id);
            } else {
                result.append(pattSeg);
            }
            result.append("/");
        }
        return result.toString();
    }

    /**
     * Returns the request segment at the position of the first "{id}" in the pattern. For example,
     * pattern "/tracks/{id}" and path "/tracks/42/art?x=1" give segments ["", "tracks", "42",
     * "art"] and return "42". Literal segments are not compared; only position counts.
     */
    public static String extractId(String pattern, String path) {
        if (pattern == null) {
            return null;
        }
        if (pattern.equals("*")) {
            return null;
        }
        if (path == null) {
            return null;
        }
        String pureUrl = stripQuery(path);

        String[] reqSegments = pureUrl.split("/");
        String[] patternSegments = pattern.split("/");

        // A request with fewer segments than the pattern cannot supply the id, but extra trailing
        // request segments are allowed.
        if (reqSegments.length < patternSegments.length) {
            return null;
        }
        if (reqSegments.length == 0) {
            return null;
        }
        if (patternSegments.length == 0) {
            return null;
        }
        for (int i = 0; i < patternSegments.length; i++) {
            String pattSeg = patternSegments[i];
            String reqSeg = reqSegments[i];
            if (pattSeg.equals("{id}")) {
                return reqSeg;
            }
        }

        return null;
    }

    /**
     * Tests if the request pattern matches the request URI.
     *
     * @param pattern
     *            the request pattern.
     * @param path
     *            the request URI.
     * @return <code>true</code> if the request URI matches the pattern, <code>false</code>
     *         otherwise.
     */
    public static boolean matchesUri(final String pattern, final String path) {
        // This is a prefix match: "/tracks/{id}" matches "/tracks/42" and "/tracks/42/art",
        // because only as many segments as the pattern has are compared. It does not match
        // "/tracks", which splits to two segments against the pattern's three.
        if (pattern == null) {
            return false;
        }
        if (pattern.equals("*")) {
            return true;
        }
        if (path == null) {
            return false;
        }
        String pureUrl = stripQuery(path);

        // Splitting drops trailing empty pieces, so "/tracks/" and "/tracks" compare the same.
        String[] reqSegments = pureUrl.split("/");
        String[] patternSegments = pattern.split("/");

        if (reqSegments.length < patternSegments.length) {
            return false;
        }
        // Paths made only of slashes, such as "/", split to an empty array and never match a
        // non-wildcard pattern.
        if (reqSegments.length == 0) {
            return false;
        }
        if (patternSegments.length == 0) {
            return false;
        }
        for (int i = 0; i < patternSegments.length; i++) {
            String pattSeg = patternSegments[i];
            String reqSeg = reqSegments[i];
            if (!pattSeg.equals("{id}") && !pattSeg.equals(reqSeg)) {
                return false;
            }
        }
        return true;
    }

    public static String stripQuery(String path) {
        // Everything from the first '?' on is dropped, and a path without '?' is returned
        // unchanged. A null path throws, which is why both callers check for null first.
        String pureUrl = path;
        int queryStart = path.indexOf("?");
        if (queryStart != -1) {
            pureUrl = path.substring(0, queryStart);
        }
        return pureUrl;
    }
}

/*
 * Routing for the local backend replacement (see Backend): a table of (method, path template,
 * handler) entries, plus the small Request and Reply types the handlers work with.
 */
package backend;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    private final List<Route> routes = new ArrayList<>();

    /**
     * Adds a route. In the template, "{name}" matches one path segment, available to the handler
     * as request.param("name"); everything else matches literally.
     */
    public Router add(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = PLACEHOLDER.matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    /**
     * Runs the first route whose method and path match. A path no route knows gives 404; a known
     * path with another method gives 405.
     */
    public Reply dispatch(String method, String path, String rawQuery, String body) throws Exception {
        return dispatch(method, path, rawQuery, body, (String) null);
    }

    /** Same, with the request's "Cookie" header (null when none). */
    public Reply dispatch(String method, String path, String rawQuery, String body, String cookieHeader) throws Exception {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        if (cookieHeader != null) {
            headers.put("Cookie", java.util.Collections.singletonList(cookieHeader));
        }
        return dispatch(method, path, rawQuery, body, headers);
    }

    /** Same, with the request headers (names as the server gives them). */
    public Reply dispatch(String method, String path, String rawQuery, String body,
            Map<String, List<String>> headers) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            Request request = new Request(method, path, params, parseQuery(rawQuery), body, new LinkedHashMap<>());
            request.headers.putAll(headers);
            request.cookies.putAll(parseCookies(request.header("Cookie")));
            return route.handler.handle(request);
        }
        return pathKnown ? Reply.error(405, "METHOD_NOT_ALLOWED") : Reply.error(404, "NOT_FOUND");
    }

    /** Parses "a=1&b=x" (also a form-encoded body) into a map; the last value of a key wins. */
    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    /** Parses a "Cookie: a=1; b=2" header into a map. */
    static Map<String, String> parseCookies(String header) {
        Map<String, String> map = new LinkedHashMap<>();
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** One incoming request, as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> query;
        public final String body;
        public final Map<String, String> cookies;
        final Map<String, List<String>> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method, String path, Map<String, String> params, Map<String, String> query, String body,
                Map<String, String> cookies) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.query = query;
            this.body = body;
            this.cookies = cookies;
        }

        /** A cookie the client sent, or null. */
        public String cookie(String name) {
            return cookies.get(name);
        }

        /** A "{name}" segment of the path. */
        public String param(String name) {
            return params.get(name);
        }

        /** A request header's first value, or null (the name in any case). */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A query parameter, or null. */
        public String query(String name) {
            return query.get(name);
        }

        /**
         * A query parameter as an int: dflt when absent or empty, BadRequest when not a number.
         */
        public int intQuery(String name, int dflt) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return dflt;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new BadRequest("INVALID_PARAMETER");
            }
        }
    }

    /** What a handler answers: a status, a content type and a body. */
    public static final class Reply {
        private static final Gson GSON = new Gson();

        public final int status;
        public final String contentType;
        public final String body;
        /**
         * The app's failure path reads "Accept" from the *response* and skips JSON parsing of the
         * body when it is text/plain, so bare-text error codes carry it.
         */
        public final boolean textAccept;
        /** A "Set-Cookie" header value to send along, or null. */
        public String setCookie;

        private Reply(int status, String contentType, String body, boolean textAccept) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.textAccept = textAccept;
        }

        /** status with src as JSON (Gson; null gives the JSON null). */
        public static Reply json(int status, Object src) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(src), false);
        }

        public static Reply ok(Object src) {
            return json(200, src);
        }

        /** A plain-text body such as "OK" or a raw string result. */
        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text, false);
        }

        /** A failure with a bare-text error code, e.g. error(404, "NOT_FOUND"). */
        /** A web page (the app's WebViews load these). */
        public static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page, false);
        }

        public static Reply error(int status, String code) {
            return new Reply(status, "text/plain; charset=utf-8", code, true);
        }

        /** Sends the cookie with this reply. */
        public Reply withCookie(String cookie) {
            this.setCookie = cookie;
            return this;
        }

        /** Binary content, e.g. an image. */
        public static Reply bytes(String contentType, byte[] data) {
            Reply reply = new Reply(200, contentType, null, false);
            reply.raw = data;
            return reply;
        }

        private byte[] raw;

        public byte[] bytes() {
            return raw != null ? raw : body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Thrown by a handler to answer 400 with a bare-text error code. */
    public static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final String code;

        public BadRequest(String code) {
            super(code);
            this.code = code;
        }
    }
}

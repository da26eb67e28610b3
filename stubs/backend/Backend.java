/*
 * Backend replacement: a stand-in for the app's backend, for local runs and tests. The real
 * backend can't be had, so this small HTTP server on 127.0.0.1 speaks the same REST paths and
 * JSON shapes the app's models read (see /work/shared/api.md). It keeps what the app sends and
 * answers from what it holds: the groups, threads, profiles and recommendation lists of a seed
 * file (backend/seed.json), plus what arrives at run time. Nothing is a canned reply.
 *
 * Replies follow the app's client: no envelope, the body is the model's JSON; status >= 400 is a
 * failure whose body is a bare-text error code (e.g. NOT_FOUND).
 *
 * Command line:  java -cp <classes>:<gson.jar>:stubs backend.Backend [port] [options]
 *   port                   default 18080
 *   --current-version N    version code of the newest client release (default 1)
 *   --min-version N        lowest version code still supported (default 1)
 *   --version-name S       default: code + ".0"
 *   --description S        HTML shown in the upgrade dialog
 *   --download-url U       where the new APK is (not served here)
 *   --seed PATH            seed file (default: backend/seed.json on the class path, else
 *                          stubs/backend/seed.json; or the system property backend.seed)
 *
 * Tests: Backend.start(0) (any free port; returns it), Backend.baseUrl(), Backend.store(),
 * Backend.setCurrentVersion(...), Backend.stop().
 */
package backend;

import backend.Router.BadRequest;
import backend.Router.Reply;
import backend.Router.Request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Backend {

    public static final int DEFAULT_PORT = 18080;
    /** REST base of the app: SERVER_URL + "/webservice/rest/1.0/". */
    public static final String REST = "/webservice/rest/1.0/";

    /**
     * Status of "no update" from the version check. The app treats any status < 400 other than
     * 200 as up to date, but parses the body of every such reply: 204 has no body (the client
     * gets no entity and fails), so this answers 202 with the current version's JSON.
     */
    public static final int UP_TO_DATE = 202;

    private static HttpServer server;
    private static Store store;
    private static volatile Version current = Version.DEFAULT;
    private static volatile boolean logRequests;

    private Backend() {
    }

    // ---- routing table: one line per endpoint ---------------------------------------------

    private static Router routes() {
        return People.routes(new Router())
                .add("POST", REST + "profiles/{uid}/devices", Backend::reportDevice)
                .add("GET", "/webservice/rest/version/client/{vc}", Backend::checkVersion)
                .add("GET", REST + "market/recommendations/{key}", Backend::recommendations)
                .add("POST", REST + "users_gplus/register", Backend::register)
                .add("GET", REST + "users_gplus/authenticate", Backend::authenticate)
                .add("PUT", REST + "users_gplus/logout", Backend::logout)
                .add("GET", REST + "profiles/{uid}", Backend::profile)
                .add("GET", REST + "users_gplus/{uid}/address", Backend::address)
                .add("PUT", REST + "users_gplus/{uid}/address", Backend::saveAddress)
                .add("POST", REST + "feedbacks", Backend::feedback);
    }

    // ---- endpoints ------------------------------------------------------------------------

    /**
     * POST profiles/{uid}/devices with the device fields (JSON map; a form-encoded body is read
     * too) → DeviceInfo4GC {"hardwareID": n}. Any uid is accepted, also "null" before login.
     */
    static Reply reportDevice(Request req) {
        JsonObject record = store.saveDevice(req.param("uid"), bodyFields(req.body));
        JsonObject info = new JsonObject();
        info.add("hardwareID", record.get("hardwareID"));
        return Reply.ok(info);
    }

    /**
     * GET version/client/{vc}?channelID= → GameCenterVersionInfo of the current release:
     * vc >= current: 202 (up to date); min <= vc < current: 200 (update); vc < min: 410 (forced).
     */
    static Reply checkVersion(Request req) {
        int vc;
        try {
            vc = Integer.parseInt(req.param("vc"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "INVALID_PARAMETER");
        }
        Version v = current;
        int status = vc >= v.code ? UP_TO_DATE : vc >= v.minCode ? 200 : 410;
        return Reply.json(status, v.toJson());
    }

    /**
     * GET market/recommendations/{key}[?fetchData=true][&start=&end=] → Recommendations /
     * RecommendTopicList: {"total-rows", "has_more", "recommendations": [...]}. Entries pointing
     * at a group or thread the store lacks are left out. With fetchData=true each entry carries
     * its object: "data_gpgroup" (GPLUS_USER_GROUP) or "data_thread" (USER_GROUP_THREAD).
     * start/end are zero-based and inclusive; without them the whole list comes back.
     */
    static Reply recommendations(Request req) {
        List<JsonObject> all = store.recommendations(req.param("key"));
        if (all == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        boolean fetchData = "true".equalsIgnoreCase(req.query("fetchData"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : all) {
            String type = r.has("item_type") ? r.get("item_type").getAsString() : "";
            long itemId = r.has("item_id") ? r.get("item_id").getAsLong() : 0;
            JsonObject data = null;
            String dataKey = null;
            if ("GPLUS_USER_GROUP".equals(type)) {
                data = store.group(itemId);
                dataKey = "data_gpgroup";
            } else if ("USER_GROUP_THREAD".equals(type)) {
                data = store.thread(itemId);
                dataKey = "data_thread";
            }
            if (dataKey != null && data == null) {
                continue;
            }
            if (fetchData && data != null) {
                r.add(dataKey, data);
            }
            items.add(r);
        }
        return People.page(req, "recommendations", items);
    }

    // ---- accounts and sessions ------------------------------------------------------------

    /** The cookie that later requests are known by. */
    public static final String AUTH_COOKIE = "X-Auth-MAIN-NORMAL";
    /** The sign-in stand-in's tickets are this prefix followed by the account name. */
    static final String TICKET_PREFIX = "ticket-";

    /**
     * POST users_gplus/register with Account.AccountReq {uuid, password = the sign-in ticket,
     * login_name_type, androidId} → Account of the ticket's account, created on its first login
     * (firstLogin true) with a profile named after it; sets the session cookie. A ticket that is
     * not the sign-in's gives 401 INVALID_TICKET.
     */
    static Reply register(Request req) {
        JsonObject fields = bodyFields(req.body);
        String ticket = fields.has("password") && !fields.get("password").isJsonNull()
                ? fields.get("password").getAsString() : "";
        String name = ticket.startsWith(TICKET_PREFIX) ? ticket.substring(TICKET_PREFIX.length()).trim() : "";
        if (name.isEmpty()) {
            return Reply.error(401, "INVALID_TICKET");
        }
        JsonObject account = store.login(name);
        return Reply.ok(account).withCookie(AUTH_COOKIE + "=" + account.get("token").getAsString() + "; Path=/");
    }

    /** GET users_gplus/authenticate → the uid of the session as text, or 401 INVALID_USERID. */
    static Reply authenticate(Request req) {
        String me = sessionUser(req);
        return me == null ? Reply.error(401, "INVALID_USERID") : Reply.text(200, me);
    }

    /** PUT users_gplus/logout → ends the cookie's session (if any). */
    static Reply logout(Request req) {
        store.endSession(req.cookie(AUTH_COOKIE));
        return Reply.text(200, "OK");
    }

    /** GET profiles/{uid} → User, or 404 INVALID_USERID. */
    static Reply profile(Request req) {
        JsonObject p = store.profile(req.param("uid"));
        return p == null ? Reply.error(404, "INVALID_USERID") : Reply.ok(p);
    }

    /**
     * GET users_gplus/{uid}/address → model.gift.Address (only uuid when none is stored yet); only
     * the session's own uid, else 403 NO_PERMISSION.
     */
    static Reply address(Request req) {
        String uid = req.param("uid");
        if (!uid.equals(sessionUser(req))) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonObject a = store.address(uid);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("uuid", uid);
        }
        return Reply.ok(a);
    }

    /** PUT users_gplus/{uid}/address with the Address JSON → "OK"; the session's own uid only. */
    static Reply saveAddress(Request req) {
        String uid = req.param("uid");
        if (!uid.equals(sessionUser(req))) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonObject a = bodyFields(req.body);
        a.addProperty("uuid", uid);
        store.saveAddress(uid, a);
        return Reply.text(200, "OK");
    }

    /** POST feedbacks with FeedbackInfo → "OK"; empty "comments" give 400 INVALID_COMMENTS. */
    static Reply feedback(Request req) {
        JsonObject f = bodyFields(req.body);
        if (!f.has("comments") || f.get("comments").isJsonNull() || f.get("comments").getAsString().trim().isEmpty()) {
            return Reply.error(400, "INVALID_COMMENTS");
        }
        store.addFeedback(f);
        return Reply.text(200, "OK");
    }

    /** The uid whose session the request's cookie names, or null. */
    static String sessionUser(Request req) {
        return store.sessionUser(req.cookie(AUTH_COOKIE));
    }

    /** The body as a JSON object: a JSON map, or "k=v&..." form fields as strings. */
    private static JsonObject bodyFields(String body) {
        String text = body == null ? "" : body.trim();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new BadRequest("INVALID_BODY");
            }
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> f : Router.parseQuery(text).entrySet()) {
            fields.addProperty(f.getKey(), f.getValue());
        }
        return fields;
    }

    // ---- current client version -------------------------------------------------------------

    /** The newest client release the version check compares against. */
    static final class Version {
        static final Version DEFAULT = new Version(1, "1.0", "", null, 1);

        final int code;
        final String name;
        final String description;
        final String downloadUrl;
        final int minCode;
        final long releaseDate = System.currentTimeMillis();

        Version(int code, String name, String description, String downloadUrl, int minCode) {
            this.code = code;
            this.name = name;
            this.description = description;
            this.downloadUrl = downloadUrl;
            this.minCode = minCode;
        }

        /** GameCenterVersionInfo JSON; the release id is the version code. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", code);
            o.addProperty("version_code", code);
            o.addProperty("version_name", name);
            o.addProperty("description", description);
            o.addProperty("download_url", downloadUrl);
            o.addProperty("release_date", releaseDate);
            return o;
        }
    }

    /**
     * Sets the newest release: clients below code get 200 (update), below minCode 410 (forced
     * upgrade), the rest 202 (up to date).
     */
    public static void setCurrentVersion(int code, String name, String description, String downloadUrl, int minCode) {
        current = new Version(code, name, description, downloadUrl, minCode);
    }

    /** Same, with name = code + ".0", an empty description and no download URL. */
    public static void setCurrentVersion(int code, int minCode) {
        setCurrentVersion(code, code + ".0", "", null, minCode);
    }

    // ---- lifecycle ------------------------------------------------------------------------

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) with fresh state: the data of the
     * default seed, no devices, the default version (1, min 1). A running server is stopped
     * first. Returns the bound port.
     */
    public static synchronized int start(int port) throws IOException {
        return start(port, null);
    }

    /** Same, with the seed read from the given file (null = the default seed). */
    public static synchronized int start(int port, Path seed) throws IOException {
        stop();
        try (Reader reader = openSeed(seed)) {
            store = Store.load(reader);
        }
        current = Version.DEFAULT;
        Router router = routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> serve(router, exchange));
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server, if running. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bound port; IllegalStateException when not running. */
    public static synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("backend not running");
        }
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the app's SERVER_URL for this server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** What the server holds, for tests to inspect (e.g. store().devices()). */
    public static synchronized Store store() {
        return store;
    }

    private static Reader openSeed(Path seed) throws IOException {
        if (seed == null && System.getProperty("backend.seed") != null) {
            seed = Paths.get(System.getProperty("backend.seed"));
        }
        if (seed == null) {
            InputStream in = Backend.class.getResourceAsStream("seed.json");
            if (in != null) {
                return new InputStreamReader(in, StandardCharsets.UTF_8);
            }
            seed = Paths.get("stubs", "backend", "seed.json");
        }
        return Files.newBufferedReader(seed, StandardCharsets.UTF_8);
    }

    private static void serve(Router router, HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            reply = router.dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), body,
                    exchange.getRequestHeaders().getFirst("Cookie"));
        } catch (BadRequest e) {
            reply = Reply.error(400, e.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "SERVER_ERROR");
        }
        if (logRequests) {
            System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.setCookie);
        }
        if (reply.textAccept) {
            exchange.getResponseHeaders().set("Accept", "text/plain");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    // ---- command line ---------------------------------------------------------------------

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        Path seed = null;
        int code = Version.DEFAULT.code;
        int min = Version.DEFAULT.minCode;
        String name = null;
        String description = "";
        String downloadUrl = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (i == 0 && a.matches("\\d+")) {
                port = Integer.parseInt(a);
                continue;
            }
            if (i + 1 >= args.length) {
                usage("missing value for " + a);
            }
            String v = args[++i];
            switch (a) {
                case "--current-version": code = Integer.parseInt(v); break;
                case "--min-version": min = Integer.parseInt(v); break;
                case "--version-name": name = v; break;
                case "--description": description = v; break;
                case "--download-url": downloadUrl = v; break;
                case "--seed": seed = Paths.get(v); break;
                default: usage("unknown option " + a);
            }
        }
        logRequests = true;
        int bound = start(port, seed);
        setCurrentVersion(code, name != null ? name : code + ".0", description, downloadUrl, min);
        System.err.println("backend listening on http://127.0.0.1:" + bound + " (current version " + current.code
                + ", min " + current.minCode + ")");
    }

    private static void usage(String problem) {
        System.err.println(problem);
        System.err.println("usage: backend.Backend [port] [--current-version N] [--min-version N] [--version-name S]"
                + " [--description S] [--download-url U] [--seed PATH]");
        System.exit(2);
    }
}

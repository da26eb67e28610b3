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
 *   --download-url U       where the new APK is (default: the stand-in APK served here)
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

    // volatile, read without the lock: handlers read them while stop() holds it and waits for them
    private static volatile HttpServer server;
    private static volatile Store store;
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
                .add("POST", REST + "feedbacks", Backend::feedback)
                .add("GET", REST + "social/groups/threads", Backend::threads)
                .add("GET", REST + "misc/shit/usergroups", Backend::gameGroups)
                .add("GET", REST + "social/groups/threads/replies", Backend::threadReplies)
                .add("GET", REST + "social/groups/threads/replies/{replyId}", Backend::replyReplies)
                .add("GET", REST + "social/groups/threads/replied/{replyId}", Backend::reply)
                .add("PUT", REST + "social/groups/threads/replied/{replyId}/status", Backend::replyStatus)
                .add("PUT", REST + "social/groups/threads/{threadId}/status", Backend::threadStatus)
                .add("GET", REST + "social/groups/threads/{threadId}", Backend::thread)
                .add("GET", REST + "social/groups/{gid}/stats", Backend::groupStats)
                .add("PUT", REST + "social/groups/{gid}/join", Backend::joinGroup)
                .add("GET", REST + "social/groups/{gid}", Backend::group)
                .add("GET", "/images/{name}", Backend::image)
                .add("GET", "/gplus/images/{name}", Backend::image)
                .add("GET", "/d/gc/cardlist.html", Backend::page)
                .add("GET", "/gplus/app/article/list.cgi", Backend::page)
                .add("GET", "/gplus/app/store/home.cgi", Backend::page)
                .add("GET", "/gplus/app/usergroups/threads.cgi", Backend::groupPage)
                .add("GET", "/gplus/app/profile/msg-list.cgi", Backend::messagePage)
                // background service, upgrade, games, events
                .add("GET", REST + "notification/recommendations", Backend::rssMessages)
                .add("GET", REST + "social/inbox/messages", Backend::inboxMessages)
                .add("POST", REST + "pevent", Backend::event)
                .add("POST", REST + "pevents", Backend::events)
                .add("POST", REST + "error/", Backend::crashReport)
                .add("POST", REST + "games/versions", Backend::gameVersions)
                .add("POST", REST + "games/installed", Backend::installedGames)
                .add("GET", REST + "games/{id}", Backend::game)
                .add("POST", REST + "games/{id}/play", Backend::playToken)
                // writing: new threads and replies, edits, images; join status
                .add("POST", REST + "social/groups/threads", Backend::newThread)
                .add("POST", REST + "social/groups/threads/{threadId}", Backend::newReply)
                .add("PUT", REST + "social/groups/threads/replied/{id}", req -> edit(req, true))
                .add("PUT", REST + "social/groups/threads/{id}", req -> edit(req, false))
                .add("PUT", REST + "social/groups/threads/replied/{id}/image", req -> putImage(req, true))
                .add("PUT", REST + "social/groups/threads/{id}/image", req -> putImage(req, false))
                .add("GET", REST + "social/groups/{gid}/{uid}", Backend::hasJoined);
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

    // ---- groups, threads, replies, images ---------------------------------------------------

    /** GET misc/shit/usergroups?gameid=&start=&end= → bare UserGroup[], each with its latest thread. */
    static Reply gameGroups(Request req) {
        List<JsonObject> groups = store.groups();
        for (JsonObject g : groups) {
            long id = g.get("id").getAsLong();
            List<JsonObject> latest = store.threads(t -> t.get("group_id").getAsLong() == id,
                    Comparator.comparingLong((JsonObject t) -> t.get("create_date").getAsLong()).reversed());
            if (!latest.isEmpty()) {
                g.add("shit_latest_thread_title", latest.get(0).get("title"));
                g.add("shit_latest_thread_time", latest.get(0).get("create_date"));
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject g : page(groups, req)) {
            page.add(g);
        }
        return Reply.ok(page);
    }

    /** GET social/groups/{gid} → UserGroup; unknown: 404 INVALID_GROUPID. */
    static Reply group(Request req) {
        JsonObject g = store.group(longParam(req, "gid"));
        return g == null ? Reply.error(404, "INVALID_GROUPID") : Reply.ok(g);
    }

    // ---- background service, upgrade, games, events ------------------------------------------

    /**
     * GET notification/recommendations?after=&rows= → RssMessages: {"result": up to rows news
     * messages newer than after, newest first; "last_start": the newest time sent, else after}.
     */
    static Reply rssMessages(Request req) {
        return messages(req, store.rssAfter(afterQuery(req), req.intQuery("rows", 10)));
    }

    /**
     * GET social/inbox/messages?after=&rows= → PushNotificationItems, the same shape as
     * rssMessages, from the inbox of the signed-in user; 401 INVALID_UID without a session.
     */
    static Reply inboxMessages(Request req) {
        String uid = sessionUser(req);
        if (uid == null) {
            return Reply.error(401, "INVALID_UID");
        }
        return messages(req, store.inboxAfter(uid, afterQuery(req), req.intQuery("rows", 10)));
    }

    private static long afterQuery(Request req) {
        try {
            return req.query("after") == null ? 0 : Long.parseLong(req.query("after"));
        } catch (NumberFormatException e) {
            throw new BadRequest("INVALID_PARAMETER");
        }
    }

    private static Reply messages(Request req, List<JsonObject> found) {
        long latest = afterQuery(req);
        JsonArray result = new JsonArray();
        for (JsonObject m : found) {
            latest = Math.max(latest, m.get("time").getAsLong());
            result.add(m);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total-rows", result.size());
        reply.add("result", result);
        reply.addProperty("last_start", latest);
        return Reply.ok(reply);
    }

    /** POST pevent with one EventInfo JSON: kept (Store.kept("events")); answers "OK". */
    static Reply event(Request req) {
        store.keep("events", bodyFields(req.body));
        return Reply.text(200, "OK");
    }

    /** POST pevents with EventInfos JSON {"events": [...]}: each kept; answers "OK". */
    static Reply events(Request req) {
        JsonObject body = bodyFields(req.body);
        if (!body.has("events") || !body.get("events").isJsonArray()) {
            return Reply.error(400, "INVALID_BODY");
        }
        for (JsonElement e : body.getAsJsonArray("events")) {
            store.keep("events", e.getAsJsonObject());
        }
        return Reply.text(200, "OK");
    }

    /** POST error/ with ACRA's form fields: kept (Store.kept("crashReports")); answers "OK". */
    static Reply crashReport(Request req) {
        store.keep("crashReports", bodyFields(req.body));
        return Reply.text(200, "OK");
    }

    /**
     * POST games/versions?apiLevel= with the installed apps [AppInfo] (each kept) → the games
     * among them, as GameInfo, "upgrade" set where the installed version is older.
     */
    static Reply gameVersions(Request req) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : jsonArray(req.body)) {
            JsonObject app = e.getAsJsonObject();
            store.keep("reportedApps", app);
            JsonObject game = app.has("slug") ? store.gameBySlug(app.get("slug").getAsString()) : null;
            if (game != null) {
                int installed = app.has("version") ? app.get("version").getAsInt() : 0;
                game.addProperty("upgrade", installed < game.get("version_code").getAsInt());
                reply.add(game);
            }
        }
        return Reply.ok(reply);
    }

    /** POST games/installed with [TokenItem]: each kept; answers "OK". */
    static Reply installedGames(Request req) {
        for (JsonElement e : jsonArray(req.body)) {
            store.keep("installedTokens", e.getAsJsonObject());
        }
        return Reply.text(200, "OK");
    }

    /** GET games/{id} → GameInfo, or 404 NOT_FOUND. */
    static Reply game(Request req) {
        JsonObject game = req.param("id").matches("\\d{1,9}") ? store.game(Integer.parseInt(req.param("id"))) : null;
        return game == null ? Reply.error(404, "NOT_FOUND") : Reply.ok(game);
    }

    /** POST games/{id}/play → TokenItem {game_id, token} with a new token, or 404 NOT_FOUND. */
    static Reply playToken(Request req) {
        Reply game = game(req);
        if (game.status != 200) {
            return game;
        }
        JsonObject token = new JsonObject();
        token.addProperty("game_id", Integer.parseInt(req.param("id")));
        token.addProperty("token", store.newPlayToken());
        return Reply.ok(token);
    }

    private static JsonArray jsonArray(String body) {
        try {
            return JsonParser.parseString(body == null ? "" : body).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new BadRequest("INVALID_BODY");
        }
    }

    /** Path prefix of the client APKs served: APK_PATH + versionCode + ".apk". */
    static final String APK_PATH = "/downloads/client-";

    /**
     * The stand-in APK of a release: 48 KiB of bytes drawn from the version code, not a real
     * app. The same code always gives the same bytes.
     */
    public static byte[] apk(int code) {
        byte[] bytes = new byte[48 * 1024];
        new java.util.Random(code).nextBytes(bytes);
        return bytes;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET APK_PATH{code}.apk: the stand-in APK; "Range: bytes=N-" gives 206 with the bytes from N
     * on. The Range header of each request is recorded (Store.downloadRanges(), "" for none).
     */
    static void serveApk(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        store.recordDownloadRange(range == null ? "" : range);
        int status = 404;
        byte[] body = "NOT_FOUND".getBytes(StandardCharsets.UTF_8);
        if (path.endsWith(".apk") && path.substring(APK_PATH.length(), path.length() - 4).matches("\\d{1,9}")) {
            byte[] apk = apk(Integer.parseInt(path.substring(APK_PATH.length(), path.length() - 4)));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
            int from = m.matches() ? (int) Math.min(Long.parseLong(m.group(1)), apk.length) : 0;
            status = m.matches() ? 206 : 200;
            body = java.util.Arrays.copyOfRange(apk, from, apk.length);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (status == 206) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * GET social/groups/{gid}/stats → GroupStats: the threads and replies of the last 24 hours.
     */
    static Reply groupStats(Request req) {
        long gid = longParam(req, "gid");
        if (store.group(gid) == null) {
            return Reply.error(404, "INVALID_GROUPID");
        }
        long since = System.currentTimeMillis() - 24L * 3600 * 1000;
        int threads = 0;
        int replies = 0;
        for (JsonObject t : store.threads(t -> t.get("group_id").getAsLong() == gid, (a, b) -> 0)) {
            if (t.get("create_date").getAsLong() >= since) {
                threads++;
            }
            for (JsonObject r : store.replies(t.get("thread_id").getAsLong(), 0, null)) {
                replies += r.get("create_date").getAsLong() >= since ? 1 : 0;
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("day_thread_count", threads);
        stats.addProperty("day_reply_count", replies);
        return Reply.ok(stats);
    }

    /**
     * PUT social/groups/{gid}/join (the session's user) → the user's groups. Unknown group: 400
     * INVALID_GROUPID; no user: 400 INVALID_UID; already a member: 400 GROUP_USER_EXISTS.
     */
    static Reply joinGroup(Request req) {
        long gid = longParam(req, "gid");
        String uid = sessionUser(req);
        if (store.group(gid) == null) {
            return Reply.error(400, "INVALID_GROUPID");
        }
        if (uid == null) {
            return Reply.error(400, "INVALID_UID");
        }
        if (store.isMember(gid, uid)) {
            return Reply.error(400, "GROUP_USER_EXISTS");
        }
        store.join(gid, uid);
        return Reply.ok(store.groupsOf(uid));
    }

    /**
     * GET social/groups/threads (p) with groupId, tag, quintessence=true, pin=true, authorId and
     * sort (lastreply_d | replycount_d | create_d; none: seed order) → Threads. Deleted threads
     * are left out.
     */
    static Reply threads(Request req) {
        String groupId = req.query("groupId");
        String authorId = req.query("authorId");
        String tag = req.query("tag");
        boolean quintessence = "true".equals(req.query("quintessence"));
        boolean pin = "true".equals(req.query("pin"));
        String sort = req.query("sort");
        String key = "replycount_d".equals(sort) ? "reply_count" : "create_d".equals(sort) ? "create_date" : "last_replied";
        List<JsonObject> all = store.threads(t -> (groupId == null || groupId.equals(t.get("group_id").getAsString()))
                && (authorId == null || authorId.equals(t.get("userid").getAsString()))
                && (tag == null || t.has("tag") && tag.equals(t.get("tag").getAsString()))
                && (!quintessence || t.has("quintessence") && t.get("quintessence").getAsBoolean())
                && (!pin || t.has("pinned") && t.get("pinned").getAsBoolean()),
                sort == null ? (a, b) -> 0
                        : Comparator.comparingLong((JsonObject t) -> t.has(key) ? t.get(key).getAsLong() : 0).reversed());
        return Reply.ok(list(all, req, "threads"));
    }

    /** GET social/groups/threads/{threadId} → Thread; unknown or deleted: 404 NOT_FOUND. */
    static Reply thread(Request req) {
        JsonObject t = store.thread(longParam(req, "threadId"));
        return t == null ? Reply.error(404, "NOT_FOUND") : Reply.ok(t);
    }

    /**
     * GET social/groups/threads/replies (p) with threadId, sort (create_a | create_d), authorId
     * and repliedRows (how many of each reply's own replies come along in "reply_list") →
     * ThreadReplies.
     */
    static Reply threadReplies(Request req) {
        long threadId = longQuery(req, "threadId");
        if (store.thread(threadId) == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        List<JsonObject> all = store.replies(threadId, 0, req.query("authorId"));
        if ("create_d".equals(req.query("sort"))) {
            Collections.reverse(all);
        }
        JsonObject reply = list(all, req, "replies");
        int rows = req.intQuery("repliedRows", 0);
        for (JsonElement e : reply.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray sub = new JsonArray();
            for (JsonObject s : store.replies(threadId, r.get("reply_id").getAsLong(), null)) {
                if (sub.size() < rows) {
                    sub.add(s);
                }
            }
            r.add("reply_list", sub);
        }
        return Reply.ok(reply);
    }

    /** GET social/groups/threads/replies/{replyId} (p) → ThreadReplies of the replies to it. */
    static Reply replyReplies(Request req) {
        JsonObject r = store.reply(longParam(req, "replyId"));
        if (r == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        return Reply.ok(list(store.replies(r.get("thread_id").getAsLong(), r.get("reply_id").getAsLong(), null), req, "replies"));
    }

    /** GET social/groups/threads/replied/{replyId} → ThreadReply. */
    static Reply reply(Request req) {
        JsonObject r = store.reply(longParam(req, "replyId"));
        return r == null ? Reply.error(404, "NOT_FOUND") : Reply.ok(r);
    }

    /**
     * PUT social/groups/threads/{threadId}/status, body the new status ("1" = deleted) →
     * the Thread. Only its author or an admin of its group (the session's user) may, else 403
     * NO_PERMISSION.
     */
    static Reply threadStatus(Request req) {
        long id = longParam(req, "threadId");
        JsonObject t = store.threadRecord(id);
        if (t == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        if (!mayChange(req, t)) {
            return Reply.error(403, "NO_PERMISSION");
        }
        store.setStatus(false, id, status(req));
        return Reply.ok(store.threadRecord(id));
    }

    /** PUT social/groups/threads/replied/{replyId}/status, as threadStatus → the ThreadReply. */
    static Reply replyStatus(Request req) {
        long id = longParam(req, "replyId");
        JsonObject r = store.reply(id);
        if (r == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        if (!mayChange(req, r)) {
            return Reply.error(403, "NO_PERMISSION");
        }
        store.setStatus(true, id, status(req));
        return Reply.ok(store.reply(id));
    }

    /**
     * GET /images/{name} (and /gplus/images/{name}, the default share icon): a seed image as PNG,
     * an uploaded one as JPEG.
     */
    static Reply image(Request req) {
        byte[] png = store.image(req.param("name"));
        return png == null ? Reply.error(404, "NOT_FOUND")
                : Reply.bytes(req.param("name").endsWith(".jpg") ? "image/jpeg" : "image/png", png);
    }

    // ---- writing: new threads and replies, edits, images -------------------------------------

    /**
     * Whether the session's user may write in the group: null when so, else the refusal. No
     * session: 401 INVALID_USERID; unknown group: 400 INVALID_GROUPID; not a member (nor an
     * admin): 403 NO_PERMISSION, upon which the app offers to join the group. The codes come as
     * JSON strings, which the app's reply handlers read as the parsed failure result.
     */
    private static Reply mayWrite(Request req, long gid) {
        String uid = sessionUser(req);
        if (uid == null) {
            return Reply.json(401, "INVALID_USERID");
        }
        if (store.group(gid) == null) {
            return Reply.json(400, "INVALID_GROUPID");
        }
        return store.isMember(gid, uid) || store.isAdmin(gid, uid) ? null : Reply.json(403, "NO_PERMISSION");
    }

    private static String text(JsonObject fields, String key) {
        return fields.has(key) && !fields.get(key).isJsonNull() ? fields.get(key).getAsString().trim() : "";
    }

    private static Reply idReply(String key, long id) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, String.valueOf(id));
        return Reply.ok(reply);
    }

    /**
     * POST social/groups/threads with {group_id, title, desc} → {"thread_id"}: a new thread of
     * the session's user (refusals: mayWrite); no title: 400 INVALID_PARAMETER.
     */
    static Reply newThread(Request req) {
        JsonObject f = bodyFields(req.body);
        long gid = parseLong(text(f, "group_id"));
        Reply refused = mayWrite(req, gid);
        if (refused != null) {
            return refused;
        }
        if (text(f, "title").isEmpty()) {
            return Reply.error(400, "INVALID_PARAMETER");
        }
        JsonObject t = new JsonObject();
        t.addProperty("group_id", gid);
        t.addProperty("userid", sessionUser(req));
        t.addProperty("title", text(f, "title"));
        t.addProperty("desc", text(f, "desc"));
        return idReply("thread_id", store.add(false, t));
    }

    /**
     * POST social/groups/threads/{threadId}: JSON {"desc"} replies to the thread → {"reply_id"}
     * (the text may be empty when an image follows); a multipart form (userid, thread_id,
     * reply_to_id, desc) replies to the reply reply_to_id → the new id as text, and needs a text.
     * Refusals: unknown thread or reply 404 NOT_FOUND, then mayWrite. A reply to another's thread
     * or reply adds an unread new-reply notice (People.addNewReply) for that author.
     */
    static Reply newReply(Request req) {
        JsonObject t = store.thread(longParam(req, "threadId"));
        if (t == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        long gid = t.get("group_id").getAsLong();
        Reply refused = mayWrite(req, gid);
        if (refused != null) {
            return refused;
        }
        String type = req.header("Content-Type");
        boolean form = type != null && type.startsWith("multipart/form-data");
        JsonObject f = form ? multipart(req.body, type) : bodyFields(req.body);
        long to = form ? parseLong(text(f, "reply_to_id")) : 0;
        JsonObject target = to == 0 ? null : store.reply(to);
        if (to != 0 && (target == null || !target.get("enabled").getAsBoolean()
                || target.get("thread_id").getAsLong() != t.get("thread_id").getAsLong())) {
            return Reply.error(404, "NOT_FOUND");
        }
        if (form && text(f, "desc").isEmpty()) {
            return Reply.error(400, "INVALID_PARAMETER");
        }
        String me = sessionUser(req);
        JsonObject r = new JsonObject();
        r.add("thread_id", t.get("thread_id"));
        r.addProperty("group_id", gid);
        r.addProperty("userid", me);
        r.addProperty("desc", text(f, "desc"));
        r.addProperty("reply_to_id", to);
        long id = store.add(true, r);
        JsonObject answered = to == 0 ? t : target;
        if (!me.equals(answered.get("userid").getAsString())) {
            // type 1: to the thread; 2: to the reply, whose screen the app opens by reply_id
            JsonObject n = new JsonObject();
            n.add("uid", answered.get("userid"));
            n.addProperty("item_id", id);
            n.addProperty("type", to == 0 ? 1 : 2);
            n.add("thread_id", t.get("thread_id"));
            n.addProperty("reply_id", to == 0 ? id : to);
            n.add("title", t.get("title"));
            n.add("desc", answered.get("desc"));
            n.add("reply", r.get("desc"));
            n.add("reply_name", store.profile(me).get("nickname"));
            n.add("create_time", r.get("create_date"));
            store.people.addNewReply(n);
        }
        return form ? Reply.text(200, String.valueOf(id)) : idReply("reply_id", id);
    }

    /** The fields of a multipart/form-data body (text parts). */
    private static JsonObject multipart(String body, String type) {
        JsonObject fields = new JsonObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (name.find() && start >= 0) {
                fields.addProperty(name.group(1), part.substring(start + 4).replaceAll("\r\n$", ""));
            }
        }
        return fields;
    }

    /** A stored thread or (reply true) reply, deleted or not, or null. */
    private static JsonObject item(boolean reply, long id) {
        return reply ? store.reply(id) : store.threadRecord(id);
    }

    /**
     * Whether the session's user may change the item: null when so, else the refusal. Unknown
     * or deleted: 404 NOT_FOUND; then mayWrite in its group; another's item: 403 NO_PERMISSION.
     */
    private static Reply mayEdit(Request req, JsonObject item) {
        if (item == null || item.has("status") && item.get("status").getAsInt() == 1) {
            return Reply.error(404, "NOT_FOUND");
        }
        Reply refused = mayWrite(req, item.get("group_id").getAsLong());
        return refused != null || sessionUser(req).equals(item.get("userid").getAsString()) ? refused
                : Reply.error(403, "NO_PERMISSION");
    }

    /**
     * PUT social/groups/threads/{id} with {title, desc, screen_url?}, or .../replied/{id} with
     * {desc, screen_url?}: its author changes it → {"thread_id"} / {"reply_id"}. A thread keeps
     * a title (none: 400 INVALID_PARAMETER).
     */
    static Reply edit(Request req, boolean reply) {
        long id = longParam(req, "id");
        Reply refused = mayEdit(req, item(reply, id));
        if (refused != null) {
            return refused;
        }
        JsonObject f = bodyFields(req.body);
        JsonObject changed = new JsonObject();
        if (!reply) {
            if (text(f, "title").isEmpty()) {
                return Reply.error(400, "INVALID_PARAMETER");
            }
            changed.addProperty("title", text(f, "title"));
        }
        changed.addProperty("desc", text(f, "desc"));
        if (f.has("screen_url")) {
            changed.add("screen_url", f.get("screen_url"));
        }
        store.update(reply, id, changed);
        return idReply(reply ? "reply_id" : "thread_id", id);
    }

    /**
     * PUT social/groups/threads/{id}/image or .../replied/{id}/image with the image's bytes: its
     * author sets the picture of the thread or reply → the item. An empty body: 400 INVALID_SCREEN.
     */
    static Reply putImage(Request req, boolean reply) {
        long id = longParam(req, "id");
        Reply refused = mayEdit(req, item(reply, id));
        if (refused != null) {
            return refused;
        }
        byte[] bytes = req.body.getBytes(StandardCharsets.ISO_8859_1);
        if (bytes.length == 0) {
            return Reply.error(400, "INVALID_SCREEN");
        }
        String path = store.saveImage(bytes);
        JsonObject changed = new JsonObject();
        for (String key : new String[] {"screen_url", "screen_url_medium", "screen_url_small"}) {
            changed.addProperty(key, path);
        }
        store.update(reply, id, changed);
        return Reply.ok(item(reply, id));
    }

    /** GET social/groups/{gid}/{uid} → {"hasJoined"}; unknown group: 404 INVALID_GROUPID. */
    static Reply hasJoined(Request req) {
        long gid = longParam(req, "gid");
        if (store.group(gid) == null) {
            return Reply.error(404, "INVALID_GROUPID");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("hasJoined", store.isMember(gid, req.param("uid")) || store.isAdmin(gid, req.param("uid")));
        return Reply.ok(reply);
    }

    private static boolean mayChange(Request req, JsonObject item) {
        String uid = sessionUser(req);
        return uid != null && (uid.equals(item.get("userid").getAsString())
                || store.isAdmin(item.get("group_id").getAsLong(), uid));
    }

    private static int status(Request req) {
        try {
            return Integer.parseInt(req.body.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("INVALID_PARAMETER");
        }
    }

    private static long longParam(Request req, String name) {
        return parseLong(req.param(name));
    }

    private static long longQuery(Request req, String name) {
        return parseLong(req.query(name));
    }

    private static long parseLong(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException | NullPointerException e) {
            throw new BadRequest("INVALID_PARAMETER");
        }
    }

    /** The items from start to end (zero-based, inclusive; default all). */
    private static List<JsonObject> page(List<JsonObject> items, Request req) {
        int start = Math.max(0, req.intQuery("start", 0));
        int end = Math.min(items.size() - 1, req.intQuery("end", items.size() - 1));
        return start > end ? new ArrayList<>() : items.subList(start, end + 1);
    }

    /** An IList reply: {"total-rows", "has_more", name: [one page]}. */
    private static JsonObject list(List<JsonObject> items, Request req, String name) {
        List<JsonObject> page = page(items, req);
        JsonArray array = new JsonArray();
        page.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("total-rows", items.size());
        reply.addProperty("has_more", req.intQuery("start", 0) + page.size() < items.size());
        reply.add(name, array);
        return reply;
    }


    // ---- web pages: plain HTML whose <title> carries "Title?param=value&..." -----------------

    /**
     * A page of the seed's "pages" (found by path and the "type" query): its title and params in
     * the <title>, links to its threads (app links that open the thread screen), to its groups'
     * pages, and its other links.
     */
    static Reply page(Request req) {
        JsonObject p = store.page(req.path, req.query("type"));
        if (p == null) {
            return Reply.error(404, "NOT_FOUND");
        }
        StringBuilder links = new StringBuilder();
        for (JsonElement id : p.has("threads") ? p.getAsJsonArray("threads") : new JsonArray()) {
            threadLink(links, store.thread(id.getAsLong()));
        }
        for (JsonElement id : p.has("groups") ? p.getAsJsonArray("groups") : new JsonArray()) {
            JsonObject g = store.group(id.getAsLong());
            if (g != null) {
                link(links, "/gplus/app/usergroups/threads.cgi?groupId=" + g.get("id").getAsLong() + "&page=1",
                        g.get("name").getAsString());
            }
        }
        for (JsonElement l : p.has("links") ? p.getAsJsonArray("links") : new JsonArray()) {
            link(links, l.getAsJsonObject().get("href").getAsString(), l.getAsJsonObject().get("text").getAsString());
        }
        StringBuilder params = new StringBuilder();
        if (p.has("params")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("params").entrySet()) {
                params.append(params.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue().getAsString(), StandardCharsets.UTF_8));
            }
        }
        return Reply.html(html(p.get("title").getAsString(), params.toString(), links.toString()));
    }

    /**
     * GET /gplus/app/usergroups/threads.cgi?groupId=&page= → the group's page: its name with
     * groupId, curPage and maxPage (one page) in the title, its threads as app links and a link
     * that asks the app to join the group.
     */
    static Reply groupPage(Request req) {
        JsonObject g;
        try {
            g = store.group(Long.parseLong(String.valueOf(req.query("groupId"))));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) {
            return Reply.error(404, "INVALID_GROUPID");
        }
        long id = g.get("id").getAsLong();
        StringBuilder links = new StringBuilder();
        for (JsonObject t : store.threads(id, null)) {
            threadLink(links, t);
        }
        link(links, "examplegames://gamecenter.example/usergroups/join?id=" + id, "Join");
        return Reply.html(html(g.get("name").getAsString(), "groupId=" + id + "&curPage=1&maxPage=1", links.toString()));
    }

    /**
     * GET /gplus/app/profile/msg-list.cgi → the system messages page: the inbox messages of the
     * user whose session the web view's auth cookie names (without one, those for every user),
     * newest first, or a line that there are none.
     */
    static Reply messagePage(Request req) {
        StringBuilder items = new StringBuilder();
        for (JsonObject m : store.inboxAfter(sessionUser(req), 0, Integer.MAX_VALUE)) {
            items.append("<li><b>").append(escape(m.get("title").getAsString())).append("</b> ")
                    .append(escape(m.get("content").getAsString())).append("</li>\n");
        }
        return Reply.html(html("System messages", "", items.length() == 0 ? "<li>No messages.</li>\n" : items.toString()));
    }

    private static void threadLink(StringBuilder links, JsonObject thread) {
        if (thread != null) {
            link(links, "examplegames://gamecenter.example/threads?id=" + thread.get("thread_id").getAsLong(),
                    thread.get("title").getAsString());
        }
    }

    private static void link(StringBuilder links, String href, String text) {
        links.append("<li><a href=\"").append(escape(href)).append("\">").append(escape(text)).append("</a></li>\n");
    }

    private static String html(String title, String params, String links) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + (params.isEmpty() ? "" : "?" + escape(params)) + "</title></head>\n<body><h1>" + escape(title)
                + "</h1>\n<ul>\n" + links + "</ul></body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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

        /**
         * GameCenterVersionInfo JSON. The release id is 0, the file id the app's download list
         * keeps the client APK under. Without a download URL the APK is the one served here.
         */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", 0);
            o.addProperty("version_code", code);
            o.addProperty("version_name", name);
            o.addProperty("description", description);
            o.addProperty("download_url", downloadUrl != null ? downloadUrl : baseUrl() + APK_PATH + code + ".apk");
            if (downloadUrl == null) {
                o.addProperty("md5hash", md5(apk(code)));
            }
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
        server.createContext(APK_PATH, Backend::serveApk);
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
    public static int port() {
        HttpServer running = server;
        if (running == null) {
            throw new IllegalStateException("backend not running");
        }
        return running.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the app's SERVER_URL for this server. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** What the server holds, for tests to inspect (e.g. store().devices()). */
    public static Store store() {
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
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // image bodies (PUT .../image) keep their bytes: Latin-1 maps each to one char
            String body = new String(readAll(exchange.getRequestBody()),
                    type != null && type.startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            reply = router.dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), body,
                    exchange.getRequestHeaders());
        } catch (BadRequest e) {
            reply = Reply.error(400, e.code);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "SERVER_ERROR");
        }
        if (logRequests) {
            System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        // seed image paths ("/images/x.png") become URLs of this server
        byte[] bytes = reply.contentType.startsWith("application/json")
                ? reply.body.replace("\"/images/", "\"" + baseUrl() + "/images/").getBytes(StandardCharsets.UTF_8)
                : reply.bytes();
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

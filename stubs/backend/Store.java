/*
 * The data the local backend replacement holds (see Backend): groups, threads, profiles and
 * recommendation lists loaded from a seed file, plus what the app sends (devices). Records are
 * kept as JSON objects with the keys the app's models read, and handed out as copies.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private final Map<Long, JsonObject> threads = new LinkedHashMap<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** Replies to threads (reply_to_id 0) and replies to replies, by reply_id. */
    private final Map<Long, JsonObject> replies = new LinkedHashMap<>();
    /** Image file name → bytes, served under /images/. */
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Recommendation screen key (e.g. GPLUS_GC_HOME_TOP) → entries, in display order. */
    private final Map<String, List<JsonObject>> recommendations = new LinkedHashMap<>();
    /** uid + "\n" + imei → the last device record sent for it. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Web pages: {path, type?, title, threads: [ids], groups: [ids], links: [{href, text}]}. */
    private final List<JsonObject> pages = new ArrayList<>();
    private long nextHardwareId = 1;
    /** Account name → Account JSON (name, uuid, gplusID, registerTime, ...). */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Session token (the auth cookie's value) → uid. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** uid → model.gift.Address JSON. */
    private final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private long nextUserId = 5001;
    /** Games by id ("games" in the seed); the number of the next play token. */
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private long nextToken = 1;
    /** Records the app sent, by kind (see keep). */
    private final Map<String, List<JsonObject>> kept = new LinkedHashMap<>();
    /** The Range header of each APK download, in order ("" for none). */
    private final List<String> downloadRanges = new ArrayList<>();
    /** Inbox messages ("inbox" in the seed): to "uid", or to every user without one. */
    private final List<JsonObject> inbox = new ArrayList<>();
    /** News messages ("rss" in the seed), each with a "time" in ms. */
    private final List<JsonObject> rss = new ArrayList<>();
    /** The person side: stats, follows, albums, invites, new replies, ... */
    public People people;

    /**
     * Reads a seed document:
     * {"profiles":[{uuid,...}], "accounts":[{name, uuid, gplusID, registerTime}] (who can sign in
     *  by name as a seed user), "groups":[{id, admin_ids, member_ids,...}],
     *  "threads":[{thread_id, group_id, userid,...}], "replies":[{reply_id, thread_id, reply_to_id,...}],
     *  "images":{"name.png": base64}, "recommendations":{"KEY":[{id, item_type, item_id,...}], ...}}
     */
    public static Store load(Reader seed) {
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        Store store = new Store();
        for (JsonElement e : array(root, "profiles")) {
            JsonObject p = e.getAsJsonObject();
            store.profiles.put(p.get("uuid").getAsString(), p);
        }
        for (JsonElement e : array(root, "groups")) {
            JsonObject g = e.getAsJsonObject();
            store.groups.put(g.get("id").getAsLong(), g);
        }
        for (JsonElement e : array(root, "threads")) {
            JsonObject t = e.getAsJsonObject();
            store.threads.put(t.get("thread_id").getAsLong(), t);
        }
        for (JsonElement e : array(root, "pages")) {
            store.pages.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(root, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            store.accounts.put(a.get("name").getAsString(), a);
        }
        for (JsonElement e : array(root, "replies")) {
            JsonObject r = e.getAsJsonObject();
            store.replies.put(r.get("reply_id").getAsLong(), r);
        }
        JsonObject imgs = root.has("images") ? root.getAsJsonObject("images") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : imgs.entrySet()) {
            store.images.put(entry.getKey(), Base64.getDecoder().decode(entry.getValue().getAsString()));
        }
        store.people = new People(store, root);
        JsonObject recs = root.has("recommendations") ? root.getAsJsonObject("recommendations") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : recs.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
            store.recommendations.put(entry.getKey(), list);
        }
        for (JsonElement e : array(root, "games")) {
            store.games.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : array(root, "inbox")) {
            store.inbox.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(root, "rss")) {
            store.rss.add(e.getAsJsonObject());
        }
        return store;
    }

    private static JsonArray array(JsonObject root, String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }

    // ---- groups, threads, profiles -------------------------------------------------------

    /**
     * A group, with "thread_count" and "reply_count" counted from the threads held and "admins"
     * (owner first) made from the profiles of its "admin_ids".
     */
    public synchronized JsonObject group(long id) {
        JsonObject g = groups.get(id);
        if (g == null) {
            return null;
        }
        long threadCount = 0;
        long replyCount = 0;
        for (JsonObject t : threads.values()) {
            if (t.get("group_id").getAsLong() == id && !isDeleted(t)) {
                threadCount++;
                replyCount += replyCount(t.get("thread_id").getAsLong(), 0);
            }
        }
        JsonObject copy = g.deepCopy();
        JsonArray admins = new JsonArray();
        for (JsonElement uid : array(g, "admin_ids")) {
            if (profiles.containsKey(uid.getAsString())) {
                admins.add(profiles.get(uid.getAsString()).deepCopy());
            }
        }
        copy.add("admins", admins);
        copy.remove("admin_ids");
        copy.remove("member_ids");
        copy.addProperty("thread_count", threadCount);
        copy.addProperty("reply_count", replyCount);
        return copy;
    }

    public synchronized JsonObject profile(String uuid) {
        JsonObject p = profiles.get(uuid);
        return p == null ? null : p.deepCopy();
    }

    /** The profile with this nickname, or null. */
    public synchronized JsonObject profileByNickname(String nickname) {
        for (JsonObject p : profiles.values()) {
            if (p.has("nickname") && p.get("nickname").getAsString().equals(nickname)) {
                return p.deepCopy();
            }
        }
        return null;
    }

    /** Stores the profile under its "uuid". */
    public synchronized void saveProfile(JsonObject profile) {
        profiles.put(profile.get("uuid").getAsString(), profile.deepCopy());
    }

    /** The threads (not deleted) that uid wrote, newest first. */
    public synchronized List<JsonObject> threadsBy(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : threads.values()) {
            if (!isDeleted(t) && uid.equals(t.get("userid").getAsString())) {
                list.add(0, t.deepCopy());
            }
        }
        return list;
    }

    /** The number of replies (not deleted) that uid wrote. */
    public synchronized long replyCountBy(String uid) {
        long n = 0;
        for (JsonObject r : replies.values()) {
            n += !isDeleted(r) && uid.equals(r.get("userid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * A thread with its author's profile joined in as "author_profile" (when the seed has one),
     * "reply_count" and "last_replied" from the replies held, or null when unknown or deleted
     * (status 1).
     */
    public synchronized JsonObject thread(long id) {
        JsonObject t = threads.get(id);
        if (t == null || isDeleted(t)) {
            return null;
        }
        JsonObject copy = t.deepCopy();
        if (t.has("userid") && profiles.containsKey(t.get("userid").getAsString())) {
            copy.add("author_profile", profiles.get(t.get("userid").getAsString()).deepCopy());
        }
        copy.addProperty("reply_count", replyCount(id, 0));
        for (JsonObject r : replies.values()) {
            if (r.get("thread_id").getAsLong() == id && !isDeleted(r) && (!copy.has("last_replied")
                    || r.get("create_date").getAsLong() > copy.get("last_replied").getAsLong())) {
                copy.add("last_replied", r.get("create_date"));
            }
        }
        return copy;
    }

    /**
     * The threads of a group (all groups when groupId is null) that carry the tag (any tag when
     * tag is null), in seed order, each as thread(id) gives it.
     */
    public synchronized List<JsonObject> threads(Long groupId, String tag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : threads.values()) {
            if ((groupId == null || t.get("group_id").getAsLong() == groupId)
                    && (tag == null || (t.has("tag") && tag.equals(t.get("tag").getAsString())))
                    && !isDeleted(t)) {
                list.add(thread(t.get("thread_id").getAsLong()));
            }
        }
        return list;
    }

    /**
     * The threads (as thread(id) gives them) that the filter keeps, in the order of the
     * comparator.
     */
    public synchronized List<JsonObject> threads(Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : threads.keySet()) {
            JsonObject t = thread(id);
            if (t != null && filter.test(t)) {
                list.add(t);
            }
        }
        list.sort(order);
        return list;
    }

    /** The groups, in seed order, as group(id) gives them. */
    public synchronized List<JsonObject> groups() {
        List<JsonObject> list = new ArrayList<>();
        for (long id : groups.keySet()) {
            list.add(group(id));
        }
        return list;
    }

    /** Whether uid is a member of the group. */
    public synchronized boolean isMember(long groupId, String uid) {
        JsonObject g = groups.get(groupId);
        return g != null && array(g, "member_ids").contains(new JsonPrimitive(uid));
    }

    /** Whether uid is an admin (owner or vice) of the group. */
    public synchronized boolean isAdmin(long groupId, String uid) {
        JsonObject g = groups.get(groupId);
        return g != null && array(g, "admin_ids").contains(new JsonPrimitive(uid));
    }

    /** Adds uid to the group's members; false when the group is unknown. */
    public synchronized boolean join(long groupId, String uid) {
        JsonObject g = groups.get(groupId);
        if (g == null) {
            return false;
        }
        if (!g.has("member_ids")) {
            g.add("member_ids", new JsonArray());
        }
        if (!isMember(groupId, uid)) {
            g.getAsJsonArray("member_ids").add(uid);
        }
        return true;
    }

    /** The groups uid is a member of. */
    public synchronized List<JsonObject> groupsOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : groups.keySet()) {
            if (isMember(id, uid)) {
                list.add(group(id));
            }
        }
        return list;
    }

    /** Sets a thread's or (reply true) a reply's status (1 = deleted); false when unknown. */
    public synchronized boolean setStatus(boolean reply, long id, int status) {
        JsonObject item = (reply ? replies : threads).get(id);
        if (item == null) {
            return false;
        }
        item.addProperty("status", status);
        return true;
    }

    /** The stored thread record, deleted or not (null when unknown). */
    public synchronized JsonObject threadRecord(long id) {
        JsonObject t = threads.get(id);
        return t == null ? null : t.deepCopy();
    }

    // ---- replies -------------------------------------------------------------------------

    /** Number of replies (deleted ones left out) to the thread (to = 0) or to the reply to. */
    private long replyCount(long threadId, long to) {
        long n = 0;
        for (JsonObject r : replies.values()) {
            if (r.get("thread_id").getAsLong() == threadId && replyTo(r) == to && !isDeleted(r)) {
                n++;
            }
        }
        return n;
    }

    private static long replyTo(JsonObject r) {
        return r.has("reply_to_id") ? r.get("reply_to_id").getAsLong() : 0;
    }

    /**
     * A reply with its author's "nickname" and avatars, its "reply_count" (replies to it) and
     * "enabled" (false once deleted), or null when unknown.
     */
    public synchronized JsonObject reply(long id) {
        JsonObject r = replies.get(id);
        if (r == null) {
            return null;
        }
        JsonObject copy = r.deepCopy();
        JsonObject author = r.has("userid") ? profiles.get(r.get("userid").getAsString()) : null;
        if (author != null) {
            for (String key : new String[] {"nickname", "avatar_url", "avatar_url_small", "avatar_url_tiny"}) {
                if (author.has(key)) {
                    copy.add(key, author.get(key));
                }
            }
        }
        copy.addProperty("reply_count", replyCount(r.get("thread_id").getAsLong(), id));
        copy.addProperty("enabled", !isDeleted(r));
        return copy;
    }

    /**
     * The replies to a thread (to = 0) or to the reply to, oldest first, as reply(id) gives them,
     * deleted ones left out; authorId (null = all) keeps one author's only.
     */
    public synchronized List<JsonObject> replies(long threadId, long to, String authorId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : replies.values()) {
            if (r.get("thread_id").getAsLong() == threadId && replyTo(r) == to && !isDeleted(r)
                    && (authorId == null || authorId.equals(r.get("userid").getAsString()))) {
                list.add(reply(r.get("reply_id").getAsLong()));
            }
        }
        list.sort(Comparator.comparingLong(r -> r.get("create_date").getAsLong()));
        return list;
    }

    // ---- writing: new threads and replies, their edits and images ------------------------

    private long nextPostId = 9001;

    /**
     * Stores a new thread or (reply true) reply under a new id, made now (a thread counts as last
     * replied when made); returns the id.
     */
    public synchronized long add(boolean reply, JsonObject item) {
        long id = nextPostId++;
        long now = System.currentTimeMillis();
        item.addProperty(reply ? "reply_id" : "thread_id", id);
        item.addProperty("create_date", now);
        item.addProperty("status", 0);
        if (!reply) {
            item.addProperty("last_replied", now);
        }
        (reply ? replies : threads).put(id, item);
        return id;
    }

    /** Sets the fields on a stored thread or (reply true) reply; false when unknown. */
    public synchronized boolean update(boolean reply, long id, JsonObject fields) {
        JsonObject item = (reply ? replies : threads).get(id);
        if (item == null) {
            return false;
        }
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            item.add(f.getKey(), f.getValue());
        }
        return true;
    }

    /** Keeps an uploaded image and returns its path, served under /images/. */
    public synchronized String saveImage(byte[] bytes) {
        String name = "upload-" + (nextPostId++) + ".jpg";
        images.put(name, bytes);
        return "/images/" + name;
    }

    /** The bytes of a seed image, or null. */
    public synchronized byte[] image(String name) {
        return images.get(name);
    }


    /** The page at path whose "type" (if it has one) is the given type, or null. */
    public synchronized JsonObject page(String path, String type) {
        for (JsonObject p : pages) {
            if (p.get("path").getAsString().equals(path)
                    && (!p.has("type") || p.get("type").getAsString().equals(type))) {
                return p.deepCopy();
            }
        }
        return null;
    }

    /** Status 1 marks a deleted thread or reply (the app deletes by setting it). */
    private static boolean isDeleted(JsonObject thread) {
        return thread.has("status") && thread.get("status").getAsInt() == 1;
    }

    // ---- recommendations -----------------------------------------------------------------

    /** The entries of one recommendation screen, or null when the key is unknown. */
    public synchronized List<JsonObject> recommendations(String key) {
        List<JsonObject> list = recommendations.get(key);
        if (list == null) {
            return null;
        }
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject r : list) {
            copy.add(r.deepCopy());
        }
        return copy;
    }

    // ---- accounts, sessions, addresses, feedback ------------------------------------------

    /**
     * Signs the named account in: creates it on its first login, with a new uid and a profile
     * whose nickname is the name (firstLogin true), and opens a session. Returns the Account JSON
     * with resultCode 0 and the session's "token".
     */
    public synchronized JsonObject login(String name) {
        JsonObject account = accounts.get(name);
        boolean first = account == null;
        if (first) {
            String uid = "u-" + nextUserId++;
            account = new JsonObject();
            account.addProperty("name", name);
            account.addProperty("uuid", uid);
            account.addProperty("gplusID", uid.substring(2));
            account.addProperty("registerTime", System.currentTimeMillis());
            accounts.put(name, account);
            JsonObject profile = new JsonObject();
            profile.addProperty("uuid", uid);
            profile.addProperty("nickname", name);
            profile.addProperty("register_date", System.currentTimeMillis());
            profile.addProperty("nickname_readonly", false);
            profiles.put(uid, profile);
        }
        String token = java.util.UUID.randomUUID().toString();
        sessions.put(token, account.get("uuid").getAsString());
        JsonObject reply = account.deepCopy();
        reply.addProperty("resultCode", 0);
        reply.addProperty("token", token);
        reply.addProperty("expiration", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        reply.add("arrLinkedTokens", new JsonArray());
        reply.addProperty("firstLogin", first);
        return reply;
    }

    /** The uid of an open session, or null. */
    public synchronized String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** The open sessions' uids, one entry per session. */
    public synchronized List<String> sessions() {
        return new ArrayList<>(sessions.values());
    }

    public synchronized JsonObject address(String uid) {
        JsonObject a = addresses.get(uid);
        return a == null ? null : a.deepCopy();
    }

    public synchronized void saveAddress(String uid, JsonObject address) {
        addresses.put(uid, address.deepCopy());
    }

    public synchronized void addFeedback(JsonObject feedback) {
        feedbacks.add(feedback.deepCopy());
    }

    public synchronized List<JsonObject> feedbacks() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : feedbacks) {
            list.add(f.deepCopy());
        }
        return list;
    }

    // ---- devices -------------------------------------------------------------------------

    /**
     * Stores the fields a device reported for uid and returns the record, which carries the
     * "hardwareID" assigned to it: the same for the same uid and imei (missing imei = ""), a new
     * one otherwise. Later reports replace the fields but keep the id.
     */
    public synchronized JsonObject saveDevice(String uid, JsonObject fields) {
        String imei = fields.has("imei") && !fields.get("imei").isJsonNull() ? fields.get("imei").getAsString() : "";
        String key = uid + "\n" + imei;
        JsonObject old = devices.get(key);
        long hwid = old != null ? old.get("hardwareID").getAsLong() : nextHardwareId++;
        JsonObject record = fields.deepCopy();
        record.addProperty("uid", uid);
        record.addProperty("hardwareID", hwid);
        devices.put(key, record);
        return record.deepCopy();
    }

    /** The device record stored for uid and imei (null imei = none sent), or null. */
    public synchronized JsonObject device(String uid, String imei) {
        JsonObject d = devices.get(uid + "\n" + (imei == null ? "" : imei));
        return d == null ? null : d.deepCopy();
    }

    /** All stored device records, in the order first reported. */
    public synchronized List<JsonObject> devices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : devices.values()) {
            list.add(d.deepCopy());
        }
        return list;
    }

    // ---- news messages -------------------------------------------------------------------

    /** Adds a news message; it needs a "time" (ms). */
    public synchronized void addRss(JsonObject message) {
        rss.add(message.deepCopy());
    }

    /** Up to rows news messages newer than after, newest first. */
    public synchronized List<JsonObject> rssAfter(long after, int rows) {
        return newest(rss, null, after, rows);
    }

    /** Adds an inbox message; it needs a "time" (ms), and a "uid" unless it is for every user. */
    public synchronized void addInboxMessage(JsonObject message) {
        inbox.add(message.deepCopy());
    }

    /** Up to rows inbox messages of uid (its own and those for every user) newer than after. */
    public synchronized List<JsonObject> inboxAfter(String uid, long after, int rows) {
        return newest(inbox, uid, after, rows);
    }

    private static List<JsonObject> newest(List<JsonObject> messages, String uid, long after, int rows) {
        List<JsonObject> newer = new ArrayList<>();
        for (JsonObject m : messages) {
            boolean mine = !m.has("uid") || m.get("uid").getAsString().equals(uid);
            if (mine && m.get("time").getAsLong() > after) {
                newer.add(m.deepCopy());
            }
        }
        newer.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return newer.subList(0, Math.min(rows, newer.size()));
    }

    // ---- APK downloads -------------------------------------------------------------------

    public synchronized void recordDownloadRange(String range) {
        downloadRanges.add(range);
    }

    public synchronized List<String> downloadRanges() {
        return new ArrayList<>(downloadRanges);
    }

    // ---- what the app sends: events, crash reports, installed apps and games -------------

    /**
     * Keeps a record the app sent, under its kind: "events" (pevent, pevents), "crashReports"
     * (error/), "reportedApps" (games/versions), "installedTokens" (games/installed).
     */
    public synchronized void keep(String kind, JsonObject record) {
        kept.computeIfAbsent(kind, k -> new ArrayList<>()).add(record.deepCopy());
    }

    /** The records kept under kind, in arrival order. */
    public synchronized List<JsonObject> kept(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : kept.getOrDefault(kind, new ArrayList<>())) {
            list.add(r.deepCopy());
        }
        return list;
    }

    // ---- games ---------------------------------------------------------------------------

    public synchronized JsonObject game(int id) {
        JsonObject g = games.get(id);
        return g == null ? null : g.deepCopy();
    }

    /** The game whose package name (slug) is given, or null. */
    public synchronized JsonObject gameBySlug(String slug) {
        for (JsonObject g : games.values()) {
            if (g.get("slug").getAsString().equals(slug)) {
                return g.deepCopy();
            }
        }
        return null;
    }

    /** A new play token for the game: "t" + a running number. */
    public synchronized String newPlayToken() {
        return "t" + nextToken++;
    }
}

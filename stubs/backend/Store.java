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

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private final Map<Long, JsonObject> threads = new LinkedHashMap<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** Recommendation screen key (e.g. GPLUS_GC_HOME_TOP) → entries, in display order. */
    private final Map<String, List<JsonObject>> recommendations = new LinkedHashMap<>();
    /** uid + "\n" + imei → the last device record sent for it. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private long nextHardwareId = 1;
    /** Account name → Account JSON (name, uuid, gplusID, registerTime, ...). */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Session token (the auth cookie's value) → uid. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** uid → model.gift.Address JSON. */
    private final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private long nextUserId = 5001;
    /** The person side: stats, follows, albums, invites, new replies, ... */
    public People people;

    /**
     * Reads a seed document:
     * {"profiles":[{uuid,...}], "groups":[{id,...}], "threads":[{thread_id, group_id, userid,...}],
     *  "recommendations":{"KEY":[{id, item_type, item_id,...}], ...}}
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
        for (JsonElement e : array(root, "accounts")) {
            store.accounts.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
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
        return store;
    }

    private static JsonArray array(JsonObject root, String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }

    // ---- groups, threads, profiles -------------------------------------------------------

    /** A group, with "thread_count" and "reply_count" counted from the threads held. */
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
                replyCount += t.has("reply_count") ? t.get("reply_count").getAsLong() : 0;
            }
        }
        JsonObject copy = g.deepCopy();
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

    /** Whether uid is a member of the group. */
    public synchronized boolean isMember(long groupId, String uid) {
        JsonObject g = groups.get(groupId);
        return g != null && array(g, "member_ids").contains(new com.google.gson.JsonPrimitive(uid));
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

    /**
     * A thread with its author's profile joined in as "author_profile" (when the seed has one),
     * or null when unknown or deleted (status 1).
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
        return copy;
    }

    /** Status 1 marks a deleted thread (the app deletes by setting it). */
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
}

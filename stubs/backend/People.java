/*
 * The person side of the backend replacement (see Backend): stats, points, nickname, mood and
 * wallpaper of a profile, the timeline, albums, follows, group invites, new replies and refer
 * codes. It keeps what the seed file holds under "balances", "follows", "albums", "wallpapers",
 * "invites", "new_replies" and "refer_codes", plus what the app sends, and answers from that.
 * Paged lists read start/end (zero-based, inclusive).
 */
package backend;

import backend.Router.Reply;
import backend.Router.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class People {

    private static final String REST = Backend.REST;

    private final Store store;
    private final Map<String, Long> balances = new LinkedHashMap<>();
    /** "follower\nfollowed" pairs. */
    private final Set<String> follows = new LinkedHashSet<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final List<JsonObject> invites = new ArrayList<>();
    private final List<JsonObject> newReplies = new ArrayList<>();
    /** Refer code → uid of its owner. */
    private final Map<String, String> referCodes = new LinkedHashMap<>();
    /** uid → the refer code it applied. */
    private final Map<String, String> applied = new LinkedHashMap<>();
    private long nextInviteId = 9001;

    People(Store store, JsonObject seed) {
        this.store = store;
        if (seed.has("balances")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("balances").entrySet()) {
                balances.put(e.getKey(), e.getValue().getAsLong());
            }
        }
        for (JsonElement e : list(seed, "follows")) {
            JsonObject f = e.getAsJsonObject();
            follows.add(f.get("from").getAsString() + "\n" + f.get("to").getAsString());
        }
        for (JsonElement e : list(seed, "albums")) {
            albums.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(seed, "wallpapers")) {
            wallpapers.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(seed, "invites")) {
            invites.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(seed, "new_replies")) {
            newReplies.add(e.getAsJsonObject());
        }
        if (seed.has("refer_codes")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("refer_codes").entrySet()) {
                referCodes.put(e.getValue().getAsString(), e.getKey());
            }
        }
    }

    private static JsonArray list(JsonObject root, String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }

    /** Adds the person routes; they come before the catch-all "profiles/{uid}". */
    static Router routes(Router r) {
        return r.add("GET", REST + "profiles/nickname", req -> people().checkNickname(req))
                .add("GET", REST + "profiles/{uid}/stats", req -> people().stats(req))
                .add("GET", REST + "billing/{uid}/balances/TK_GP", req -> people().balance(req))
                .add("PUT", REST + "profiles/{uid}/wallpaper", req -> people().setWallpaper(req))
                .add("GET", REST + "system/config/gplusapp/wallpaper", req -> people().wallpapers(req))
                .add("GET", REST + "profiles/{uid}/album", req -> people().album(req))
                .add("GET", REST + "profiles/{uid}/timeline", req -> people().timeline(req))
                .add("GET", REST + "profiles/{uid}/mood", req -> people().mood(req))
                .add("PUT", REST + "profiles/{uid}/mood", req -> people().saveMood(req))
                .add("PUT", REST + "profiles/{uid}/avatar", req -> people().setAvatar(req))
                .add("PUT", REST + "profiles/{uid}", req -> people().saveProfile(req))
                .add("GET", REST + "social/friends/{uid}/{kind}", req -> people().followList(req))
                .add("PUT", REST + "social/friends/{me}/following/{uid}", req -> people().follow(req, true))
                .add("DELETE", REST + "social/friends/{me}/following/{uid}", req -> people().follow(req, false))
                .add("GET", REST + "social/groups/mine", req -> people().myGroups(req))
                .add("GET", REST + "social/groups/invites/{me}/requests", req -> people().inviteList(req))
                .add("POST", REST + "social/groups/invites/{me}/requests", req -> people().invite(req))
                .add("PUT", REST + "social/groups/invites/{me}/requests/agree", req -> people().agree(req))
                .add("DELETE", REST + "social/groups/invites/{me}/requests/{id}", req -> people().ignore(req))
                .add("GET", REST + "social/newreply/{me}", req -> people().newReplies(req))
                .add("PUT", REST + "social/newreply/{me}/read/{id}", req -> people().readReply(req))
                .add("GET", REST + "market/campaigns/3/{uid}/refercode", req -> people().referCode(req))
                .add("POST", REST + "market/campaigns/3/{uid}/apply", req -> people().applyCode(req))
                .add("GET", REST + "market/campaigns/joined", req -> people().joined(req));
    }

    private static People people() {
        return Backend.store().people;
    }

    /** 403 NO_PERMISSION unless the path's uid is the session's. */
    private static String own(Request req, String name) {
        String me = Backend.sessionUser(req);
        return me != null && me.equals(req.param(name)) ? me : null;
    }

    /** A page of items (start/end) as {"total-rows", "has_more", key: [...]}. */
    static Reply page(Request req, String key, List<JsonObject> items) {
        int total = items.size();
        int start = Math.max(0, req.intQuery("start", 0));
        int end = Math.min(total - 1, req.intQuery("end", total - 1));
        JsonObject reply = new JsonObject();
        reply.addProperty("total-rows", total);
        reply.addProperty("has_more", end + 1 < total);
        JsonArray array = new JsonArray();
        for (int i = start; i <= end; i++) {
            array.add(items.get(i).deepCopy());
        }
        reply.add(key, array);
        return Reply.ok(reply);
    }

    // ---- profile ---------------------------------------------------------------------------

    /** GET profiles/nickname?check= → NickNameAvailable: false when any profile has it. */
    synchronized Reply checkNickname(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("available", store.profileByNickname(req.query("check")) == null);
        return Reply.ok(o);
    }

    /**
     * PUT profiles/{uid} with User JSON: sets nickname and gender; a nickname another profile
     * has (or an empty one) gives 400 "INVALID_NICKNAME".
     */
    synchronized Reply saveProfile(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        JsonObject p = store.profile(me);
        if (body.has("nickname") && !body.get("nickname").isJsonNull()) {
            String nick = body.get("nickname").getAsString().trim();
            JsonObject other = store.profileByNickname(nick);
            if (nick.isEmpty() || (other != null && !me.equals(other.get("uuid").getAsString()))) {
                return Reply.json(400, "INVALID_NICKNAME"); // a JSON string: the app reads the code
            }
            p.addProperty("nickname", nick);
        }
        if (body.has("gender") && !body.get("gender").isJsonNull()) {
            p.add("gender", body.get("gender"));
        }
        store.saveProfile(p);
        return Reply.text(200, "OK");
    }

    /**
     * PUT profiles/{uid}/avatar with the picture (image/jpeg) or JSON {"url"} → the User with the
     * new avatar; no picture gives 400 "INVALID_AVATAR".
     */
    synchronized Reply setAvatar(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        String url = "";
        if (req.body.trim().startsWith("{")) {
            JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
            url = body.has("url") ? body.get("url").getAsString() : "";
        } else if (!req.body.isEmpty()) {
            url = store.saveImage(req.body.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (url.isEmpty()) {
            return Reply.error(400, "INVALID_AVATAR");
        }
        JsonObject p = store.profile(me);
        for (String key : new String[] {"avatar_url", "avatar_url_small", "avatar_url_smaller", "avatar_url_tiny"}) {
            p.addProperty(key, url);
        }
        p.addProperty("default_avatar", false);
        store.saveProfile(p);
        return Reply.ok(p);
    }

    /** GET profiles/{uid}/mood → the mood text. */
    synchronized Reply mood(Request req) {
        JsonObject p = store.profile(req.param("uid"));
        if (p == null) {
            return Reply.error(404, "INVALID_USERID");
        }
        return Reply.text(200, p.has("mood") ? p.get("mood").getAsString() : "");
    }

    /** PUT profiles/{uid}/mood with the text → "OK". */
    synchronized Reply saveMood(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonObject p = store.profile(me);
        p.addProperty("mood", req.body);
        store.saveProfile(p);
        return Reply.text(200, "OK");
    }

    /**
     * GET profiles/{uid}/stats → UserStats counted from what is held; "is_following" tells
     * whether the session's user follows uid.
     */
    synchronized Reply stats(Request req) {
        String uid = req.param("uid");
        if (store.profile(uid) == null) {
            return Reply.error(404, "INVALID_USERID");
        }
        String me = Backend.sessionUser(req);
        JsonObject s = new JsonObject();
        s.addProperty("total_threads", store.threadsBy(uid).size());
        s.addProperty("total_replies", store.replyCountBy(uid));
        s.addProperty("total_group_invite", invitesOf(uid).size());
        s.addProperty("total_replay", unread(uid).size());
        s.addProperty("total_album_image", albumOf(uid).size());
        s.addProperty("total_follower", related(uid, false).size());
        s.addProperty("total_following", related(uid, true).size());
        s.addProperty("is_following", me != null && follows.contains(me + "\n" + uid));
        s.add("register_date", store.profile(uid).get("register_date"));
        return Reply.ok(s);
    }

    /** GET billing/{uid}/balances/TK_GP → UserIntegralStat {"amount"} (0 when none is held). */
    synchronized Reply balance(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", balances.getOrDefault(req.param("uid"), 0L));
        return Reply.ok(o);
    }

    /** GET system/config/gplusapp/wallpaper → ThemeList {"wall_paper_info"}. */
    synchronized Reply wallpapers(Request req) {
        return page(req, "wall_paper_info", wallpapers);
    }

    /** PUT profiles/{uid}/wallpaper with the theme id as text → "OK"; 404 for an unknown theme. */
    synchronized Reply setWallpaper(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        for (JsonObject w : wallpapers) {
            if (w.get("id").getAsString().equals(req.body.trim())) {
                JsonObject p = store.profile(me);
                p.add("wall_paper_url", w.get("url"));
                store.saveProfile(p);
                return Reply.text(200, "OK");
            }
        }
        return Reply.error(404, "NOT_FOUND");
    }

    /** GET profiles/{uid}/album → PhotoList {"albums"}, newest first. */
    synchronized Reply album(Request req) {
        return page(req, "albums", albumOf(req.param("uid")));
    }

    private List<JsonObject> albumOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = albums.size() - 1; i >= 0; i--) {
            if (uid.equals(albums.get(i).get("user_id").getAsString())) {
                list.add(albums.get(i));
            }
        }
        return list;
    }

    /** GET profiles/{uid}/timeline → TimeLine {"profile_timelines"}: the user's threads (type 1). */
    synchronized Reply timeline(Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : store.threadsBy(req.param("uid"))) {
            JsonObject f = new JsonObject();
            f.add("id", t.get("thread_id"));
            f.addProperty("type", 1);
            f.add("title", t.get("title"));
            f.add("desc", t.get("desc"));
            f.add("create_date", t.get("create_date"));
            f.addProperty("status", 0);
            items.add(f);
        }
        return page(req, "profile_timelines", items);
    }

    // ---- follows ---------------------------------------------------------------------------

    /** The uids that uid follows (following = true) or that follow uid. */
    private List<String> related(String uid, boolean following) {
        List<String> list = new ArrayList<>();
        for (String pair : follows) {
            String[] ab = pair.split("\n");
            if (following ? ab[0].equals(uid) : ab[1].equals(uid)) {
                list.add(following ? ab[1] : ab[0]);
            }
        }
        return list;
    }

    /**
     * GET social/friends/{uid}/followings | followers | mutuals → FollowerList {"follows"};
     * "follow_status" is 1 where the session's user follows the person.
     */
    synchronized Reply followList(Request req) {
        String uid = req.param("uid");
        String kind = req.param("kind");
        List<String> uids;
        if ("followings".equals(kind)) {
            uids = related(uid, true);
        } else if ("followers".equals(kind)) {
            uids = related(uid, false);
        } else if ("mutuals".equals(kind)) {
            uids = related(uid, true);
            uids.retainAll(related(uid, false));
        } else {
            return Reply.error(404, "NOT_FOUND");
        }
        String me = Backend.sessionUser(req);
        List<JsonObject> items = new ArrayList<>();
        for (String u : uids) {
            JsonObject p = store.profile(u);
            JsonObject f = new JsonObject();
            f.addProperty("user_id", u);
            f.add("nickname", p == null ? null : p.get("nickname"));
            f.add("avatar_url", p == null ? null : p.get("avatar_url"));
            f.addProperty("follow_status", me != null && follows.contains(me + "\n" + u) ? 1 : 0);
            items.add(f);
        }
        return page(req, "follows", items);
    }

    /** PUT / DELETE social/friends/{me}/following/{uid} → "OK"; unknown uid 404 INVALID_UID. */
    synchronized Reply follow(Request req, boolean on) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        String uid = req.param("uid");
        if (store.profile(uid) == null || uid.equals(me)) {
            return Reply.error(404, "INVALID_UID");
        }
        if (on) {
            follows.add(me + "\n" + uid);
        } else {
            follows.remove(me + "\n" + uid);
        }
        return Reply.text(200, "OK");
    }

    // ---- groups and invites ------------------------------------------------------------------

    /** GET social/groups/mine?userId= → UserGroups {"user_groups"} of the groups uid is in. */
    synchronized Reply myGroups(Request req) {
        String uid = req.query("userId") != null ? req.query("userId") : Backend.sessionUser(req);
        return page(req, "user_groups", uid == null ? new ArrayList<>() : store.groupsOf(uid));
    }

    private List<JsonObject> invitesOf(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : invites) {
            if (uid.equals(i.get("invitee_id").getAsString())) {
                list.add(i);
            }
        }
        return list;
    }

    /** GET social/groups/invites/{me}/requests → InviteList {"group_invites"}. */
    synchronized Reply inviteList(Request req) {
        String me = own(req, "me");
        return me == null ? Reply.error(403, "NO_PERMISSION") : page(req, "group_invites", invitesOf(me));
    }

    /**
     * POST social/groups/invites/{me}/requests with InviteeList {"group_invites": [{group_id,
     * invitee_id}]} → "OK"; an unknown group or user gives 404.
     */
    synchronized Reply invite(Request req) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonArray list = JsonParser.parseString(req.body).getAsJsonObject().getAsJsonArray("group_invites");
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            JsonObject group = store.group(in.get("group_id").getAsLong());
            if (group == null || store.profile(in.get("invitee_id").getAsString()) == null) {
                return Reply.error(404, group == null ? "INVALID_GROUPID" : "INVALID_UID");
            }
            JsonObject i = new JsonObject();
            i.addProperty("id", nextInviteId++);
            i.add("group_id", group.get("id"));
            i.add("group_name", group.get("name"));
            i.addProperty("inviter_id", me);
            i.add("inviter_name", store.profile(me).get("nickname"));
            i.add("invitee_id", in.get("invitee_id"));
            invites.add(i);
        }
        return Reply.text(200, "OK");
    }

    /**
     * PUT .../requests/agree {request_id, group_id, validate_msg} → {"status"}: the invite goes
     * and the user joins the group (1), or waits for approval where the group asks it (2), or was
     * a member already (3); an unknown invite gives 404 INVALID_REQUEST.
     */
    synchronized Reply agree(Request req) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        for (JsonObject i : invitesOf(me)) {
            if (i.get("id").getAsLong() == body.get("request_id").getAsLong()) {
                invites.remove(i);
                long groupId = i.get("group_id").getAsLong();
                JsonObject group = store.group(groupId);
                JsonObject o = new JsonObject();
                if (store.isMember(groupId, me)) {
                    o.addProperty("status", 3);
                } else if (group != null && group.get("join_need_approval").getAsBoolean()) {
                    o.addProperty("status", 2);
                } else {
                    store.join(groupId, me);
                    o.addProperty("status", 1);
                }
                return Reply.ok(o);
            }
        }
        return Reply.error(404, "INVALID_REQUEST");
    }

    /** DELETE .../requests/{id} (or "all") → "OK": drops the invite(s). */
    synchronized Reply ignore(Request req) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        String id = req.param("id");
        invites.removeIf(i -> me.equals(i.get("invitee_id").getAsString())
                && ("all".equals(id) || i.get("id").getAsString().equals(id)));
        return Reply.text(200, "OK");
    }

    // ---- new replies -------------------------------------------------------------------------

    /** GET social/newreply/{me} → LastReplies {"new_replies"} not yet read, newest first. */
    synchronized Reply newReplies(Request req) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        return page(req, "new_replies", unread(me));
    }

    /** The new replies to uid not yet read, newest first. */
    public synchronized List<JsonObject> unread(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = newReplies.size() - 1; i >= 0; i--) {
            JsonObject r = newReplies.get(i);
            if (uid.equals(r.get("uid").getAsString()) && !r.has("read")) {
                list.add(r);
            }
        }
        return list;
    }

    /** Adds an unread new reply (the shape of the seed's "new_replies") for its "uid". */
    public synchronized void addNewReply(JsonObject reply) {
        newReplies.add(reply);
    }

    /** PUT social/newreply/{me}/read/{id} → "OK"; the item no longer shows. */
    synchronized Reply readReply(Request req) {
        String me = own(req, "me");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        for (JsonObject r : newReplies) {
            if (me.equals(r.get("uid").getAsString()) && r.get("item_id").getAsString().equals(req.param("id"))) {
                r.addProperty("read", true);
                return Reply.text(200, "OK");
            }
        }
        return Reply.error(404, "NOT_FOUND");
    }

    // ---- refer codes -------------------------------------------------------------------------

    /** GET market/campaigns/3/{uid}/refercode → {"refer-code"}, made on first asking. */
    synchronized Reply referCode(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        String code = null;
        for (Map.Entry<String, String> e : referCodes.entrySet()) {
            if (e.getValue().equals(me)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = "R" + Integer.toString(Math.abs(me.hashCode()) % 1000000, 36).toUpperCase();
            referCodes.put(code, me);
        }
        JsonObject o = new JsonObject();
        o.addProperty("refer-code", code);
        return Reply.ok(o);
    }

    /**
     * POST market/campaigns/3/{uid}/apply?refCode= → "OK"; a code nobody owns, one's own, or a
     * second one gives 400 INVALID_REFER_CODE.
     */
    synchronized Reply applyCode(Request req) {
        String me = own(req, "uid");
        if (me == null) {
            return Reply.error(403, "NO_PERMISSION");
        }
        String code = req.query("refCode") == null ? "" : req.query("refCode").trim().toUpperCase();
        String owner = referCodes.get(code);
        if (owner == null || owner.equals(me) || applied.containsKey(me)) {
            return Reply.json(400, "INVALID_REFER_CODE"); // a JSON string: the app reads the code
        }
        applied.put(me, code);
        return Reply.text(200, "OK");
    }

    /** GET market/campaigns/joined?campaignid=3 → CampaignJoinedList {"applications"}. */
    synchronized Reply joined(Request req) {
        String me = Backend.sessionUser(req);
        List<JsonObject> list = new ArrayList<>();
        if (me != null && applied.containsKey(me)) {
            JsonObject o = new JsonObject();
            o.addProperty("refer_code", applied.get(me));
            list.add(o);
        }
        return page(req, "applications", list);
    }
}

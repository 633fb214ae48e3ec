// Stand-in for the app's backend, written for local runs and tests: the in-memory data and the views shared by all areas.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
    static final class User {
        int id; String email, phone, password, firstName = "", lastName = "", birthDate, gender, language = "en", distanceUnit = "km";
        String timezone, socialProvider, socialToken, sportCategory, participationType, pushToken, personnelNumber;
        Integer cityId, regionId, companyId, avatarFile; Float height, weight;
        boolean emailConfirmed, deleted; int balance; long createdAt, lastOnline;
        JsonObject settings = new JsonObject();
        String address, postcode; Integer countryId;
        String fullName() { return (firstName + " " + lastName).trim(); }
    }
    record Token(String value, String kind, int userId, long expires) {}
    record FileRec(int id, int userId, String module, String name, String type, byte[] bytes) {}
    static final class Post { int id, userId; String text; List<Integer> files = new ArrayList<>(); long createdAt; }
    record Comment(int id, int userId, String type, String entityId, String content, Integer replyTo, long createdAt) {}
    record Like(String type, String entityId, int userId, long createdAt) {}
    static final class Notice { int id, userId; Integer actorId; int action; String message, entityType; JsonElement entity; long createdAt; boolean read; }
    static final class Chat { int id, type; String name, description; List<Integer> users = new ArrayList<>(); List<Msg> messages = new ArrayList<>(); }
    record Msg(int id, int userId, String text, long createdAt) {}
    static final class Point { long time; double lat, lng, alt, speed, distance; int segment; Integer steps; boolean hasGeo; }
    static final class Track {
        int id, userId, typeId, sportId, movingTime; String name, description, route, clientId, tracker;
        long start, createdAt, updatedAt; int localOffsetSec; double distance, elevationGain; Integer steps; boolean manual;
        List<Point> points = new ArrayList<>(); List<Integer> files = new ArrayList<>(); JsonObject data = new JsonObject();
    }
    static final class Day { String date; int steps, manualSteps, calories, activeTime; double distance; }
    static final class Member { String type = "sport"; Integer teamId; long joinedAt; boolean fan; String nickname; JsonObject fields = new JsonObject(); }
    static final class Team { int id, eventId, captainId; String name, photoId; Integer leagueId; Set<Integer> members = new LinkedHashSet<>(); }
    static final class Event { int id; JsonObject seed; long start, end, registerTill; Map<Integer, Member> members = new LinkedHashMap<>(); Set<Integer> unlocked = new LinkedHashSet<>(); }
    static final class Challenge { int id; JsonObject seed; long start, end; List<Integer> teamIds = new ArrayList<>(); List<String> teamNames = new ArrayList<>(); Map<Integer, Integer> members = new LinkedHashMap<>(); }
    static final class Order { int id, userId, productId, priceId, quantity, sum; double price; long createdAt; List<JsonObject> coupons = new ArrayList<>(); }
    static final class Tx { int id, userId, sum; String action, message; Integer orderId, eventId; long createdAt; }
    static final class Link { int id, userId; String tracker, externalId, state; boolean enabled; Long lastSync; }

    final String base;
    final long startedAt = now();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> seqs = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();      // purpose|email -> code
    final Map<String, String> lastCode = new HashMap<>();   // email -> last code mailed
    Integer lastUserId;
    final Map<Integer, FileRec> files = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Like> likes = new ArrayList<>();
    final Map<Integer, Set<Integer>> friends = new HashMap<>();
    final Set<String> requests = new LinkedHashSet<>();    // "from>to"
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    final Map<Integer, Track> tracks = new LinkedHashMap<>();
    final Map<Integer, TreeMap<String, Day>> days = new HashMap<>();
    final Map<Integer, int[]> goals = new HashMap<>();     // distance m, steps, time s
    final Map<Integer, Event> events = new LinkedHashMap<>();
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Integer> couponsLeft = new HashMap<>(); // price id -> coupons left
    final List<Tx> txs = new ArrayList<>();
    final Map<Integer, Link> links = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();

    Store(String base) {
        this.base = base;
        long dayMs = 86_400_000L, today = dayStart(day(startedAt));
        for (JsonElement e : Catalogues.list("events")) {
            JsonObject s = e.getAsJsonObject();
            Event ev = new Event();
            ev.id = s.get("id").getAsInt(); ev.seed = s;
            ev.start = today + s.get("start_day").getAsLong() * dayMs;
            ev.end = today + s.get("end_day").getAsLong() * dayMs - 1000;
            ev.registerTill = today + s.get("register_till_day").getAsLong() * dayMs - 1000;
            events.put(ev.id, ev);
        }
        for (JsonElement e : Catalogues.list("event_teams")) {
            JsonObject s = e.getAsJsonObject();
            Team t = new Team();
            t.id = next("team"); t.eventId = s.get("event_id").getAsInt(); t.name = s.get("name").getAsString();
            t.leagueId = integer(s, "league_id");
            teams.put(t.id, t);
        }
        for (JsonElement e : Catalogues.list("challenges")) {
            JsonObject s = e.getAsJsonObject();
            Challenge ch = new Challenge();
            ch.id = s.get("id").getAsInt(); ch.seed = s;
            ch.start = today + s.get("start_day").getAsLong() * dayMs;
            ch.end = today + s.get("end_day").getAsLong() * dayMs - 1000;
            for (JsonElement n : s.getAsJsonArray("teams")) { ch.teamIds.add(next("challengeTeam")); ch.teamNames.add(n.getAsString()); }
            challenges.put(ch.id, ch);
        }
        for (JsonElement p : Catalogues.list("products"))
            for (JsonElement price : p.getAsJsonObject().getAsJsonArray("prices"))
                couponsLeft.put(price.getAsJsonObject().get("id").getAsInt(), price.getAsJsonObject().get("available_coupons").getAsInt());
    }

    int next(String kind) { return seqs.merge(kind, 1, Integer::sum); }

    // ---- tokens and codes ----

    String randomHex(int bytes) {
        byte[] b = new byte[bytes]; random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    Token issue(String kind, int userId, long ttlSeconds) {
        Token t = new Token(kind.charAt(0) + randomHex(20), kind, userId, ttlSeconds <= 0 ? 0 : now() + ttlSeconds * 1000);
        tokens.put(t.value(), t);
        return t;
    }

    Token valid(String value, String kind) {
        Token t = value == null ? null : tokens.get(value);
        if (t == null || !t.kind().equals(kind) || (t.expires() != 0 && t.expires() < now())) return null;
        User u = users.get(t.userId());
        return u == null || u.deleted ? null : t;
    }

    void revokeAll(int userId) { tokens.values().removeIf(t -> t.userId() == userId); }

    /** The user behind "Bearer <token>": access tokens, on T and open routes service tokens too; open routes fall back to the last user who signed in. */
    User userForAuthorization(String header, Auth auth) {
        String value = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
        Token t = valid(value, "access");
        if (t == null && auth != Auth.M) t = valid(value, "service");
        User u = t == null ? null : users.get(t.userId());
        if (u == null && auth == Auth.NONE && lastUserId != null && !users.get(lastUserId).deleted) u = users.get(lastUserId);
        if (u != null) u.lastOnline = now();
        return u;
    }

    String mailCode(String email, String purpose) {
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(purpose + "|" + email, code);
        lastCode.put(email, code);
        System.out.println("[stub mail] to " + email + " (" + purpose + "): code " + code);
        return code;
    }

    boolean takeCode(String email, String purpose, String code) {
        String key = purpose + "|" + email;
        if (code == null || !code.trim().equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    User byEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (!u.deleted && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User user(int id) { User u = users.get(id); if (u == null || u.deleted) throw notFound("User"); return u; }

    // ---- shared views ----

    String fileUrl(Integer id) { return id == null ? null : base + "files/" + id; }

    JsonObject fileJson(int id) { return o("id", id, "url", fileUrl(id), "preview", fileUrl(id)); }

    List<JsonObject> filesJson(List<Integer> ids) { List<JsonObject> out = new ArrayList<>(); for (int id : ids) if (files.containsKey(id)) out.add(fileJson(id)); return out; }

    Integer age(User u) {
        Long b = parseTime(u.birthDate);
        if (b == null) return null;
        return java.time.Period.between(java.time.LocalDate.parse(day(b)), java.time.LocalDate.parse(day(now()))).getYears();
    }

    boolean areFriends(int a, int b) { return friends.getOrDefault(a, Set.of()).contains(b); }

    JsonObject location(User u) {
        JsonObject city = u.cityId == null ? null : Catalogues.city(u.cityId);
        JsonObject country = city == null ? (u.countryId == null ? null : Catalogues.byId("countries", u.countryId)) : Catalogues.byId("countries", city.get("country_id").getAsInt());
        JsonObject region = u.regionId == null ? null : Catalogues.byId("city_regions", u.regionId);
        return o("country", country == null ? null : Catalogues.countryJson(country), "city", city == null ? null : Catalogues.cityJson(city),
                "city_region", region == null ? null : Catalogues.regionJson(region), "region", region == null ? null : Catalogues.regionJson(region),
                "address", u.address, "postcode", u.postcode);
    }

    /** UserResponse. */
    JsonObject userJson(User u, User viewer) {
        Integer age = age(u);
        return o("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "full_name", u.fullName(),
                "avatar", u.avatarFile == null ? "" : fileUrl(u.avatarFile), "age", age == null ? "" : String.valueOf(age),
                "gender", u.gender == null ? "" : u.gender, "last_online", dt(u.lastOnline), "location", location(u),
                "isFriend", viewer != null && areFriends(viewer.id, u.id),
                "friendRequest", viewer != null && requests.contains(viewer.id + ">" + u.id), "team_id", null);
    }

    /** TopFiveUserInner. */
    JsonObject shortUser(User u, User viewer) {
        JsonObject o = userJson(u, viewer);
        o.add("age", v(age(u)));
        o.add("balance", v(u.balance));
        o.add("rating", o("place", place(u.id), "points", String.format("%.1f", points(u.id)), "awards", 0, "likes", likesReceived(u.id), "friends", friends.getOrDefault(u.id, Set.of()).size()));
        o.add("sport_category", v(u.sportCategory));
        return o;
    }

    /** ProfileResponse. */
    JsonObject profileJson(User u, User viewer) {
        boolean self = viewer != null && viewer.id == u.id;
        List<JsonObject> fr = new ArrayList<>();
        for (int f : friends.getOrDefault(u.id, Set.of())) if (fr.size() < 6 && !users.get(f).deleted) fr.add(profileShort(users.get(f), viewer));
        JsonObject settings = o("event.price-free-auto-membership", false, "privacy.hide-routes", false);
        u.settings.entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        JsonObject socials = new JsonObject();
        if (u.socialProvider != null && !u.socialProvider.isEmpty()) socials.add(u.socialProvider, o("id", String.valueOf(u.id), "primary", true, "url", null));
        JsonObject company = null;
        if (u.companyId != null) { JsonObject c = Catalogues.byId("companies", u.companyId); if (c != null) company = o("company", Catalogues.companyJson(c), "subdivision", null, "personnel_number", u.personnelNumber); }
        JsonObject o = profileShort(u, viewer);
        Object[] more = {"date_of_birth", birth(u.birthDate), "rating", o("place", place(u.id), "points", String.format("%.1f", points(u.id))),
                "awardCount", 0, "likeCount", likesReceived(u.id), "friendsCount", friends.getOrDefault(u.id, Set.of()).size(), "friends", fr,
                "socials", socials, "email", self ? u.email : null, "email_confirm", u.emailConfirmed, "phone", self ? u.phone : null,
                "referral_link", base + "r/" + u.id, "settings", settings, "approve_requested", false, "company", company,
                "timezone", u.timezone, "language", u.language, "distance_unit", u.distanceUnit, "sport_category", u.sportCategory,
                "participation_type", u.participationType, "weight", u.weight, "height", u.height, "bonuses", self ? u.balance : null};
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], v(more[i + 1]));
        return o;
    }

    private JsonObject profileShort(User u, User viewer) {
        return o("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "full_name", u.fullName(), "name", u.fullName(),
                "avatar", u.avatarFile == null ? null : fileUrl(u.avatarFile), "age", age(u), "gender", u.gender,
                "isFriend", viewer != null && areFriends(viewer.id, u.id), "friendRequest", viewer != null && requests.contains(viewer.id + ">" + u.id),
                "location", location(u));
    }

    // ---- counts shared by feed, tracks and ratings ----

    /** Entity types arrive as "Post", "TrackerData", "tracker_data", "track"...; one key per kind. */
    static String kind(String type) {
        String t = type == null ? "" : type.toLowerCase().replace("_", "").replace("-", "");
        return switch (t) { case "trackerdata", "track", "tracks", "activity" -> "track"; default -> t; };
    }

    int likeCount(String type, Object id) { String k = kind(type), s = String.valueOf(id); return (int) likes.stream().filter(l -> l.type().equals(k) && l.entityId().equals(s)).count(); }

    boolean liked(String type, Object id, User viewer) {
        String k = kind(type), s = String.valueOf(id);
        return viewer != null && likes.stream().anyMatch(l -> l.type().equals(k) && l.entityId().equals(s) && l.userId() == viewer.id);
    }

    int commentCount(String type, Object id) { String k = kind(type), s = String.valueOf(id); return (int) comments.stream().filter(c -> c.type().equals(k) && c.entityId().equals(s)).count(); }

    /** Who owns a likeable or commentable entity, if anyone. */
    Integer owner(String type, String id) {
        Integer i = toInt(id);
        if (i == null) return null;
        return switch (kind(type)) {
            case "post" -> posts.containsKey(i) ? posts.get(i).userId : null;
            case "track" -> tracks.containsKey(i) ? tracks.get(i).userId : null;
            case "comment" -> comments.stream().filter(c -> c.id() == i).map(Comment::userId).findFirst().orElse(null);
            case "user" -> users.containsKey(i) ? i : null;
            default -> null;
        };
    }

    int likesReceived(int uid) {
        int n = 0;
        for (Like l : likes) { Integer o = owner(l.type(), l.entityId()); if (o != null && o == uid) n++; }
        return n;
    }

    /** Points: kilometres of all trainings. */
    double points(int uid) { double m = 0; for (Track t : tracks.values()) if (t.userId == uid) m += t.distance; return m / 1000.0; }

    int place(int uid) {
        double mine = points(uid); int place = 1;
        for (User u : users.values()) if (!u.deleted && u.id != uid && points(u.id) > mine) place++;
        return place;
    }

    // ---- side effects shared by areas ----

    void notify(int to, Integer actor, int action, String message, String entityType, JsonElement entity) {
        if (actor != null && actor == to) return;
        Notice n = new Notice();
        n.id = next("notice"); n.userId = to; n.actorId = actor; n.action = action; n.message = message;
        n.entityType = entityType; n.entity = entity; n.createdAt = now();
        notices.put(n.id, n);
    }

    /** Adds to (or takes from) the balance and records the transaction. */
    Tx transact(User u, int sum, String action, String message, Integer orderId, Integer eventId) {
        Tx t = new Tx();
        t.id = next("tx"); t.userId = u.id; t.sum = sum; t.action = action; t.message = message; t.orderId = orderId; t.eventId = eventId; t.createdAt = now();
        u.balance += sum;
        txs.add(t);
        return t;
    }
}

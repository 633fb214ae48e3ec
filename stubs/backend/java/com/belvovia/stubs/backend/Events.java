// Stand-in for the app's backend, written for local runs and tests: tournaments, teams, challenges and ratings computed from stored trainings.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves tournaments (events), their teams, challenges and ratings, all worked out on each request
 * from the in-memory Store and the catalogue. An event's status is recomputed from the clock
 * against its start, end and registration deadline, and an event counts as summed up once more
 * than one day has passed after its end. A private event is shown only to its members or to users
 * who entered its access code. A training counts for an event when its author is a member who is
 * not a fan, it started within the event dates, its sport is listed for the event, it reaches the
 * sport's minimum distance and it has some moving time. Scores are the counted distance in
 * kilometres. Rating rows are sorted by metres, highest first, with ties broken by user id, and
 * places are numbered from 1, so place_old is always the same as place. A user who joins a
 * challenge goes into its seeded team with the fewest members, and progress is measured against
 * the challenge's seeded targets.
 */
final class Events {
    private Events() {}

    static final long DAY = 86_400_000L;

    // ---- tournaments: state ----

    /** TournamentStatus: 1 registering, 2 active and registering, 3 active, 4 finished, 5 summed up, 6 registration closed. */
    static int status(Store.Event ev) {
        long n = now();
        if (n < ev.start) return n <= ev.registerTill ? 1 : 6;
        if (n <= ev.end) return n <= ev.registerTill ? 2 : 3;
        return n > ev.end + DAY ? 5 : 4;
    }

    static boolean isPrivate(Store.Event ev) { return ev.seed.get("access").getAsInt() == 1; }

    static boolean visible(Store.Event ev, Store.User u) { return !isPrivate(ev) || (u != null && (ev.members.containsKey(u.id) || ev.unlocked.contains(u.id))); }

    static List<Integer> sports(JsonObject seed) { List<Integer> out = new ArrayList<>(); for (JsonElement e : seed.getAsJsonArray("sports")) out.add(e.getAsInt()); return out; }

    static Store.Member member(Store.Event ev, Store.User u) { return u == null ? null : member(ev, u.id); }

    static Store.Member member(Store.Event ev, int uid) { Store.Member m = ev.members.get(uid); return m == null || m.fan ? null : m; }

    /** Whether a training counts for an event, and why. */
    static boolean stood(Store.Event ev, Store.Track t) {
        JsonObject sport = Catalogues.sport(t.sportId);
        double min = sport == null ? 0 : Double.parseDouble(sport.get("min_distance").getAsString());
        return sports(ev.seed).contains(t.sportId) && t.distance >= min && (t.movingTime > 0);
    }

    static boolean inEvent(Store.Event ev, Store.Track t) { return member(ev, t.userId) != null && t.start >= ev.start && t.start <= ev.end; }

    /** EventResponse list for a training: events its author takes part in that were on at its start. */
    static List<JsonObject> trackEvents(Store db, Store.Track t) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Event ev : db.events.values()) {
            if (!inEvent(ev, t)) continue;
            boolean ok = stood(ev, t);
            JsonObject sport = Catalogues.sport(t.sportId);
            float min = sport == null ? 0 : Float.parseFloat(sport.get("min_distance").getAsString());
            out.add(o("id", ev.id, "name", ev.seed.get("name"), "distance", t.distance,
                    "standing", o("status", ok ? "auto_stood" : "auto_denied", "message", ok ? null : sports(ev.seed).contains(t.sportId) ? "The training is too short" : "This sport doesn't count here"),
                    "criteria", o("time", null, "photo", false, "distance", o("min", min, "fact", t.distance, "stood", t.distance >= min), "pace", null,
                            "has_route", t.route != null && !t.route.isEmpty(), "is_not_manual", !t.manual),
                    "score", String.format("%.2f", ok ? t.distance / 1000 : 0), "steps", t.steps));
        }
        return out;
    }

    static List<JsonObject> standingLog(Store db, Store.Track t, Store.Event ev) {
        List<JsonObject> log = new ArrayList<>();
        log.add(logRow(t.createdAt, "received", "Training received"));
        if (member(ev, db.users.get(t.userId)) == null) { log.add(logRow(t.createdAt, "not_attached", "The author doesn't take part in this event")); return log; }
        if (t.start < ev.start || t.start > ev.end) { log.add(logRow(t.createdAt, "not_attached", "The training is outside the event dates")); return log; }
        boolean sport = sports(ev.seed).contains(t.sportId), ok = stood(ev, t);
        log.add(logRow(t.createdAt, sport ? "ok" : "denied", sport ? "The sport counts" : "This sport doesn't count here"));
        log.add(logRow(t.createdAt, ok ? "stood" : "not_stood", ok ? "Counted: " + String.format("%.2f km", t.distance / 1000) : "Not counted"));
        return log;
    }

    static JsonObject logRow(long at, String status, String message) { return o("date", dt(at), "created_at", dt(at), "status", status, "message", message, "text", message); }

    /** Metres that count for a user in an event. */
    static double eventMetres(Store db, Store.Event ev, int uid, Integer sportId) {
        double m = 0;
        for (Store.Track t : db.tracks.values())
            if (t.userId == uid && t.start >= ev.start && t.start <= ev.end && stood(ev, t) && (sportId == null || t.sportId == sportId)) m += t.distance;
        return m;
    }

    // ---- tournaments: views ----

    static JsonObject stats(Store db, Store.Event ev) {
        int male = 0, female = 0, inTeams = 0, members = 0;
        for (Map.Entry<Integer, Store.Member> e : ev.members.entrySet()) {
            if (e.getValue().fan) continue;
            members++;
            String g = db.users.get(e.getKey()).gender;
            if ("m".equals(g)) male++; else if ("f".equals(g)) female++;
            if (e.getValue().teamId != null) inTeams++;
        }
        return o("maleQuantity", male, "femaleQuantity", female, "likesQuantity", db.likeCount("event", ev.id), "membersQuantity", members,
                "reviewsQuantity", db.commentCount("event", ev.id), "teamMembersQuantity", inTeams, "perforatingReviewsQuantity", 0);
    }

    static JsonObject captain(Store db, Integer uid) {
        Store.User u = uid == null ? null : db.users.get(uid);
        Integer age = u == null ? null : db.age(u);
        return o("id", u == null ? 0 : u.id, "first_name", u == null ? "" : u.firstName, "last_name", u == null ? "" : u.lastName,
                "full_name", u == null ? "" : u.fullName(), "age", age == null ? "" : String.valueOf(age), "avatar", u == null || u.avatarFile == null ? "" : db.fileUrl(u.avatarFile),
                "gender", u == null || u.gender == null ? "" : u.gender, "last_online", u == null ? "" : dt(u.lastOnline));
    }

    static List<JsonObject> snippet(Store db, Iterable<Integer> ids, Store.User viewer, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) if (out.size() < max) out.add(db.shortUser(db.users.get(id), viewer));
        return out;
    }

    static JsonObject teamJson(Store db, Store.Team t, Store.User viewer) {
        return o("id", t.id, "name", t.name, "captain_id", t.captainId, "league_id", t.leagueId, "captain", captain(db, t.captainId == 0 ? null : t.captainId),
                "members_snippet", snippet(db, t.members, viewer, 5), "members", snippet(db, t.members, viewer, 5), "members_count", t.members.size(),
                "member_count", t.members.size(), "photo", t.photoId == null ? "" : db.fileUrl(toInt(t.photoId)), "chat_url", "", "isSelected", viewer != null && t.members.contains(viewer.id));
    }

    static List<Store.Team> teams(Store db, Store.Event ev) { return db.teams.values().stream().filter(t -> t.eventId == ev.id).toList(); }

    static JsonObject standings(Store.Event ev) {
        JsonObject o = new JsonObject();
        for (int s : sports(ev.seed)) o.add(String.valueOf(s), o("ratios", o(), "standing", null));
        return o;
    }

    static List<JsonObject> likesOf(Store db, String kind, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Like l : db.likes) if (l.type().equals(kind) && l.entityId().equals(String.valueOf(id))) out.add(o("id", out.size() + 1, "user_id", l.userId(), "entity_type", kind, "created_at", dt(l.createdAt())));
        return out;
    }

    /** Fields common to TournamentNetwork and TournamentDetailsResponse. */
    static JsonObject eventBase(Store db, Store.Event ev, Store.User viewer) {
        JsonObject s = ev.seed;
        int status = status(ev);
        return o("id", ev.id, "name", s.get("name"), "description", s.get("description"), "photo_id", null, "mobile_photo_id", null,
                "date_start", dt(ev.start), "date_end", dt(ev.end), "register_till", dt(ev.registerTill), "created_at", dt(db.startedAt),
                "price", s.get("price"), "price_tip", null, "status", status, "accepts_results", status == 2 || status == 3, "rules", s.get("rules"),
                "stats", stats(db, ev), "isOpenedForParticipation", status == 1 || status == 2, "isParticipatedBy", member(ev, viewer) != null,
                "likesCount", db.likeCount("event", ev.id), "commentsCount", db.commentCount("event", ev.id), "likes", likesOf(db, "event", ev.id),
                "liked", db.liked("event", ev.id, viewer), "originalPhotoUrl", null, "mobilePhotoUrl", null, "icons", new JsonObject(),
                "members_snippet", snippet(db, ev.members.keySet(), viewer, 5), "standings", standings(ev), "leagues", s.get("leagues"));
    }

    static JsonObject networkJson(Store db, Store.Event ev, Store.User viewer) {
        JsonObject o = eventBase(db, ev, viewer);
        o.add("is_corporated", v(isPrivate(ev)));
        List<JsonObject> teams = new ArrayList<>();
        for (Store.Team t : teams(db, ev)) teams.add(teamJson(db, t, viewer));
        o.add("teams", arr(teams));
        return o;
    }

    static JsonObject field(String name) {
        return switch (name) {
            case "participation_type" -> o("name", name, "label", "Participation", "type", "options", "required", true,
                    "options", List.of(o("id", "sport", "label", "Sport"), o("id", "fitness", "label", "Fitness")));
            case "city_id" -> o("name", name, "label", "City", "type", "city_id", "required", false, "options", null);
            case "accept_rules" -> o("name", name, "label", "I accept the rules", "type", "checkbox", "required", true, "options", null);
            case "team_id" -> o("name", name, "label", "Team", "type", "options", "required", false, "options", null);
            default -> o("name", name, "label", name.replace('_', ' '), "type", "text", "required", false, "options", null);
        };
    }

    static JsonObject detailsJson(Store db, Store.Event ev, Store.User viewer) {
        JsonObject s = ev.seed, o = eventBase(db, ev, viewer);
        Store.Member m = member(ev, viewer);
        List<JsonObject> fields = new ArrayList<>(), teams = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement f : s.getAsJsonArray("fields")) { fields.add(field(f.getAsString())); names.add(f.getAsString()); }
        for (Store.Team t : teams(db, ev)) teams.add(teamJson(db, t, viewer));
        int members = stats(db, ev).get("membersQuantity").getAsInt(), limit = s.get("member_limit").getAsInt();
        Object[] more = {"change_participation_type_until", dt(ev.registerTill), "created_by_id", null, "btl", 0, "btlpt", 0, "btbf", 0,
                "qgroups_quantity", 1, "access", s.get("access"), "access_region", null, "access_message", isPrivate(ev) ? "Enter the access code" : null,
                "auto_membership_date", null, "position", ev.id, "standing", o("aims", null, "pause", null, "aim_id", null, "ratios", null),
                "rating_segments", o("1", o("places", 3, "settings", o("criterias", o()))), "rating_periods", List.of(),
                "isPrivateEvent", isPrivate(ev), "isModeratedBy", false, "fields", fields, "packets", s.get("packets"), "teams", teams,
                "member", m == null ? null : o("joined_at", dt(m.joinedAt), "qgroup", 1, "results", o(), "team_id", m.teamId == null ? 0 : m.teamId, "participation_type", m.type),
                "visible_member_fields", names, "required_member_fields", List.of(), "url", db.base + "events/" + ev.id, "team_size", s.get("team_size"),
                "allow_team_creation", s.get("allow_team_creation"), "member_limit", limit, "remaining_slots", Math.max(0, limit - members),
                "chat_url", null, "can_self_change_team", s.get("can_self_change_team"), "needs_pedometer", false};
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], v(more[i + 1]));
        return o;
    }

    // ---- ratings ----

    record Row(Store.User user, double metres, Store.Team team) {}

    static List<Row> eventRows(Store db, Store.Event ev, Map<String, String> filter) {
        List<Row> rows = new ArrayList<>();
        Integer sport = toInt(filter.get("sport_id"));
        for (Map.Entry<Integer, Store.Member> e : ev.members.entrySet()) {
            Store.User u = db.users.get(e.getKey());
            Store.Member m = e.getValue();
            if (m.fan || u.deleted) continue;
            if (filter.get("gender") != null && !filter.get("gender").equals(u.gender)) continue;
            if (filter.get("participation_type") != null && !filter.get("participation_type").equals(m.type)) continue;
            rows.add(new Row(u, eventMetres(db, ev, u.id, sport), m.teamId == null ? null : db.teams.get(m.teamId)));
        }
        rows.sort(Comparator.comparingDouble(Row::metres).reversed().thenComparingInt(r -> r.user().id));
        return rows;
    }

    static JsonObject ratingTeam(Store db, Store.Team t) {
        return t == null ? null : o("id", t.id, "name", t.name, "photo", t.photoId == null ? null : db.fileUrl(toInt(t.photoId)), "members_count", t.members.size(), "progress", null);
    }

    static JsonObject ratingRow(Store db, Row r, int place, Store.User viewer, Store.Event ev, JsonObject filter) {
        int days = 0, total = 0;
        if (ev != null) {
            long end = Math.min(now(), ev.end);
            for (long d = ev.start; d <= end; d += DAY) {
                total++;
                String day = day(d);
                if (db.tracks.values().stream().anyMatch(t -> t.userId == r.user().id && day(t.start).equals(day))) days++;
            }
        }
        Store.Member m = ev == null ? null : ev.members.get(r.user().id);
        return o("place", place, "place_old", place, "user", db.userJson(r.user(), viewer), "team", ratingTeam(db, r.team()),
                "score", o("score", String.format("%.2f", r.metres() / 1000), "title", "km", "icon", null),
                "extra", o("current", viewer != null && viewer.id == r.user().id, "bonuses", o(), "details", null,
                        "sports", List.of(o("sport_id", 0, "score", r.metres() / 1000, "steps", 0, "distance", r.metres())), "challenges", 0, "steps", null),
                "member", m == null ? null : o("participation_type", m.type), "filter", filter, "likes", db.likesReceived(r.user().id),
                "regularity", total == 0 ? 0 : (float) days / total);
    }

    /** A challenge's rating rows name each member's team of the challenge, with its progress. */
    static List<JsonObject> withChallengeTeams(Store db, Store.Challenge ch, List<JsonObject> rows, Store.User viewer) {
        for (JsonObject row : rows) {
            Integer team = ch.members.get(row.getAsJsonObject("user").get("id").getAsInt());
            if (team != null) row.add("team", challengeTeam(db, ch, team, viewer));
        }
        return rows;
    }

    static List<JsonObject> ratingRows(Store db, List<Row> rows, Store.User viewer, Store.Event ev, JsonObject filter) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(ratingRow(db, rows.get(i), i + 1, viewer, ev, filter));
        return out;
    }

    static JsonObject self(List<JsonObject> rows, Store.User viewer) {
        for (JsonObject r : rows) if (viewer != null && r.getAsJsonObject("user").get("id").getAsInt() == viewer.id) return r;
        return null;
    }

    static JsonObject ratingPage(List<JsonObject> rows, Ctx c) {
        JsonObject page = paging(rows, c.qi("page", 1), c.qi("per_page", 20));
        page.add("self", self(rows, c.user));
        page.add("segment", o("kb_article_id", null));
        return page;
    }

    static final String[][] SEGMENTS = {{"1", "Overall", null}, {"2", "Men", "m"}, {"3", "Women", "f"}};

    static Map<String, String> filterOf(Ctx c) {
        Map<String, String> f = new LinkedHashMap<>();
        c.query.forEach((k, v) -> { if (!v.isEmpty() && !v.get(0).isEmpty()) f.put(k, v.get(0)); });
        for (String[] s : SEGMENTS) if (s[0].equals(f.get("segment")) && s[2] != null) f.put("gender", s[2]);
        return f;
    }

    static Store.Event event(Store db, Integer id) { Store.Event ev = id == null ? null : db.events.get(id); if (ev == null) throw notFound("Event"); return ev; }

    // ---- challenges ----

    static String status(Store.Challenge ch) { long n = now(); return n < ch.start ? "new" : n <= ch.end ? "active" : "finished"; }

    static double challengeMetres(Store db, Store.Challenge ch, int uid, long from, long to) {
        double m = 0;
        List<Integer> sports = sports(ch.seed);
        for (Store.Track t : db.tracks.values())
            if (t.userId == uid && sports.contains(t.sportId) && t.start >= Math.max(from, ch.start) && t.start <= Math.min(to, ch.end)) m += t.distance;
        return m;
    }

    static double challengeMetres(Store db, Store.Challenge ch, int uid) { return challengeMetres(db, ch, uid, ch.start, ch.end); }

    static List<Integer> teamMembers(Store.Challenge ch, int teamId) { return ch.members.entrySet().stream().filter(e -> e.getValue() == teamId).map(Map.Entry::getKey).toList(); }

    static JsonObject goalProgress(Store.Challenge ch, double metres, int target) {
        List<Integer> reached = new ArrayList<>();
        for (JsonElement m : ch.seed.getAsJsonArray("milestones")) if (metres >= m.getAsInt()) reached.add(m.getAsInt());
        List<JsonObject> bonuses = metres >= target ? List.of(o("label", "Goal reached", "amount", ch.seed.get("bonus").getAsInt())) : List.of();
        return o("total", target <= 0 ? 0 : metres * 100 / target, "value", (int) metres, "milestones", reached, "bonuses", bonuses);
    }

    static JsonObject goalJson(Store db, Store.Challenge ch, Store.User viewer) {
        JsonObject s = ch.seed;
        List<JsonObject> milestones = new ArrayList<>();
        for (JsonElement m : s.getAsJsonArray("milestones")) milestones.add(o("name", (m.getAsInt() / 1000) + " km", "value", m.getAsString()));
        double mine = viewer == null || !ch.members.containsKey(viewer.id) ? 0 : challengeMetres(db, ch, viewer.id);
        return o("id", ch.id, "handler", s.get("handler"), "params", o("period", s.get("period"), "target", s.get("target"), "target_total", s.get("target"),
                        "target_team", s.get("target_team"), "milestones", milestones),
                "score", o("per_period", null, "thresholds", List.of()), "score_description", "1 point per kilometre",
                "progress", o(String.valueOf(ch.id), goalProgress(ch, mine, s.get("target").getAsInt())), "bonuses", s.get("bonus"));
    }

    static JsonObject challengeMember(Store db, Store.Challenge ch, int uid, Store.User viewer) {
        double m = challengeMetres(db, ch, uid);
        JsonObject user = db.userJson(db.users.get(uid), viewer);
        user.addProperty("team_id", ch.members.get(uid));
        return o("progress", o(String.valueOf(ch.id), o("value", (int) m, "progress", m / ch.seed.get("target").getAsDouble())), "user", user, "score", (int) (m / 1000));
    }

    static JsonObject challengeTeam(Store db, Store.Challenge ch, int teamId, Store.User viewer) {
        int idx = ch.teamIds.indexOf(teamId);
        if (idx < 0) throw notFound("Team");
        double total = 0;
        List<JsonObject> members = new ArrayList<>();
        for (int uid : teamMembers(ch, teamId)) { total += challengeMetres(db, ch, uid); members.add(challengeMember(db, ch, uid, viewer)); }
        return o("id", teamId, "name", ch.teamNames.get(idx), "chat_url", null, "logo", null,
                "progress", o(String.valueOf(ch.id), goalProgress(ch, total, ch.seed.get("target_team").getAsInt())), "members", members);
    }

    static JsonObject challengeJson(Store db, Store.Challenge ch, Store.User viewer, boolean details) {
        JsonObject s = ch.seed;
        boolean member = viewer != null && ch.members.containsKey(viewer.id);
        // As the app reads it (a card's "Accept challenge" or "Participant"): a challenge not over is "new" to one who
        // hasn't joined it and "active" to a member.
        String status = status(ch).equals("finished") ? "finished" : member ? "active" : "new";
        JsonObject o = o("id", ch.id, "name", s.get("name"), "date_start", iso(ch.start), "date_end", iso(ch.end), "status", status, "access", s.get("access"),
                "photo", null, "likesCount", db.likeCount("challenge", ch.id), "commentsCount", db.commentCount("challenge", ch.id),
                "liked", db.liked("challenge", ch.id, viewer), "goals", List.of(goalJson(db, ch, viewer)), "type", o("activity_type_id", s.get("activity_type_id")),
                "progress", member ? challengeMetres(db, ch, viewer.id) / s.get("target").getAsDouble() : 0, "is_member", member,
                "memberCount", ch.members.size(), "new", status.equals("new"), "handler", s.get("handler"));
        if (details) {
            List<JsonObject> members = new ArrayList<>(), teams = new ArrayList<>();
            for (int uid : ch.members.keySet()) members.add(challengeMember(db, ch, uid, viewer));
            for (int t : ch.teamIds) teams.add(challengeTeam(db, ch, t, viewer));
            Object[] more = {"activity_type_id", s.get("activity_type_id"), "members", members, "member", member ? db.userJson(viewer, viewer) : null,
                    "teams", teams, "description", s.get("description")};
            for (int i = 0; i < more.length; i += 2) o.add((String) more[i], v(more[i + 1]));
        }
        return o;
    }

    static Store.Challenge challenge(Ctx c, String key) {
        Store.Challenge ch = c.db.challenges.get(c.pi(key));
        if (ch == null) throw notFound("Challenge");
        return ch;
    }

    static List<Row> challengeRows(Store db, Store.Challenge ch) {
        List<Row> rows = new ArrayList<>();
        for (int uid : ch.members.keySet()) if (!db.users.get(uid).deleted) rows.add(new Row(db.users.get(uid), challengeMetres(db, ch, uid), null));
        rows.sort(Comparator.comparingDouble(Row::metres).reversed().thenComparingInt(r -> r.user().id));
        return rows;
    }

    /** AchievementResponse for each started event the user takes part in. */
    static List<JsonObject> achievements(Store db, Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Event ev : db.events.values()) {
            if (member(ev, u) == null || status(ev) < 2) continue;
            List<Row> rows = eventRows(db, ev, Map.of());
            int place = 1;
            while (place <= rows.size() && rows.get(place - 1).user().id != u.id) place++;
            double metres = eventMetres(db, ev, u.id, null), secs = 0, climb = 0;
            int steps = 0;
            for (Store.Track t : db.tracks.values())
                if (t.userId == u.id && t.start >= ev.start && t.start <= ev.end && stood(ev, t)) { secs += t.movingTime; climb += t.elevationGain; steps += t.steps == null ? 0 : t.steps; }
            int st = status(ev);
            out.add(o("event", o("id", ev.id, "name", ev.seed.get("name"), "date_start", dt(ev.start), "date_end", dt(ev.end), "register_till", dt(ev.registerTill),
                            "status", st, "stats", stats(db, ev), "sports", ev.seed.get("sports"), "photo", null, "status_text", st >= 4 ? "Finished" : "Active"),
                    "ratings", o("1", o("name", "Overall", "place", place, "place_old", place, "award", null)),
                    "stats", o("distance", metres / 1000, "time", String.format("%02d:%02d:%02d", (long) secs / 3600, (long) secs % 3600 / 60, (long) secs % 60),
                            "pace", Trainings.pace(metres, secs, sports(ev.seed).stream().allMatch(Trainings::kmph)), "score", metres / 1000, "steps", steps, "total_elevation_gain", (int) climb),
                    "certificate", null));
        }
        return out;
    }

    // ---- routes ----

    static void routes(Router r) {
        r.get("v1/event/index", Auth.M, c -> {
            String section = c.q("section") == null ? "" : c.q("section").toLowerCase(), code = blankToNull(c.q("access_code"));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Event ev : c.db.events.values()) {
                String evCode = ev.seed.get("access_code").isJsonNull() ? null : ev.seed.get("access_code").getAsString();
                if (code != null) { if (code.equalsIgnoreCase(evCode) && member(ev, c.me()) != null) out.add(networkJson(c.db, ev, c.me())); continue; }
                if (!visible(ev, c.me())) continue;
                int st = status(ev);
                boolean keep = switch (section) {
                    case "registration" -> st == 1 || st == 2;
                    case "active" -> st == 2 || st == 3;
                    case "past" -> st == 4 || st == 5;
                    case "open" -> st <= 3 && !isPrivate(ev);
                    case "own" -> member(ev, c.me()) != null;
                    case "rating" -> st >= 2;
                    default -> true;
                };
                if (keep) out.add(networkJson(c.db, ev, c.me()));
            }
            return data(items(out, 1, 100));
        });
        r.get("events/{id}", Auth.NONE, c -> { Store.Event ev = event(c.db, c.pi("id")); return page(ev.seed.get("name").getAsString(), ev.seed.get("description").getAsString()); });
        r.get("v1/event/details", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("id")));
            if (!visible(ev, c.me())) throw notFound("Event");
            return detailsJson(c.db, ev, c.me());
        });
        r.get("v1/event/check-code", Auth.M, c -> {
            String code = blankToNull(c.q("access_code"));
            for (Store.Event ev : c.db.events.values()) {
                JsonElement evCode = ev.seed.get("access_code");
                if (code != null && !evCode.isJsonNull() && code.equalsIgnoreCase(evCode.getAsString())) {
                    ev.unlocked.add(c.me().id);
                    return data(o("type", "event", "event", detailsJson(c.db, ev, c.me()), "status", member(ev, c.me()) == null ? "ok" : "member"));
                }
            }
            throw invalid("access_code", "Unknown access code");
        });
        r.post("v1/event/{id}/can-register", Auth.M, c -> { canRegister(c, event(c.db, c.pi("id"))); return o("status", "ok", "can_register", true); });
        r.post("v1/event/{id}/register", Auth.M, c -> {
            Store.Event ev = event(c.db, c.pi("id"));
            canRegister(c, ev);
            JsonObject b = c.body(), fields = objOf(b, "fields");
            Store.Member m = ev.members.getOrDefault(c.me().id, new Store.Member());
            m.fan = false; m.joinedAt = now(); m.fields = fields;
            m.nickname = str(b, "nickname");
            String type = str(fields, "participation_type", "participationType");
            if (type != null && !type.isBlank()) m.type = type;
            ev.members.put(c.me().id, m);
            Integer teamId = integer(fields, "team_id", "teamId");
            JsonObject create = objOf(b, "create_team", "createTeam");
            if (blankToNull(str(create, "name")) != null) teamId = createTeam(c, ev, create).id;
            else if (teamId != null) joinTeam(c, ev, teamId, false);
            Integer city = integer(fields, "city_id", "cityId");
            if (city != null && Catalogues.city(city) != null && c.me().cityId == null) c.me().cityId = city;
            c.db.notify(c.me().id, null, 141, "You are registered for " + ev.seed.get("name").getAsString(), "event", o("id", ev.id));
            return o("status", "ok", "team_id", m.teamId);
        });
        r.post("v1/event/{id}/register-fan", Auth.M, c -> {
            Store.Event ev = event(c.db, c.pi("id"));
            if (!visible(ev, c.me())) throw notFound("Event");
            if (status(ev) >= 4) throw invalid("event", "The event is over");
            if (!ev.members.containsKey(c.me().id)) {
                Store.Member m = new Store.Member();
                m.fan = true; m.joinedAt = now(); m.type = "fan";
                ev.members.put(c.me().id, m);
            }
            return o("status", "ok");
        });
        r.post("v1/event/{id}/change-participation-type", Auth.M, c -> {
            Store.Event ev = event(c.db, c.pi("id"));
            Store.Member m = member(ev, c.me());
            if (m == null) throw invalid("event", "You don't take part in this event");
            if (now() > ev.registerTill) throw invalid("participation_type", "It is too late to change");
            String type = blankToNull(str(c.body(), "participation_type", "participationType"));
            if (type == null) throw invalid("participation_type", "Choose how you take part");
            m.type = type;
            return o("status", "ok", "participation_type", type);
        });

        r.get("v1/event/{eid}/teams", Auth.NONE, c -> {
            Store.Event ev = event(c.db, c.pi("eid"));
            Integer league = toInt(c.q("league_id"));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Team t : teams(c.db, ev)) if (league == null || league.equals(t.leagueId)) out.add(teamJson(c.db, t, c.user));
            return paging(out, c.qi("page", 1), 20);
        });
        r.post("v1/event/{eid}/teams", Auth.NONE, c -> {
            Store.Event ev = event(c.db, c.pi("eid"));
            if (!ev.seed.get("allow_team_creation").getAsBoolean()) throw invalid("name", "Teams can't be created in this event");
            Store.Team t = createTeam(c, ev, c.body());
            return teamJson(c.db, t, c.me());
        });
        r.patch("v1/event/{eid}/teams/{id}", Auth.NONE, c -> {
            Store.Event ev = event(c.db, c.pi("eid"));
            Store.Team t = c.db.teams.get(c.pi("id"));
            if (t == null || t.eventId != ev.id) throw notFound("Team");
            if (t.captainId != c.me().id) throw new ApiError(403, "id", "Only the captain can edit the team");
            JsonObject b = c.body();
            String name = blankToNull(str(b, "name"));
            if (name != null) { uniqueName(c, ev, name, t.id); t.name = name; }
            if (b.has("league_id")) t.leagueId = integer(b, "league_id");
            if (b.has("photo_id")) t.photoId = str(b, "photo_id");
            return teamJson(c.db, t, c.me());
        });
        r.post("v1/event/{eid}/teams/change", Auth.NONE, c -> {
            Store.Event ev = event(c.db, c.pi("eid"));
            Integer id = integer(c.body(), "id");
            if (id == null) throw invalid("id", "Choose a team");
            return teamJson(c.db, joinTeam(c, ev, id, true), c.me());
        });
        r.get("v1/event/{eid}/teams/{id}", Auth.NONE, c -> {
            Store.Event ev = event(c.db, c.pi("eid"));
            Store.Team t = c.db.teams.get(c.pi("id"));
            if (t == null || t.eventId != ev.id) throw notFound("Team");
            List<JsonObject> members = new ArrayList<>();
            for (int uid : t.members) {
                JsonObject m = c.db.userJson(c.db.users.get(uid), c.user);
                m.addProperty("team_id", t.id);
                m.addProperty("distance", eventMetres(c.db, ev, uid, null));
                m.addProperty("is_captain", uid == t.captainId);
                members.add(m);
            }
            return o("id", t.id, "name", t.name, "league_id", t.leagueId == null ? 0 : t.leagueId, "captain", t.captainId == 0 ? null : captain(c.db, t.captainId),
                    "members", members, "photo", t.photoId == null ? "" : c.db.fileUrl(toInt(t.photoId)), "chat_url", "");
        });

        // ---- challenges ----
        r.get("v1/challenge", Auth.NONE, c -> {
            String status = c.q("status") == null ? "" : c.q("status").toLowerCase(), sort = c.q("sort") == null ? "" : c.q("sort");
            Integer user = toInt(c.q("user"));
            List<Store.Challenge> list = new ArrayList<>();
            for (Store.Challenge ch : c.db.challenges.values())
                if ((status.isEmpty() || status.equals("all") || status.contains(status(ch)) || (status.equals("future") && status(ch).equals("new"))) && (user == null || ch.members.containsKey(user))) list.add(ch);
            Comparator<Store.Challenge> cmp = sort.contains("member") ? Comparator.comparingInt(ch -> ch.members.size()) : Comparator.comparingLong(ch -> ch.start);
            list.sort(sort.startsWith("-") || sort.isEmpty() ? cmp.reversed() : cmp);
            List<JsonObject> out = new ArrayList<>();
            for (Store.Challenge ch : list) out.add(challengeJson(c.db, ch, c.user, false));
            return paging(out, c.qi("page", 1), 20);
        });
        r.get("v1/challenge/{id}", Auth.NONE, c -> challengeJson(c.db, challenge(c, "id"), c.user, true));
        r.post("v1/challenge/{id}/join", Auth.NONE, c -> {
            Store.Challenge ch = challenge(c, "id");
            if (status(ch).equals("finished")) throw invalid("id", "The challenge is over");
            if (ch.members.containsKey(c.me().id)) throw invalid("id", "You have already joined");
            int team = ch.teamIds.stream().min(Comparator.comparingInt((Integer t) -> teamMembers(ch, t).size())).orElseThrow();
            ch.members.put(c.me().id, team);
            return o("status", "ok", "team_id", team);
        });
        r.post("v1/challenge/{id}/leave", Auth.NONE, c -> {
            Store.Challenge ch = challenge(c, "id");
            if (ch.members.remove(c.me().id) == null) throw invalid("id", "You haven't joined");
            return o("status", "ok");
        });
        r.get("v1/challenge/{id}/teams/{teamId}", Auth.NONE, c -> challengeTeam(c.db, challenge(c, "id"), c.pi("teamId"), c.user));
        r.get("v1/challenge/{id}/teams/{teamId}/stats", Auth.NONE, c -> {
            Store.Challenge ch = challenge(c, "id");
            int teamId = c.pi("teamId");
            challengeTeam(c.db, ch, teamId, c.user);
            Long from = parseTime(c.q("from")), to = parseTime(c.q("to"));
            long start = dayStart(day(Math.max(from == null ? ch.start : from, ch.start))), end = Math.min(to == null ? ch.end : to + DAY - 1, ch.end);
            List<Integer> members = teamMembers(ch, teamId);
            List<JsonObject> items = new ArrayList<>();
            for (long d = start; d <= end && items.size() < 400; d += DAY) {
                double total = 0;
                for (int uid : members) total += challengeMetres(c.db, ch, uid, d, d + DAY - 1);
                items.add(o("date", day(d), "total", (int) total, "average", members.isEmpty() ? 0 : (int) (total / members.size())));
            }
            int days = (int) Math.max(1, (ch.end - ch.start + 1000) / DAY);
            JsonObject page = paging(items, 1, 400);
            page.add("targets", o("team", ch.seed.get("target_team").getAsInt() / days, "user", ch.seed.get("target").getAsInt() / days));
            return page;
        });
        r.get("v1/challenge/{id}/teams/{teamId}/indicators", Auth.NONE, c -> {
            Store.Challenge ch = challenge(c, "id");
            int teamId = c.pi("teamId");
            challengeTeam(c.db, ch, teamId, c.user);
            Long from = parseTime(c.q("from")), to = parseTime(c.q("to"));
            long start = from == null ? ch.start : from, end = to == null ? ch.end : to + DAY - 1;
            List<JsonObject> items = new ArrayList<>();
            int total = 0;
            for (int uid : teamMembers(ch, teamId)) {
                int value = (int) challengeMetres(c.db, ch, uid, start, end);
                total += value;
                items.add(o("value", value, "user", c.db.userJson(c.db.users.get(uid), c.user)));
            }
            items.sort(Comparator.comparingInt((JsonObject x) -> x.get("value").getAsInt()).reversed());
            JsonObject page = paging(items, c.qi("page", 1), 20);
            page.add("target", v(ch.seed.get("target").getAsInt()));
            page.add("totals", o("count", items.size(), "total", total, "average", items.isEmpty() ? 0 : total / items.size()));
            return page;
        });
        r.get("v1/challenge/{id}/members/{userId}/tracks", Auth.NONE, c -> {
            Store.Challenge ch = challenge(c, "id");
            int uid = c.db.user(c.pi("userId")).id;
            List<Integer> sports = sports(ch.seed);
            int target = ch.seed.get("target").getAsInt();
            List<Store.Track> list = c.db.tracks.values().stream().filter(t -> t.userId == uid && sports.contains(t.sportId) && t.start >= ch.start && t.start <= ch.end)
                    .sorted(Comparator.comparingLong(t -> t.start)).toList();
            List<JsonObject> out = new ArrayList<>();
            double sum = 0;
            for (Store.Track t : list) {
                sum += t.distance;
                out.add(0, o("track", Trainings.trackJson(c.db, t, c.user, false), "distance", t.distance, "score", (int) (t.distance / 1000), "moving_time", t.movingTime,
                        "stood", true, "progress", o("score", (int) (t.distance / 1000), "total_score", (int) (sum / 1000),
                                "progress", t.distance * 100 / target, "total_progress", sum * 100 / target)));
            }
            return paging(out, c.qi("page", 1), 20);
        });

        // ---- ratings ----
        r.get("v1/rating/rating/event-summary", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("id")));
            Map<String, String> base = filterOf(c);
            List<JsonObject> out = new ArrayList<>();
            for (String[] s : SEGMENTS) {
                Map<String, String> f = new LinkedHashMap<>(base);
                f.remove("segment");
                if (s[2] != null) f.put("gender", s[2]);
                JsonObject filter = o("label", s[1], "icon", null, "icon_dark", null, "params", s[2] == null ? o() : o("gender", s[2]));
                List<JsonObject> rows = ratingRows(c.db, eventRows(c.db, ev, f), c.me(), ev, filter);
                out.add(o("segment", o("segment", Integer.parseInt(s[0]), "name", s[1], "icon", null, "icon_dark", null, "filter", filter, "params", filter.get("params")),
                        "ratings", rows.subList(0, Math.min(3, rows.size())), "self", self(rows, c.me())));
            }
            return arr(out);
        });
        r.get("v1/rating/rating/event", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("id")));
            return ratingPage(ratingRows(c.db, eventRows(c.db, ev, filterOf(c)), c.me(), ev, null), c);
        });
        r.get("v1/rating/rating/challenge-summary", Auth.M, c -> {
            Store.Challenge ch = c.db.challenges.get(c.qi("id", -1));
            if (ch == null) throw notFound("Challenge");
            JsonObject filter = o("label", "Distance", "icon", null, "icon_dark", null, "params", o("segment", String.valueOf(ch.id)));
            List<JsonObject> rows = withChallengeTeams(c.db, ch, ratingRows(c.db, challengeRows(c.db, ch), c.me(), null, filter), c.me());
            return arr(List.of(o("segment", o("segment", ch.id, "name", "Distance", "icon", null, "icon_dark", null, "filter", filter, "params", filter.get("params")),
                    "ratings", rows.subList(0, Math.min(3, rows.size())), "self", self(rows, c.me()))));
        });
        r.get("v1/rating/rating/challenge", Auth.M, c -> {
            Store.Challenge ch = c.db.challenges.get(c.qi("id", -1));
            if (ch == null) throw notFound("Challenge");
            return ratingPage(withChallengeTeams(c.db, ch, ratingRows(c.db, challengeRows(c.db, ch), c.me(), null, null), c.me()), c);
        });
        r.get("v1/rating/rating/summary", Auth.M, c -> {
            String search = c.q("search") == null ? "" : c.q("search").trim().toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Event ev : c.db.events.values()) {
                if (member(ev, c.me()) == null || status(ev) < 2 || !ev.seed.get("name").getAsString().toLowerCase().contains(search)) continue;
                List<JsonObject> rows = ratingRows(c.db, eventRows(c.db, ev, Map.of()), c.me(), ev, null);
                int progress = (int) Math.min(100, Math.max(0, (now() - ev.start) * 100 / Math.max(1, ev.end - ev.start)));
                out.add(o("type", "event", "event", o("id", ev.id, "name", ev.seed.get("name"), "mobilePhotoUrl", "", "date_start", dt(ev.start), "date_end", dt(ev.end),
                        "progress", progress, "ratings", rows.subList(0, Math.min(3, rows.size())), "self", self(rows, c.me())), "challenge", null));
            }
            for (Store.Challenge ch : c.db.challenges.values()) {
                if (!ch.members.containsKey(c.me().id) || !ch.seed.get("name").getAsString().toLowerCase().contains(search)) continue;
                List<JsonObject> rows = withChallengeTeams(c.db, ch, ratingRows(c.db, challengeRows(c.db, ch), c.me(), null, null), c.me());
                int progress = (int) Math.min(100, challengeMetres(c.db, ch, c.me().id) * 100 / ch.seed.get("target").getAsDouble());
                out.add(o("type", "challenge", "event", null, "challenge", o("id", ch.id, "name", ch.seed.get("name"), "description", ch.seed.get("description"), "photo", null,
                        "handler", ch.seed.get("handler"), "date_start", dt(ch.start), "date_end", dt(ch.end), "status", status(ch), "progress", progress,
                        "ratings", rows.subList(0, Math.min(3, rows.size())), "self", self(rows, c.me()))));
            }
            return paging(out, c.qi("page", 1), c.qi("per_page", 20));
        });
        r.get("v1/rating/rating/team", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("event_id")));
            Integer teamId = toInt(c.q("team_id"));
            List<JsonObject> out = new ArrayList<>();
            if (teamId != null && teamId > 0) {
                Store.Team t = c.db.teams.get(teamId);
                if (t == null || t.eventId != ev.id) throw notFound("Team");
                List<Row> rows = new ArrayList<>(eventRows(c.db, ev, Map.of()).stream().filter(x -> t.members.contains(x.user().id)).toList());
                for (int i = 0; i < rows.size(); i++) out.add(teamRow(c, rows.get(i).user(), t, rows.get(i).metres(), i + 1));
            } else {
                List<Store.Team> list = new ArrayList<>(teams(c.db, ev));
                Map<Integer, Double> totals = new LinkedHashMap<>();
                for (Store.Team t : list) totals.put(t.id, t.members.stream().mapToDouble(uid -> eventMetres(c.db, ev, uid, null)).sum());
                list.sort(Comparator.comparingDouble((Store.Team t) -> totals.get(t.id)).reversed());
                for (int i = 0; i < list.size(); i++) out.add(teamRow(c, c.db.users.get(list.get(i).captainId), list.get(i), totals.get(list.get(i).id), i + 1));
            }
            return ratingPage(out, c);
        });
        r.get("v1/rating/rating/team-score", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("event_id")));
            Store.Team t = c.db.teams.get(c.qi("team_id", -1));
            if (t == null || t.eventId != ev.id) throw notFound("Team");
            double metres = 0; int trainings = 0;
            for (int uid : t.members) { metres += eventMetres(c.db, ev, uid, null); trainings += (int) c.db.tracks.values().stream().filter(x -> x.userId == uid && x.start >= ev.start && x.start <= ev.end && stood(ev, x)).count(); }
            int place = 1;
            for (Store.Team other : teams(c.db, ev)) if (other.members.stream().mapToDouble(uid -> eventMetres(c.db, ev, uid, null)).sum() > metres) place++;
            return paging(List.of(stat(1, "Place", place), stat(1, "Distance, km", String.format("%.2f", metres / 1000)), stat(2, "Members", t.members.size()), stat(2, "Trainings", trainings)), 1, 20);
        });
        r.get("v1/rating/rating/team-member-score", Auth.M, c -> {
            Store.Event ev = event(c.db, toInt(c.q("event_id")));
            Store.Team t = c.db.teams.get(c.qi("team_id", -1));
            int uid = c.qi("user_id", -1);
            if (t == null || t.eventId != ev.id || !t.members.contains(uid)) throw notFound("Team member");
            double metres = eventMetres(c.db, ev, uid, null);
            long trainings = c.db.tracks.values().stream().filter(x -> x.userId == uid && x.start >= ev.start && x.start <= ev.end && stood(ev, x)).count();
            int place = 1;
            for (int other : t.members) if (eventMetres(c.db, ev, other, null) > metres) place++;
            return paging(List.of(stat(1, "Place in team", place), stat(1, "Distance, km", String.format("%.2f", metres / 1000)), stat(2, "Trainings", trainings)), 1, 20);
        });
    }

    static JsonObject stat(int level, String label, Object value) { return o("level", level, "label", label, "value", String.valueOf(value)); }

    static JsonObject teamRow(Ctx c, Store.User user, Store.Team t, double metres, int place) {
        return o("place", place, "place_old", place, "user", user == null ? null : c.db.userJson(user, c.me()), "team", ratingTeam(c.db, t),
                "score", o("score", String.format("%.2f", metres / 1000), "title", "km", "icon", null),
                "extra", o("current", user != null && user.id == c.me().id || t.members.contains(c.me().id), "details", null, "sports", List.of(), "challenges", 0,
                        "steps", o("score", metres / 1000, "steps", 0, "distance", metres)));
    }

    static void canRegister(Ctx c, Store.Event ev) {
        if (!visible(ev, c.me())) throw notFound("Event");
        int st = status(ev);
        if (st != 1 && st != 2) throw invalid("event", "Registration is closed");
        // A member of an event whose teams members may change registers again through the tariff list.
        if (member(ev, c.me()) != null && !ev.seed.get("can_self_change_team").getAsBoolean()) throw invalid("event", "You are already registered");
        if (stats(c.db, ev).get("membersQuantity").getAsInt() >= ev.seed.get("member_limit").getAsInt()) throw invalid("event", "There are no places left");
    }

    static void uniqueName(Ctx c, Store.Event ev, String name, int except) {
        for (Store.Team t : teams(c.db, ev)) if (t.id != except && t.name.equalsIgnoreCase(name)) throw invalid("name", "This name is taken");
    }

    static Store.Team createTeam(Ctx c, Store.Event ev, JsonObject b) {
        String name = blankToNull(str(b, "name"));
        if (name == null) throw invalid("name", "Name the team");
        uniqueName(c, ev, name, -1);
        Store.Team t = new Store.Team();
        t.id = c.db.next("team"); t.eventId = ev.id; t.name = name; t.leagueId = integer(b, "league_id", "leagueId"); t.photoId = str(b, "photo_id", "photoId");
        c.db.teams.put(t.id, t);
        Store.Member m = member(ev, c.me());
        if (m != null) joinTeam(c, ev, t.id, false);
        else { t.captainId = c.me().id; }
        return t;
    }

    static Store.Team joinTeam(Ctx c, Store.Event ev, int teamId, boolean selfChange) {
        Store.Team t = c.db.teams.get(teamId);
        if (t == null || t.eventId != ev.id) throw invalid("team_id", "No such team in this event");
        Store.Member m = member(ev, c.me());
        if (m == null) throw invalid("event", "Register for the event first");
        if (selfChange && m.teamId != null && !ev.seed.get("can_self_change_team").getAsBoolean()) throw invalid("id", "Teams can't be changed in this event");
        if (!t.members.contains(c.me().id) && t.members.size() >= ev.seed.get("team_size").getAsInt()) throw invalid("id", "The team is full");
        if (m.teamId != null && m.teamId != teamId) {
            Store.Team old = c.db.teams.get(m.teamId);
            old.members.remove(c.me().id);
            if (old.captainId == c.me().id) old.captainId = old.members.isEmpty() ? 0 : old.members.iterator().next();
        }
        t.members.add(c.me().id);
        if (t.captainId == 0) t.captainId = c.me().id;
        m.teamId = teamId;
        return t;
    }
}

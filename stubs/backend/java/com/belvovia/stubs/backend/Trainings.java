// Stand-in for the app's backend, written for local runs and tests: GPS tracks, manual activities, daily activity, tracker links.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Trainings {
    private Trainings() {}

    static final int[] DEFAULT_GOALS = {5000, 10000, 3600}; // metres, steps, seconds

    // ---- geometry ----

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double r = 6_371_000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Encoded polyline (precision 5) of the points that have coordinates. */
    static String polyline(List<Store.Point> pts) {
        StringBuilder b = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (Store.Point p : pts) {
            if (!p.hasGeo) continue;
            long lat = Math.round(p.lat * 1e5), lng = Math.round(p.lng * 1e5);
            encode(lat - pLat, b); encode(lng - pLng, b);
            pLat = lat; pLng = lng;
        }
        return b.toString();
    }

    private static void encode(long v, StringBuilder b) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { b.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        b.append((char) (v + 63));
    }

    static String pace(double metres, double seconds) {
        if (metres <= 0 || seconds <= 0) return null;
        long s = Math.round(seconds / (metres / 1000.0));
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** Whether the sport's pace_format is a speed, "kmph", rather than a time per km. */
    static boolean kmph(int sportId) {
        JsonObject sport = Catalogues.sport(sportId);
        return sport != null && "kmph".equals(str(sport, "pace_format"));
    }

    /** The pace in the sport's format: km/h for a "kmph" sport, else min/km. */
    static String pace(double metres, double seconds, boolean kmph) {
        if (!kmph || metres <= 0 || seconds <= 0) return pace(metres, seconds);
        return String.format("%.1f", metres / seconds * 3.6);
    }

    /** Recomputes distance, time, climb and route of a GPS track from its points. */
    static void derive(Store.Track t, boolean keepGiven) {
        List<Store.Point> pts = t.points;
        if (pts.isEmpty()) return;
        double dist = 0, climb = 0;
        Store.Point prev = null;
        for (Store.Point p : pts) {
            if (prev != null && p.hasGeo && prev.hasGeo) dist += haversine(prev.lat, prev.lng, p.lat, p.lng);
            else if (prev != null && !p.hasGeo) dist = Math.max(dist, p.distance);
            if (prev != null && p.alt > prev.alt) climb += p.alt - prev.alt;
            p.distance = dist;
            prev = p;
        }
        if (!keepGiven || t.distance <= 0) t.distance = dist;
        int secs = (int) ((pts.get(pts.size() - 1).time - pts.get(0).time) / 1000);
        if (!keepGiven || t.movingTime <= 0) t.movingTime = Math.max(0, secs);
        if (!keepGiven || t.elevationGain <= 0) t.elevationGain = climb;
        if (!keepGiven || t.route == null) t.route = polyline(pts);
        if (pts.get(0).time > 0) t.start = pts.get(0).time;
    }

    // ---- views ----

    static String localStart(Store.Track t) { return dt(t.start + t.localOffsetSec * 1000L); }

    /** TrackResponse. */
    static JsonObject trackJson(Store db, Store.Track t, Store.User viewer, boolean withEvents) {
        double high = 0, low = 0;
        if (!t.points.isEmpty()) {
            high = t.points.stream().mapToDouble(p -> p.alt).max().orElse(0);
            low = t.points.stream().mapToDouble(p -> p.alt).min().orElse(0);
        }
        List<JsonObject> events = Events.trackEvents(db, t);
        boolean stood = events.stream().anyMatch(e -> e.getAsJsonObject("standing").get("status").getAsString().endsWith("stood"));
        Store.Link link = t.tracker == null ? null : db.links.values().stream().filter(l -> l.userId == t.userId && l.tracker.equals(t.tracker)).findFirst().orElse(null);
        String end = dt(t.start + t.localOffsetSec * 1000L + t.movingTime * 1000L);
        JsonObject o = o("id", t.id, "tracker", link == null ? ownTrackerJson(t) : linkJson(link), "sport_id", t.sportId, "external_id", t.clientId == null ? null : String.valueOf(t.id),
                "created_at", dt(t.createdAt), "updated_at", dt(t.updatedAt), "start_date", dt(t.start), "start_date_local", localStart(t),
                "start_date_user", localStart(t), "distance", t.distance, "total_elevation_gain", t.elevationGain, "average_heartrate", 0,
                "moving_time", t.movingTime, "elev_high", high, "elev_low", low, "route", t.route, "is_manual", t.manual, "end_date_local", end,
                "has_dupes", false, "flagged", false, "max_pace", maxPace(t), "pace", pace(t.distance, t.movingTime, kmph(t.sportId)), "elapsed_time", t.movingTime,
                "max_standing_distance", t.distance, "events", withEvents ? events : null, "possible_events", null, "stood", stood,
                "standing_status", events.isEmpty() ? "not_attached" : stood ? "stood" : "not_stood", "image", null, "has_image", false,
                "likesCount", db.likeCount("track", t.id), "commentsCount", db.commentCount("track", t.id), "liked", db.liked("track", t.id, viewer),
                "user", db.userJson(db.users.get(t.userId), viewer), "activity_id", t.id, "local_time_offset", offset(t.localOffsetSec),
                "complaintCount", (int) db.complaints.stream().filter(x -> x.get("type").getAsString().equals("track") && String.valueOf(t.id).equals(str(x, "id"))).count(),
                "files", db.filesJson(t.files), "name", t.name, "description", t.description, "result", null, "steps", t.steps, "points", null);
        return o;
    }

    static String offset(int secs) { return String.format("%s%02d:%02d", secs < 0 ? "-" : "+", Math.abs(secs) / 3600, Math.abs(secs) % 3600 / 60); }

    static String maxPace(Store.Track t) {
        String best = null; double bestSecs = Double.MAX_VALUE; boolean kmph = kmph(t.sportId);
        for (JsonObject s : splits(t)) { double secs = Double.parseDouble(s.get("seconds").getAsString()); if (secs < bestSecs) { bestSecs = secs; best = s.get(kmph ? "speed" : "pace").getAsString(); } }
        return best == null ? pace(t.distance, t.movingTime, kmph) : best;
    }

    /** TrackApiResponse. */
    static JsonObject apiJson(Store.Track t) {
        List<JsonObject> pts = new ArrayList<>();
        int i = 0;
        Store.Point prev = null;
        for (Store.Point p : t.points) {
            String pace = prev == null ? null : pace(p.distance - prev.distance, (p.time - prev.time) / 1000.0);
            pts.add(o("id", ++i, "time", iso(p.time), "distance", p.distance, "lat", p.hasGeo ? p.lat : null, "lng", p.hasGeo ? p.lng : null,
                    "altitude", p.alt, "speed", p.speed, "pace", pace, "segment", p.segment));
            prev = p;
        }
        return o("id", t.id, "type_id", t.typeId, "start_date", dt(t.start), "start_date_local", localStart(t), "distance", t.distance,
                "elevation_gain", t.elevationGain, "average_heartrate", null, "moving_time", t.movingTime, "points", pts, "route", t.route);
    }

    static JsonObject savedJson(Store.Track t) {
        return o("id", t.id, "type_id", t.typeId, "start_date", dt(t.start), "start_date_local", localStart(t), "distance", t.distance, "moving_time", t.movingTime, "route", t.route);
    }

    /** A training entered by hand ("belvovia_manual") or recorded by the app's tracker ("belvovia"). */
    static JsonObject ownTrackerJson(Store.Track t) {
        return o("id", null, "tracker", t.manual ? "belvovia_manual" : "belvovia", "created_at", dt(t.createdAt), "updated_at", dt(t.updatedAt), "last_sync_time", null, "last_error_id", null, "enabled", true);
    }

    static JsonObject linkJson(Store.Link l) {
        return o("id", l.id, "tracker", l.tracker, "external_user_id", l.externalId, "enabled", l.enabled, "created_at", dt(l.lastSync == null ? now() : l.lastSync),
                "updated_at", l.lastSync == null ? null : dt(l.lastSync), "last_sync_time", l.lastSync == null ? null : dt(l.lastSync), "last_error_id", null);
    }

    /** Time at which the track reached a distance, interpolated between points. */
    static double timeAt(List<Store.Point> pts, double d) {
        for (int i = 1; i < pts.size(); i++) {
            Store.Point a = pts.get(i - 1), b = pts.get(i);
            if (b.distance >= d) {
                double f = b.distance == a.distance ? 0 : (d - a.distance) / (b.distance - a.distance);
                return a.time + f * (b.time - a.time);
            }
        }
        return pts.get(pts.size() - 1).time;
    }

    /** Per-kilometre splits (TrackSegmentResponse). */
    static List<JsonObject> splits(Store.Track t) {
        List<JsonObject> out = new ArrayList<>();
        List<Store.Point> pts = t.points;
        if (pts.size() < 2) return out;
        double total = pts.get(pts.size() - 1).distance;
        for (int km = 0; km * 1000 < total; km++) {
            double from = km * 1000.0, to = Math.min(total, from + 1000);
            double secs = (timeAt(pts, to) - timeAt(pts, from)) / 1000.0;
            if (secs < 1 || to - from < 10) continue;
            double elev = altAt(pts, to) - altAt(pts, from);
            out.add(o("duration", String.format("%02d:%02d", (long) secs / 60, (long) secs % 60), "seconds", String.valueOf((long) secs),
                    "distance", String.format("%.2f", (to - from) / 1000), "heartrate", null, "elevation", String.format("%.0f", elev),
                    "speed", String.format("%.1f", (to - from) / secs * 3.6), "pace", pace(to - from, secs)));
        }
        return out;
    }

    static double altAt(List<Store.Point> pts, double d) {
        for (Store.Point p : pts) if (p.distance >= d) return p.alt;
        return pts.get(pts.size() - 1).alt;
    }

    /** Fastest stretch for each of the sport's record distances (AnalyticsRecordResponse). */
    static List<JsonObject> records(Store.Track t) {
        List<JsonObject> out = new ArrayList<>();
        List<Store.Point> pts = t.points;
        JsonObject sport = Catalogues.sport(t.sportId);
        if (pts.size() < 2 || sport == null) return out;
        double total = pts.get(pts.size() - 1).distance;
        for (JsonElement e : sport.getAsJsonArray("distances")) {
            double d = e.getAsDouble();
            if (d > total) continue;
            double best = Double.MAX_VALUE, bestStart = 0;
            for (Store.Point p : pts) {
                if (p.distance + d > total) break;
                double start = p.time, end = timeAt(pts, p.distance + d);
                if (end - start < best) { best = end - start; bestStart = start; }
            }
            out.add(o("distance", String.valueOf((long) d), "start", iso((long) bestStart), "end", iso((long) (bestStart + best)), "pulse", null));
        }
        return out;
    }

    // ---- reading requests ----

    static List<Store.Point> points(JsonObject b) {
        List<Store.Point> out = new ArrayList<>();
        JsonElement arr = b.get("points");
        if (arr == null || !arr.isJsonArray()) return out;
        for (JsonElement e : arr.getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            Store.Point p = new Store.Point();
            Long time = parseTime(str(x, "time", "timestamp"));
            p.time = time == null ? 0 : time;
            Double lat = num(x, "lat", "positionLat"), lng = num(x, "lng", "positionLong");
            p.hasGeo = lat != null && lng != null;
            p.lat = p.hasGeo ? lat : 0; p.lng = p.hasGeo ? lng : 0;
            Double v;
            p.alt = (v = num(x, "altitude")) == null ? 0 : v;
            p.speed = (v = num(x, "speed")) == null ? 0 : v;
            p.distance = (v = num(x, "distance")) == null ? 0 : v;
            Integer seg = integer(x, "segment", "route");
            p.segment = seg == null ? 0 : seg;
            p.steps = integer(x, "steps");
            out.add(p);
        }
        out.sort(Comparator.comparingLong(p -> p.time));
        return out;
    }

    static void applyEdit(Ctx c, Store.Track t, JsonObject b) {
        if (b.has("name")) t.name = str(b, "name");
        if (b.has("description")) t.description = str(b, "description");
        Integer type = integer(b, "type_id", "typeId");
        if (type != null) { t.typeId = type; t.sportId = Catalogues.sportOfType(type); }
        if (b.has("files")) t.files = Accounts.ownFiles(c.db, c.me(), ints(b, "files"));
        t.updatedAt = now();
    }

    static Store.Track add(Ctx c, Store.Track t) {
        t.id = c.db.next("track"); t.userId = c.me().id; t.createdAt = t.updatedAt = now();
        if (t.name == null || t.name.isBlank()) t.name = Catalogues.sportName(t.sportId);
        c.db.tracks.put(t.id, t);
        int bonus = (int) Math.floor(t.distance / 1000.0 * Catalogues.reward("bonus_per_km"));
        if (bonus > 0) {
            c.db.transact(c.me(), bonus, "bonus", "Training bonus", null, null);
            c.db.notify(c.me().id, null, 121, "Training bonus: " + bonus, "tracker_data", Social.entity(c.db, "track", String.valueOf(t.id)));
        }
        return t;
    }

    static Store.Track track(Ctx c, String key, boolean mine) {
        Integer id = toInt(c.path.get(key));
        Store.Track t = id == null ? null : c.db.tracks.get(id);
        // The tracker API also knows a recorded training by the external id the app gave it.
        if (t == null) t = c.db.tracks.values().stream().filter(x -> c.path.get(key).equals(x.clientId)).findFirst().orElse(null);
        if (t == null || c.db.users.get(t.userId).deleted) throw notFound("Training");
        if (mine && t.userId != c.me().id) throw new ApiError(403, "id", "Not your training");
        return t;
    }

    static void remove(Store db, Store.Track t) {
        db.tracks.remove(t.id);
        String id = String.valueOf(t.id);
        db.likes.removeIf(l -> l.type().equals("track") && l.entityId().equals(id));
        db.comments.removeIf(x -> x.type().equals("track") && x.entityId().equals(id));
    }

    // ---- daily activity ----

    static Store.Day dayOf(Store db, int uid, String date) {
        return db.days.computeIfAbsent(uid, x -> new TreeMap<>()).computeIfAbsent(date, d -> { Store.Day day = new Store.Day(); day.date = d; return day; });
    }

    /** {distance m, steps, seconds} for one user and day: fitness records and trainings, whichever is larger. */
    static double[] facts(Store db, int uid, String date) {
        Store.Day d = db.days.getOrDefault(uid, new TreeMap<>()).get(date);
        double dist = 0, steps = 0, secs = 0;
        for (Store.Track t : db.tracks.values())
            if (t.userId == uid && day(t.start).equals(date)) { dist += t.distance; secs += t.movingTime; steps += t.steps == null ? 0 : t.steps; }
        if (d != null) { dist = Math.max(dist, d.distance); steps = Math.max(steps, d.steps + d.manualSteps); secs = Math.max(secs, d.activeTime); }
        return new double[]{dist, steps, secs};
    }

    static JsonObject goal(double target, double fact, String source) {
        return o("target", target, "fact", fact, "progress", target <= 0 ? 0 : fact * 100 / target, "color", fact >= target ? "#2EB82E" : "#FF9900", "source", source);
    }

    // ---- routes ----

    static void routes(Router r) {
        r.post("tracker-api/v1/track", Auth.T, c -> {
            JsonObject b = c.body();
            String clientId = blankToNull(str(b, "client_id", "clientId"));
            if (clientId != null)
                for (Store.Track t : c.db.tracks.values()) if (t.userId == c.me().id && clientId.equals(t.clientId)) return savedJson(t);
            Store.Track t = new Store.Track();
            Integer type = integer(b, "type_id", "typeId");
            if (type == null) throw invalid("type_id", "Choose a sport");
            t.typeId = type; t.sportId = Catalogues.sportOfType(type);
            Long start = parseTime(str(b, "start_date", "startDate")), local = parseTime(str(b, "start_date_local", "startDateLocal"));
            t.start = start == null ? now() : start;
            t.localOffsetSec = local == null ? 0 : (int) ((local - t.start) / 1000);
            Double v;
            t.distance = (v = num(b, "distance")) == null ? 0 : v;
            t.movingTime = (v = num(b, "moving_time", "movingTime")) == null ? 0 : v.intValue();
            t.elevationGain = (v = num(b, "elevation_gain", "elevation")) == null ? 0 : v;
            t.route = blankToNull(str(b, "route"));
            t.name = blankToNull(str(b, "name")); t.description = blankToNull(str(b, "description"));
            t.clientId = clientId; t.steps = integer(b, "steps");
            t.files = Accounts.ownFiles(c.db, c.me(), ints(b, "files"));
            t.points = points(b);
            derive(t, true);
            if (t.distance <= 0 && t.movingTime <= 0) throw invalid("points", "The training has no distance and no time");
            return savedJson(add(c, t));
        });
        r.get("tracker-api/v1/track/{id}", Auth.T, c -> apiJson(track(c, "id", false)));
        r.put("tracker-api/v1/track/{id}", Auth.T, c -> { Store.Track t = track(c, "id", true); applyEdit(c, t, c.body()); return savedJson(t); });
        r.delete("tracker-api/v1/track/{id}", Auth.T, c -> { remove(c.db, track(c, "id", true)); return o("status", "ok"); });
        r.get("tracker-api/v1/track/{id}/records", Auth.T, c -> arr(records(track(c, "id", false))));
        r.get("tracker-api/v1/track/{id}/analytics", Auth.T, c -> arr(splits(track(c, "id", false))));
        r.post("tracker-api/v1/track/{id}/trim", Auth.T, c -> {
            Store.Track t = track(c, "id", true);
            JsonObject b = c.body();
            Long from = parseTime(str(b, "start")), to = parseTime(str(b, "end"));
            if (from == null || to == null || to <= from) throw invalid("start", "Choose where the training starts and ends");
            List<Store.Point> kept = new ArrayList<>(t.points.stream().filter(p -> p.time >= from && p.time <= to).toList());
            if (kept.size() < 2) throw invalid("start", "Too little of the training is left");
            double base = kept.get(0).distance;
            for (Store.Point p : kept) p.distance -= base;
            t.points = kept;
            derive(t, false);
            t.updatedAt = now();
            return apiJson(t);
        });
        r.get("tracker-api/v1/elevation", Auth.T, c -> {
            List<JsonObject> out = new ArrayList<>();
            String locations = c.q("locations") == null ? "" : c.q("locations");
            for (String loc : locations.split("\\|")) {
                String[] ll = loc.split(",");
                if (ll.length < 2) continue;
                double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), best = Double.MAX_VALUE, alt = 0;
                for (Store.Track t : c.db.tracks.values())
                    for (Store.Point p : t.points)
                        if (p.hasGeo) { double d = haversine(lat, lng, p.lat, p.lng); if (d < best) { best = d; alt = p.alt; } }
                out.add(o("elevation", (int) Math.round(best < 2000 ? alt : 0)));
            }
            return o("results", out);
        });

        r.post("v1/activity/create", Auth.M, c -> {
            JsonObject b = c.body();
            Integer type = integer(b, "type_id", "typeId");
            if (type == null) throw invalid("type_id", "Choose an activity type");
            JsonObject data = objOf(b, "data");
            Store.Track t = new Store.Track();
            t.manual = true; t.typeId = type; t.sportId = Catalogues.sportOfType(type); t.data = data;
            Long start = parseTime(str(data, "start_date"));
            t.start = start == null ? now() : start;
            Double v;
            t.distance = (v = num(data, "distance")) == null ? 0 : v;
            t.movingTime = (v = num(data, "moving_time")) == null ? 0 : v.intValue();
            if (t.movingTime <= 0) throw invalid("moving_time", "Enter the duration");
            t.steps = integer(data, "steps");
            t.name = blankToNull(str(b, "name")); t.description = blankToNull(str(b, "description"));
            t.files = Accounts.ownFiles(c.db, c.me(), ints(b, "files"));
            add(c, t);
            return o("id", t.id, "created_at", dt(t.createdAt), "description", t.description == null ? "" : t.description, "files", t.files,
                    "name", t.name, "type_id", t.typeId, "user_id", t.userId,
                    "data", o("distance", String.valueOf(t.distance), "moving_time", String.valueOf(t.movingTime), "start_date", dt(t.start), "track_id", t.id));
        });
        r.post("v1/activity/{id}", Auth.M, c -> { Store.Track t = track(c, "id", true); applyEdit(c, t, c.body()); return trackJson(c.db, t, c.me(), false); });
        r.delete("v1/activity/{id}", Auth.M, c -> { remove(c.db, track(c, "id", true)); return o("status", "ok"); });

        r.get("v1/track/{id}", Auth.M, c -> data(trackJson(c.db, track(c, "id", false), c.me(), c.q("withEvents") != null && !c.q("withEvents").equals("0") && !c.q("withEvents").equals("false"))));
        r.get("v1/track", Auth.M, c -> {
            Integer uid = toInt(c.q("userId"));
            int who = uid == null ? c.me().id : c.db.user(uid).id;
            List<JsonObject> out = new ArrayList<>();
            c.db.tracks.values().stream().filter(t -> t.userId == who).sorted(Comparator.comparingLong((Store.Track t) -> t.start).reversed())
                    .forEach(t -> out.add(trackJson(c.db, t, c.me(), false)));
            return data(items(out, c.qi("page", 1), 20));
        });
        r.get("v1/track/{tid}/event-status/{eid}", Auth.M, c -> {
            Store.Track t = track(c, "tid", false);
            Store.Event ev = c.db.events.get(c.pi("eid"));
            if (ev == null) throw notFound("Event");
            return data(o("log", Events.standingLog(c.db, t, ev)));
        });
        r.post("v1/track/{id}/media", Auth.M, c -> { Store.Track t = track(c, "id", true); applyEdit(c, t, c.body()); return o("status", "ok", "files", c.db.filesJson(t.files)); });
        r.get("v1/track/calendar", Auth.M, c -> {
            TreeMap<String, List<JsonObject>> byDay = new TreeMap<>(Comparator.reverseOrder());
            for (Store.Track t : c.db.tracks.values()) if (t.userId == c.me().id) byDay.computeIfAbsent(day(t.start), d -> new ArrayList<>()).add(trackJson(c.db, t, c.me(), false));
            for (String d : c.db.days.getOrDefault(c.me().id, new TreeMap<>()).keySet()) byDay.computeIfAbsent(d, x -> new ArrayList<>());
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
                double[] f = facts(c.db, c.me().id, e.getKey());
                out.add(o("date", e.getKey(), "tracks", e.getValue(), "daily_activity", o("date", e.getKey(), "steps", (int) f[1], "distance", f[0])));
            }
            return paging(out, c.qi("page", 1), c.qi("per_page", 31));
        });
        r.get("v1/daily-activity", Auth.M, c -> {
            Integer uid = toInt(c.q("user_id"));
            int who = uid == null ? c.me().id : c.db.user(uid).id;
            Long from = parseTime(c.q("from")), to = parseTime(c.q("to"));
            if (from == null || to == null) throw invalid("from", "Give a date range");
            List<JsonObject> out = new ArrayList<>();
            for (long d = dayStart(day(from)); d <= to && out.size() < 400; d += 86_400_000L) {
                double[] f = facts(c.db, who, day(d));
                out.add(o("date", day(d), "steps", (int) f[1], "distance", f[0]));
            }
            return paging(out, c.qi("page", 1), 400);
        });
        r.get("v1/daily-activity/progress", Auth.M, c -> {
            Long at = parseTime(c.q("date"));
            String date = day(at == null ? now() : at);
            int[] g = c.db.goals.getOrDefault(c.me().id, DEFAULT_GOALS);
            double[] f = facts(c.db, c.me().id, date);
            Store.Day rec = c.db.days.getOrDefault(c.me().id, new TreeMap<>()).get(date);
            String source = rec == null ? null : "fit";
            Map<Integer, double[]> bySport = new TreeMap<>();
            for (Store.Track t : c.db.tracks.values())
                if (t.userId == c.me().id && day(t.start).equals(date)) {
                    double[] s = bySport.computeIfAbsent(t.sportId, x -> new double[3]);
                    s[0] += t.distance; s[1] += t.steps == null ? 0 : t.steps; s[2] += t.movingTime;
                }
            List<JsonObject> sports = new ArrayList<>();
            bySport.forEach((sport, s) -> sports.add(o("sport_id", sport, "distance", s[0], "steps", s[1], "time", s[2])));
            return o("date", date, "userId", c.me().id, "distance", goal(g[0], f[0], source), "steps", goal(g[1], f[1], source), "time", goal(g[2], f[2], source), "sports", sports);
        });
        r.post("v1/daily-activity/goal", Auth.M, c -> {
            JsonObject b = c.body();
            int[] g = c.db.goals.getOrDefault(c.me().id, DEFAULT_GOALS).clone();
            Integer v;
            if ((v = integer(b, "distance", "goalDistanceMeters")) != null && v > 0) g[0] = v;
            if ((v = integer(b, "steps", "goalSteps")) != null && v > 0) g[1] = v;
            if ((v = integer(b, "time", "goalTimeSeconds")) != null && v > 0) g[2] = v;
            c.db.goals.put(c.me().id, g);
            return o("distance", g[0], "steps", g[1], "time", g[2]);
        });
        r.post("v1/google-fit/daily-activity", Auth.M, c -> {
            JsonElement e = c.json();
            if (!e.isJsonArray()) throw invalid("body", "Expected a list of days");
            int n = 0;
            for (JsonElement x : e.getAsJsonArray()) {
                JsonObject o = x.getAsJsonObject();
                Long at = parseTime(str(o, "date"));
                if (at == null) continue;
                Store.Day d = dayOf(c.db, c.me().id, day(at));
                Integer i; Double v;
                if ((i = integer(o, "steps")) != null) d.steps = i;
                if ((i = integer(o, "manual_steps", "manualSteps")) != null) d.manualSteps = i;
                if ((v = num(o, "distance")) != null) d.distance = v;
                if ((i = integer(o, "calories")) != null) d.calories = i;
                if ((i = integer(o, "active_time", "activeTime")) != null) d.activeTime = i;
                n++;
            }
            return o("status", "ok", "saved", n);
        });

        // ---- external tracker links ----
        r.post("v1/tracker/connect", Auth.M, c -> {
            String name = blankToNull(str(c.body(), "tracker"));
            if (name == null) throw invalid("tracker", "Choose a tracker");
            Store.Link l = c.db.links.values().stream().filter(x -> x.userId == c.me().id && x.tracker.equals(name)).findFirst().orElse(null);
            if (l != null && l.enabled) return linkJson(l);
            if (l == null) {
                l = new Store.Link();
                l.id = c.db.next("link"); l.userId = c.me().id; l.tracker = name;
                c.db.links.put(l.id, l);
            }
            l.state = c.db.randomHex(12);
            return o("url", c.base() + "tracker/auth-callback?tracker=" + name + "&state=" + l.state, "params", o("tracker", name, "state", l.state));
        });
        r.get("tracker/auth-callback", Auth.NONE, c -> {
            String state = c.q("state");
            Store.Link l = state == null ? null : c.db.links.values().stream().filter(x -> state.equals(x.state)).findFirst().orElse(null);
            if (l == null) throw invalid("state", "Unknown or used link");
            l.enabled = true; l.state = null; l.lastSync = now(); l.externalId = "ext-" + l.userId;
            return page("Connected", l.tracker + " is connected. You can go back to the app.");
        });
        r.post("v1/tracker/disable", Auth.M, c -> {
            String name = str(c.body(), "tracker");
            Store.Link l = c.db.links.values().stream().filter(x -> x.userId == c.me().id && x.tracker.equals(name)).findFirst().orElse(null);
            if (l == null || !l.enabled) throw invalid("tracker", "This tracker isn't connected");
            l.enabled = false;
            return o("status", "ok");
        });
        r.get("v1/tracker", Auth.M, c -> {
            Integer uid = toInt(c.q("userId"));
            int who = uid == null ? c.me().id : c.db.user(uid).id;
            List<JsonObject> out = new ArrayList<>();
            for (Store.Link l : c.db.links.values()) if (l.userId == who && (l.enabled || l.lastSync != null)) out.add(linkJson(l));
            return paging(out, 1, 100);
        });
    }
}

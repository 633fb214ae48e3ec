// Stand-in for the app's backend, written for local runs and tests: feed, posts, comments, likes, complaints, friends, notifications, chats.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Social {
    private Social() {}

    // ---- views ----

    /** FeedItem.PostFeedType. */
    static JsonObject postJson(Store db, Store.Post p, Store.User viewer) {
        return o("id", p.id, "created_at", dt(p.createdAt), "created_at_local", dt(p.createdAt), "text", p.text, "url", null,
                "files", db.filesJson(p.files), "type", "post", "video", null, "video_url", null,
                "user", db.userJson(db.users.get(p.userId), viewer), "liked", db.liked("post", p.id, viewer),
                "likes", db.likeCount("post", p.id), "comments", db.commentCount("post", p.id));
    }

    /** FeedWidgetModel.Post: the feed entry without its type; entry ids are unique across the feed (the app keeps one entry per id). */
    static JsonObject postEntry(Store db, Store.Post p, Store.User viewer) {
        JsonObject data = postJson(db, p, viewer);
        return o("id", "post-" + p.id, "date", dt(p.createdAt), "data", data, "liked", data.get("liked"), "likes", data.get("likes"), "comments", data.get("comments"));
    }

    static JsonObject commentJson(Store db, Store.Comment cm, Store.User viewer, boolean withReply) {
        JsonObject o = o("id", cm.id(), "content", cm.content(), "user", db.userJson(db.users.get(cm.userId()), viewer), "liked", db.liked("comment", cm.id(), viewer));
        both(o, "created_at", dt(cm.createdAt()));
        both(o, "entity_id", toInt(cm.entityId()));
        both(o, "entity_type", cm.type());
        both(o, "user_id", cm.userId());
        both(o, "likes_count", db.likeCount("comment", cm.id()));
        Store.Comment reply = cm.replyTo() == null ? null : db.comments.stream().filter(x -> x.id() == cm.replyTo()).findFirst().orElse(null);
        both(o, "reply_comment", withReply && reply != null ? commentJson(db, reply, viewer, false) : null);
        both(o, "reply_to_id", cm.replyTo());
        return o;
    }

    static JsonObject noticeJson(Store db, Store.Notice n, Store.User viewer) {
        String description = "";
        for (JsonElement a : Catalogues.list("notification_actions"))
            if (a.getAsJsonObject().get("action").getAsInt() == n.action) description = a.getAsJsonObject().get("description").getAsString();
        Store.User actor = n.actorId == null ? null : db.users.get(n.actorId);
        JsonObject o = o("id", n.id, "action", n.action, "description", description, "user", actor == null ? null : db.userJson(actor, viewer),
                "read", n.read, "message", n.message, "entity", n.entity);
        both(o, "insert_date", n.createdAt);
        both(o, "created_at", dt(n.createdAt));
        both(o, "entity_type", n.entityType);
        both(o, "entity_raw", n.entity);
        return o;
    }

    static JsonObject messageJson(Store.Msg m) { return o("id", m.id(), "text", m.text(), "created_at", iso(m.createdAt()), "user_id", m.userId()); }

    static JsonObject chatInfo(Store.Chat ch) {
        List<JsonObject> users = new ArrayList<>();
        for (int u : ch.users) users.add(o("user_id", u));
        Store.Msg last = ch.messages.isEmpty() ? null : ch.messages.get(ch.messages.size() - 1);
        return o("id", ch.id, "name", ch.name, "type", ch.type, "description", ch.description, "last_message", last == null ? null : messageJson(last), "chat_users", users);
    }

    /** Entity payload carried by notifications about a post, track or comment. */
    static JsonObject entity(Store db, String kind, String id) {
        Integer i = toInt(id);
        JsonObject o = o("id", i, "type", kind);
        if (kind.equals("track") && i != null && db.tracks.containsKey(i)) {
            Store.Track t = db.tracks.get(i);
            both(o, "sport_id", t.sportId); o.addProperty("distance", t.distance);
            both(o, "moving_time", t.movingTime); both(o, "average_heartrate", 0);
        }
        return o;
    }

    static String noticeType(String kind) { return kind.equals("track") ? "tracker_data" : kind; }

    static Store.Chat chat(Ctx c) {
        Store.Chat ch = c.db.chats.get(c.pi("id"));
        if (ch == null || !ch.users.contains(c.me().id)) throw notFound("Chat");
        return ch;
    }

    static void requireOwner(Ctx c, int owner) { if (owner != c.me().id) throw new ApiError(403, "id", "Not yours"); }

    static List<Integer> friendIds(Store db, int uid) { return new ArrayList<>(db.friends.getOrDefault(uid, Set.of())); }

    /** A feed entry that is no post or track: {id, type, date, data, likes, comments, liked}. */
    static JsonObject widget(Store db, String type, String id, Object data, Store.User viewer) {
        return o("id", type + "-" + id, "type", type, "date", dt(now()), "data", data, "comments", db.commentCount(type, id),
                "likes", db.likeCount(type, id), "liked", db.liked(type, id, viewer));
    }

    /** TopFiveUserInner. */
    static JsonObject topUser(Store db, Store.User u, Store.User viewer) {
        return o("id", u.id, "full_name", u.fullName(), "avatar", u.avatarFile == null ? "" : db.fileUrl(u.avatarFile), "gender", u.gender,
                "isFriend", db.areFriends(viewer.id, u.id), "friendRequest", db.requests.contains(viewer.id + ">" + u.id),
                "location", db.location(u), "sport_category", u.sportCategory);
    }

    /** Metres of each member of the event in the event's sports between from and to, largest first. */
    static List<Object[]> standing(Store db, Store.Event ev, long from, long to) {
        List<Integer> sports = Events.sports(ev.seed);
        List<Object[]> rows = new ArrayList<>(); // {user, metres, best track}
        for (int uid : ev.members.keySet()) {
            Store.User u = db.users.get(uid);
            if (u == null || u.deleted || ev.members.get(uid).fan) continue;
            double m = 0; Store.Track best = null;
            for (Store.Track t : db.tracks.values())
                if (t.userId == uid && t.start >= from && t.start < to && sports.contains(t.sportId)) {
                    m += t.distance;
                    if (best == null || t.distance > best.distance) best = t;
                }
            rows.add(new Object[]{u, m, best});
        }
        rows.sort(Comparator.comparingDouble((Object[] r) -> (Double) r[1]).reversed());
        return rows;
    }

    static List<JsonObject> widgets(Store db, Store.User me, Set<String> types) {
        List<JsonObject> out = new ArrayList<>();
        if (types.isEmpty() || types.contains("task_friends")) {
            List<JsonObject> users = new ArrayList<>();
            for (Store.User u : db.users.values())
                if (u.id != me.id && !u.deleted && !db.areFriends(me.id, u.id) && users.size() < 10) users.add(db.userJson(u, me));
            if (!users.isEmpty()) out.add(widget(db, "task_friends", String.valueOf(me.id), o("users", users), me));
        }
        if (types.isEmpty() || types.contains("task_event"))
            for (Store.Event ev : db.events.values()) {
                int st = Events.status(ev);
                if ((st == 1 || st == 2) && Events.visible(ev, me) && !ev.members.containsKey(me.id)) {
                    out.add(widget(db, "task_event", String.valueOf(ev.id), o("event", Events.detailsJson(db, ev, me)), me));
                    break;
                }
            }
        boolean recorded = false, manual = false;
        for (Store.Track t : db.tracks.values()) if (t.userId == me.id) { if (t.manual) manual = true; else recorded = true; }
        if (!recorded && (types.isEmpty() || types.contains("task_record_track"))) out.add(widget(db, "task_record_track", String.valueOf(me.id), null, me));
        if (!manual && (types.isEmpty() || types.contains("task_manual_activity"))) out.add(widget(db, "task_manual_activity", String.valueOf(me.id), null, me));
        long weekStart = java.time.LocalDate.now(java.time.ZoneOffset.UTC).with(java.time.DayOfWeek.MONDAY).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        long weekEnd = weekStart + 7 * Events.DAY;
        JsonObject week = o("start", dt(weekStart), "end", dt(weekEnd - 1000));
        for (Store.Event ev : db.events.values()) {
            int st = Events.status(ev);
            if (!ev.members.containsKey(me.id) || st < 2 || st > 4) continue;
            JsonObject event = o("id", ev.id, "name", ev.seed.get("name"), "date_start", dt(ev.start), "date_end", dt(ev.end));
            List<Object[]> now = standing(db, ev, weekStart, weekEnd), before = standing(db, ev, weekStart - 7 * Events.DAY, weekStart);
            if (now.isEmpty() || (Double) now.get(0)[1] <= 0) continue;
            String id = String.valueOf(ev.id);
            if (types.isEmpty() || types.contains("top5")) {
                List<JsonObject> top = new ArrayList<>();
                JsonObject self = null;
                for (int i = 0; i < now.size(); i++) {
                    Store.User u = (Store.User) now.get(i)[0];
                    JsonObject row = o("user", topUser(db, u, me), "distance", now.get(i)[1], "score", null, "place", i + 1);
                    if (i < 5) top.add(row);
                    if (u.id == me.id) self = row;
                }
                JsonObject e = widget(db, "top5", id, o("week", week, "event", event, "top", top, "self", self, "likes", db.likeCount("top5", id)), me);
                e.addProperty("id", "top5-" + id + "-" + weekStart);
                out.add(e);
            }
            if (types.isEmpty() || types.contains("pulse")) {
                List<JsonObject> breakthrough = new ArrayList<>(), record = new ArrayList<>(), mostLiked = new ArrayList<>();
                for (int i = 0; i < now.size(); i++) {
                    Store.User u = (Store.User) now.get(i)[0];
                    int old = 0;
                    for (int j = 0; j < before.size(); j++) if (((Store.User) before.get(j)[0]).id == u.id && (Double) before.get(j)[1] > 0) old = j + 1;
                    if ((Double) now.get(i)[1] > 0 && old > i + 1) breakthrough.add(o("user", topUser(db, u, me), "old", old, "new", i + 1));
                    Store.Track best = (Store.Track) now.get(i)[2];
                    if (best != null)
                        record.add(o("user", topUser(db, u, me), "track", o("id", best.id, "distance", best.distance, "moving_time", best.movingTime, "sport_id", best.sportId)));
                    int likes = 0;
                    for (Store.Like l : db.likes) {
                        Integer owner = l.createdAt() >= weekStart && l.createdAt() < weekEnd ? db.owner(l.type(), l.entityId()) : null;
                        if (owner != null && owner == u.id) likes++;
                    }
                    if (likes > 0) mostLiked.add(o("user", topUser(db, u, me), "likes", likes));
                }
                record.sort(Comparator.comparingDouble((JsonObject r) -> r.getAsJsonObject("track").get("distance").getAsDouble()).reversed());
                mostLiked.sort(Comparator.comparingInt((JsonObject r) -> r.get("likes").getAsInt()).reversed());
                JsonObject e = widget(db, "pulse", id, o("most_liked", mostLiked, "breakthrough", breakthrough, "record", record, "week", week,
                        "event", event, "likes", db.likeCount("pulse", id), "comments", db.commentCount("pulse", id)), me);
                e.addProperty("id", "pulse-" + id + "-" + weekStart);
                out.add(e);
            }
        }
        return out;
    }

    // ---- routes ----

    static void routes(Router r) {
        r.get("v1/feed/index", Auth.M, c -> {
            Store.User me = c.me();
            Set<Integer> users = new HashSet<>();
            for (String s : c.qa("user_ids")) { Integer i = toInt(s); if (i != null) users.add(i); }
            String filter = c.q("extra_filter") == null ? "" : c.q("extra_filter");
            if (filter.equals("friends")) { users.addAll(friendIds(c.db, me.id)); users.add(me.id); }
            if (filter.equals("my") || filter.equals("own")) users.add(me.id);
            Integer eventId = toInt(c.q("event_id"));
            Store.Event ev = eventId == null ? null : c.db.events.get(eventId);
            if (ev != null) users.addAll(ev.members.keySet());
            boolean restrict = !users.isEmpty() || ev != null;
            Set<String> types = new HashSet<>(c.qa("types"));
            Set<Integer> sports = new HashSet<>();
            for (String s : c.qa("sport_ids")) { Integer i = toInt(s); if (i != null) sports.add(i); }
            String search = c.q("search") == null ? "" : c.q("search").trim().toLowerCase();
            List<Object[]> entries = new ArrayList<>(); // {time, json}
            if ((types.isEmpty() || types.contains("post")) && sports.isEmpty())
                for (Store.Post p : c.db.posts.values()) {
                    if ((restrict && !users.contains(p.userId)) || c.db.users.get(p.userId).deleted) continue;
                    if (!search.isEmpty() && (p.text == null || !p.text.toLowerCase().contains(search))) continue;
                    JsonObject e = postEntry(c.db, p, me);
                    e.addProperty("type", "post");
                    entries.add(new Object[]{p.createdAt, e});
                }
            if (types.isEmpty() || types.contains("track"))
                for (Store.Track t : c.db.tracks.values()) {
                    if ((restrict && !users.contains(t.userId)) || c.db.users.get(t.userId).deleted) continue;
                    if (!sports.isEmpty() && !sports.contains(t.sportId)) continue;
                    if (!search.isEmpty() && (t.name == null || !t.name.toLowerCase().contains(search))) continue;
                    JsonObject data = o("id", t.id, "date", dt(t.start), "track", Trainings.trackJson(c.db, t, me, false),
                            "user", c.db.profileJson(c.db.users.get(t.userId), me), "likes", c.db.likeCount("track", t.id),
                            "comments", c.db.commentCount("track", t.id), "icon", null);
                    entries.add(new Object[]{t.start, o("id", "track-" + t.id, "type", "track", "date", dt(t.start), "data", data,
                            "comments", data.get("comments"), "likes", data.get("likes"), "liked", c.db.liked("track", t.id, me))});
                }
            if (!restrict && sports.isEmpty() && (types.isEmpty() || types.contains("article")))
                for (JsonElement a : Catalogues.list("articles")) {
                    JsonObject s = a.getAsJsonObject();
                    if (!search.isEmpty() && !s.get("title").getAsString().toLowerCase().contains(search)) continue;
                    long at = c.db.startedAt + s.get("day").getAsLong() * Events.DAY;
                    String id = s.get("id").getAsString();
                    JsonObject data = o("id", s.get("id"), "alias", s.get("alias"), "title", s.get("title"), "preamble", s.get("preamble"), "content", s.get("content"),
                            "created_at", dt(at) + " GMT+0000", "updated_at", dt(at), "likes", c.db.likeCount("article", id));
                    entries.add(new Object[]{at, o("id", "article-" + id, "type", "article", "date", dt(at), "data", data,
                            "comments", c.db.commentCount("article", id), "likes", data.get("likes"), "liked", c.db.liked("article", id, me))});
                }
            entries.sort(Comparator.comparingLong((Object[] e) -> (Long) e[0]).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (Object[] e : entries) out.add((JsonObject) e[1]);
            JsonObject page = paging(out, c.qi("page", 1), 20);
            // Widgets (tasks, weekly top and pulse of one's events) open the first page of one's own feed.
            if (!restrict && search.isEmpty() && sports.isEmpty() && c.qi("page", 1) == 1) {
                JsonArray items = arr(widgets(c.db, me, types));
                items.addAll(page.getAsJsonArray("items"));
                page.add("items", items);
            }
            return data(page);
        });

        r.post("v1/feed", Auth.M, c -> {
            JsonObject b = c.body();
            Store.Post p = new Store.Post();
            p.text = blankToNull(str(b, "text"));
            p.files = Accounts.ownFiles(c.db, c.me(), ints(b, "files"));
            if (p.text == null && p.files.isEmpty()) throw invalid("text", "Write something or attach a photo");
            p.id = c.db.next("post"); p.userId = c.me().id; p.createdAt = now();
            c.db.posts.put(p.id, p);
            return postEntry(c.db, p, c.me());
        });
        r.get("v1/feed/{id}", Auth.M, c -> postJson(c.db, post(c), c.me()));
        r.post("v1/feed/{id}", Auth.M, c -> {
            Store.Post p = post(c);
            requireOwner(c, p.userId);
            JsonObject b = c.body();
            if (b.has("text")) p.text = blankToNull(str(b, "text"));
            if (b.has("files")) p.files = Accounts.ownFiles(c.db, c.me(), ints(b, "files"));
            return postEntry(c.db, p, c.me());
        });
        r.delete("v1/feed/{id}", Auth.M, c -> {
            Store.Post p = post(c);
            requireOwner(c, p.userId);
            c.db.posts.remove(p.id);
            String id = String.valueOf(p.id);
            c.db.likes.removeIf(l -> l.type().equals("post") && l.entityId().equals(id));
            c.db.comments.removeIf(x -> x.type().equals("post") && x.entityId().equals(id));
            return o("status", "ok");
        });

        r.get("v1/comment", Auth.NONE, c -> {
            String kind = Store.kind(c.q("entity_type")), id = String.valueOf(toInt(c.q("entity_id")));
            String sort = c.q("sort") == null ? "" : c.q("sort").toLowerCase();
            List<Store.Comment> list = new ArrayList<>(c.db.comments.stream().filter(x -> x.type().equals(kind) && x.entityId().equals(id)).toList());
            if (sort.startsWith("-") || sort.contains("desc") || sort.contains("new")) list.sort(Comparator.comparingInt(Store.Comment::id).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (Store.Comment x : list) out.add(commentJson(c.db, x, c.user, true));
            return paging(out, c.qi("page", 1), 20);
        });
        r.post("v1/comment", Auth.NONE, c -> {
            JsonObject b = c.body();
            String kind = Store.kind(str(b, "entity_type", "entityType")), id = String.valueOf(integer(b, "entity_id", "entityId"));
            String content = blankToNull(str(b, "content"));
            if (content == null) throw invalid("content", "The comment is empty");
            if (kind.isEmpty() || id.equals("null")) throw invalid("entity_id", "Nothing to comment on");
            Integer replyTo = integer(b, "reply_to_id", "replyToId");
            Store.Comment cm = new Store.Comment(c.db.next("comment"), c.me().id, kind, id, content, replyTo, now());
            c.db.comments.add(cm);
            Integer owner = c.db.owner(kind, id);
            if (owner != null) c.db.notify(owner, c.me().id, 111, "commented: " + content, noticeType(kind), entity(c.db, kind, id));
            Integer replied = replyTo == null ? null : c.db.owner("comment", String.valueOf(replyTo));
            if (replied != null && !replied.equals(owner)) c.db.notify(replied, c.me().id, 111, "replied: " + content, noticeType(kind), entity(c.db, kind, id));
            return commentJson(c.db, cm, c.me(), true);
        });

        r.post("v1/like", Auth.M, c -> {
            JsonObject b = c.body();
            String kind = Store.kind(str(b, "type", "entity_type")), id = str(b, "id", "entity_id");
            if (kind.isEmpty() || id == null) throw invalid("id", "Nothing to like");
            Store.User me = c.me();
            boolean wasLiked = c.db.likes.removeIf(l -> l.type().equals(kind) && l.entityId().equals(id) && l.userId() == me.id);
            if (!wasLiked) {
                c.db.likes.add(new Store.Like(kind, id, me.id, now()));
                Integer owner = c.db.owner(kind, id);
                if (owner != null) c.db.notify(owner, me.id, 112, "liked your entry", noticeType(kind), entity(c.db, kind, id));
            }
            JsonObject o = o("liked", !wasLiked, "likes", c.db.likeCount(kind, id));
            both(o, "likes_count", c.db.likeCount(kind, id));
            return o;
        });
        r.get("v1/like", Auth.M, c -> {
            String kind = Store.kind(c.q("entity_type")), id = c.q("entity_id");
            List<JsonObject> out = new ArrayList<>();
            for (Store.Like l : c.db.likes)
                if (l.type().equals(kind) && l.entityId().equals(id)) out.add(o("created_at", dt(l.createdAt()), "user", c.db.userJson(c.db.users.get(l.userId()), c.me())));
            return paging(out, c.qi("page", 1), 100);
        });

        r.post("v1/complaint", Auth.M, c -> {
            JsonObject b = c.body();
            String kind = Store.kind(str(b, "type", "entity_type")), id = str(b, "id", "entity_id"), text = blankToNull(str(b, "text"));
            if (text == null) throw invalid("text", "Describe the problem");
            c.db.complaints.add(o("user_id", c.me().id, "type", kind, "id", id, "text", text, "created_at", dt(now())));
            Integer owner = c.db.owner(kind, id);
            if (owner != null) c.db.notify(owner, c.me().id, 113, "reported your entry", noticeType(kind), entity(c.db, kind, id));
            return o("status", "ok");
        });

        // ---- friends ----
        r.get("v1/friend", Auth.M, c -> {
            Integer id = toInt(c.q("id"));
            Store.User who = id == null ? c.me() : c.db.user(id);
            List<JsonObject> out = new ArrayList<>();
            for (int f : friendIds(c.db, who.id)) out.add(c.db.profileJson(c.db.users.get(f), c.me()));
            return paging(out, c.qi("page", 1), 20);
        });
        r.get("v1/friend/incoming", Auth.M, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (String req : c.db.requests) if (req.endsWith(">" + c.me().id)) out.add(c.db.profileJson(c.db.users.get(Integer.parseInt(req.split(">")[0])), c.me()));
            return paging(out, c.qi("page", 1), 20);
        });
        r.post("v1/friend/incoming/{id}", Auth.M, c -> {
            int from = c.pi("id");
            if (!c.db.requests.remove(from + ">" + c.me().id)) throw invalid("id", "No request from this user");
            befriend(c.db, from, c.me().id);
            c.db.notify(from, c.me().id, 102, "accepted your friend request", "user", o("id", c.me().id));
            return o("status", "ok");
        });
        r.post("v1/friend", Auth.M, c -> {
            int to = c.db.user(integerOr404(c.body())).id, me = c.me().id;
            if (to == me) throw invalid("id", "You can't befriend yourself");
            if (c.db.areFriends(me, to)) throw invalid("id", "Already friends");
            if (c.db.requests.remove(to + ">" + me)) {
                befriend(c.db, me, to);
                c.db.notify(to, me, 102, "accepted your friend request", "user", o("id", me));
            } else if (c.db.requests.add(me + ">" + to)) {
                c.db.notify(to, me, 101, "sent you a friend request", "user", o("id", me));
            }
            return o("status", "ok");
        });
        r.delete("v1/friend", Auth.M, c -> {
            int other = integerOr404(c.body()), me = c.me().id;
            boolean wasFriend = c.db.areFriends(me, other);
            c.db.friends.getOrDefault(me, new HashSet<>()).remove(other);
            c.db.friends.getOrDefault(other, new HashSet<>()).remove(me);
            boolean hadRequest = c.db.requests.remove(me + ">" + other) | c.db.requests.remove(other + ">" + me);
            if (!wasFriend && !hadRequest) throw invalid("id", "Not a friend");
            if (wasFriend) c.db.notify(other, me, 103, "removed you from friends", "user", o("id", me));
            return o("status", "ok");
        });

        // ---- notifications ----
        r.get("v1/notification", Auth.M, c -> {
            List<JsonObject> out = new ArrayList<>();
            int unread = 0;
            List<Store.Notice> mine = new ArrayList<>(c.db.notices.values().stream().filter(n -> n.userId == c.me().id).toList());
            for (int i = mine.size() - 1; i >= 0; i--) { out.add(noticeJson(c.db, mine.get(i), c.me())); if (!mine.get(i).read) unread++; }
            return o("unread", unread, "data", paging(out, c.qi("page", 1), 20));
        });
        r.get("v1/notification/unread-count", Auth.M, c -> o("unread", c.db.notices.values().stream().filter(n -> n.userId == c.me().id && !n.read).count()));
        r.post("v1/notification/read", Auth.M, c -> { Store.Notice n = notice(c, c.qi("id", -1)); n.read = true; return noticeJson(c.db, n, c.me()); });
        r.get("v1/notification/{id}", Auth.M, c -> noticeJson(c.db, notice(c, c.pi("id")), c.me()));
        r.delete("v1/notification/{id}", Auth.M, c -> { c.db.notices.remove(notice(c, c.pi("id")).id); return o("status", "ok"); });
        r.delete("v1/notification/clear", Auth.M, c -> { c.db.notices.values().removeIf(n -> n.userId == c.me().id); return o("status", "ok"); });
        r.post("v1/notification/token", Auth.M, c -> {
            String token = blankToNull(str(c.body(), "token", "push_token", "fcm_token"));
            if (token == null) throw invalid("token", "No token");
            c.me().pushToken = token;
            return o("status", "ok");
        });
        r.post("v1/notification/push", Auth.M, c -> {
            Store.Notice n = notice(c, c.qi("id", -1));
            if (c.me().pushToken == null) throw invalid("token", "No push token is registered");
            System.out.println("[stub push] to " + c.me().pushToken + ": " + n.action + " " + n.message);
            return o("status", "sent");
        });
        r.post("v1/notification/test", Auth.M, c -> {
            for (JsonElement a : Catalogues.list("notification_actions")) {
                JsonObject x = a.getAsJsonObject();
                c.db.notify(c.me().id, null, x.get("action").getAsInt(), x.get("description").getAsString(), "user", o("id", c.me().id));
            }
            return o("status", "ok");
        });

        // ---- chats (service token) ----
        r.get("chat-api/chat/list", Auth.T, c -> {
            List<Store.Chat> mine = new ArrayList<>(c.db.chats.values().stream().filter(ch -> ch.users.contains(c.me().id)).toList());
            mine.sort(Comparator.comparingLong((Store.Chat ch) -> ch.messages.isEmpty() ? 0 : ch.messages.get(ch.messages.size() - 1).createdAt()).reversed());
            int offset = Math.max(0, c.qi("offset", 0)), limit = Math.max(1, c.qi("limit", 20));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Chat ch : mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + limit))) {
                Store.Msg last = ch.messages.isEmpty() ? null : ch.messages.get(ch.messages.size() - 1);
                Integer other = ch.users.stream().filter(u -> u != c.me().id).findFirst().orElse(null);
                List<JsonObject> users = new ArrayList<>();
                for (int u : ch.users) users.add(o("user_id", u));
                out.add(o("id", ch.id, "type", ch.type, "user_id", other, "name", ch.name, "description", ch.description,
                        "last_message", last == null ? null : o("text", last.text(), "created_at", iso(last.createdAt())), "chat_users", users));
            }
            return arr(out);
        });
        r.get("chat-api/chat/{id}", Auth.T, c -> chatInfo(chat(c)));
        r.post("chat-api/chat", Auth.T, c -> {
            JsonObject b = c.body();
            int type = integer(b, "type") == null ? 1 : integer(b, "type");
            Integer other = integer(b, "user_id", "userId");
            if (other != null) c.db.user(other);
            if (type == 1) {
                if (other == null || other == c.me().id) throw invalid("user_id", "Choose someone to talk to");
                for (Store.Chat ch : c.db.chats.values())
                    if (ch.type == 1 && ch.users.contains(c.me().id) && ch.users.contains(other)) return chatInfo(ch);
            }
            Store.Chat ch = new Store.Chat();
            ch.id = c.db.next("chat"); ch.type = type; ch.name = str(b, "name"); ch.description = str(b, "description");
            ch.users.add(c.me().id);
            if (other != null && other != c.me().id) ch.users.add(other);
            c.db.chats.put(ch.id, ch);
            return chatInfo(ch);
        });
        r.get("chat-api/chat/{id}/messages", Auth.T, c -> {
            Store.Chat ch = chat(c);
            Integer before = toInt(c.q("last_id"));
            int limit = Math.max(1, c.qi("limit", 50));
            List<JsonObject> out = new ArrayList<>();
            for (int i = ch.messages.size() - 1; i >= 0 && out.size() < limit; i--)
                if (before == null || ch.messages.get(i).id() < before) out.add(messageJson(ch.messages.get(i)));
            return o("messages", out);
        });
        r.post("chat-api/messages", Auth.T, c -> {
            JsonObject b = c.body();
            Integer id = integer(b, "chat_id", "chatId");
            Store.Chat ch = id == null ? null : c.db.chats.get(id);
            if (ch == null || !ch.users.contains(c.me().id)) throw notFound("Chat");
            String text = blankToNull(str(b, "text"));
            if (text == null) throw invalid("text", "The message is empty");
            Store.Msg m = new Store.Msg(c.db.next("message"), c.me().id, text, now());
            ch.messages.add(m);
            return messageJson(m);
        });

        r.get("search", Auth.NONE, c -> {
            String q = c.q("q") == null ? "" : c.q("q").trim().toLowerCase();
            List<JsonObject> users = new ArrayList<>(), posts = new ArrayList<>();
            for (Store.User u : c.db.users.values()) if (!u.deleted && u.fullName().toLowerCase().contains(q)) users.add(c.db.userJson(u, c.user));
            for (Store.Post p : c.db.posts.values()) if (p.text != null && p.text.toLowerCase().contains(q)) posts.add(postJson(c.db, p, c.user));
            return o("users", users, "posts", posts);
        });
        r.get("v1/redirect", Auth.M, c -> {
            String url = blankToNull(c.q("url"));
            if (url == null) throw invalid("url", "No address");
            return o("url", url);
        });
    }

    static int integerOr404(JsonObject b) { Integer id = integer(b, "id", "user_id", "userId"); if (id == null) throw invalid("id", "No user"); return id; }

    static void befriend(Store db, int a, int b) {
        db.friends.computeIfAbsent(a, x -> new HashSet<>()).add(b);
        db.friends.computeIfAbsent(b, x -> new HashSet<>()).add(a);
    }

    static Store.Post post(Ctx c) {
        Store.Post p = c.db.posts.get(c.pi("id"));
        if (p == null) throw notFound("Post");
        return p;
    }

    static Store.Notice notice(Ctx c, int id) {
        Store.Notice n = c.db.notices.get(id);
        if (n == null || n.userId != c.me().id) throw notFound("Notification");
        return n;
    }
}

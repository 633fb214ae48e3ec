// Stand-in for the app's backend, written for local runs and tests: routing, request context, JSON and date helpers.
package com.belvovia.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    enum Auth { NONE, M, T }

    interface Handler { Object handle(Ctx c) throws Exception; }

    /** A reply with an explicit status, type and body. */
    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Reply json(int code, JsonElement e) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by handlers; turned into the app's error envelope {"errors":{field:[message]}}. */
    @SuppressWarnings("serial")
    static final class ApiError extends RuntimeException {
        final int code; final String field;
        ApiError(int code, String field, String message) { super(message); this.code = code; this.field = field; }
        JsonObject body() {
            JsonObject errors = new JsonObject();
            errors.add(field, arr(List.of(getMessage())));
            return o("errors", errors, "message", getMessage());
        }
    }

    /** A plain page for the web views that open URLs this server hands out. */
    static Reply page(String title, String text) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static ApiError invalid(String field, String message) { return new ApiError(422, field, message); }
    static ApiError notFound(String what) { return new ApiError(404, "id", what + " not found"); }
    static ApiError unauthorized() { return new ApiError(401, "token", "Unauthorized"); }

    /** One request as the handlers see it. */
    static final class Ctx {
        final BackendServer srv; final Store db; final String method; final Headers headers; final byte[] raw;
        final Map<String, List<String>> query; final Map<String, String> path = new HashMap<>();
        Store.User user;
        private JsonElement json;

        Ctx(BackendServer srv, String method, String rawQuery, Headers headers, byte[] raw) {
            this.srv = srv; this.db = srv.db; this.method = method; this.headers = headers; this.raw = raw;
            this.query = parseQuery(rawQuery);
        }

        String base() { return srv.baseUrl(); }

        Store.User me() { if (user == null) throw unauthorized(); return user; }

        JsonElement json() {
            if (json == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                try { json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s); }
                catch (RuntimeException e) { throw invalid("body", "Malformed JSON"); }
            }
            return json;
        }

        JsonObject body() { JsonElement e = json(); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }

        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }

        int qi(String k, int def) { Integer v = toInt(q(k)); return v == null ? def : v; }

        List<String> qa(String k) {
            List<String> out = new ArrayList<>(query.getOrDefault(k, List.of()));
            out.addAll(query.getOrDefault(k + "[]", List.of()));
            out.removeIf(String::isEmpty);
            return out;
        }

        int pi(String k) { Integer v = toInt(path.get(k)); if (v == null) throw notFound(k); return v; }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Routes by verb and path; literal segments win over {params}; trailing slashes don't matter. */
    static final class Router {
        private record Route(String method, String[] segs, Auth auth, Handler h) {}
        private final List<Route> routes = new ArrayList<>();

        void add(String method, String path, Auth auth, Handler h) { routes.add(new Route(method, split(path), auth, h)); }
        void get(String p, Auth a, Handler h) { add("GET", p, a, h); }
        void post(String p, Auth a, Handler h) { add("POST", p, a, h); }
        void put(String p, Auth a, Handler h) { add("PUT", p, a, h); }
        void patch(String p, Auth a, Handler h) { add("PATCH", p, a, h); }
        void delete(String p, Auth a, Handler h) { add("DELETE", p, a, h); }

        static String[] split(String path) {
            return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).map(Http::dec).toArray(String[]::new);
        }

        Reply dispatch(Ctx c, String rawPath) throws Exception {
            String[] segs = split(rawPath);
            Route best = null; int bestScore = -1; boolean pathKnown = false;
            for (Route r : routes) {
                int score = match(r.segs, segs);
                if (score < 0) continue;
                pathKnown = true;
                if (r.method.equals(c.method) && score > bestScore) { best = r; bestScore = score; }
            }
            if (best == null) throw pathKnown ? new ApiError(405, "method", "Method not allowed") : new ApiError(404, "path", "No such route");
            for (int i = 0; i < segs.length; i++) {
                String s = best.segs[i];
                if (s.startsWith("{")) c.path.put(s.substring(1, s.length() - 1), segs[i]);
            }
            c.user = c.db.userForAuthorization(c.headers.getFirst("Authorization"), best.auth);
            if (best.auth != Auth.NONE && c.user == null) throw unauthorized();
            Object out = best.h.handle(c);
            if (out instanceof Reply r) return r;
            return Reply.json(200, out == null ? o("status", "ok") : (JsonElement) out);
        }

        private static int match(String[] pattern, String[] segs) {
            if (pattern.length != segs.length) return -1;
            int literal = 0;
            for (int i = 0; i < segs.length; i++) {
                if (pattern[i].startsWith("{")) continue;
                if (!pattern[i].equals(segs[i])) return -1;
                literal++;
            }
            return literal;
        }
    }

    // ---- JSON building ----

    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement e) return e;
        if (x instanceof String s) return new JsonPrimitive(s);
        if (x instanceof Number n) return new JsonPrimitive(n);
        if (x instanceof Boolean b) return new JsonPrimitive(b);
        if (x instanceof Collection<?> c) return arr(c);
        if (x instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, val) -> o.add(String.valueOf(k), v(val)));
            return o;
        }
        return GSON.toJsonTree(x);
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], v(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(v(x));
        return a;
    }

    /** Puts a value under a snake_case key and its camelCase twin, for models whose JSON names the app doesn't fix. */
    static JsonObject both(JsonObject o, String snake, Object value) {
        o.add(snake, v(value));
        String camel = camel(snake);
        if (!camel.equals(snake)) o.add(camel, v(value));
        return o;
    }

    static String camel(String snake) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char ch : snake.toCharArray()) {
            if (ch == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(ch) : ch);
            up = false;
        }
        return b.toString();
    }

    /** The first of the given keys that is present and not null, read as a string. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static Integer integer(JsonObject o, String... keys) { return toInt(str(o, keys)); }

    static Double num(JsonObject o, String... keys) {
        String s = str(o, keys);
        try { return s == null || s.isBlank() ? null : Double.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    static Boolean bool(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null ? null : s.equals("true") || s.equals("1");
    }

    static List<Integer> ints(JsonObject o, String... keys) {
        List<Integer> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || !e.isJsonArray()) continue;
            for (JsonElement x : e.getAsJsonArray()) { Integer i = x.isJsonPrimitive() ? toInt(x.getAsString()) : null; if (i != null) out.add(i); }
            return out;
        }
        return out;
    }

    static JsonObject objOf(JsonObject o, String... keys) {
        for (String k : keys) { JsonElement e = o.get(k); if (e != null && e.isJsonObject()) return e.getAsJsonObject(); }
        return new JsonObject();
    }

    static Integer toInt(String s) {
        if (s == null) return null;
        try { return (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    static String blankToNull(String s) { return s == null || s.isBlank() ? null : s.trim(); }

    /** {meta:{page,pages,per_page,total}, items:[...]} for one page of a list. */
    static JsonObject paging(List<? extends JsonElement> all, int page, int perPage) {
        page = Math.max(1, page); perPage = perPage <= 0 ? 20 : perPage;
        int total = all.size(), pages = Math.max(1, (total + perPage - 1) / perPage);
        int from = Math.min(total, (page - 1) * perPage), to = Math.min(total, from + perPage);
        return o("meta", o("page", page, "pages", pages, "per_page", perPage, "total", total), "items", arr(all.subList(from, to)));
    }

    /** {totalPages, items} for one page of a list. */
    static JsonObject items(List<? extends JsonElement> all, int page, int perPage) {
        JsonObject p = paging(all, page, perPage);
        return o("totalPages", p.getAsJsonObject("meta").get("pages"), "items", p.get("items"));
    }

    static JsonObject data(Object payload) { return o("status", "success", "data", payload); }

    // ---- dates (UTC) ----

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static long now() { return System.currentTimeMillis(); }

    /** "yyyy-MM-dd HH:mm:ss", the form the app's DateTime adapter reads. */
    static String dt(long ms) { return LocalDateTime.ofEpochSecond(Math.floorDiv(ms, 1000), 0, ZoneOffset.UTC).format(DT); }

    /** ISO-8601 with an offset, for the string fields the app reads with DateTime.parse. */
    static String iso(long ms) { return Instant.ofEpochSecond(Math.floorDiv(ms, 1000)).toString(); }

    static String day(long ms) { return dt(ms).substring(0, 10); }

    static long dayStart(String day) { return LocalDate.parse(day).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(); }

    /** Reads the date forms the app sends: epoch seconds or millis, ISO with or without offset, "yyyy-MM-dd[ HH:mm:ss]", "dd.MM.yyyy". */
    static Long parseTime(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            if (s.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}")) { String[] p = s.split("\\."); return dayStart(String.format("%s-%02d-%02d", p[2], Integer.parseInt(p[1]), Integer.parseInt(p[0]))); }
            if (s.matches("-?\\d+(\\.\\d+)?")) { double d = Double.parseDouble(s); return (long) (d > 1e11 ? d : d * 1000); }
            if (s.length() == 10) return dayStart(s);
            String t = s.replace(' ', 'T');
            if (t.endsWith("+00") ) t = t + ":00";
            if (t.matches(".*([zZ]|[+-]\\d\\d:?\\d\\d)$")) {
                if (t.matches(".*[+-]\\d{4}$")) t = t.substring(0, t.length() - 2) + ":" + t.substring(t.length() - 2);
                return OffsetDateTime.parse(t).toInstant().toEpochMilli();
            }
            return LocalDateTime.parse(t).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The birth date as "yyyy-MM-dd 00:00:00", readable by both date parsers the app has. */
    static String birth(String s) {
        Long t = parseTime(s);
        return t == null ? null : day(t) + " 00:00:00";
    }

    // ---- multipart/form-data ----

    record Part(String name, String filename, String type, byte[] bytes) {}

    static List<Part> multipart(Ctx c) {
        String ct = c.headers.getFirst("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw invalid("file", "Expected multipart/form-data");
        String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] data = c.raw, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            String name = null, filename = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) { name = attr(line, "name"); filename = attr(line, "filename"); }
                else if (l.startsWith("content-type:")) type = line.substring(13).trim();
            }
            int end = next - 2; // the CRLF before the next delimiter
            parts.add(new Part(name, filename, type, Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, end))));
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}

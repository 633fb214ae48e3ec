// Stand-in for the app's backend, written for local runs and tests: read-only catalogues from stub-catalogue.json.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Loads the class-path resource stub-catalogue.json once, when the class initialises, and answers
 * read-only lookup routes from it; a missing resource fails that initialisation with
 * IllegalStateException. Lookups scan a named array in order and give null for an unknown id, and
 * a missing array reads as empty. Each list route keeps the entries whose chosen field contains
 * the search term, ignoring case, and, where given, whose parent id matches, then maps them to the
 * response shape.
 */
final class Catalogues {
    private Catalogues() {}

    static final JsonObject CAT = load();

    private static JsonObject load() {
        try (InputStream in = Catalogues.class.getClassLoader().getResourceAsStream("stub-catalogue.json")) {
            if (in == null) throw new IllegalStateException("stub-catalogue.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static JsonArray list(String name) { return CAT.has(name) ? CAT.getAsJsonArray(name) : new JsonArray(); }

    static JsonObject byId(String list, int id) {
        for (JsonElement e : list(list)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject city(int id) { return byId("cities", id); }
    static JsonObject sport(int id) { return byId("sports", id); }
    static JsonObject activityType(int id) { return byId("activity_types", id); }
    static int reward(String key) { return CAT.getAsJsonObject("rewards").get(key).getAsInt(); }

    /** Sport of an activity type; unknown types are taken as sport ids themselves. */
    static int sportOfType(int typeId) { JsonObject t = activityType(typeId); return t == null ? typeId : t.get("sport_id").getAsInt(); }

    static String sportName(int sportId) { JsonObject s = sport(sportId); return s == null ? "Training" : s.get("name").getAsString(); }

    static JsonObject countryJson(JsonObject c) { return o("id", c.get("id"), "code", c.get("code"), "name", c.get("name")); }

    static JsonObject cityJson(JsonObject c) {
        JsonObject o = o("id", c.get("id"), "name", c.get("full_name"));
        for (String k : new String[]{"region_id", "country_id", "country_code", "full_name", "has_regions", "federal_district_id"}) both(o, k, c.get(k));
        return o;
    }

    static JsonObject regionJson(JsonObject r) { return both(o("id", r.get("id"), "name", r.get("full_name")), "full_name", r.get("full_name")); }

    static JsonObject companyJson(JsonObject c) {
        JsonObject o = o("id", c.get("id"), "name", c.get("name"), "description", c.get("description"), "sites", c.get("sites"),
                "phones", c.get("phones"), "addresses", c.get("addresses"), "position", c.get("position"));
        for (String k : new String[]{"type_id", "type_name", "photo_url"}) both(o, k, c.get(k));
        return o;
    }

    static JsonObject sportJson(JsonObject s) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement t : list("trackers")) types.add(o("code", t, "ratio", 1, "ratio_nogps", 1));
        return o("id", s.get("id"), "code", s.get("code"), "name", s.get("name"),
                "standing", o("min_pace", s.get("min_pace"), "trackers", o("types", types), "min_distance", s.get("min_distance")),
                "pace_format", s.get("pace_format"), "correct_factor", s.get("correct_factor"), "icon", "", "photo", "",
                "distances", s.get("distances"), "cyclic", s.get("cyclic"), "steps", s.get("steps"));
    }

    static JsonObject activityTypeJson(JsonObject t) {
        return o("id", t.get("id"), "name", t.get("name"), "access", "public", "is_tracker_type", t.get("tracker"), "system", true,
                "data", o("sport_id", t.get("sport_id")), "fields", CAT.getAsJsonObject("activity_field_sets").get(t.get("fields").getAsString()));
    }

    private static boolean has(JsonObject o, String key, String term) {
        return term == null || term.isBlank() || o.get(key).getAsString().toLowerCase().contains(term.trim().toLowerCase());
    }

    private static List<JsonObject> filter(String list, String key, String term, Function<JsonObject, Boolean> extra, Function<JsonObject, JsonObject> view) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject x = e.getAsJsonObject();
            if (has(x, key, term) && extra.apply(x)) out.add(view.apply(x));
        }
        return out;
    }

    static void routes(Router r) {
        r.get("v1/location/countries", Auth.NONE, c -> data(filter("countries", "name", c.q("term"), x -> true, Catalogues::countryJson)));
        r.get("v1/location/cities", Auth.NONE, c -> {
            Integer country = toInt(c.q("countryId"));
            return data(filter("cities", "full_name", c.q("term"), x -> country == null || x.get("country_id").getAsInt() == country, Catalogues::cityJson));
        });
        r.get("v1/location/city-regions", Auth.NONE, c -> {
            Integer city = toInt(c.q("cityId"));
            return data(filter("city_regions", "full_name", c.q("term"), x -> city == null || x.get("city_id").getAsInt() == city, Catalogues::regionJson));
        });
        r.get("v1/sport/index", Auth.M, c -> data(filter("sports", "name", null, x -> true, Catalogues::sportJson)));
        r.get("v1/activity-type", Auth.M, c -> arr(filter("activity_types", "name", null, x -> true, Catalogues::activityTypeJson)));
        r.get("v1/timezone", Auth.M, c -> paging(filter("timezones", "name", null, x -> has(x, "name", c.q("search")) || has(x, "offset", c.q("search")), x -> x), c.qi("page", 1), 50));
        r.get("v1/config", Auth.NONE, c -> {
            JsonObject android = CAT.getAsJsonObject("config").getAsJsonObject("android_config");
            return both(new JsonObject(), "android_config", android);
        });
        r.get("v1/company", Auth.M, c -> paging(filter("companies", "name", c.q("term"), x -> true, Catalogues::companyJson), c.qi("page", 1), 20));
        r.get("v1/rating/bonus-types", Auth.NONE, c -> paging(filter("bonus_types", "name", null, x -> true, x -> x), 1, 100));
        r.get("v1/sport-category", Auth.NONE, c -> paging(filter("sport_categories", "name", null, x -> true, x -> x), 1, 100));
        r.get("v1/tracker/available", Auth.M, c -> list("trackers"));
        r.get("v1/notification/actions", Auth.M, c -> list("notification_actions"));
        r.get("v1/rating/age-category", Auth.M, c -> CAT.getAsJsonObject("age_categories"));
    }
}

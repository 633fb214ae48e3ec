// Stand-in for the app's backend, written for local runs and tests: accounts, tokens, e-mailed codes, profiles and files.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class Accounts {
    private Accounts() {}

    static final long REFRESH_TTL_SECONDS = 30L * 24 * 3600, RESET_TTL_SECONDS = 900, OTP_RESEND_SECONDS = 60;

    static String email(JsonObject b) { String e = str(b, "email", "userEmail", "user_email", "login", "username"); return e == null ? null : e.trim().toLowerCase(); }

    /** 1 while sign-up is unfinished (e-mail not confirmed or no name yet), as LoginUseCase reads it. */
    static int status(Store.User u) { return u.emailConfirmed && !u.firstName.isBlank() ? 10 : 1; }

    /** AuthResponse with a fresh access and refresh token. */
    static JsonObject session(Store db, Store.User u) {
        Store.Token access = db.issue("access", u.id, BackendServer.accessTtlSeconds);
        Store.Token refresh = db.issue("refresh", u.id, REFRESH_TTL_SECONDS);
        db.lastUserId = u.id;
        u.lastOnline = now();
        return o("id", u.id, "status", status(u), "token", access.value(), "refresh_token", refresh.value(), "time", OTP_RESEND_SECONDS);
    }

    /** Registration checks; throws 422 with every failing field. */
    static void validate(Store db, JsonObject b) {
        String email = email(b), password = str(b, "password", "userPassword", "user_password");
        boolean social = blankToNull(str(b, "social_token", "userSocialToken", "user_social_token")) != null;
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw invalid("email", "Enter a valid e-mail address");
        if (db.byEmail(email) != null) throw invalid("email", "This e-mail is already registered");
        if (!social && (password == null || password.length() < 6)) throw invalid("password", "The password must have at least 6 characters");
    }

    static void applyProfile(Store db, Store.User u, JsonObject b) {
        String s;
        if ((s = str(b, "first_name", "firstName", "userFirstName", "user_first_name")) != null) u.firstName = s.trim();
        if ((s = str(b, "last_name", "lastName", "userLastName", "user_last_name")) != null) u.lastName = s.trim();
        if ((s = str(b, "birthday", "date_of_birth", "birth_date", "birthDate", "userBirthDate", "user_birth_date")) != null && parseTime(s) != null) u.birthDate = day(parseTime(s));
        if ((s = str(b, "gender", "genderId", "gender_id", "userGender", "user_gender")) != null) u.gender = s.equals("1") ? "m" : s.equals("2") ? "f" : s;
        if ((s = str(b, "phone", "userPhone", "user_phone")) != null) u.phone = s;
        if ((s = str(b, "language", "languageId", "language_id")) != null) u.language = s;
        if ((s = str(b, "distance_unit", "distanceType", "distance_type", "distanceUnit")) != null) u.distanceUnit = s;
        if ((s = str(b, "timezone")) != null) u.timezone = s;
        if ((s = str(b, "address")) != null) u.address = s;
        if ((s = str(b, "postcode", "postCode")) != null) u.postcode = s;
        if ((s = str(b, "sport_category", "sportCategory")) != null) u.sportCategory = s;
        if ((s = str(b, "participation_type", "participationType")) != null) u.participationType = s;
        Integer i;
        if ((i = integer(b, "city_id", "cityId", "userCirtyId", "userCityId", "user_city_id")) != null && Catalogues.city(i) != null) u.cityId = i;
        if ((i = integer(b, "city_region_id", "cityRegionId", "userCityRegionId", "user_city_region_id")) != null && Catalogues.byId("city_regions", i) != null) u.regionId = i;
        if ((i = integer(b, "company_id", "companyId")) != null && Catalogues.byId("companies", i) != null) u.companyId = i;
        if ((i = integer(b, "country_id", "countryId")) != null && Catalogues.byId("countries", i) != null) u.countryId = i;
        Double d;
        if ((d = num(b, "height")) != null) u.height = d.floatValue();
        if ((d = num(b, "weight")) != null) u.weight = d.floatValue();
        String email = email(b);
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            if (db.byEmail(email) != null) throw invalid("email", "This e-mail is already registered");
            u.email = email; u.emailConfirmed = false;
        }
        JsonElement settings = b.get("settings");
        if (settings != null && settings.isJsonObject()) settings.getAsJsonObject().entrySet().forEach(e -> u.settings.add(e.getKey(), e.getValue()));
    }

    static void routes(Router r) {
        r.post("v1/auth/validate", Auth.NONE, c -> { validate(c.db, c.body()); return o("status", "ok", "valid", true); });

        r.post("v1/auth/register", Auth.NONE, c -> {
            JsonObject b = c.body();
            validate(c.db, b);
            Store.User u = new Store.User();
            u.id = c.db.next("user"); u.email = email(b); u.password = str(b, "password", "userPassword", "user_password");
            u.createdAt = now();
            String lang = c.headers.getFirst("language");
            if (lang != null && !lang.isBlank()) u.language = lang;
            u.socialProvider = blankToNull(str(b, "social_provider", "userSocialProvider", "user_social_provider"));
            u.socialToken = blankToNull(str(b, "social_token", "userSocialToken", "user_social_token"));
            applyProfile(c.db, u, b);
            c.db.users.put(u.id, u);
            int bonus = Catalogues.reward("welcome_bonus");
            c.db.transact(u, bonus, "bonus", "Welcome bonus", null, null);
            c.db.notify(u.id, null, 121, "Welcome bonus: " + bonus, "user", o("id", u.id));
            c.db.mailCode(u.email, "confirm");
            return session(c.db, u);
        });

        r.post("v1/auth/login", Auth.NONE, c -> {
            JsonObject b = c.body();
            String token = blankToNull(str(b, "social_token", "socialToken", "token")), provider = str(b, "social_provider", "socialProvider", "provider");
            if (token != null) {
                for (Store.User u : c.db.users.values())
                    if (!u.deleted && token.equals(u.socialToken) && (provider == null || provider.equals(u.socialProvider))) return session(c.db, u);
                throw new ApiError(404, "social_token", "No account is linked to this sign-in");
            }
            String login = email(b), password = str(b, "password");
            Store.User u = c.db.byEmail(login);
            if (u == null && login != null)
                for (Store.User x : c.db.users.values()) if (!x.deleted && login.equals(x.phone)) u = x;
            if (u == null || password == null || !password.equals(u.password)) throw invalid("password", "Wrong e-mail or password");
            return session(c.db, u);
        });

        r.post("v1/auth/refresh", Auth.NONE, c -> {
            String value = str(c.body(), "refresh_token", "refreshToken", "token");
            Store.Token t = c.db.valid(value, "refresh");
            if (t == null) throw unauthorized();
            c.db.tokens.remove(value);
            return session(c.db, c.db.users.get(t.userId()));
        });

        r.get("v1/auth/logout", Auth.M, c -> { c.db.revokeAll(c.me().id); if (c.db.lastUserId != null && c.db.lastUserId == c.me().id) c.db.lastUserId = null; return null; });

        r.post("v1/auth/send-confirm-email-by-code", Auth.NONE, c -> {
            Store.User u = c.db.byEmail(email(c.body()));
            if (u == null) throw invalid("email", "No account with this e-mail");
            c.db.mailCode(u.email, "confirm");
            return o("status", "ok", "time", OTP_RESEND_SECONDS);
        });

        r.get("v1/auth/send-confirm-email", Auth.M, c -> {
            c.db.mailCode(c.me().email, "confirm");
            return o("status", "ok", "email", c.me().email);
        });

        r.post("v1/auth/confirm-email-by-code", Auth.NONE, c -> {
            JsonObject b = c.body();
            Store.User u = c.db.byEmail(email(b));
            if (u == null) throw invalid("email", "No account with this e-mail");
            if (!c.db.takeCode(u.email, "confirm", str(b, "code"))) throw invalid("code", "Wrong code");
            u.emailConfirmed = true;
            return o("status", "ok", "email_confirm", true);
        });

        r.post("v1/auth/request-password-reset-code", Auth.NONE, c -> {
            Store.User u = c.db.byEmail(email(c.body()));
            if (u == null) throw invalid("email", "No account with this e-mail");
            c.db.mailCode(u.email, "reset");
            return o("status", "ok", "time", OTP_RESEND_SECONDS);
        });

        r.post("v1/auth/check-password-reset-code", Auth.NONE, c -> {
            JsonObject b = c.body();
            Store.User u = c.db.byEmail(email(b));
            if (u == null) throw invalid("email", "No account with this e-mail");
            if (!c.db.takeCode(u.email, "reset", str(b, "code"))) throw invalid("code", "Wrong code");
            return o("token", c.db.issue("reset", u.id, RESET_TTL_SECONDS).value());
        });

        r.post("v1/auth/reset-password", Auth.NONE, c -> {
            JsonObject b = c.body();
            String token = str(b, "token"), password = str(b, "password"), confirm = str(b, "password_confirm", "passwordConfirm", "confirmPassword");
            Store.Token t = c.db.valid(token, "reset");
            if (t == null) throw invalid("token", "The reset link has expired");
            if (password == null || password.length() < 6) throw invalid("password", "The password must have at least 6 characters");
            if (confirm != null && !confirm.equals(password)) throw invalid("password_confirm", "The passwords differ");
            c.db.users.get(t.userId()).password = password;
            c.db.tokens.remove(token);
            return null;
        });

        r.post("v1/auth/change-password", Auth.M, c -> {
            JsonObject b = c.body();
            String old = str(b, "password", "old_password"), neu = str(b, "new_password", "newPassword");
            if (c.me().password != null && !c.me().password.equals(old)) throw invalid("password", "The current password is wrong");
            if (neu == null || neu.length() < 6) throw invalid("new_password", "The password must have at least 6 characters");
            c.me().password = neu;
            return null;
        });

        r.get("v1/token/services", Auth.M, c -> o("token", c.db.issue("service", c.me().id, BackendServer.accessTtlSeconds).value()));
        r.get("v1/token/centrifugo", Auth.M, c -> o("token", c.db.issue("centrifugo", c.me().id, BackendServer.accessTtlSeconds).value()));
        r.post("v1/token/centrifugo-subscribe", Auth.NONE, c -> {
            String channel = str(c.body(), "channel");
            if (c.user == null) throw unauthorized();
            if (channel == null || !channel.equals("user#" + c.user.id)) throw new ApiError(403, "channel", "Not your channel");
            return new JsonPrimitive(c.db.issue("centrifugo", c.user.id, BackendServer.accessTtlSeconds).value());
        });

        // ---- profiles ----
        r.patch("v1/profile", Auth.M, c -> { applyProfile(c.db, c.me(), c.body()); return c.db.profileJson(c.me(), c.me()); });
        r.get("v1/profile/get", Auth.M, c -> c.db.profileJson(c.me(), c.me()));
        r.get("v1/profile/{id}", Auth.M, c -> c.db.profileJson(c.db.user(c.pi("id")), c.me()));
        r.post("v1/profile/delete", Auth.M, c -> { c.db.mailCode(c.me().email, "delete"); return o("status", "ok", "time", OTP_RESEND_SECONDS); });
        r.post("v1/profile/confirm-delete", Auth.M, c -> {
            Store.User u = c.me();
            if (!c.db.takeCode(u.email, "delete", str(c.body(), "code"))) throw invalid("code", "Wrong code");
            u.deleted = true;
            c.db.revokeAll(u.id);
            for (Set<Integer> f : c.db.friends.values()) f.remove(u.id);
            c.db.friends.remove(u.id);
            c.db.requests.removeIf(s -> s.startsWith(u.id + ">") || s.endsWith(">" + u.id));
            return o("status", "ok");
        });
        r.get("v1/profile/transactions", Auth.M, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = c.db.txs.size() - 1; i >= 0; i--) {
                Store.Tx t = c.db.txs.get(i);
                if (t.userId != c.me().id) continue;
                Store.Event ev = t.eventId == null ? null : c.db.events.get(t.eventId);
                out.add(o("id", t.id, "action", t.action, "sum", t.sum, "date", dt(t.createdAt), "status", "done", "message", t.message,
                        "event", ev == null ? null : o("id", ev.id, "name", ev.seed.get("name"), "originalPhotoUrl", null, "mobilePhotoUrl", null),
                        "order", t.orderId == null ? null : Market.orderJson(c.db, c.db.orders.get(t.orderId))));
            }
            return paging(out, c.qi("page", 1), 20);
        });
        r.get("v1/profile/achievements", Auth.M, c -> paging(Events.achievements(c.db, c.me()), c.qi("page", 1), 20));
        r.get("v1/profile/achievements/{id}", Auth.M, c -> paging(Events.achievements(c.db, c.db.user(c.pi("id"))), c.qi("page", 1), 20));
        r.get("v1/user/index", Auth.M, c -> {
            String q = c.q("search") == null ? "" : c.q("search").trim().toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (Store.User u : c.db.users.values())
                if (!u.deleted && (u.fullName().toLowerCase().contains(q) || (u.email != null && u.email.contains(q)))) out.add(c.db.userJson(u, c.me()));
            return paging(out, c.qi("page", 1), 50);
        });

        // ---- files ----
        r.post("v1/file", Auth.M, c -> {
            String module = "file";
            Part file = null;
            for (Part p : multipart(c)) {
                if ("module".equals(p.name()) && p.filename() == null) module = new String(p.bytes(), StandardCharsets.UTF_8).trim();
                else if (p.filename() != null || "file".equals(p.name())) file = p;
            }
            if (file == null) throw invalid("file", "No file was sent");
            Store.FileRec f = store(c, file, module);
            return o("id", f.id(), "user_id", String.valueOf(f.userId()), "url", c.db.fileUrl(f.id()));
        });
        r.post("v1/avatar/upload", Auth.M, c -> {
            Part file = multipart(c).stream().filter(p -> p.filename() != null || "image".equals(p.name())).findFirst().orElse(null);
            if (file == null) throw invalid("image", "No image was sent");
            c.me().avatarFile = store(c, file, "avatar").id();
            return o("avatar", c.db.fileUrl(c.me().avatarFile));
        });
        r.get("files/{id}", Auth.NONE, c -> {
            Store.FileRec f = c.db.files.get(c.pi("id"));
            if (f == null) throw notFound("File");
            return new Reply(200, f.type(), f.bytes());
        });
    }

    static Store.FileRec store(Ctx c, Part p, String module) {
        String type = p.type();
        String name = p.filename() == null ? "file" : p.filename();
        if (type == null || type.equals("application/octet-stream")) {
            String n = name.toLowerCase();
            type = n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        Store.FileRec f = new Store.FileRec(c.db.next("file"), c.me().id, module, name, type, p.bytes());
        c.db.files.put(f.id(), f);
        return f;
    }

    /** The given upload ids, checked to be this user's. */
    static List<Integer> ownFiles(Store db, Store.User u, List<Integer> ids) {
        for (int id : ids) {
            Store.FileRec f = db.files.get(id);
            if (f == null || f.userId() != u.id) throw invalid("files", "Unknown file " + id);
        }
        return new ArrayList<>(new java.util.LinkedHashSet<>(ids));
    }
}

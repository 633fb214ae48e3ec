// Stand-in for the app's backend, written for local runs and tests: a loopback HTTP server that keeps all data in memory.
package com.belvovia.stubs.backend;

import static com.belvovia.stubs.backend.Http.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Answers the routes of the app's Retrofit services (data/network/service) from in-memory data seeded with stub-catalogue.json. */
public final class BackendServer {
    /** Lifetime of access and service tokens in seconds; set it, or the system property stub.accessTtlSeconds, to test expiry. */
    public static volatile long accessTtlSeconds = Long.getLong("stub.accessTtlSeconds", 3600L);

    /** While set, every request is dropped unanswered, as when the device has no network. */
    public volatile boolean offline;

    final Store db;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Router router = new Router();
    private final String baseUrl;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = new Store(baseUrl);
        Accounts.routes(router);
        Social.routes(router);
        Trainings.routes(router);
        Events.routes(router);
        Market.routes(router);
        Catalogues.routes(router);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code "mailed" to this address (sign-up, reset or delete), or null; also printed. */
    /** The push token the app registered for this account, or null. */
    public String pushTokenOf(String email) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            return user == null ? null : user.pushToken;
        }
    }

    /** The time zone saved for this account, or null. */
    public String timezoneOf(String email) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            return user == null ? null : user.timezone;
        }
    }

    /** The fields this account registered with for the event, or null when it takes no part. */
    public String registrationOf(int eventId, String email) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            Store.Member member = Events.member(db.events.get(eventId), user);
            return member == null ? null : member.fields.toString();
        }
    }

    /** The name of this account's team in the event, or null. */
    public String teamOf(int eventId, String email) {
        synchronized (db) {
            Store.Member member = Events.member(db.events.get(eventId), db.byEmail(email));
            return member == null || member.teamId == null ? null : db.teams.get(member.teamId).name;
        }
    }

    /** Whether this account has joined the challenge. */
    public boolean challengeMember(int challengeId, String email) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            return user != null && db.challenges.get(challengeId).members.containsKey(user.id);
        }
    }

    /** How many points the track of this account's training of this name holds, or -1 when there is no such training. */
    public int trackPointsOf(String email, String name) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            for (Store.Track t : db.tracks.values()) if (user != null && t.userId == user.id && name.equals(t.name)) return t.points.size();
            return -1;
        }
    }

    /** The id of the newest notification of this account, or -1; a push message carries it. */
    public int lastNoticeIdOf(String email) {
        synchronized (db) {
            Store.User user = db.byEmail(email);
            int id = -1;
            for (Store.Notice n : db.notices.values()) if (user != null && n.userId == user.id) id = n.id;
            return id;
        }
    }

    public String lastCodeFor(String email) {
        synchronized (db) {
            String code = email == null ? null : db.lastCode.get(email.trim().toLowerCase());
            System.out.println("[stub mail] last code for " + email + ": " + code);
            return code;
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend listening on " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (offline) return;
            try {
                Ctx c = new Ctx(this, ex.getRequestMethod(), ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
                synchronized (db) {
                    reply = router.dispatch(c, ex.getRequestURI().getRawPath());
                }
            } catch (ApiError e) {
                reply = Reply.json(e.code, e.body());
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.json(500, new ApiError(500, "server", String.valueOf(e)).body());
            }
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean empty = reply.body.length == 0 || ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
            if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        }
    }
}

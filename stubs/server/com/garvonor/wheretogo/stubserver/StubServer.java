// Stand-in for the app's own server (http/RetrofitApi under NobugApi.BASE_URL), which cannot be had here.
// A small HTTP server on 127.0.0.1 at a free port (okhttp3 MockWebServer does the HTTP; the logic is here).
// It answers only the paths the app's jobs call, with the envelope the app reads
// (BaseModel {success, code, message, data}), and does the real work on what earlier requests stored
// (see Store). Nothing is canned: a read returns what was stored or what is computed from it.
package com.garvonor.wheretogo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Usage in a test: {@code StubServer s = StubServer.shared();} (starts once per JVM and points
 * HttpUtil at it through the system property "wheretogo.baseUrl"), {@code s.reset()} between tests,
 * {@code s.lastSmsCode(phone)} to learn a code the server "sent". HttpUtil keeps the base URL it read
 * first, so use one server per JVM (shared()) rather than one per test.
 * <p>
 * Codes: a reply the app handles carries HTTP 200 and code 200 on success; a refusal is HTTP 200
 * with success=false and a code below; a request that needs a session and has none (or an unknown
 * one) gets HTTP 401, which BaseMVPActivity/BaseMVPFragment.onReStatus handle.
 */
public class StubServer {

    /** Base path under which the app's relative paths resolve, like ".../api/" in NobugApi.BASE_URL. */
    public static final String API = "/api/";
    /** Body code of a successful reply (BaseRefreshActivity.showListData reads code 200). */
    public static final int OK = 200;
    /** Body code of a refused request (wrong code, wrong password, ...). */
    public static final int REFUSED = 400;
    /** HTTP status for a missing or unknown session (BaseCallBack → onReStatus(401)). */
    public static final int NO_SESSION = 401;

    /** What a path does with a request; returns the data (or an {@link Ok}), or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req r);
    }

    /** Data with a message other than the default one. */
    public static final class Ok {
        final Object data;
        final String message;
        /** Body code; OK unless a path answers with its own (e.g. order/freeNavigationAndTraceNew). */
        int code = OK;

        Ok(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    public static Ok ok(Object data, String message) {
        return new Ok(data, message);
    }

    /** Data and message with a path's own success code. */
    public static Ok ok(Object data, String message, int code) {
        Ok o = new Ok(data, message);
        o.code = code;
        return o;
    }

    /** BasePageModel {pages, list} for page {@code index} (0 = first) of {@code size} rows. */
    public static Map<String, Object> page(List<?> all, int index, int size) {
        int from = Math.min(Math.max(index, 0) * size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pages", (all.size() + size - 1) / size);
        m.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return m;
    }

    private static StubServer shared;
    /** MockWebServer logs every request at INFO; kept here so the level set on it stays. */
    private static final Logger HTTP_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        HTTP_LOG.setLevel(Level.WARNING);
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> withSession = new HashMap<>();
    private Store store = new Store();
    private MockWebServer http;

    public StubServer() {
        install();
    }

    /** The stand-in's own routes. */
    private void install() {
        AccountRoutes.install(this);
        ProfileRoutes.install(this);
        PictureRoutes.install(this);
        PlatformRoutes.install(this);
        TrackRoutes.install(this);
        TravelRoutes.install(this);
        GroupRoutes.install(this);
    }

    /** The one server of this sandbox, started on first use, with "wheretogo.baseUrl" pointed at it. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = new StubServer();
            shared.start();
        }
        return shared;
    }

    /**
     * Starts on 127.0.0.1 at a free port, sets the system property "wheretogo.baseUrl" to {@link #url()}
     * and makes itself Java's http proxy (see {@link #hostedFile}).
     */
    public synchronized StubServer start() {
        try {
            http = new MockWebServer();
            http.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            http.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        pointHere();
        return this;
    }

    /**
     * Points the JVM's settings at this server. They are the JVM's, while each Robolectric sandbox
     * (a test's SDK and graphics mode) has a server of its own.
     */
    private void pointHere() {
        System.setProperty("wheretogo.baseUrl", url());
        // the app's fixed plain-http picture and file hosts come here too (127.0.0.1 stays direct,
        // as http.nonProxyHosts has it by default)
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
    }

    /** Base URL, ending in '/', to which the app's relative paths are appended. */
    public String url() {
        return "http://127.0.0.1:" + http.getPort() + API;
    }

    /** Not under the server's lock, so a request still being answered can finish. */
    public void stop() {
        try {
            http.shutdown();
        } catch (IOException ignored) {
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** Forgets everything stored (users, sessions, codes, files, ...) and the routes a test added; points the JVM here again. */
    public synchronized void reset() {
        store = new Store();
        open.clear();
        withSession.clear();
        install();
        pointHere();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code the server made for this phone, or null; a test's only way to learn it. */
    public synchronized String lastSmsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /**
     * Registers a user the way RegisterActivity does (code request, then users/userSmsRegister) and
     * returns the session id of that registration.
     */
    public synchronized String registerUser(String mobile, String userName, String password) {
        AccountRoutes.makeCode(store, mobile);
        User u = AccountRoutes.register(store, mobile, store.smsCodes.get(mobile), userName, password);
        u.firstRegister = 0;
        return store.newSession(u);
    }

    /** A path answered without a session (Authorization may still be sent). */
    public synchronized void open(String path, Handler h) {
        open.put(path, h);
    }

    /** A path that needs a known session in Authorization; {@link Req#user()} is its user. */
    public synchronized void auth(String path, Handler h) {
        withSession.put(path, h);
    }

    /** The handler a path that needs a session has now, or null (so an area can hand on what it does not answer). */
    public synchronized Handler authHandler(String path) {
        return withSession.get(path);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        MockResponse file = hostedFile(request);
        if (file != null) {
            return file;
        }
        String full = request.getRequestUrl().encodedPath();
        String path = full.startsWith(API) ? full.substring(API.length()) : full.substring(1);
        Handler h = open.get(path);
        Handler needsUser = withSession.get(path);
        if (h == null && needsUser == null && store.files.containsKey(path)) {
            // a stored file (an upload, a QR code) is fetched by the path the server gave it
            return new MockResponse().setBody(new okio.Buffer().write(store.files.get(path)));
        }
        if (h == null && needsUser == null) {
            System.err.println("stand-in: not served: " + path);
            return reply(404, false, 404, "没有这个接口: " + path, null);
        }
        try {
            Req r = new Req(request, store);
            if (needsUser != null) {
                if (r.user() == null) {
                    return reply(NO_SESSION, false, NO_SESSION, "请先登录", null);
                }
                h = needsUser;
            }
            Object result = h.handle(r);
            if (result instanceof Ok) {
                return reply(200, true, ((Ok) result).code, ((Ok) result).message, ((Ok) result).data);
            }
            return reply(200, true, OK, "操作成功", result);
        } catch (Fail f) {
            return reply(200, false, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return reply(500, false, 500, String.valueOf(e), null);
        }
    }

    /**
     * A request that came through the proxy carries the whole URL on its request line: on the app's
     * file hosts "/imageUploadPathN" followed by a stored path gives that file, any other such URL a 404;
     * null for a request that did not come through the proxy.
     */
    private MockResponse hostedFile(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        if (!target.startsWith("http://")) {
            return null;
        }
        // a URL built from a missing path (".../imageUploadPath3null") is a file that isn't there
        Matcher m = HOSTED_FILE.matcher(target);
        byte[] f = !m.matches() ? null
                : store.files.containsKey(m.group(1)) ? store.files.get(m.group(1)) : store.files.get(m.group(1).substring(1));
        return f == null ? reply(404, false, 404, "没有这个文件: " + target, null)
                : new MockResponse().setBody(new okio.Buffer().write(f));
    }

    private static final Pattern HOSTED_FILE = Pattern.compile("http://[^/]+/imageUploadPath\\d*(/[^?#]+).*");

    private MockResponse reply(int status, boolean success, int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /** Runs the stand-in until the process is stopped; prints the base URL to give the app. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = shared();
        System.out.println("wheretogo stand-in server: " + s.url());
        Thread.currentThread().join();
    }
}

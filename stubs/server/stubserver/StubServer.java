// Stand-in for the app's backend, written from this project's callers (shared/notes/backend-api.md): HTTP on 80 and
// HTTPS on 443 of a loopback address, the app's host names pointed there by a hosts file (-Djdk.net.hosts.file).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String SESSION_COOKIE = "JSESSIONID";
    /** Every host name the code names; all resolve to this server. */
    static final String[] HOSTS = {"appapi.school.example", "appapi.example", "app.example", "api.example",
            "appapi.forum.example", "appapi.campus-app.example", "appapi.local.example", "app.edu-platform.example",
            "cdn.example", "cdn.school-app.example", "images.example", "media.example", "mobile.example",
            "video-cdn.example", "www.app.example", "www.app-guide.example", "www.campus-app.example",
            "www.guide.example", "www.mall-portal.example", "www.mall-server.example", "www.school-app.example",
            "www.school-portal.example", "www.update-host.example"};
    /** Host of the URLs of uploaded files. */
    static final String FILE_HOST = "appapi.example";
    private static final String PASS = "changeit";
    private static StubServer running;

    /** A route: gets the request, answers with a Resp (or throws Resp.Fail). */
    public interface Handler {
        Resp handle(Request req) throws Exception;
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> patterns = new ArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile String lastSmsCode;
    private String ip;
    private int httpPort;

    private StubServer() {
    }

    /** Starts the server once per JVM (settings: see SERVER.md) and returns it. */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            if (System.getProperty("stubserver.running") != null) {
                throw new IllegalStateException("the stand-in runs in another class loader: give the JVM "
                        + "-Dorg.robolectric.packagesToNotAcquire=com.telvotia.rsamodule.,stubserver.");
            }
            StubServer s = new StubServer();
            s.open();
            System.setProperty("stubserver.running", s.ip);
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        log("the app's JVM needs: -Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file") + " -Djavax.net.ssl.trustStore="
                + System.getProperty("javax.net.ssl.trustStore") + " -Djavax.net.ssl.trustStorePassword=" + PASS);
        Thread.currentThread().join();
    }

    public static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    public Store store() {
        return store;
    }

    /** Adds a route. Path as the app writes it: api/, jxmapi/ and .do are ignored; {name} matches one segment. */
    public synchronized void on(String path, Handler handler) {
        String key = normalize(path);
        if (routes.put(key, handler) != null) throw new IllegalStateException("two routes for " + key);
        if (key.contains("{")) patterns.add(key);
    }

    /** Starts a session for the user: sets the session cookie and userId. */
    public Resp login(Resp resp, String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return resp.cookie(SESSION_COOKIE, token).cookie("userId", userId);
    }

    public void logout(Request req) {
        String token = req.cookie(SESSION_COOKIE);
        if (token != null) sessions.remove(token);
    }

    /** Ends every session: the next call that needs a user gets code "501". */
    public void endSessions() {
        sessions.clear();
    }

    String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Keeps an uploaded file; returns the absolute URL it is served at. */
    public String saveFile(Request.Upload upload) throws IOException {
        String id = Store.newId();
        files.put(id, upload.bytes);
        String name = upload.fileName.substring(upload.fileName.lastIndexOf('/') + 1);
        return "http://" + FILE_HOST + (httpPort == 80 ? "" : ":" + httpPort) + "/files/" + id + "/"
                + URLEncoder.encode(name.isEmpty() ? "file" : name, "UTF-8").replace("+", "%20");
    }

    /** "Texts" a code: writes it to the log and keeps it for lastSmsCode(). */
    public void sms(String phone, String code) {
        lastSmsCode = code;
        log("SMS to " + phone + ": " + code);
    }

    public String lastSmsCode() {
        return lastSmsCode;
    }

    private void open() throws Exception {
        SSLContext tls = tlsContext();
        httpPort = Integer.getInteger("stubserver.httpPort", 80);
        int httpsPort = Integer.getInteger("stubserver.httpsPort", 443);
        on("files/{id}/{name}", req -> {
            byte[] b = files.get(req.pathParam("id"));
            if (b == null) return Resp.status(404, "no file");
            String type = URLConnection.guessContentTypeFromName(req.pathParam("name"));
            return Resp.bytes(type == null ? "application/octet-stream" : type, b);
        });
        for (Module m : Modules.ALL) m.register(this);
        File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        if (seed.isFile()) store.loadSeed(seed);
        else log("no seed file " + seed.getAbsolutePath() + " (-Dstubserver.seed=FILE)");
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            // another JVM (another test run) may hold the ports: take another loopback address
            ip = attempt == 0 ? System.getProperty("stubserver.ip", "127.0.0.1")
                    : "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (2 + random.nextInt(250));
            HttpServer http = null;
            try {
                http = HttpServer.create(new InetSocketAddress(ip, httpPort), 50);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                for (HttpServer s : new HttpServer[]{http, https}) {
                    s.createContext("/", this::exchange);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                break;
            } catch (BindException e) {
                if (http != null) http.stop(0);
                if (attempt == 5) throw e;
            }
        }
        writeHostsFile();
        guardFixedAddresses();
        log("started on " + ip + " (http " + httpPort + ", https " + httpsPort + ")");
    }

    /** Self-signed certificate for every host, in the file the app's JVM trusts (-Djavax.net.ssl.trustStore), made by
     *  keytool when absent. */
    private SSLContext tlsContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            path = new File(System.getProperty("java.io.tmpdir"), "stubserver/stubserver.p12").getPath();
            System.setProperty("javax.net.ssl.trustStore", path);
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        }
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) {
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp" + UUID.randomUUID());
            StringBuilder san = new StringBuilder("SAN=dns:*.example");
            for (String h : HOSTS) san.append(",dns:").append(h);
            run(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=appapi.school.example", "-ext", san.toString(),
                    "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASS.toCharArray());
        }
        if (!store.isKeyEntry("stubserver")) throw new IOException(file + " is not the stand-in's key: name a new file");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASS.toCharArray());
        // the first TLS provider: SunJSSE, or Conscrypt where Robolectric put it first (SunJSSE's engine then fails)
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** Writes the file named by -Djdk.net.hosts.file: every host of the app, and localhost, to this server. */
    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) {
            log("no -Djdk.net.hosts.file: map these hosts to " + ip + ": " + String.join(" ", HOSTS));
            return;
        }
        StringBuilder sb = new StringBuilder("# written by stubserver\n127.0.0.1 localhost");
        File hostname = new File("/etc/hostname");
        if (hostname.isFile()) sb.append(' ').append(new String(Files.readAllBytes(hostname.toPath()), StandardCharsets.UTF_8).trim());
        sb.append('\n').append(ip);
        for (String h : HOSTS) sb.append(' ').append(h);
        File f = new File(path).getAbsoluteFile();
        f.getParentFile().mkdirs();
        File tmp = new File(f.getPath() + ".tmp" + ip);
        Files.write(tmp.toPath(), (sb + "\n").getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Connections to a fixed address (the TCP client's 203.0.113.1) fail at once instead of leaving the machine. */
    private void guardFixedAddresses() {
        final ProxySelector base = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String h = uri.getHost();
                if (h != null && (h.matches("[0-9.]+") || h.contains(":")) && !h.startsWith("127.") && !h.startsWith("[::1]")) {
                    return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 1)));
                }
                return base == null ? Collections.singletonList(Proxy.NO_PROXY) : base.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                if (base != null) base.connectFailed(uri, sa, e);
            }
        });
    }

    /** Route key: no spaces, no '//', no leading api/, jxmapi/ or app/, no trailing .do (repeated or not). */
    static String normalize(String path) {
        String p = path.replace(" ", "").replaceAll("/+", "/");
        p = p.replaceAll("^/|/$", "");
        while (p.startsWith("api/") || p.startsWith("jxmapi/") || p.startsWith("app/")) p = p.substring(p.indexOf('/') + 1);
        while (p.endsWith(".do")) p = p.substring(0, p.length() - 3);
        return p;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        String path = "?";
        try {
            byte[] body = readAll(ex.getRequestBody());
            String rawPath = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
            int q = rawPath.indexOf('?'); // a literal '?' sent encoded
            if (q >= 0) {
                query = rawPath.substring(q + 1) + (query == null ? "" : "&" + query);
                rawPath = rawPath.substring(0, q);
            }
            path = normalize(rawPath);
            String host = ex.getRequestHeaders().getFirst("Host");
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            Request req = new Request(this, ex.getRequestMethod(), host == null ? "" : host.replaceAll(":\\d+$", ""), path,
                    query, cookies == null ? Collections.<String>emptyList() : cookies,
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (this) {
                resp = route(req);
            }
        } catch (Throwable t) {
            log("ERROR on " + path + ": " + t);
            t.printStackTrace(System.out);
            resp = Resp.status(500, String.valueOf(t));
        }
        String uri = ex.getRequestURI().toString();
        log(ex.getRequestMethod() + " " + (uri.length() > 120 ? uri.substring(0, 120) + "..." : uri) + " -> " + resp.status + " " + preview(resp));
        for (String c : resp.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Request req) throws Exception {
        Handler h = routes.get(req.path);
        if (h == null) {
            String[] segs = req.path.split("/");
            for (String p : patterns) {
                String[] ps = p.split("/");
                if (ps.length != segs.length) continue;
                Map<String, String> vars = new HashMap<>();
                boolean match = true;
                for (int i = 0; i < ps.length && match; i++) {
                    if (ps[i].startsWith("{") && ps[i].endsWith("}")) vars.put(ps[i].substring(1, ps[i].length() - 1), segs[i]);
                    else match = ps[i].equals(segs[i]);
                }
                if (match) {
                    h = routes.get(p);
                    req.pathParams.putAll(vars);
                    break;
                }
            }
        }
        if (h == null) {
            log("NO ROUTE for " + req.path);
            return Resp.status(404, "no route: " + req.path);
        }
        try {
            return h.handle(req);
        } catch (Resp.Fail f) {
            return Resp.fail(f.getMessage());
        } catch (Resp.NoSession n) {
            return Resp.loginNeeded();
        }
    }

    private static String preview(Resp r) {
        if (!r.type.contains("json") && !r.type.startsWith("text")) return r.type + " " + r.body.length + " bytes";
        String s = new String(r.body, StandardCharsets.UTF_8);
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

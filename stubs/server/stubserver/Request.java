// Part of the server stand-in (stubs/server): one request, its params merged from query, form, multipart and JSON.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    final StubServer server;
    final String method, host, path;
    final Map<String, String> cookies = new LinkedHashMap<>();
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, String> pathParams = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    JsonElement json;

    /** A multipart part that carried a file name. */
    public static final class Upload {
        public final String field, fileName, contentType;
        public final byte[] bytes;

        public Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(StubServer server, String method, String host, String path, String query, List<String> cookieHeaders,
            String contentType, byte[] body) {
        this.server = server;
        this.method = method;
        this.host = host;
        this.path = path;
        for (String h : cookieHeaders) {
            for (String c : h.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        addEncoded(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) return;
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (ct.contains("x-www-form-urlencoded")) {
            addEncoded(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) add(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
    }

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    /** The path as routed: no api/ or jxmapi/ prefix, no .do. */
    public String path() {
        return path;
    }

    /** First value of the param, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** Every value of a repeated param. */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** A {name} segment of the route's path. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The JSON body, or null. */
    public JsonElement json() {
        return json;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public List<Upload> files() {
        return files;
    }

    public String cookie(String name) {
        return cookies.get(name);
    }

    /** The logged-in user's id, or null. */
    public String userId() {
        return server.sessionUser(cookies.get(StubServer.SESSION_COOKIE));
    }

    /** The logged-in user's record, or null. */
    public JsonObject user() {
        return server.store().users().get(userId());
    }

    /** The logged-in user's id; with no session the route answers code "501". */
    public String needUser() {
        String id = userId();
        if (id == null) throw new Resp.NoSession();
        return id;
    }

    public StubServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    void add(String k, String v) {
        while (k.startsWith("?")) k = k.substring(1);
        if (k.isEmpty()) return;
        List<String> l = params.get(k);
        if (l == null) params.put(k, l = new ArrayList<>());
        l.add(v);
    }

    void addEncoded(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, end - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerAttr(head, "name"), fileName = headerAttr(head, "filename"), type = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (fileName != null) files.add(new Upload(name, fileName, type, data));
            else if (name != null) add(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        int i = head.indexOf("; " + attr + "=\"");
        if (i < 0) i = head.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

// Part of the server stand-in (stubs/server): what a route answers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A reply: the standard envelope, a bare JSON body, text or bytes, plus cookies to set. */
public final class Resp {
    final int status;
    final String type;
    final byte[] body;
    final List<String> cookies = new ArrayList<>();

    private Resp(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** {"code":"200","message":payload,"errorMessage":""} */
    public static Resp ok(Object payload) {
        return envelope("200", Store.GSON.toJsonTree(payload), "");
    }

    /** Business error: {"code":"500","message":text,"errorMessage":text}; the app shows the text. */
    public static Resp fail(String text) {
        return envelope("500", Store.GSON.toJsonTree(text), text);
    }

    /** The session is over (or never was): code "501". */
    public static Resp loginNeeded() {
        return envelope("501", Store.GSON.toJsonTree("请先登录"), "请先登录");
    }

    static Resp envelope(String code, JsonElement message, String errorMessage) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("message", message == null ? JsonNull.INSTANCE : message);
        o.addProperty("errorMessage", errorMessage);
        return raw(o);
    }

    /** A bare JSON body (object, array or value), for the paths that are not enveloped. */
    public static Resp raw(Object body) {
        return new Resp(200, "application/json;charset=UTF-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Resp text(String text) {
        return new Resp(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp bytes(String contentType, byte[] body) {
        return new Resp(200, contentType, body);
    }

    static Resp status(int status, String text) {
        return new Resp(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds Set-Cookie: name=value; Path=/ */
    public Resp cookie(String name, String value) {
        cookies.add(name + "=" + value + "; Path=/");
        return this;
    }

    /** Thrown anywhere in a route: answered as Resp.fail(text). */
    public static class Fail extends RuntimeException {
        public Fail(String text) {
            super(text);
        }
    }

    /** Thrown by Request.needUser() when there is no session: answered as Resp.loginNeeded(). */
    static class NoSession extends RuntimeException {
    }
}

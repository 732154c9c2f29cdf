// Part of the server stand-in (stubs/server): the in-memory data, shared by every module.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Named tables of JSON records, each with a string "id". Shared tables: "users" (see modules.Account),
 * "communities" (classes), "bindings" (parent-child). Rows of seed.json are loaded into the table of the same name.
 */
public final class Store {
    public static final Gson GSON = new Gson();
    private static final AtomicLong COUNTER = new AtomicLong();
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public synchronized Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    public Table users() {
        return table("users");
    }

    public Table communities() {
        return table("communities");
    }

    public Table bindings() {
        return table("bindings");
    }

    /** A 24-hex id, like the ids the app's own sample data show. */
    public static String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, COUNTER.incrementAndGet());
    }

    /** The member as a string, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    void loadSeed(File file) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).insert(row.getAsJsonObject().deepCopy());
        }
    }

    public static final class Table {
        private final Map<String, JsonObject> rows = new LinkedHashMap<>();

        /** Stores the record, giving it a new "id" when it has none; returns it. */
        public synchronized JsonObject insert(JsonObject row) {
            if (str(row, "id") == null) row.addProperty("id", newId());
            rows.put(str(row, "id"), row);
            return row;
        }

        public synchronized JsonObject get(String id) {
            return id == null ? null : rows.get(id);
        }

        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        public synchronized List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows.values()) if (test.test(r)) out.add(r);
            return out;
        }

        public synchronized JsonObject first(Predicate<JsonObject> test) {
            for (JsonObject r : rows.values()) if (test.test(r)) return r;
            return null;
        }

        public synchronized boolean remove(String id) {
            return rows.remove(id) != null;
        }
    }
}

// Part of the backend stand-in: the in-memory data, tables of JSON rows seeded from seed.json
// (path: system property carrepair.seed, default stubs/server/seed.json).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The highest id number each table.field has held (seeded or handed out), so that ids only grow. */
    private final Map<String, Long> lastIds = new HashMap<>();

    static Store seeded() throws IOException {
        Store s = new Store();
        String path = System.getProperty("carrepair.seed", "stubs/server/seed.json");
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> rows = s.rows(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                    for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        if (f.getKey().equals("id") || f.getKey().endsWith("Id")) s.seen(e.getKey() + "." + f.getKey(), idNumber(f.getValue()));
                    }
                }
            }
        }
        return s;
    }

    /** The rows of a table (created empty when it does not exist). */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : rows(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && text(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    /** Like find, but a refusal when there is no such row. */
    public JsonObject get(String table, String field, Object value) throws ApiError {
        JsonObject row = find(table, field, value);
        if (row == null) throw new ApiError("not found: " + table + " " + value);
        return row;
    }

    /** Adds a row, giving it the next number in its id field when it has none. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField) || row.get(idField).isJsonNull() || text(row.get(idField)).isEmpty()) {
            row.addProperty(idField, nextId(table, idField, 1));
        }
        rows(table).add(row);
        return row;
    }

    /** The next id number of a table: above every id it has held, and at least floor. */
    public long nextId(String table, String idField, long floor) {
        long max = floor - 1;
        for (JsonObject r : rows(table)) max = Math.max(max, idNumber(r.get(idField)));
        return after(table + "." + idField, max);
    }

    /** Records that ids under the key have reached n. */
    void seen(String key, long n) {
        lastIds.merge(key, n, Math::max);
    }

    /** One above both max and the highest number handed out under the key before. */
    long after(String key, long max) {
        long next = Math.max(max, lastIds.getOrDefault(key, 0L)) + 1;
        lastIds.put(key, next);
        return next;
    }

    /** The number that an id ends in (V1001: 1001); 0 when it has none. */
    static long idNumber(JsonElement id) {
        String digits = text(id).replaceAll("^.*?(\\d*)$", "$1");
        return digits.isEmpty() || digits.length() > 18 ? 0 : Long.parseLong(digits);
    }

    public boolean delete(String table, String field, Object value) {
        JsonObject row = find(table, field, value);
        return row != null && rows(table).remove(row);
    }

    /** The rows of one page (index from 1), as the app's list calls ask. */
    public static JsonArray page(List<JsonObject> rows, int index, int size) {
        JsonArray out = new JsonArray();
        if (index < 1) index = 1;
        if (size < 1) size = rows.size();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) out.add(rows.get(i));
        return out;
    }

    /** All the rows as one JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) out.add(o);
        return out;
    }

    /** A number from a JSON value or text; 0 when it is empty or not a number. */
    public static double num(Object v) {
        String t = v instanceof JsonElement ? text((JsonElement) v) : String.valueOf(v);
        try {
            return t.isEmpty() ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean contains(JsonObject row, String field, String part) {
        return part == null || part.isEmpty() || text(row.get(field)).contains(part);
    }

    String login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}

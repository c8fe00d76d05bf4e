/*
 * Part of the replacement for the app's backend (see StubServer): the data, in memory. It starts from seed.json
 * (on the class path), which holds what only a back office writes; users, sessions, codes and uploads are added
 * by the routes. Callers hold the store's lock (StubServer runs every route under it).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    /** Named collections (arrays of records) and single records, as in seed.json. */
    final JsonObject data;
    /** Session key -> land user id. */
    final Map<String, Long> sessions = new HashMap<>();
    /** Uploaded and seeded files by name, served at files/NAME. */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();

    private Store(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> file : one("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
        }
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The named collection, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The named single record, created empty when the seed has none. */
    public JsonObject one(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first record of the collection whose field equals value (compared as text), or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** Adds the record to the collection under the next free id and returns that id. */
    public long insert(String name, JsonObject record) {
        long id = 1;
        for (JsonElement e : list(name)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        record.addProperty("id", id);
        list(name).add(record);
        return id;
    }

    /** Opens a new session for the user, ending the ones before it, and returns its key. */
    public String openSession(long userId) {
        sessions.values().removeIf(id -> id == userId);
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userId);
        return key;
    }

    /** The land user of a session key, or null when the key is unknown or no longer current. */
    public JsonObject sessionUser(String key) {
        Long userId = sessions.get(key);
        return userId == null ? null : find("users", "id", String.valueOf(userId));
    }

    /** Keeps the bytes and returns the file's absolute URL (with the "{base}" placeholder). */
    public String putFile(String prefix, String fileName, byte[] bytes) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = prefix + "-" + (files.size() + 1) + ext;
        files.put(name, bytes);
        return "{base}files/" + name;
    }
}

package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in back end's state (see {@link StubServer}): the seed data of data.json as Gson
 * JsonObjects, one JsonArray per collection, each object keyed by its own id field; uploaded file
 * bytes; and the sessions. Everything lives in memory and starts again from the seed on each start.
 */
final class Store {

    /** A logged-in device: who it is and which driver and truck it acts for. */
    static final class Session {
        String token;
        String company;
        JsonObject user;
        int driverId;
        int truckId;
    }

    final JsonObject db;
    final Map<Long, byte[]> fileData = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private Store(JsonObject db) {
        this.db = db;
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/data.json")) {
            if (in == null) {
                throw new IOException("stubs/server/data.json not on the class path");
            }
            Store store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            store.normalize();
            return store;
        }
    }

    /**
     * Turns the seed's relative times into real ones, so the data is current whenever the server
     * starts: "x_age_minutes": n gives x = now - n minutes (epoch ms), "x_age_days": n gives the date
     * n days ago (yyyy-MM-dd), "x_day": n with "x_clock": "HH:mm" gives x = that clock time n days
     * from today (epoch ms). Shifts get their display times from start_epoch and end_epoch, and
     * documents with a "text" get a file holding it.
     */
    private void normalize() {
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(Pages.ZONE);
        for (Map.Entry<String, JsonElement> collection : new ArrayList<>(db.entrySet())) {
            normalize(collection.getValue(), now, today);
        }
        for (JsonElement e : list("shifts")) {
            JsonObject shift = e.getAsJsonObject();
            long start = number(shift, "start_epoch");
            long end = shift.has("end_epoch") ? number(shift, "end_epoch") : start;
            shift.addProperty("start_time", Pages.displayTime(start));
            shift.addProperty("end_time", Pages.displayTime(end));
            shift.addProperty("date", Instant.ofEpochMilli(start).atZone(Pages.ZONE).toLocalDate().toString());
        }
        for (JsonElement e : list("documents")) {
            JsonObject document = e.getAsJsonObject();
            if (document.has("text")) {
                byte[] data = document.remove("text").getAsString().getBytes(StandardCharsets.UTF_8);
                JsonObject file = Pages.newFile(this, string(document, "name"), "DOCUMENT");
                fileData.put(number(file, "file_id"), data);
                Pages.completeFile(this, file);
                document.add("file_id", file.get("file_id"));
                document.addProperty("size", data.length / 1048576.0); // MB, as the archive shows it
                document.add("content_type", file.get("content_type"));
            }
        }
        for (JsonElement e : list("checklists")) {
            e.getAsJsonObject().addProperty("created", now);
        }
        object("waste_data").addProperty("changed", now);
        for (JsonElement e : list("shipping_documents")) {
            e.getAsJsonObject().addProperty("updated_at", now);
        }
    }

    private static void normalize(JsonElement element, long now, LocalDate today) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> normalize(e, now, today));
        } else if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if (v == null) {
                    continue;
                }
                if (key.endsWith("_age_minutes")) {
                    o.remove(key);
                    o.addProperty(key.substring(0, key.length() - "_age_minutes".length()), now - v.getAsLong() * 60000);
                } else if (key.endsWith("_age_days")) {
                    o.remove(key);
                    o.addProperty(key.substring(0, key.length() - "_age_days".length()), today.minusDays(v.getAsLong()).toString());
                } else if (key.endsWith("_day") && o.has(key.substring(0, key.length() - 4) + "_clock")) {
                    String name = key.substring(0, key.length() - 4);
                    LocalTime clock = LocalTime.parse(o.remove(name + "_clock").getAsString());
                    o.remove(key);
                    o.addProperty(name, today.plusDays(v.getAsLong()).atTime(clock).atZone(Pages.ZONE).toInstant().toEpochMilli());
                } else {
                    normalize(v, now, today);
                }
            }
        }
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Session newSession(String company, JsonObject user) {
        Session s = new Session();
        s.token = StubServer.newToken();
        s.company = company;
        s.user = user;
        s.driverId = integer(user, "driver_id");
        s.truckId = integer(user, "truck_id");
        sessions.put(s.token, s);
        return s;
    }

    void endSession(Session s) {
        if (s != null) {
            sessions.remove(s.token);
        }
    }

    /** The named collection, created empty when the seed has none. */
    JsonArray list(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            db.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The object of the collection whose idField equals id, or null. */
    JsonObject find(String name, String idField, Object id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && !o.get(idField).isJsonNull() && o.get(idField).getAsString().equals(String.valueOf(id))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> filter(String name, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    boolean remove(String name, String idField, Object id) {
        JsonObject o = find(name, idField, id);
        return o != null && list(name).remove(o);
    }

    /** One more than the largest id in use under that field in the collection (and under "ids" counters). */
    long nextId(String name, String idField) {
        JsonObject counters = object("id_counters");
        long max = counters.has(idField) ? counters.get(idField).getAsLong() : 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).isJsonPrimitive()) {
                max = Math.max(max, o.get(idField).getAsLong());
            }
        }
        counters.addProperty(idField, max + 1);
        return max + 1;
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long number(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}

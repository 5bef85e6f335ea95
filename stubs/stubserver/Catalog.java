package stubserver;

import static stubserver.Backend.obj;
import static stubserver.Backend.ok;
import static stubserver.Backend.num;
import static stubserver.Backend.open;
import static stubserver.Backend.page;
import static stubserver.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app backend's plant encyclopedia and rubbish-sorting routes ({@code /app/plant/...},
 * {@code /app/rubbish/search}), answered from the data files {@code stubs/stubserver/data/plants.json}
 * (categories, genera and plants with their care details) and {@code rubbish.json}, read from the
 * working directory (the project root). Part of the stand-in server for the app's backend.
 */
final class Catalog {

    static final String DATA_DIR = "stubs/stubserver/data/";

    private final Map<Integer, JsonObject> categories = new HashMap<>();
    private final Map<Integer, JsonObject> genera = new HashMap<>();
    private final List<JsonObject> plants = new ArrayList<>();
    private final List<JsonObject> rubbish = new ArrayList<>();

    private Catalog() {
        JsonObject data = read("plants.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("genera")) {
            genera.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("plants")) {
            plants.add(e.getAsJsonObject());
        }
        for (JsonElement e : (JsonArray) read("rubbish.json")) {
            rubbish.add(e.getAsJsonObject());
        }
    }

    private static JsonElement read(String name) {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_DIR + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException("StubServer data file " + DATA_DIR + name
                    + " not found; run from the project root", e);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** UPlant: the plant's own fields with its genus and category names. */
    private Map<String, Object> uPlant(JsonObject p) {
        JsonObject genus = genera.get(p.get("genusId").getAsInt());
        int cateId = genus.get("cateId").getAsInt();
        return obj("id", p.get("id").getAsInt(), "name", text(p, "name"), "sciName", text(p, "sciName"),
                "alias", text(p, "alias"), "image", text(p, "image"), "cateId", cateId,
                "cateName", text(categories.get(cateId), "name"), "genusId", genus.get("id").getAsInt(),
                "genusName", text(genus, "name"), "floresscence", text(p, "floresscence"),
                "fruitPeriod", text(p, "fruitPeriod"), "flowerLan", text(p, "flowerLan"), "illum", text(p, "illum"),
                "comfortTemp", text(p, "comfortTemp"), "disComfortTemp", text(p, "disComfortTemp"));
    }

    /** The plants of the plant tab's garden. */
    List<Object> homePlants() {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : plants) {
            list.add(uPlant(p));
        }
        return list;
    }

    private static boolean matches(String value, String kw) {
        String v = value.toLowerCase(Locale.ROOT);
        return !v.isEmpty() && (v.contains(kw) || kw.contains(v));
    }

    static void register(StubServer s) {
        Catalog c = new Catalog();
        s.catalog = c;

        open(s, "plant/list", (req, me) -> {
            int genusId = num(req, "genusId", 0);
            int cateId = num(req, "cateId", 0);
            List<Object> list = new ArrayList<>();
            for (JsonObject p : c.plants) {
                Map<String, Object> u = c.uPlant(p);
                if ((genusId <= 0 || u.get("genusId").equals(genusId)) && (cateId <= 0 || u.get("cateId").equals(cateId))) {
                    list.add(u);
                }
            }
            return ok(page(list, num(req, "page", 1)));
        });
        open(s, "plant/search", (req, me) -> {
            String kw = str(req, "kw").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (JsonObject p : c.plants) {
                if (!kw.isEmpty() && (matches(text(p, "name"), kw) || text(p, "alias").contains(kw)
                        || text(p, "sciName").toLowerCase(Locale.ROOT).contains(kw))) {
                    list.add(c.uPlant(p));
                }
            }
            return ok(list);
        });
        open(s, "plant/detail", (req, me) -> {
            int id = num(req, "id", 0);
            for (JsonObject p : c.plants) {
                if (p.get("id").getAsInt() == id) {
                    Map<String, Object> plant = c.uPlant(p);
                    List<Object> recommends = new ArrayList<>();
                    for (JsonObject o : c.plants) {
                        Map<String, Object> u = c.uPlant(o);
                        if (o != p && u.get("cateId").equals(plant.get("cateId"))) {
                            recommends.add(u);
                        }
                    }
                    return ok(obj("plant", plant, "supplies", p.get("supplies"), "recommends", recommends,
                            "maintenBriefs", p.get("maintenBriefs")));
                }
            }
            return Backend.fail("植物不存在");
        });
        open(s, "rubbish/search", (req, me) -> {
            String kw = str(req, "kw").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (JsonObject r : c.rubbish) {
                if (!kw.isEmpty() && matches(text(r, "name"), kw)) {
                    list.add(r);
                }
            }
            // No match is a failed search (the app then offers to ask the community).
            return list.isEmpty() ? Backend.fail("未找到相关数据") : ok(list);
        });
    }
}

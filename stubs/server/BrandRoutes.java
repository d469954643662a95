// Part of the backend stand-in: the car catalogue - brands, and below them families (series), groups and
// car models, all from the vehicles table (one row per car model: brand, family, group, producer, years,
// and vinPrefix, the VIN start that decodes to it). Both the v2 API (brand, brand/child/{0|1|2}, vin) and
// the older one (brandy...) read it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BrandRoutes implements CarServer.Routes {

    @Override
    public void register(CarServer s) {
        Store st = s.store;

        // Brands (index, size, keyword on name, initial or code): [UBrandModel].
        s.on("api/brand", r -> {
            String key = r.param("keyword", "").toUpperCase(Locale.ROOT);
            List<JsonObject> rows = st.where("brands", b -> (Store.text(b.get("brandName")) + "|"
                    + Store.text(b.get("brandInitial")) + "|" + Store.text(b.get("brandCode"))).toUpperCase(Locale.ROOT).contains(key));
            return Store.page(rows, r.intParam("index", 1), r.intParam("size", 20));
        });
        // 0: families of a brand (brandId, or its code); 1: groups of a family (groupId = familyId);
        // 2: car models of a group (groupId).
        s.on("api/brand/child/*", r -> {
            switch (r.tail) {
                case "0":
                    JsonObject brand = brand(st, r.need("brandId"));
                    return distinct(st.where("vehicles", v -> Store.text(v.get("brandCode")).equals(Store.text(brand.get("brandCode")))),
                            "familyId", "brandCode", "brandName", "familyId", "familyName");
                case "1":
                    String family = r.need("groupId");
                    return distinct(st.where("vehicles", v -> family.equals(Store.text(v.get("familyId")))),
                            "groupId", "brandCode", "brandName", "familyId", "familyName", "groupId", "groupName");
                case "2":
                    String group = r.need("groupId");
                    return models(st.where("vehicles", v -> group.equals(Store.text(v.get("groupId")))), null);
                default:
                    throw new ApiError("unknown level: " + r.tail);
            }
        });
        // VIN decode: the car models whose vinPrefix starts the VIN (none: an empty list).
        s.on("api/vin", r -> {
            String vin = r.need("vinCode").trim().toUpperCase(Locale.ROOT);
            if (vin.length() != 17) throw new ApiError("VIN码应为17位");
            return models(st.where("vehicles", v -> vin.startsWith(Store.text(v.get("vinPrefix")))), vin);
        });

        // Older API. Brands: [{id, brandName, brandImageUrl, firstChar}].
        s.on("api/brandy", r -> brandy(st.rows("brands"), r));
        s.on("api/brandy/*", r -> {
            String[] seg = r.tail.split("/");
            if (seg.length == 3 && seg[0].equals("series") && seg[2].equals("models")) {
                // Car models of a series by model year: [{year, carmodels:[{id, name}]}].
                Map<String, JsonArray> years = new LinkedHashMap<>();
                for (JsonObject v : st.where("vehicles", v -> seg[1].equals(Store.text(v.get("familyId"))))) {
                    years.computeIfAbsent(Store.text(v.get("yearPattern")), k -> new JsonArray()).add(child(v, "vehicleId", "vehicleName"));
                }
                return grouped(years, "year", "carmodels");
            }
            if (seg.length == 2 && seg[1].equals("series")) {
                // Series of a brand by producer: [{producer, series:[{id, name}]}].
                JsonObject brand = brand(st, seg[0]);
                Map<String, JsonArray> producers = new LinkedHashMap<>();
                JsonArray families = distinct(st.where("vehicles", v -> Store.text(v.get("brandCode")).equals(Store.text(brand.get("brandCode")))),
                        "familyId", "familyId", "familyName", "producer");
                for (int i = 0; i < families.size(); i++) {
                    JsonObject f = families.get(i).getAsJsonObject();
                    producers.computeIfAbsent(Store.text(f.get("producer")), k -> new JsonArray()).add(child(f, "familyId", "familyName"));
                }
                return grouped(producers, "producer", "series");
            }
            // Brand name search.
            return brandy(st.where("brands", b -> Store.text(b.get("brandName")).contains(r.tail)), r);
        });
    }

    private static JsonObject brand(Store st, String idOrCode) throws ApiError {
        JsonObject b = st.find("brands", "brandId", idOrCode);
        return b != null ? b : st.get("brands", "brandCode", idOrCode);
    }

    private static JsonArray brandy(List<JsonObject> brands, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : brands) {
            JsonObject c = new JsonObject();
            c.add("id", b.get("brandId"));
            c.add("brandName", b.get("brandName"));
            c.add("brandImageUrl", b.get("brandIcon"));
            c.add("firstChar", b.get("brandInitial"));
            out.add(c);
        }
        return Store.page(out, r.intParam("index", 1), r.intParam("pageSize", 20));
    }

    /** One row per distinct value of key, with the given fields. */
    private static JsonArray distinct(List<JsonObject> rows, String key, String... fields) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject v : rows) {
            seen.computeIfAbsent(Store.text(v.get(key)), k -> {
                JsonObject o = new JsonObject();
                for (String f : fields) o.add(f, v.get(f));
                return o;
            });
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : seen.values()) out.add(o);
        return out;
    }

    /** Car models as UVinBrandModel (without the catalogue's own fields), with the VIN when decoded. */
    private static JsonArray models(List<JsonObject> rows, String vin) {
        JsonArray out = new JsonArray();
        for (JsonObject v : rows) {
            JsonObject m = v.deepCopy();
            m.remove("vinPrefix");
            m.remove("producer");
            if (vin != null) m.addProperty("vinCode", vin);
            out.add(m);
        }
        return out;
    }

    private static JsonObject child(JsonObject row, String id, String name) {
        JsonObject c = new JsonObject();
        c.add("id", row.get(id));
        c.add("name", row.get(name));
        return c;
    }

    private static JsonArray grouped(Map<String, JsonArray> groups, String key, String list) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty(key, e.getKey());
            g.add(list, e.getValue());
            out.add(g);
        }
        return out;
    }
}

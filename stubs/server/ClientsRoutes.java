// Part of the backend stand-in: clients, member (stored-value) cards, package cards, card types and
// insurance sales. Tables: cardTypes (cardType 0 member, 1 package; validityDay in months), vips,
// packCards, vipRecharges, vipConsumption, policies; plates bound in batch go to cars. Clients are the cars'
// owners, with their visits from serviceOrders; sales and recharges are booked to MoneyRoutes' cashBook and
// their amounts on account to its charges.
package server;

import static server.Store.array;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ClientsRoutes implements CarServer.Routes {

    private static final long DAY = 24L * 3600 * 1000;

    private CarServer s;

    @Override
    public void register(CarServer server) {
        s = server;
        // Client cars, searched by plateNumber / name / phone.
        s.on("api/client/list", r -> page(clients(c ->
                Store.contains(c, "car", r.param("plateNumber")) && Store.contains(c, "name", r.param("name"))
                        && Store.contains(c, "phone", r.param("phone"))), r));
        // type 1: came in within 30 days; type 2: last visit more than 3 months ago.
        s.on("api/client/type/list", r -> {
            int type = r.intParam("type", 1);
            return page(clients(c -> type == 1 ? isNew(c) : isLost(c)), r);
        });
        s.on("api/client/count", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("新入厂", String.valueOf(clients(this::isNew).size()));
            o.addProperty("超3月", String.valueOf(clients(this::isLost).size()));
            return o;
        });
        // The cards (member and package) held by the owner of a car (cars.id); a package card lists
        // one entry per use.
        s.on("GET api/car/card", r -> {
            String owner = Store.text(s.store.get("cars", "id", r.need("carId")).get("ownerPhone"));
            JsonArray out = new JsonArray();
            for (JsonObject v : s.store.where("vips", v -> owner.equals(Store.text(v.get("owner"))))) {
                JsonObject c = new JsonObject();
                c.add("id", v.get("id"));
                c.add("cardName", v.get("cardName"));
                c.addProperty("cardType", 0);
                c.add("expiry", v.get("expriy"));
                c.add("rechargeAmount", v.get("balacne"));
                JsonObject d = new JsonObject();
                d.add("accesorryDiscount", v.get("accessoryDiscount"));
                d.add("hourPriceDiscount", v.get("hourPriceDiscount"));
                c.add("vipCardDescription", d);
                out.add(c);
            }
            for (JsonObject p : s.store.where("packCards", p -> owner.equals(Store.text(p.get("owner"))))) {
                JsonObject c = new JsonObject();
                c.add("id", p.get("id"));
                c.add("cardName", p.get("cardName"));
                c.addProperty("cardType", 1);
                c.add("expiry", p.get("expiryOn"));
                JsonArray uses = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("statistics")) {
                    JsonObject st = e.getAsJsonObject();
                    for (int i = 0; i < st.get("total").getAsInt(); i++) {
                        JsonObject u = new JsonObject();
                        u.add("projectId", st.get("projectId"));
                        u.add("projectName", st.get("projectName"));
                        u.addProperty("count", String.valueOf(i + 1));
                        u.addProperty("used", i < st.get("used").getAsInt());
                        if (i < st.get("used").getAsInt()) u.add("useDate", st.getAsJsonArray("useDates").get(i));
                        uses.add(u);
                    }
                }
                c.add("frequencyCardDescription", uses);
                out.add(c);
            }
            return out;
        });

        // ---- card types ----
        s.on("api/card/vip/list", r -> {
            if ("POST".equals(r.method)) return saveVipType(new JsonObject(), r);
            return types(0);
        });
        s.on("api/card/vip/list/*", r -> saveVipType(type(r.tail, 0), r));
        s.on("api/vip/detail/*", r -> type(r.tail, 0));
        s.on("api/frequency/list", r -> types(1));
        s.on("api/add/card", r -> savePackType(new JsonObject(), r));
        s.on("api/add/card/*", r -> savePackType(type(r.tail, 1), r));
        // A package type as the sale and edit screens read it (FreeAdd).
        s.on("api/frequency/detail/*", r -> {
            JsonObject t = type(r.tail, 1);
            JsonObject o = new JsonObject();
            o.add("cardName", t.get("cardName"));
            o.add("name", t.get("cardName"));
            o.add("price", t.get("cardPrice"));
            o.addProperty("validityDay", Store.text(t.get("validityDay")));
            o.add("projects", t.get("projects"));
            return o;
        });
        s.on("api/factory/set", r -> {
            JsonObject shop = s.store.rows("shops").get(0);
            JsonObject o = new JsonObject();
            o.add("factoryName", shop.get("name"));
            o.add("factoryAddress", shop.get("address"));
            o.add("telphone", shop.get("phone"));
            o.add("complaintPhone", shop.get("phone"));
            return o;
        });

        // ---- member cards ----
        // Issue a member card of type {id} to Owner; an owner who has one already gets errorCode
        // 500 with the card's id as the message (the app then renews it); what was paid is booked either way.
        s.on("api/vip/*", r -> {
            JsonObject t = type(r.tail, 0);
            String owner = r.need("Owner");
            JsonObject old = s.store.find("vips", "owner", owner);
            MoneyRoutes.income(s.store, r, "", 12, r.param("PlateNumber", ""), owner, Store.text(t.get("cardName")));
            if (old != null) throw new ApiError(500, Store.text(old.get("id")));
            JsonObject v = new JsonObject();
            v.addProperty("id", "V" + s.store.nextId("vips", "id", 1001));
            v.addProperty("owner", owner);
            v.add("cardName", t.get("cardName"));
            v.add("hourPriceDiscount", t.get("hourPriceDiscount"));
            v.add("accessoryDiscount", t.get("accessoryDiscount"));
            v.addProperty("balacne", 0);
            v.addProperty("createdOn", System.currentTimeMillis());
            v.addProperty("expriy", months(System.currentTimeMillis(), t.get("validityDay").getAsInt()));
            v.add("seller", seller(r));
            s.store.rows("vips").add(v);
            double opening = t.get("rechargeAmount").getAsDouble();
            if (opening > 0) recharge(v, opening, r);
            return true;
        });
        // Renew the member card as the type cardId (its name, rates and validity; the path names the card or type).
        s.on("api/vip/up/*", r -> {
            JsonObject v = s.store.find("vips", "id", r.tail);
            if (v == null) v = s.store.find("vips", "owner", r.need("cardId"));
            if (v == null) throw new ApiError("会员卡不存在");
            JsonObject t = s.store.find("cardTypes", "id", r.param("cardId"));
            if (t != null) for (String k : new String[]{"cardName", "hourPriceDiscount", "accessoryDiscount"}) v.add(k, t.get(k));
            int months = t == null ? 12 : t.get("validityDay").getAsInt();
            v.addProperty("expriy", months(Math.max(v.get("expriy").getAsLong(), System.currentTimeMillis()), months));
            return true;
        });
        s.on("api/vip/list", r -> vipPage(r, v -> Store.contains(v, "owner", r.param("owner"))
                && inRange(v.get("createdOn").getAsLong(), r)));
        s.on("api/vip/client/list", r -> vipPage(r, v -> Store.contains(v, "owner", r.param("owner"))
                || Store.contains(v, "id", r.param("cardNumber"))));
        s.on("api/vip/recharge/*", r -> {
            JsonObject v = s.store.get("vips", "id", r.tail);
            double sum = 0;
            for (String k : new String[]{"CashPay", "WechatPay", "AliPay", "BankPay", "ChequePay", "OtherPay", "ChargePay", "Relief"}) sum += num(r, k);
            if (sum <= 0) throw new ApiError("充值金额必须大于0");
            recharge(v, sum, r);
            MoneyRoutes.income(s.store, r, "", 13, "", Store.text(v.get("owner")), Store.text(v.get("id")));
            return true;
        });
        // The member card of a phone with its recharges and spending.
        s.on("GET api/user/phone/balance", r -> {
            JsonObject v = s.store.find("vips", "owner", r.need("mobile"));
            if (v == null) throw new ApiError("该手机号还未办理会员卡");
            String id = Store.text(v.get("id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("balacne", v.get("balacne"));
            o.add("rechargeHistory", array(s.store.where("vipRecharges", x -> id.equals(Store.text(x.get("vipId"))))));
            o.add("consumptionRecord", array(s.store.where("vipConsumption", x -> id.equals(Store.text(x.get("vipId"))))));
            return o;
        });
        s.on("api/car/batch", r -> {
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                String plate = Store.text(in.get("carNumber"));
                if (plate.isEmpty() || s.store.find("cars", "plateNumber", plate) != null) continue;
                JsonObject car = new JsonObject();
                car.addProperty("id", "C" + s.store.nextId("cars", "id", 1001));
                car.addProperty("plateNumber", plate);
                car.add("owner", in.get("owner"));
                car.add("ownerPhone", in.get("ownerPhone"));
                car.addProperty("deposit", "0");
                car.addProperty("chargeAmount", "0");
                car.addProperty("createdOn", System.currentTimeMillis());
                s.store.rows("cars").add(car);
            }
            return true;
        });

        // ---- package cards ----
        // Sell package type {id}: with the type's own projects (form) or edited ones (JSON).
        s.on("api/frequency/*", r -> sellPack(type(r.tail, 1), r.param("Owner"), r.param("CardNumber"),
                num(r, "blancePay"), r.json == null ? null : r.json.getAsJsonObject().getAsJsonArray("projects"), r));
        s.on("api/frequency/add/*", r -> {
            JsonObject in = r.json.getAsJsonObject();
            return sellPack(type(r.tail, 1), Store.text(in.get("owner")), Store.text(in.get("vipCardId")),
                    in.has("blancePay") ? in.get("blancePay").getAsDouble() : 0, in.getAsJsonArray("projects"), r);
        });
        s.on("api/delete/frequencyl", r -> {
            JsonObject p = s.store.get("packCards", "id", r.need("frequencyId"));
            s.store.rows("packCards").remove(p);
            return true;
        });
        // Set the uses of a project on package card {id}; adds the project when missing.
        s.on("api/frequency/pack/*", r -> {
            String pid = r.need("projectId");
            JsonObject p = s.store.get("packCards", "id", r.tail);
            int count = Integer.parseInt(r.need("count"));
            JsonObject st = stat(p, pid);
            if (st == null) {
                JsonObject project = s.store.find("projects", "id", pid);
                st = new JsonObject();
                st.addProperty("projectId", pid);
                st.addProperty("projectName", project == null ? pid : Store.text(project.get("name")));
                st.addProperty("used", 0);
                p.getAsJsonArray("statistics").add(st);
            }
            st.addProperty("total", st.get("used").getAsInt() + count);
            st.addProperty("surplus", count);
            return true;
        });
        s.on("api/frequency/pack/v2/*", r -> {
            JsonObject p = s.store.get("packCards", "id", r.tail);
            if ("DELETE".equals(r.method)) {
                // Takes quantity uses off the project; the project goes when none is left.
                JsonObject st = stat(p, r.need("projectId"));
                if (st == null) throw new ApiError("项目不存在");
                int q = Math.min(r.intParam("quantity", st.get("surplus").getAsInt()), st.get("surplus").getAsInt());
                st.addProperty("surplus", st.get("surplus").getAsInt() - q);
                st.addProperty("total", st.get("total").getAsInt() - q);
                if (st.get("surplus").getAsInt() <= 0) p.getAsJsonArray("statistics").remove(st);
                return true;
            }
            return p;
        });

        // ---- insurance sales ----
        s.on("api/policy", r -> {
            JsonObject car = s.store.find("cars", "id", r.need("CarId"));
            JsonObject p = new JsonObject();
            p.addProperty("carId", r.param("CarId"));
            p.addProperty("plateNumber", car == null ? r.param("PlateNumber", "") : Store.text(car.get("plateNumber")));
            p.add("employeeName", seller(r));
            p.addProperty("policyCompany", r.need("PolicyCompany"));
            p.addProperty("strat", date(r.param("Strat")));
            p.addProperty("end", date(r.param("End")));
            p.addProperty("trafficInsurance", num(r, "TrafficInsurance"));
            p.addProperty("commercialinsurance", num(r, "Commercialinsurance"));
            p.addProperty("trafficInsuranceImageUrl", r.param("TrafficInsuranceImage", ""));
            p.addProperty("commercialinsuranceImageUrl", r.param("CommercialinsuranceImage", ""));
            p.addProperty("remark", r.param("Remark", ""));
            s.store.rows("policies").add(0, p);
            return true;
        });
        s.on("api/policy/list", r -> page(s.store.rows("policies"), r));
    }

    // ---- helpers ----

    /** {data, total, hasNext} for index / pageSize. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        int index = r.intParam("index", r.intParam("pageIndex", 1));
        int size = r.intParam("pageSize", r.intParam("size", 10));
        JsonObject o = new JsonObject();
        o.add("data", Store.page(rows, index, size));
        o.addProperty("total", rows.size());
        o.addProperty("hasNext", Math.max(index, 1) * size < rows.size());
        return o;
    }

    static double num(Req r, String key) {
        try {
            return Double.parseDouble(r.param(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** startOn / endOn (yyyy-MM-dd, or milliseconds) bound a time; absent bounds let all through. */
    static boolean inRange(long t, Req r) {
        String a = r.param("startOn"), b = r.param("endOn");
        return (a == null || a.isEmpty() || t >= date(a)) && (b == null || b.isEmpty() || t < date(b) + DAY);
    }

    /** yyyy-MM-dd (or yyyy-MM-dd HH:mm) or milliseconds as a time; 0 when blank or unreadable. */
    static long date(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        text = text.trim();
        if (text.matches("\\d{10,}")) return Long.parseLong(text);
        try {
            return new java.text.SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private JsonElement seller(Req r) {
        return r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name");
    }

    /** The time n months after t. */
    private static long months(long t, int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(t);
        c.add(java.util.Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    /** A client row per car (its owner and plate) that passes the test; lastVisit: its latest order or registration. */
    private List<JsonObject> clients(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : s.store.rows("cars")) {
            JsonObject c = new JsonObject();
            String id = Store.text(car.get("id"));
            c.addProperty("carId", id);
            c.add("name", car.get("owner"));
            c.add("phone", car.get("ownerPhone"));
            c.addProperty("avatar", Store.text(car.get("carAvatar")));
            c.add("car", car.get("plateNumber"));
            c.addProperty("brand", (Store.text(car.get("carBrand")) + " " + Store.text(car.get("carModel"))).trim());
            c.add("vin", car.get("vin"));
            c.add("engineNumber", car.get("engineNumber"));
            c.addProperty("createdOn", (long) Store.num(car.get("createdOn")));
            long last = (long) Store.num(car.get("createdOn"));
            for (JsonObject o : s.store.rows("serviceOrders")) {
                if (Store.text(o.get("carId")).equals(id)) last = Math.max(last, (long) Store.num(o.get("timeToShop")));
            }
            c.addProperty("lastVisit", last);
            if (test.test(c)) out.add(c);
        }
        return out;
    }

    private boolean isNew(JsonObject c) {
        return c.get("createdOn").getAsLong() > System.currentTimeMillis() - 30 * DAY;
    }

    private boolean isLost(JsonObject c) {
        return c.get("lastVisit").getAsLong() < System.currentTimeMillis() - 90 * DAY;
    }

    private JsonArray types(int cardType) {
        return array(s.store.where("cardTypes", t -> t.get("cardType").getAsInt() == cardType && t.get("enable").getAsBoolean()));
    }

    private JsonObject type(String id, int cardType) throws ApiError {
        JsonObject t = s.store.get("cardTypes", "id", id);
        if (t.get("cardType").getAsInt() != cardType) throw new ApiError("卡类型不符");
        return t;
    }

    private boolean saveVipType(JsonObject t, Req r) throws ApiError {
        t.addProperty("cardName", r.need("CardName"));
        t.addProperty("cardType", 0);
        t.addProperty("enable", Boolean.parseBoolean(r.param("Enable", "true")));
        t.addProperty("hourPriceDiscount", r.intParam("HourPriceDiscount", 100));
        t.addProperty("accessoryDiscount", r.intParam("AccessoryDiscount", 100));
        t.addProperty("cardPrice", num(r, "CardPrice"));
        t.addProperty("rechargeAmount", num(r, "RechargeAmount"));
        t.addProperty("validityDay", r.intParam("ValidityDay", 12));
        t.addProperty("description", r.param("Description", ""));
        t.addProperty("oneCar", Boolean.parseBoolean(r.param("oneCar", "false")));
        if (!t.has("id")) {
            t.addProperty("id", "T" + s.store.nextId("cardTypes", "id", 101));
            s.store.rows("cardTypes").add(t);
        }
        return true;
    }

    /** A package type from the JSON body (name, price, validityDay, enable, projects). */
    private boolean savePackType(JsonObject t, Req r) throws ApiError {
        JsonObject in = r.json.getAsJsonObject();
        if (Store.text(in.get("name")).isEmpty()) throw new ApiError("请输入套餐名称");
        t.add("cardName", in.get("name"));
        t.addProperty("cardType", 1);
        t.addProperty("enable", !in.has("enable") || in.get("enable").getAsBoolean() || !t.has("id"));
        t.addProperty("cardPrice", Double.parseDouble(Store.text(in.get("price")).isEmpty() ? "0" : Store.text(in.get("price"))));
        t.addProperty("validityDay", Store.text(in.get("validityDay")).isEmpty() ? 12 : Integer.parseInt(Store.text(in.get("validityDay"))));
        JsonArray projects = new JsonArray();
        JsonArray desc = new JsonArray();
        if (in.has("projects") && in.get("projects").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("projects")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject q = new JsonObject();
                q.add("projectId", p.get("projectId"));
                q.add("name", p.get("projectName"));
                q.add("hourPrice", p.get("hourPrice"));
                q.add("count", p.get("count"));
                projects.add(q);
                JsonObject d = new JsonObject();
                d.add("projectName", p.get("projectName"));
                d.addProperty("count", Store.text(p.get("count")));
                desc.add(d);
            }
        }
        t.add("projects", projects);
        t.add("frequencyCardDescription", desc);
        if (!t.has("id")) {
            t.addProperty("id", "T" + s.store.nextId("cardTypes", "id", 101));
            s.store.rows("cardTypes").add(t);
        }
        return true;
    }

    private JsonObject vipPage(Req r, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : s.store.where("vips", test)) {
            JsonObject o = v.deepCopy();
            String owner = Store.text(v.get("owner"));
            o.add("frequencyCards", array(s.store.where("packCards", p -> owner.equals(Store.text(p.get("owner"))))));
            rows.add(o);
        }
        return page(rows, r);
    }

    private void recharge(JsonObject v, double amount, Req r) {
        v.addProperty("balacne", v.get("balacne").getAsDouble() + amount);
        JsonObject h = new JsonObject();
        h.add("vipId", v.get("id"));
        h.addProperty("amount", amount);
        h.addProperty("createdOn", System.currentTimeMillis());
        h.add("createdBy", seller(r));
        s.store.rows("vipRecharges").add(0, h);
    }

    private boolean sellPack(JsonObject t, String owner, String vipId, double fromBalance, JsonArray edited, Req r) throws ApiError {
        if (owner == null || owner.isEmpty()) throw new ApiError("请输入车主手机号");
        if (fromBalance > 0) {
            JsonObject v = s.store.get("vips", "id", vipId);
            if (v.get("balacne").getAsDouble() < fromBalance) throw new ApiError("会员卡余额不足");
            v.addProperty("balacne", v.get("balacne").getAsDouble() - fromBalance);
            JsonObject c = new JsonObject();
            c.add("vipId", v.get("id"));
            c.addProperty("serviceOrderId", "");
            c.addProperty("plateNumber", r.param("PlateNumber", ""));
            c.addProperty("amount", fromBalance);
            c.addProperty("createdOn", System.currentTimeMillis());
            c.add("createdBy", seller(r));
            s.store.rows("vipConsumption").add(0, c);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", "P" + s.store.nextId("packCards", "id", 1001));
        p.addProperty("owner", owner);
        p.add("cardName", t.get("cardName"));
        p.addProperty("expiryOn", months(System.currentTimeMillis(), t.get("validityDay").getAsInt()));
        JsonArray stats = new JsonArray();
        for (JsonElement e : edited != null ? edited : t.getAsJsonArray("projects")) {
            JsonObject q = e.getAsJsonObject();
            int n = q.has("quantity") && q.get("quantity").getAsInt() > 0 ? q.get("quantity").getAsInt() : q.get("count").getAsInt();
            JsonObject st = new JsonObject();
            st.add("projectId", q.get("projectId"));
            st.add("projectName", q.get("name"));
            st.addProperty("total", n);
            st.addProperty("used", 0);
            st.addProperty("surplus", n);
            stats.add(st);
        }
        p.add("statistics", stats);
        s.store.rows("packCards").add(p);
        MoneyRoutes.income(s.store, r, "", 12, r.param("PlateNumber", ""), owner, Store.text(t.get("cardName")));
        return true;
    }

    private static JsonObject stat(JsonObject pack, String projectId) {
        for (JsonElement e : pack.getAsJsonArray("statistics")) {
            if (projectId.equals(Store.text(e.getAsJsonObject().get("projectId")))) return e.getAsJsonObject();
        }
        return null;
    }
}

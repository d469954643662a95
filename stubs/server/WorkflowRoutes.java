// Part of the backend stand-in: the service workflow: stage changes of a service order
// (quote, construction, QC, finish, car out), the worker / QC task actions, and checkout (member card and
// package lookup, priced bill, payment split, booked to MoneyRoutes' cashBook, projectSales and charges (挂账);
// the car then leaves through ReceptionRoutes' out/car).
// Orders are the serviceOrders rows; member cards are ClientsRoutes' vips / packCards (spending goes to
// vipConsumption).
// Stages (status, as ReceptionRoutes names them): 0 新开单, 20 检测中, 40 待报价, 41 已报价 (quote sent to the
// owner), 60 待施工, 61 施工中, 80 待质检, 100 已完工, 110 已出厂 (ReceptionRoutes' out/car), -5 作废单. The
// lists' procStatus is derived from the projects' works and done flags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class WorkflowRoutes implements CarServer.Routes {

    static final Map<Integer, String> STAGES = new LinkedHashMap<>();

    static {
        STAGES.put(-5, "作废单");
        STAGES.put(0, "新开单");
        STAGES.put(20, "检测中");
        STAGES.put(40, "待报价");
        STAGES.put(41, "已报价");
        STAGES.put(60, "待施工");
        STAGES.put(61, "施工中");
        STAGES.put(80, "待质检");
        STAGES.put(100, "已完工");
        STAGES.put(110, "已出厂");
    }

    @Override
    public void register(CarServer s) {
        Store st = s.store;
        // RequestWay.setServiceStatus and the Hold* screens' stage buttons.
        stage(s, "api/update/quote/*", 40);
        stage(s, "api/update/work/*", 60);
        stage(s, "api/update/working/*", 61);
        stage(s, "api/update/quoti/*", 80);
        stage(s, "api/update/finish/*", 100);
        stage(s, "api/update/to/wait/check/quotation/*", 41);
        stage(s, "api/update/to/wait/work/service/order/project/*", 60);
        stage(s, "api/wait/quotation/service/order/project/*", 40);
        stage(s, "api/update/to/wait/qc/service/order/project/*", 80);
        stage(s, "api/update/to/wait/complate/service/order/project/*", 100);

        // Worker task list: take (start), finish, cancel. Finishing a QC task (status 80) passes QC.
        s.on("api/consturn/*", r -> {
            JsonObject o = BillRoutes.order(st, r.tail);
            int now = o.get("status").getAsInt();
            if (now != 60 && now != 61) throw new ApiError("服务单不在施工阶段");
            set(o, 61);
            return true;
        });
        s.on("api/consturn/finish/*", r -> {
            JsonObject o = BillRoutes.order(st, r.tail);
            int now = o.get("status").getAsInt();
            if (now == 80) {
                set(o, 100);
            } else if (now == 60 || now == 61) {
                done(o, true);
                boolean qc = r.user.getAsJsonObject("login").getAsJsonObject("modules").get("useQcModule").getAsBoolean();
                set(o, qc ? 80 : 100);
            } else {
                throw new ApiError("服务单不在施工或质检阶段");
            }
            return true;
        });
        s.on("api/consturn/cancel/*", r -> {
            JsonObject o = BillRoutes.order(st, r.tail);
            int now = o.get("status").getAsInt();
            if (now != 60 && now != 61) throw new ApiError("服务单不在施工阶段");
            set(o, 60);
            done(o, false);
            return true;
        });

        // ---- checkout ----
        // The member card of vipOwner (phone or card id) with its package counts; only package cards: "套餐会员".
        s.on("api/vip/checkout/*", r -> {
            BillRoutes.order(st, r.tail);
            String who = r.need("vipOwner");
            JsonObject v = st.find("vips", "owner", who);
            if (v == null) v = st.find("vips", "id", who);
            String owner = v != null ? Store.text(v.get("owner")) : who;
            JsonArray freq = new JsonArray();
            for (JsonObject p : st.where("packCards", p -> owner.equals(Store.text(p.get("owner"))))) {
                for (JsonElement e : p.getAsJsonArray("statistics")) {
                    JsonObject x = e.getAsJsonObject();
                    if (x.get("surplus").getAsInt() <= 0) continue;
                    JsonObject f = new JsonObject();
                    f.addProperty("id", Store.text(p.get("id")) + ":" + Store.text(x.get("projectId")));
                    f.addProperty("cardName", Store.text(p.get("cardName")) + " " + Store.text(x.get("projectName")));
                    f.add("projectName", x.get("projectName"));
                    f.add("expiryOn", p.get("expiryOn"));
                    f.add("count", x.get("surplus"));
                    freq.add(f);
                }
            }
            if (v == null && freq.size() == 0) throw new ApiError("未找到会员卡");
            JsonObject m = new JsonObject();
            m.addProperty("id", v != null ? Store.text(v.get("id")) : owner);
            m.addProperty("owner", owner);
            m.addProperty("cardName", v != null ? Store.text(v.get("cardName")) : "套餐会员");
            m.addProperty("cardType", v != null ? 0 : 1);
            m.addProperty("hourDiscount", v != null ? v.get("hourPriceDiscount").getAsFloat() : 100);
            m.addProperty("accessoryDiscount", v != null ? v.get("accessoryDiscount").getAsFloat() : 100);
            m.addProperty("count", freq.size());
            m.addProperty("expiryOn", v != null && v.has("expriy") ? v.get("expriy").getAsLong() : 0);
            m.add("frequencys", freq);
            return m;
        });
        // The bill priced with the chosen card (vipCardId) and package counts (frequencys).
        s.on("api/cump/price/*", r -> price(st, BillRoutes.order(st, r.tail), body(r)));
        // Payment: the split must cover what is due; balance and package counts are spent.
        s.on("api/pay/price/*", r -> {
            JsonObject o = BillRoutes.order(st, r.tail);
            if (o.get("isPaid").getAsBoolean()) throw new ApiError("服务单已结算");
            if (o.get("status").getAsInt() < 0) throw new ApiError("服务单已作废");
            JsonObject b = body(r);
            JsonObject due = price(st, o, b);
            String[] keys = {"cashPay", "wechatPay", "aliPay", "bankPay", "chequePay", "otherPay", "chargePay", "blancePay", "relief"};
            JsonObject pm = new JsonObject();
            double paid = 0;
            for (String k : keys) {
                double v = num(b.get(k));
                if (v < 0) throw new ApiError("金额不能为负");
                paid += v;
                pm.addProperty(k.equals("relief") ? "reliefPay" : k, v);
            }
            double pay = due.get("pay").getAsDouble();
            if (Math.abs(BillRoutes.round(paid) - Math.max(pay, 0)) > 0.005) {
                throw new ApiError("支付金额 " + BillRoutes.round(paid) + " 与应收金额 " + Math.max(pay, 0) + " 不符");
            }
            if (num(b.get("chargePay")) > 0 && Store.text(b.get("holder")).isEmpty()) throw new ApiError("挂账单位不能为空");
            double balance = num(b.get("blancePay"));
            if (balance > 0) {
                JsonObject v = st.find("vips", "id", Store.text(b.get("vipCardId")));
                if (v == null) v = st.find("vips", "owner", Store.text(o.getAsJsonObject("car").get("ownerPhone")));
                if (v == null) throw new ApiError("未找到会员卡");
                if (v.get("balacne").getAsDouble() < balance) throw new ApiError("会员卡余额不足");
                v.addProperty("balacne", BillRoutes.round(v.get("balacne").getAsDouble() - balance));
                JsonObject c = new JsonObject();
                c.add("vipId", v.get("id"));
                c.add("serviceOrderId", o.get("serviceOrderId"));
                c.add("plateNumber", o.getAsJsonObject("car").get("plateNumber"));
                c.addProperty("amount", balance);
                c.addProperty("createdOn", System.currentTimeMillis());
                c.add("createdBy", r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
                st.rows("vipConsumption").add(0, c);
            }
            for (JsonElement f : list(b, "frequencys")) if (Store.text(f).contains(":")) spendCount(st, Store.text(f));
            pm.addProperty("discount", due.get("discount").getAsDouble());
            pm.addProperty("holder", Store.text(b.get("holder")));
            pm.addProperty("phone", Store.text(b.get("holderPhone")));
            pm.addProperty("remark", Store.text(b.get("remark")));
            o.add("paymethods", pm);
            o.addProperty("isPaid", true);
            o.add("cashier", r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
            String plate = Store.text(o.getAsJsonObject("car").get("plateNumber"));
            MoneyRoutes.income(st, r, Store.text(o.get("serviceOrderId")), 9, plate, Store.text(o.get("customer")), Store.text(o.get("orderNumber")));
            for (JsonElement e : BillRoutes.projects(o)) {
                JsonObject p = e.getAsJsonObject(), sale = new JsonObject();
                double parts = 0;
                for (JsonElement a : p.getAsJsonArray("accessories")) {
                    double price = a.getAsJsonObject().get("price").getAsDouble();
                    if (price != -100) parts += price * a.getAsJsonObject().get("quantity").getAsInt();
                }
                sale.add("projectName", p.get("projectName"));
                sale.add("hourPrice", p.get("hourPrice"));
                sale.addProperty("accessoryPrice", BillRoutes.round(parts));
                sale.addProperty("createdOn", System.currentTimeMillis());
                st.rows("projectSales").add(sale);
            }
            return true;
        });
    }

    private static void stage(CarServer s, String path, int status) {
        s.on(path, r -> {
            JsonObject o = BillRoutes.order(s.store, r.tail);
            int now = o.get("status").getAsInt();
            if (now < 0 || now >= 110) throw new ApiError("服务单" + o.get("statusText").getAsString() + ",不能修改");
            if (status >= 40 && BillRoutes.projects(o).size() == 0) throw new ApiError("请先添加服务项目");
            set(o, status);
            if (status == 60 || status == 40) done(o, false);
            if (status == 80 || status == 100) done(o, true);
            if (status == 100) o.addProperty("complatedOn", System.currentTimeMillis());
            return true;
        });
    }

    static void set(JsonObject o, int status) {
        o.addProperty("status", status);
        o.addProperty("statusText", STAGES.get(status));
    }

    private static void done(JsonObject o, boolean done) {
        for (JsonElement e : BillRoutes.projects(o)) e.getAsJsonObject().addProperty("done", done);
    }

    private static JsonObject body(Req r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray list(JsonObject b, String key) {
        return b.has(key) && b.get(key).isJsonArray() ? b.getAsJsonArray(key) : new JsonArray();
    }

    private static double num(JsonElement e) throws ApiError {
        String t = Store.text(e);
        return t.isEmpty() ? 0 : BillRoutes.money(t);
    }

    /** total, discount (member-card rates, package projects free) and pay (total - discount - deposit). */
    private static JsonObject price(Store st, JsonObject o, JsonObject b) throws ApiError {
        double total = BillRoutes.total(o), discount = 0;
        StringBuilder why = new StringBuilder();
        java.util.Set<String> free = new java.util.HashSet<>();
        for (JsonElement f : list(b, "frequencys")) {
            String id = Store.text(f);
            free.add(id.substring(id.indexOf(':') + 1));
        }
        JsonObject v = st.find("vips", "id", Store.text(b.get("vipCardId")));
        for (JsonElement e : BillRoutes.projects(o)) {
            JsonObject p = e.getAsJsonObject();
            double hour = p.get("hourPrice").getAsDouble();
            if (free.contains(Store.text(p.get("projectId")))) {
                discount += hour;
                why.append(Store.text(p.get("projectName"))).append("套餐抵扣;");
                continue;
            }
            if (v != null) {
                discount += hour * (100 - v.get("hourPriceDiscount").getAsDouble()) / 100;
                for (JsonElement ae : p.getAsJsonArray("accessories")) {
                    JsonObject a = ae.getAsJsonObject();
                    discount += a.get("price").getAsDouble() * a.get("quantity").getAsInt()
                            * (100 - v.get("accessoryDiscount").getAsDouble()) / 100;
                }
            }
        }
        if (v != null) why.append(Store.text(v.get("cardName"))).append("折扣");
        discount = BillRoutes.round(discount);
        JsonObject m = new JsonObject();
        m.addProperty("total", total);
        m.addProperty("discount", discount);
        m.addProperty("pay", BillRoutes.round(total - discount - o.get("deposit").getAsDouble()));
        m.addProperty("discountDescription", why.toString());
        return m;
    }

    /** One use of a package card's project ("cardId:projectId"). */
    private static void spendCount(Store st, String id) throws ApiError {
        int i = id.indexOf(':');
        JsonObject p = st.get("packCards", "id", i < 0 ? id : id.substring(0, i));
        for (JsonElement e : p.getAsJsonArray("statistics")) {
            JsonObject x = e.getAsJsonObject();
            if (!Store.text(x.get("projectId")).equals(id.substring(i + 1))) continue;
            if (x.get("surplus").getAsInt() <= 0) throw new ApiError("套餐次数已用完");
            x.addProperty("used", x.get("used").getAsInt() + 1);
            x.addProperty("surplus", x.get("surplus").getAsInt() - 1);
            if (!x.has("useDates")) x.add("useDates", new JsonArray());
            x.getAsJsonArray("useDates").add(System.currentTimeMillis());
            return;
        }
        throw new ApiError("套餐不含该项目");
    }
}

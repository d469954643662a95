// Part of the backend stand-in: the native service bill: an order's details and projects,
// workers and QC inspectors, project and part prices, parts added / counted / priced / deleted, picking
// (领料) and returns, the basic pre-check, order inquiry (RFQ) and its results, print and notices.
// Tables: serviceOrders (shape below, shared with ReceptionRoutes), projects (catalogue), accessories
// (parts in stock), suppliers, rfqs (one supplier quote of one order part), preflightItems (the pre-check
// template), notifications; bought quotes become StockRoutes' shopOrders. The catalogue list (api/project)
// and uploads (api/up/file) are AccountRoutes'.
// serviceOrders rows have the shape ReceptionRoutes documents (keyed by serviceOrderId, the car in "car",
// "projects" as ProjectModelExpanda rows); this area adds to a part accessoryId (its stock part) and
// pickedQuantity, to an order "preflight" (the saved PrefLightModel list) and carOwnPrice, and fills
// chargeAmount with the priced total. Order details, lists, out-car and uploads are ReceptionRoutes'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BillRoutes implements CarServer.Routes {

    private CarServer s;

    @Override
    public void register(CarServer server) {
        s = server;
        Store st = s.store;
        nextId(st); // ids only grow: a deleted project's or part's id is not handed out again
        // A new, empty order of the given ServiceOrderType (1: the quick wash/beauty bill): its id as text.
        s.on("POST api/service", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("orderNumber", "S" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
            o.addProperty("serviceOrderType", r.intParam("ServiceOrderType", 1));
            o.addProperty("orderType", 0);
            o.addProperty("carId", "");
            o.add("car", new JsonObject());
            o.addProperty("timeToShop", System.currentTimeMillis());
            o.addProperty("complatedOn", 0);
            for (String k : new String[]{"source", "remainingOil", "exterior", "exteriorImage", "interiorImage", "remark",
                    "customer", "customerPhone", "cashier", "factoryRemark", "operator", "signImage"}) o.addProperty(k, "");
            for (String k : new String[]{"pictures", "preflightWorks", "qcWorks", "projects"}) o.add(k, new JsonArray());
            o.addProperty("maintenanceMileage", 0);
            o.addProperty("chargeAmount", "0");
            o.addProperty("deposit", 0);
            o.addProperty("isPaid", false);
            o.addProperty("hasRfq", false);
            o.add("createdBy", r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
            WorkflowRoutes.set(o, 0);
            return Store.text(st.insert("serviceOrders", "serviceOrderId", o).get("serviceOrderId"));
        });
        // Ids go out as text (the app reads them as String; a number would come back as "1.0").
        s.on("api/service/projects/*", r -> textIds(projects(order(st, r.tail))));
        s.on("api/service/projects/group/*", r -> textIds(projects(order(st, r.tail))));

        // Projects added to an order: a JSON list of catalogue project ids.
        CarServer.Handler addProjects = r -> {
            JsonObject o = order(st, r.tail);
            for (JsonElement e : r.json.getAsJsonArray()) addProject(st, o, Store.text(e));
            total(o);
            return true;
        };
        s.on("api/service/order/project/*", r -> {
            JsonObject o = order(st, r.tail);
            if ("DELETE".equals(r.method)) {
                String pid = r.need("projectId");
                boolean gone = projects(o).remove(findIn(o, pid));
                total(o);
                return gone;
            }
            return addProjects.handle(r);
        });
        s.on("api/service/id/add/project/*", addProjects);
        s.on("api/service/order/project/by/id/*", r -> {
            JsonObject o = order(st, r.tail);
            boolean gone = projects(o).remove(findIn(o, r.need("projectId")));
            total(o);
            return gone;
        });
        // Swap an order project for another catalogue project: {serviceId}/{orderProjectId}, projectId.
        s.on("api/update/project/*", r -> {
            String[] ids = r.tail.split("/");
            JsonObject o = order(st, ids[0]);
            JsonObject p = findIn(o, ids[1]);
            JsonObject c = st.get("projects", "id", r.need("projectId"));
            p.add("projectId", c.get("id"));
            p.add("projectName", c.get("name"));
            p.add("hourPrice", c.get("hourPrice"));
            total(o);
            return true;
        });
        s.on("api/project/rason/*", r -> {
            project(st, r.tail)[1].addProperty("rason", r.param("rason", ""));
            return true;
        });
        s.on("api/project/price/*", r -> {
            JsonObject[] op = project(st, r.tail);
            op[1].addProperty("hourPrice", money(r.need("price")));
            total(op[0]);
            return true;
        });

        // Workers: the shop's construction workers and QC inspectors (users with those roles) not dismissed.
        s.on("api/workers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : st.rows("users")) {
                JsonObject w = StaffRoutes.leaved(st, u) ? null : worker(u);
                if (w != null) out.add(w);
            }
            return out;
        });
        // Workers of one project: a JSON list of worker ids replaces them; workerId adds (PUT) or removes (DELETE) one.
        s.on("api/add/worker/to/project/*", r -> {
            JsonObject p = project(st, r.tail)[1];
            JsonArray works = p.getAsJsonArray("works");
            if (r.json != null && r.json.isJsonArray()) {
                works = new JsonArray();
                for (JsonElement e : r.json.getAsJsonArray()) works.add(workModel(st, Store.text(e)));
            } else {
                String id = r.need("workerId");
                JsonObject old = null;
                for (JsonElement e : works) if (id.equals(Store.text(e.getAsJsonObject().get("workerId")))) old = e.getAsJsonObject();
                if (old != null) works.remove(old);
                if (!"DELETE".equals(r.method)) works.add(workModel(st, id));
            }
            p.add("works", works);
            return true;
        });
        s.on("api/qc/workers/*", r -> setWorks(st, r, "qcWorks"));
        s.on("api/qui/workers/*", r -> setWorks(st, r, "preflightWorks"));
        s.on("api/preflight/work/*", r -> setWorks(st, r, "preflightWorks"));

        // Basic pre-check: the order's saved list, else the shop's template with nothing ticked.
        s.on("api/service/preflight/*", r -> {
            JsonObject o = order(st, r.tail);
            if (o.has("preflight")) return o.get("preflight");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.rows("preflightItems")) out.add(c.deepCopy());
            return out;
        });
        s.on("api/update/service/preflight/*", r -> {
            if (r.json == null || !r.json.isJsonArray()) throw new ApiError("检测项不能为空");
            order(st, r.tail).add("preflight", r.json);
            return true;
        });

        // ---- parts on a project ----
        // Parts of the stock list (type 0 catalogue, 1 custom, 2 without fit data) added to ServiceOrderProjectId.
        s.on("api/project/add/accessory/type2/*", r -> parts(st, r, 2));
        s.on("api/service/project/add/acc/*", r -> parts(st, r, 1));
        s.on("api/service/project/add/acc/stoke/*", r -> parts(st, r, 0));
        s.on("api/service/accessories/number/*", r -> {
            JsonObject[] a = accessory(st, r.tail);
            int q = r.intParam("quantity", 0);
            if (q < 1) throw new ApiError("数量必须大于0");
            a[2].addProperty("quantity", q);
            total(a[0]);
            return true;
        });
        s.on("api/change/accessory/price/*", r -> {
            JsonObject[] a = accessoryOrNull(st, r.tail);
            if (a == null) { // a price tier of a part of that order (serviceOrderId)
                for (JsonElement pe : projects(order(st, r.need("serviceOrderId")))) {
                    for (JsonElement ae : pe.getAsJsonObject().getAsJsonArray("accessories")) {
                        for (JsonElement te : tiers(ae.getAsJsonObject())) {
                            if (!r.tail.equals(Store.text(te.getAsJsonObject().get("id")))) continue;
                            te.getAsJsonObject().addProperty("price", money(r.need("price")));
                            return true;
                        }
                    }
                }
                throw new ApiError("配件不存在");
            }
            a[2].addProperty("price", money(r.need("price")));
            total(a[0]);
            return true;
        });
        // buyType: 0 bought online, 1 bought by the shop.
        s.on("api/acccory/type/have/*", r -> {
            JsonObject a = accessory(st, r.tail.substring(r.tail.indexOf('/') + 1))[2];
            int t = r.intParam("type", 0);
            a.addProperty("buyType", t);
            a.addProperty("buyTypeStr", t == 0 ? "线上采购" : "自购");
            return true;
        });
        s.on("api/accessory/image/*", r -> {
            String id = r.tail.substring(r.tail.indexOf('/') + 1);
            String image = r.need("image");
            JsonObject[] a = accessoryOrNull(st, id);
            JsonObject target = a != null ? a[2] : project(st, id)[1];
            target.addProperty("imageUrl", image);
            return true;
        });
        // Price tiers of a part ({serviceId}/{projectId}/{accessoryId}), and the tier put to use ({serviceId}/{tierId}).
        s.on("api/accessory/spe/*", r -> {
            String[] ids = r.tail.split("/");
            return tiers(accessory(st, ids[ids.length - 1])[2]);
        });
        s.on("api/use/*", r -> {
            String[] ids = r.tail.split("/");
            String tier = ids[ids.length - 1];
            for (JsonElement pe : projects(order(st, ids[0]))) {
                for (JsonElement ae : pe.getAsJsonObject().getAsJsonArray("accessories")) {
                    JsonObject a = ae.getAsJsonObject();
                    for (JsonElement te : tiers(a)) {
                        JsonObject t = te.getAsJsonObject();
                        boolean use = tier.equals(Store.text(t.get("id")));
                        t.addProperty("used", use);
                        if (use) a.addProperty("price", money(Store.text(t.get("price"))));
                    }
                }
            }
            total(order(st, ids[0]));
            return true;
        });
        // Parts the owner brought: their value is kept on the order ({serviceId}/{price}).
        s.on("api/report/car/own/*", r -> {
            String[] ids = r.tail.split("/");
            order(st, ids[0]).addProperty("carOwnPrice", ids.length > 1 ? money(ids[1]) : 0);
            return true;
        });
        // Delete a part of a project: projectId + accessoryId (or accessoryTypeId).
        s.on("api/project/add/accessory/type/*", r -> "DELETE".equals(r.method) ? dropPart(st, r) : parts(st, r, 1));
        s.on("api/project/add/accessory/*", r -> "DELETE".equals(r.method) ? dropPart(st, r) : parts(st, r, 0));

        // ---- picking (领料) and returns ----
        s.on("api/picking/*", r -> pick(st, r, r.need("projectAccessoryId"), r.intParam("quantity", 0)));
        s.on("api/picking/return/*", r -> pick(st, r, r.need("projectAccessoryId"), -r.intParam("quantity", 0)));
        s.on("api/picking/all/*", r -> {
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                pick(st, r, Store.text(p.get("projectAccessoryId")), p.get("quantity").getAsInt());
            }
            return true;
        });

        // ---- order inquiry (RFQ) ----
        // Suppliers that can quote: type 1 (a part kind) all, type 0 those selling the brand of the part
        // (serviceOrderProjectAccessoryTypeId).
        s.on("api/shops", r -> {
            String brand = r.intParam("type", 0) == 0 ? Store.text(accessory(st, r.need("serviceOrderProjectAccessoryTypeId"))[2].get("brand")) : "";
            JsonArray out = new JsonArray();
            for (JsonObject sh : st.rows("suppliers")) if (Store.text(sh.get("consumerProducts")).contains(brand)) out.add(shopModel(sh, null));
            return out;
        });
        // The inquiry: a JSON list of forms (rfqItems: parts, rfqShops: supplier ids); each supplier
        // quotes each part from its own price rate.
        s.on("api/inquiry/price/*", r -> {
            JsonObject o = order(st, r.tail);
            int n = 0;
            for (JsonElement fe : r.json.getAsJsonArray()) {
                JsonObject f = fe.getAsJsonObject();
                for (JsonElement ie : f.getAsJsonArray("rfqItems")) {
                    JsonObject item = ie.getAsJsonObject();
                    JsonObject[] a = accessory(st, Store.text(item.get("accessoryId")));
                    a[2].addProperty("hasRfq", true);
                    a[2].addProperty("rfq", true);
                    a[2].addProperty("rfqStatuStr", "已报价");
                    for (JsonElement se : f.getAsJsonArray("rfqShops")) {
                        JsonObject sh = st.get("suppliers", "id", Store.text(se));
                        JsonObject q = new JsonObject();
                        q.addProperty("serviceOrderId", Store.text(o.get("serviceOrderId")));
                        q.add("accessoryTypeId", a[2].get("id"));
                        q.add("shopId", sh.get("id"));
                        double base = listPrice(st, a[2]);
                        q.addProperty("price", round(base * sh.get("priceRate").getAsDouble()));
                        q.addProperty("type", "品牌");
                        q.addProperty("tax", "true".equals(r.param("tax")));
                        q.addProperty("remark", Store.text(f.get("remark")));
                        q.addProperty("selected", false);
                        q.addProperty("bought", false);
                        st.insert("rfqs", "id", q);
                        n++;
                    }
                }
            }
            o.addProperty("hasRfq", true);
            o.addProperty("rfqQuantity", n);
            return true;
        });
        s.on("api/inquiry/price3/*", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement pe : projects(order(st, r.tail))) {
                for (JsonElement ae : pe.getAsJsonObject().getAsJsonArray("accessories")) {
                    JsonObject a = ae.getAsJsonObject();
                    String aid = Store.text(a.get("id"));
                    List<JsonObject> qs = st.where("rfqs", q -> aid.equals(Store.text(q.get("accessoryTypeId"))));
                    if (qs.isEmpty()) continue;
                    JsonObject m = new JsonObject();
                    m.add("name", a.get("name"));
                    m.add("quantity", a.get("quantity"));
                    m.addProperty("resuleSize", String.valueOf(qs.size()));
                    m.addProperty("expired", false);
                    JsonArray vals = new JsonArray();
                    for (JsonObject q : qs) vals.add(quote(st, q));
                    m.add("value", vals);
                    out.add(m);
                }
            }
            return out;
        });
        s.on("api/inquiry/price2/*", r -> {
            String aid = r.need("accessoryId");
            JsonArray out = new JsonArray();
            for (JsonObject q : st.where("rfqs", q -> aid.equals(Store.text(q.get("accessoryTypeId"))))) {
                out.add(shopModel(st.get("suppliers", "id", Store.text(q.get("shopId"))), q));
            }
            return out;
        });
        // Choosing a quote: its price (or the one typed in) becomes the part's price.
        s.on("api/inquiry/price/shops/*", r -> choose(st, r.need("rfqId"), null));
        // The old results screen: "price" names the column chosen (1 the quote's price; a quote here has no 2nd/3rd).
        s.on("api/vip/select/*", r -> {
            if (r.intParam("price", 1) != 1) throw new ApiError("该报价没有第" + r.param("price") + "个价格");
            return choose(st, r.need("rfqId"), null);
        });
        s.on("api/select/rfq", r -> {
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                String np = Store.text(v.get("newPrice"));
                choose(st, Store.text(v.get("rfqId")), np.isEmpty() || money(np) == 0 ? null : np);
            }
            return true;
        });
        // Part kind switched between bought online and owner-supplied (type 1: owner's).
        s.on("api/accessories/change/*", r -> {
            JsonObject a = accessory(st, r.tail)[2];
            a.addProperty("isOwnerAccesstory", r.intParam("type", 0) == 1);
            return true;
        });
        // Buy the chosen quotes of an order (shops/buy), or the quotes ticked on the results screen (a JSON
        // list of {accessoryTypeId, rfqId, price, quantity}): one unpaid parts order (shopOrders) per supplier.
        s.on("api/shops/buy/*", r -> {
            JsonObject o = order(st, r.tail);
            JsonArray list = new JsonArray();
            for (JsonObject q : st.where("rfqs", q -> r.tail.equals(Store.text(q.get("serviceOrderId")))
                    && q.get("selected").getAsBoolean() && !q.get("bought").getAsBoolean())) {
                JsonObject b = new JsonObject();
                b.add("rfqId", q.get("id"));
                list.add(b);
            }
            return buy(st, r, o, list);
        });
        s.on("api/shop/car/own/*", r -> buy(st, r, order(st, r.tail), r.json.getAsJsonArray()));
        // Ask again: the order's quotes are dropped and its parts wait for a new inquiry.
        s.on("api/reset/service/inc/*", r -> {
            JsonObject o = order(st, r.tail);
            st.rows("rfqs").removeIf(q -> r.tail.equals(Store.text(q.get("serviceOrderId"))) && !q.get("bought").getAsBoolean());
            for (JsonElement pe : projects(o)) {
                for (JsonElement ae : pe.getAsJsonObject().getAsJsonArray("accessories")) {
                    JsonObject a = ae.getAsJsonObject();
                    if (!a.get("hasRfq").getAsBoolean()) continue;
                    a.addProperty("hasRfq", false);
                    a.addProperty("rfq", false);
                    a.addProperty("rfqStatuStr", "待询价");
                }
            }
            o.addProperty("rfqQuantity", 0);
            return true;
        });

        // ---- print, notices ----
        s.on("api/print", r -> {
            JsonObject o = order(st, r.need("serviceOrderId"));
            return r.param("type") == null ? printLines(o) : print(st, o);
        });
        s.on("api/notify/own/*", r -> notice(st, r, "owner"));
        s.on("api/push/jdy/*", r -> notice(st, r, "staff"));
        // A quick (wash/beauty) bill turned into a service bill.
        s.on("api/chang/type/*", r -> {
            JsonObject o = order(st, r.tail);
            o.addProperty("serviceOrderType", 1);
            o.addProperty("orderType", 0);
            return true;
        });
        // Parts to pick from: the stock list by keyword, paged; a new custom part by name.
        s.on("api/accessory/project", r -> {
            String kw = r.param("keyword");
            return page(st.where("accessories", a -> Store.contains(a, "name", kw)), r);
        });
        s.on("api/accessory/type", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("accessoryId", "");
            a.addProperty("name", r.need("name"));
            a.addProperty("accessoryName", r.need("name"));
            a.addProperty("brand", "");
            a.addProperty("model", "");
            a.addProperty("type", 1);
            a.addProperty("stock", 0);
            a.addProperty("price", 0);
            st.insert("accessories", "accessoryId", a);
            return a;
        });
    }

    private static JsonArray textIds(JsonArray projects) {
        JsonArray out = projects.deepCopy();
        for (JsonElement pe : out) {
            JsonObject p = pe.getAsJsonObject();
            for (String k : new String[]{"id", "projectId"}) p.addProperty(k, Store.text(p.get(k)));
            for (JsonElement ae : p.getAsJsonArray("accessories")) ae.getAsJsonObject().addProperty("id", Store.text(ae.getAsJsonObject().get("id")));
        }
        return out;
    }

    // ---- shared helpers (WorkflowRoutes uses them too) ----

    static JsonObject order(Store st, String id) throws ApiError {
        JsonObject o = st.find("serviceOrders", "serviceOrderId", id);
        if (o == null) throw new ApiError("服务单不存在");
        return o;
    }

    static JsonArray projects(JsonObject o) {
        if (!o.has("projects")) o.add("projects", new JsonArray());
        return o.getAsJsonArray("projects");
    }

    /** An order project by its id (or its catalogue project id). */
    static JsonObject findIn(JsonObject o, String id) throws ApiError {
        for (JsonElement e : projects(o)) if (id.equals(Store.text(e.getAsJsonObject().get("id")))) return e.getAsJsonObject();
        for (JsonElement e : projects(o)) if (id.equals(Store.text(e.getAsJsonObject().get("projectId")))) return e.getAsJsonObject();
        throw new ApiError("项目不存在");
    }

    /** {order, project} for an order-project id. */
    static JsonObject[] project(Store st, String id) throws ApiError {
        for (JsonObject o : st.rows("serviceOrders")) {
            for (JsonElement e : projects(o)) {
                if (id.equals(Store.text(e.getAsJsonObject().get("id")))) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        throw new ApiError("项目不存在");
    }

    static JsonObject[] accessoryOrNull(Store st, String id) {
        for (JsonObject o : st.rows("serviceOrders")) {
            for (JsonElement e : projects(o)) {
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("accessories")) {
                    if (id.equals(Store.text(a.getAsJsonObject().get("id")))) {
                        return new JsonObject[]{o, e.getAsJsonObject(), a.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** {order, project, part} for an order-part id. */
    static JsonObject[] accessory(Store st, String id) throws ApiError {
        JsonObject[] a = accessoryOrNull(st, id);
        if (a == null) throw new ApiError("配件不存在");
        return a;
    }

    /** The next id for order projects, parts and price tiers (unique over all orders, never one handed out before). */
    static String nextId(Store st) {
        long max = 100;
        for (JsonObject o : st.rows("serviceOrders")) {
            for (JsonElement e : projects(o)) {
                max = Math.max(max, num(e.getAsJsonObject().get("id")));
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("accessories")) max = Math.max(max, num(a.getAsJsonObject().get("id")));
            }
        }
        return String.valueOf(st.after("orderItems", max));
    }

    private static long num(JsonElement e) {
        try {
            return Long.parseLong(Store.text(e));
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static void addProject(Store st, JsonObject o, String catalogueId) throws ApiError {
        for (JsonElement e : projects(o)) {
            if (catalogueId.equals(Store.text(e.getAsJsonObject().get("projectId")))) return;
        }
        JsonObject c = st.get("projects", "id", catalogueId);
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId(st));
        p.add("projectId", c.get("id"));
        p.add("projectName", c.get("name"));
        p.add("hourPrice", c.get("hourPrice"));
        p.addProperty("rason", "");
        p.add("always", c.get("always"));
        p.addProperty("done", false);
        p.add("works", new JsonArray());
        p.add("accessories", new JsonArray());
        projects(o).add(p);
    }

    /** Sums labour and parts into the order's amounts. */
    static double total(JsonObject o) {
        double sum = 0;
        for (JsonElement e : projects(o)) {
            JsonObject p = e.getAsJsonObject();
            sum += p.get("hourPrice").getAsDouble();
            for (JsonElement a : p.getAsJsonArray("accessories")) {
                double price = a.getAsJsonObject().get("price").getAsDouble();
                if (price != -100) sum += price * a.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        sum = round(sum);
        o.addProperty("chargeAmount", String.valueOf(sum));
        return sum;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double money(String v) throws ApiError {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError("金额格式错误: " + v);
        }
    }

    static JsonObject page(List<JsonObject> rows, Req r) {
        int index = r.intParam("index", 1);
        int size = r.intParam("pageSize", r.intParam("size", 20));
        JsonObject out = new JsonObject();
        out.add("data", Store.page(rows, index, size));
        out.addProperty("hasNext", index * size < rows.size());
        out.addProperty("total", rows.size());
        return out;
    }

    /** A user who works on cars, as the worker pickers read it (PreflightWorksBean), or null. */
    static JsonObject worker(JsonObject u) {
        JsonArray roles = u.getAsJsonObject("login").getAsJsonObject("profile").getAsJsonArray("role");
        String role = roles.contains(new JsonPrimitive("施工员")) ? "施工员" : roles.contains(new JsonPrimitive("质检员")) ? "质检员" : "";
        if (role.isEmpty()) return null;
        JsonObject w = new JsonObject();
        w.addProperty("groupName", role);
        w.addProperty("checked", false);
        w.add("workerName", u.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
        w.addProperty("workerId", Store.text(u.get("employeeId")));
        return w;
    }

    /** WorkerModel of a worker id. */
    static JsonObject workModel(Store st, String id) throws ApiError {
        JsonObject u = st.get("users", "employeeId", id);
        JsonObject w = new JsonObject();
        w.addProperty("workerId", id);
        w.add("employeeId", u.get("account"));
        w.add("name", u.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
        return w;
    }

    /** The order's QC inspectors or pre-check workers: a JSON list of worker ids. */
    private static Object setWorks(Store st, Req r, String field) throws ApiError {
        JsonObject o = order(st, r.tail);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject u = st.get("users", "employeeId", Store.text(e));
            JsonObject w = worker(u);
            if (w == null) throw new ApiError("不是施工员或质检员: " + Store.text(e));
            w.addProperty("checked", true);
            out.add(w);
        }
        o.add(field, out);
        return true;
    }

    /** Adds the parts of a JSON list (stock list rows or AccessoriesTemp) to ServiceOrderProjectId. */
    private static Object parts(Store st, Req r, int type) throws ApiError {
        String[] segs = r.tail.split("/");
        JsonObject o = order(st, segs[0]);
        JsonObject p = findIn(o, r.need("ServiceOrderProjectId"));
        JsonArray list = r.json == null ? new JsonArray() : r.json.getAsJsonArray();
        if (list.size() == 0) throw new ApiError("请选择配件");
        if (segs.length > 1) {
            // {serviceId}/{partId}: the chosen stock parts become price tiers (specifications) of that part.
            JsonArray tiers = tiers(accessory(st, segs[1])[2]);
            for (JsonElement e : list) {
                JsonObject in = e.getAsJsonObject();
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId(st));
                t.addProperty("name", first(in, null, "brand", "name", "accessoryName"));
                t.addProperty("model", first(in, null, "model", "specification"));
                t.addProperty("price", Store.text(in.get("price")));
                t.addProperty("used", false);
                t.addProperty("sendToCustomer", false);
                tiers.add(t);
            }
            return true;
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String stockId = Store.text(in.get("accessoryId"));
            JsonObject stock = stockId.isEmpty() ? null : st.find("accessories", "accessoryId", stockId);
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId(st));
            a.addProperty("accessoryId", stockId);
            a.addProperty("name", first(in, stock, "name", "accessoryName"));
            a.addProperty("model", first(in, stock, "model", "specification"));
            a.addProperty("brand", first(in, stock, "brand"));
            a.addProperty("imageUrl", first(in, stock, "accessoryImage"));
            a.addProperty("type", type);
            a.addProperty("price", stock != null ? stock.get("price").getAsDouble() : in.has("price") ? in.get("price").getAsDouble() : 0);
            int q = in.has("quantity") ? in.get("quantity").getAsInt() : in.has("number") ? in.get("number").getAsInt() : 1;
            a.addProperty("quantity", Math.max(q, 1));
            boolean hasStock = stock != null && stock.get("stock").getAsInt() >= a.get("quantity").getAsInt();
            a.addProperty("buyType", hasStock ? 1 : 0);
            a.addProperty("buyTypeStr", hasStock ? "自购" : "线上采购");
            a.addProperty("rfqStatuStr", hasStock ? "" : "待询价");
            a.addProperty("hasStock", hasStock);
            a.addProperty("hasRfq", false);
            a.addProperty("rfq", false);
            a.addProperty("picked", false);
            a.addProperty("pickedQuantity", 0);
            a.addProperty("isOwnerAccesstory", false);
            a.addProperty("select", false);
            a.add("accessory", new JsonArray());
            p.getAsJsonArray("accessories").add(a);
        }
        total(o);
        return true;
    }

    private static String first(JsonObject in, JsonObject stock, String... keys) {
        for (JsonObject src : new JsonObject[]{in, stock}) {
            if (src == null) continue;
            for (String k : keys) {
                String v = Store.text(src.get(k));
                if (!v.isEmpty()) return v;
            }
        }
        return "";
    }

    private static Object dropPart(Store st, Req r) throws ApiError {
        JsonObject o = order(st, r.tail);
        JsonObject p = findIn(o, r.need("projectId"));
        String id = r.param("accessoryId", r.param("accessoryTypeId"));
        if (id == null) throw new ApiError("accessoryId is required");
        JsonObject a = accessory(st, id)[2];
        if (picked(a) > 0) throw new ApiError("配件已领料,请先退料");
        boolean gone = p.getAsJsonArray("accessories").remove(a);
        total(o);
        return gone;
    }

    /** Issues (quantity > 0) or takes back (< 0) a part; stock parts move the stock. */
    private static Object pick(Store st, Req r, String id, int quantity) throws ApiError {
        if (quantity == 0) throw new ApiError("数量不能为0");
        JsonObject[] oa = accessory(st, id);
        JsonObject a = oa[2];
        int picked = picked(a) + quantity;
        if (picked < 0) throw new ApiError("退料数量超过已领数量");
        if (picked > a.get("quantity").getAsInt()) throw new ApiError("领料数量超过配件数量");
        JsonObject stock = st.find("accessories", "accessoryId", Store.text(a.get("accessoryId")));
        if (stock == null) stock = st.find("accessories", "name", Store.text(a.get("name"))); // rows added without a stock id
        if (stock != null) {
            int left = stock.get("stock").getAsInt() - quantity;
            if (left < 0) throw new ApiError("库存不足");
            StockRoutes.move(st, r, stock, -quantity, quantity > 0 ? 2 : 1,
                    Store.text(oa[0].getAsJsonObject("car").get("plateNumber")) + " " + Store.text(oa[1].get("projectName")));
        }
        a.addProperty("pickedQuantity", picked);
        a.addProperty("picked", picked > 0);
        return true;
    }

    /** How many of a part were issued (rows without a count: all of it when marked picked). */
    private static int picked(JsonObject a) {
        if (a.has("pickedQuantity")) return a.get("pickedQuantity").getAsInt();
        return a.has("picked") && a.get("picked").getAsBoolean() ? a.get("quantity").getAsInt() : 0;
    }

    private static JsonArray tiers(JsonObject a) {
        if (!a.has("accessory")) a.add("accessory", new JsonArray());
        return a.getAsJsonArray("accessory");
    }

    static double listPrice(Store st, JsonObject a) {
        JsonObject stock = st.find("accessories", "accessoryId", Store.text(a.get("accessoryId")));
        double p = stock != null ? stock.get("price").getAsDouble() : a.get("price").getAsDouble();
        return p > 0 ? p : 100;
    }

    private static JsonObject shopModel(JsonObject sh, JsonObject q) {
        JsonObject m = new JsonObject();
        m.add("id", q != null ? q.get("id") : sh.get("id"));
        m.add("shopName", sh.get("name"));
        m.add("address", sh.get("address"));
        m.add("logo", sh.get("logo"));
        m.add("consumerProducts", sh.get("consumerProducts"));
        m.addProperty("price", q != null ? Store.text(q.get("price")) : "");
        m.addProperty("arrivTime", Store.text(sh.get("arriveTime")));
        m.addProperty("select", q != null && q.get("selected").getAsBoolean());
        return m;
    }

    private static JsonObject quote(Store st, JsonObject q) throws ApiError {
        JsonObject sh = st.get("suppliers", "id", Store.text(q.get("shopId")));
        JsonObject v = new JsonObject();
        v.add("id", q.get("id"));
        v.add("accessoryTypeId", q.get("accessoryTypeId"));
        v.add("type", q.get("type"));
        v.add("price", q.get("price"));
        v.add("salePrice", q.get("price"));
        v.addProperty("newPrice", Store.text(q.get("newPrice")));
        v.add("shopName", sh.get("name"));
        v.add("shopPhone", sh.get("phone"));
        v.add("contarct", sh.get("contact"));
        v.add("address", sh.get("address"));
        v.add("logo", sh.get("logo"));
        v.add("brands", sh.get("consumerProducts"));
        v.add("consumerProducts", sh.get("consumerProducts"));
        v.add("remark", q.get("remark"));
        v.add("arriveTime", sh.get("arriveTime"));
        v.addProperty("checked", false);
        v.add("selected", q.get("selected"));
        v.add("bought", q.get("bought"));
        v.add("key", sh.get("name"));
        JsonObject three = new JsonObject();
        three.add("id", q.get("id"));
        three.add("projectAccessoryId", q.get("accessoryTypeId"));
        three.add("arrivalTime", sh.get("arriveTime"));
        three.addProperty("refPrice", Store.text(q.get("price")));
        three.addProperty("secPrice", "");
        three.addProperty("thirPrice", "");
        three.add("refPriceSelect", q.get("selected"));
        three.addProperty("secPriceSelect", false);
        three.addProperty("thirPriceSelect", false);
        three.addProperty("sended", true); // the supplier has quoted it
        v.add("value", three);
        return v;
    }

    /** Marks one quote chosen for its part (the others of that part not) and prices the part. */
    private static Object choose(Store st, String rfqId, String price) throws ApiError {
        JsonObject q = st.get("rfqs", "id", rfqId);
        String aid = Store.text(q.get("accessoryTypeId"));
        for (JsonObject other : st.where("rfqs", x -> aid.equals(Store.text(x.get("accessoryTypeId"))))) {
            other.addProperty("selected", other == q);
        }
        if (price != null && !price.isEmpty()) q.addProperty("newPrice", price);
        JsonObject[] a = accessory(st, aid);
        a[2].addProperty("price", price != null && !price.isEmpty() ? money(price) : q.get("price").getAsDouble());
        a[2].addProperty("rfqStatuStr", "已选定");
        total(a[0]);
        return true;
    }

    private static Object buy(Store st, Req r, JsonObject o, JsonArray list) throws ApiError {
        if (list.size() == 0) throw new ApiError("没有选定的报价");
        Map<String, JsonArray> byShop = new LinkedHashMap<>();
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            JsonObject q = st.get("rfqs", "id", Store.text(b.get("rfqId")));
            if (q.get("bought").getAsBoolean()) throw new ApiError("该报价已采购");
            JsonObject a = accessory(st, Store.text(q.get("accessoryTypeId")))[2];
            int quantity = b.has("quantity") && b.get("quantity").getAsInt() > 0 ? b.get("quantity").getAsInt() : a.get("quantity").getAsInt();
            double price = b.has("price") && !Store.text(b.get("price")).isEmpty() && !Store.text(b.get("price")).matches("\\D.*")
                    ? money(Store.text(b.get("price"))) : q.get("price").getAsDouble();
            byShop.computeIfAbsent(Store.text(q.get("shopId")), k -> new JsonArray()).add(StockRoutes.item(st, Store.text(a.get("name")),
                    Store.text(a.get("model")), "", Store.text(a.get("brand")), price, quantity));
            q.addProperty("bought", true);
            q.addProperty("selected", true);
        }
        for (Map.Entry<String, JsonArray> e : byShop.entrySet()) StockRoutes.newOrder(st, r, e.getKey(), e.getValue(), o.getAsJsonObject("car").deepCopy());
        return true;
    }

    private static Object notice(Store st, Req r, String to) throws ApiError {
        JsonObject o = order(st, r.tail);
        JsonObject n = new JsonObject();
        n.add("serviceOrderId", o.get("serviceOrderId"));
        n.addProperty("to", to);
        n.addProperty("title", r.param("title", "服务单通知"));
        n.addProperty("message", r.param("message", r.param("remark", "")));
        n.addProperty("sendSms", "true".equals(r.param("sendSms")));
        n.addProperty("sendWechat", "true".equals(r.param("sendWechat")));
        n.addProperty("createdOn", System.currentTimeMillis());
        st.insert("notifications", "id", n);
        return true;
    }

    private static String workerNames(JsonArray works, String nameKey) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : works) names.add(Store.text(e.getAsJsonObject().get(nameKey)));
        return String.join("、", names);
    }

    static JsonObject print(Store st, JsonObject o) {
        JsonObject car = o.getAsJsonObject("car");
        JsonObject p = new JsonObject();
        p.add("plateNumber", car.get("plateNumber"));
        p.add("orderNumber", o.get("orderNumber"));
        p.add("carOwner", car.get("owner"));
        p.add("carOwnerPhone", car.get("ownerPhone"));
        p.add("carBrand", car.get("carBrand"));
        p.add("carVin", car.get("vin"));
        p.addProperty("mileage", Store.text(o.get("maintenanceMileage")));
        p.addProperty("timeToShop", time(o.get("timeToShop").getAsLong()));
        long done = o.has("complatedOn") ? o.get("complatedOn").getAsLong() : 0;
        p.addProperty("completeOn", done > 0 ? time(done) : "");
        JsonArray ps = new JsonArray();
        double hour = 0, parts = 0;
        List<String> workers = new ArrayList<>();
        for (JsonElement e : projects(o)) {
            JsonObject pr = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.add("projectName", pr.get("projectName"));
            b.add("amount", pr.get("hourPrice"));
            b.addProperty("worker", workerNames(pr.getAsJsonArray("works"), "name"));
            if (!b.get("worker").getAsString().isEmpty()) workers.add(b.get("worker").getAsString());
            hour += pr.get("hourPrice").getAsDouble();
            JsonArray acc = new JsonArray();
            for (JsonElement ae : pr.getAsJsonArray("accessories")) {
                JsonObject a = ae.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.add("accessoryName", a.get("name"));
                x.add("price", a.get("price"));
                x.add("quantity", a.get("quantity"));
                double amt = round(a.get("price").getAsDouble() * a.get("quantity").getAsInt());
                x.addProperty("amount", amt);
                parts += amt;
                acc.add(x);
            }
            b.add("accessory", acc);
            ps.add(b);
        }
        p.add("projects", ps);
        p.addProperty("hourPrice", round(hour));
        p.addProperty("accessoryPrice", round(parts));
        p.addProperty("totalPrice", round(hour + parts));
        p.add("deposit", o.get("deposit"));
        JsonObject pay = o.has("paymethods") && o.get("paymethods").isJsonObject() ? o.getAsJsonObject("paymethods") : new JsonObject();
        for (String k : new String[]{"wechatPay", "aliPay", "bankPay", "cashPay", "chequePay", "otherPay", "blancePay", "reliefPay", "discount"}) {
            p.addProperty(k, pay.has(k) ? pay.get(k).getAsDouble() : 0);
        }
        p.addProperty("holder", pay.has("chargePay") ? pay.get("chargePay").getAsDouble() : 0);
        p.addProperty("holderName", Store.text(pay.get("holder")));
        p.addProperty("payRemark", Store.text(pay.get("remark")));
        p.addProperty("waiteWorker", String.join("、", workers));
        p.addProperty("qcWorker", o.has("qcWorks") ? workerNames(o.getAsJsonArray("qcWorks"), "workerName") : "");
        p.addProperty("cashier", Store.text(o.get("cashier")));
        p.add("remark", o.get("remark"));
        p.add("factoryRemark", o.get("factoryRemark"));
        JsonObject shop = st.rows("shops").isEmpty() ? new JsonObject() : st.rows("shops").get(0);
        p.add("factoryName", shop.get("name"));
        p.add("factoryAddress", shop.get("address"));
        p.add("factoryPhone", shop.get("phone"));
        p.add("complaintPhone", shop.get("phone"));
        p.addProperty("signImage", Store.text(o.get("signImage")));
        return p;
    }

    /** The quick bill's ticket as text lines. */
    private static JsonArray printLines(JsonObject o) {
        JsonArray out = new JsonArray();
        out.add("单号: " + Store.text(o.get("orderNumber")));
        out.add("车牌: " + Store.text(o.getAsJsonObject("car").get("plateNumber")));
        out.add("进厂: " + time(o.get("timeToShop").getAsLong()));
        for (JsonElement e : projects(o)) {
            JsonObject p = e.getAsJsonObject();
            out.add(Store.text(p.get("projectName")) + "  ¥" + Store.text(p.get("hourPrice")));
        }
        out.add("合计: ¥" + total(o));
        return out;
    }

    static String time(long ms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(ms));
    }
}

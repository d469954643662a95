// Part of the backend stand-in: car reception (look up a car or owner and its history (its cards: ClientsRoutes), register or
// complete a car, the order's photos and intake details) and the service order lists (by stage, voided,
// the workshop's cars), cancel and out-car; also the file upload and the image files it serves.
//
// Table serviceOrders (shared with the bill and workflow routes), one row per service order, shaped like
// the order detail the screens read (model/ServiceDetailModel) plus its projects (model/ProjectModelExpanda):
// {serviceOrderId, orderNumber, serviceOrderType (1 服务单, 2 维修任务单, 3 维修单), orderType, carId,
//  car: {the cars row: plateNumber, owner, ownerPhone, carBrand, carModel, brandName, modelName, vin, ...},
//  customer, customerPhone (the car's owner), timeToShop, complatedOn (epoch ms), source, remainingOil,
//  exterior, exteriorImage, interiorImage, remark, maintenanceMileage, chargeAmount (text), deposit,
//  status, statusText (0 新开单, 20 检测中, 40 待报价, 41 已报价, 60 待施工, 61 施工中, 80 待质检,
//  100 已完工, 110 已出厂, -5 作废单), isPaid, paymethods {wechatPay, aliPay, bankPay, cashPay, chequePay,
//  otherPay, chargePay, discount, blancePay, reliefPay, holder, phone}, cashier, createdBy, hasRfq,
//  pictures: [uploaded file names], preflightWorks, qcWorks: [{groupName, checked, workerName, workerId}],
//  factoryRemark, operator (set when voided), signImage,
//  projects: [{id, projectId, projectName, hourPrice, rason, always, done (construction finished),
//    works: [{workerId, employeeId, name}],
//    accessories: [{id, name, model, brand, imageUrl, type, price (-100: not priced yet), quantity,
//      buyType, buyTypeStr, rfqStatuStr, hasStock, hasRfq, picked, rfq, isOwnerAccesstory, accessory: []}]}]}
// Rows missing a list or the car get them filled in at start (fillOrder).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class ReceptionRoutes implements CarServer.Routes {

    private CarServer s;

    @Override
    public void register(CarServer server) {
        s = server;
        for (JsonObject o : s.store.rows("serviceOrders")) fillOrder(o);

        // Car by plate (plateNumber); a refusal when the shop has no such car. car/infot answers the same, with
        // the refusal the plate dialogs look for before they register the car.
        s.on("api/car/scan", r -> byPlate(r, "没有该车牌号的相关记录"));
        s.on("api/car/infot", r -> byPlate(r, "无效的车辆"));
        s.on("api/car/info/*", r -> carReply(s.store.get("cars", "id", r.tail)));
        // Cars whose plate, owner or owner's phone contains the key; a refusal when none does.
        s.on("api/car/or/phone/scan", r -> {
            String key = r.param("key", "");
            JsonArray out = new JsonArray();
            for (JsonObject c : s.store.rows("cars")) {
                if (Store.contains(c, "plateNumber", key) || Store.contains(c, "ownerPhone", key)
                        || Store.contains(c, "owner", key)) out.add(carReply(c));
            }
            if (out.size() == 0) throw new ApiError("没有该车牌记录");
            return out;
        });
        // GET a car; POST: the id of the car with that plate, registering it (or filling in what it lacks);
        // PUT car/{id}: the car's details (empty values leave a field as it is).
        s.on("api/car", r -> {
            String plate = r.need("PlateNumber").trim();
            JsonObject car = "无牌".equals(plate) || "无".equals(plate) ? null : s.store.find("cars", "plateNumber", plate);
            if (car == null) {
                car = new JsonObject();
                car.addProperty("plateNumber", plate);
                for (String k : new String[]{"owner", "ownerPhone", "carBrand", "carModel", "brandName", "modelName", "vin",
                        "engineNumber", "vehicleId", "brandCode", "carAvatar", "insuranceCompany", "address", "remark",
                        "reservation", "year", "serier", "carModelId"}) car.addProperty(k, "");
                car.addProperty("deposit", "0");
                car.addProperty("chargeAmount", "0");
                car.addProperty("createdOn", System.currentTimeMillis());
                s.store.insert("cars", "id", car);
            }
            setCar(car, r, false);
            return Store.text(car.get("id"));
        });
        s.on("api/car/*", r -> {
            JsonObject car = s.store.get("cars", "id", r.tail);
            if ("GET".equals(r.method)) return carReply(car);
            setCar(car, r, true);
            return true;
        });
        // The id of the car's open order (not voided, not out), or "" when it has none.
        s.on("api/un/complate/*", r -> {
            for (JsonObject o : ordersNewestFirst()) {
                int st = o.get("status").getAsInt();
                if (Store.text(o.get("carId")).equals(r.tail) && st >= 0 && st < 110) return Store.text(o.get("serviceOrderId"));
            }
            return "";
        });
        // A page of the car's orders (MaintainModel).
        s.on("api/car/history/*", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersNewestFirst()) if (Store.text(o.get("carId")).equals(r.tail)) rows.add(o);
            JsonArray data = new JsonArray();
            for (JsonElement e : Store.page(rows, r.intParam("index", 1), r.intParam("pageSize", 10))) {
                JsonObject o = e.getAsJsonObject(), h = new JsonObject();
                h.add("id", o.get("serviceOrderId"));
                h.add("status", o.get("status"));
                h.add("statusStr", o.get("statusText"));
                h.add("timeToShop", o.get("timeToShop"));
                h.addProperty("totalAmount", o.get("isPaid").getAsBoolean() ? money(total(o)) : "待结算");
                JsonArray names = new JsonArray();
                for (JsonElement p : o.getAsJsonArray("projects")) names.add(p.getAsJsonObject().get("projectName"));
                h.add("projects", names);
                data.add(h);
            }
            return pageOf(data, rows.size(), r.intParam("index", 1), r.intParam("pageSize", 10));
        });
        s.on("api/service/order/detail/*", r -> detail(order(r.tail)));
        // PUT service/{id}: the intake details of the order (arrival time, car, oil, exterior, photos, source,
        // promised completion, mileage, remark).
        s.on("api/service/*", r -> {
            JsonObject o = order(r.tail);
            if ("GET".equals(r.method)) return detail(o);
            if (!r.param("TimeToShop", "").isEmpty()) o.addProperty("timeToShop", time(r.param("TimeToShop")));
            if (!r.param("ComplateOn", "").isEmpty()) o.addProperty("complatedOn", time(r.param("ComplateOn")));
            if (r.param("MaintenanceMileage") != null) o.addProperty("maintenanceMileage", r.intParam("MaintenanceMileage", 0));
            if (!r.param("CarId", "").isEmpty()) {
                o.addProperty("carId", r.param("CarId"));
                o.remove("car");
                fillOrder(o);
            }
            String[][] keys = {{"RemainingOil", "remainingOil"}, {"Exterior", "exterior"}, {"ExteriorImage", "exteriorImage"},
                    {"InteriorImage", "interiorImage"}, {"Source", "source"}, {"Remark", "remark"}};
            for (String[] k : keys) if (r.param(k[0]) != null) o.addProperty(k[1], r.param(k[0]));
            return true;
        });
        // PUT: adds the uploaded file names (JSON list) to the order's photos; DELETE removes them.
        s.on("api/service/pictures/*", r -> {
            if (r.tail.isEmpty()) throw new ApiError("没有服务单, 无法保存照片");
            JsonArray pics = order(r.tail).getAsJsonArray("pictures");
            JsonArray names = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
            for (JsonElement n : names) {
                String name = fileName(n.getAsString());
                for (int i = pics.size() - 1; i >= 0; i--) if (pics.get(i).getAsString().equals(name)) pics.remove(i);
                if ("PUT".equals(r.method)) pics.add(name);
            }
            return true;
        });
        // A page of orders (WaitModel), by stage (status; 40 and 60 take in 41 and 61) and search text.
        s.on("api/service/list", r -> {
            String status = r.param("status", ""), key = r.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersNewestFirst()) {
                int st = o.get("status").getAsInt();
                if (!status.isEmpty() && !(String.valueOf(st).equals(status) || (status.equals("40") || status.equals("60")) && st == Integer.parseInt(status) + 1)) continue;
                JsonObject car = o.getAsJsonObject("car");
                if (!key.isEmpty() && !(Store.contains(car, "plateNumber", key) || Store.contains(car, "owner", key)
                        || Store.contains(car, "ownerPhone", key) || Store.contains(o, "orderNumber", key))) continue;
                rows.add(o);
            }
            return waitPage(rows, r);
        });
        // A page of the orders an employee (path: employee id) worked on (WaitModel), for his performance.
        s.on("api/service/list/*", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersNewestFirst()) {
                boolean worked = false;
                for (JsonElement p : o.getAsJsonArray("projects")) {
                    JsonArray works = p.getAsJsonObject().getAsJsonArray("works");
                    for (JsonElement w : works == null ? new JsonArray() : works) worked |= r.tail.equals(Store.text(w.getAsJsonObject().get("workerId")));
                }
                if (worked) rows.add(o);
            }
            return waitPage(rows, r);
        });
        // Voids an unpaid order, keeping the remark and who did it.
        s.on("api/service/order/cancel/*", r -> {
            JsonObject o = order(r.tail);
            if (o.get("isPaid").getAsBoolean()) throw new ApiError("已支付的服务单不能作废");
            if (o.get("status").getAsInt() == 110) throw new ApiError("已出厂的服务单不能作废");
            setStatus(o, -5);
            o.addProperty("factoryRemark", r.param("remark", ""));
            o.addProperty("operator", r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name").getAsString());
            return true;
        });
        // The car leaves the shop: a finished order becomes 出厂.
        s.on("api/out/car/*", r -> {
            JsonObject o = order(r.tail);
            if (o.get("status").getAsInt() != 100) throw new ApiError("服务单未完工, 不能出厂");
            setStatus(o, 110);
            return true;
        });
        // The cars in the workshop (orders neither voided nor out), by plate (CarRoomModel).
        s.on("api/car/room", r -> {
            String key = r.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersNewestFirst()) {
                int st = o.get("status").getAsInt();
                if (st >= 0 && st < 110 && Store.contains(o.getAsJsonObject("car"), "plateNumber", key)) rows.add(o);
            }
            int index = r.intParam("index", 1), size = r.intParam("pageSize", 10);
            JsonArray data = new JsonArray();
            for (JsonElement e : Store.page(rows, index, size)) {
                JsonObject o = e.getAsJsonObject(), c = new JsonObject();
                c.addProperty("id", Store.text(o.get("serviceOrderId")));
                c.add("plateNumber", o.getAsJsonObject("car").get("plateNumber"));
                c.add("status", o.get("status"));
                c.add("isPaied", o.get("isPaid"));
                JsonArray projects = new JsonArray();
                int done = 0;
                for (JsonElement p : o.getAsJsonArray("projects")) {
                    JsonObject name = new JsonObject();
                    name.add("projectName", p.getAsJsonObject().get("projectName"));
                    projects.add(name);
                    if (p.getAsJsonObject().has("done") && p.getAsJsonObject().get("done").getAsBoolean()) done++;
                }
                c.addProperty("proc", done);
                c.add("projects", projects);
                data.add(c);
            }
            return pageOf(data, rows.size(), index, size);
        });

        // Uploads (api/up/file) are AccountRoutes'; seeded pictures are served under img/.
        s.open("img/*", r -> {
            JsonObject f = s.store.find("uploads", "name", r.tail);
            if (f == null) throw new ApiError(404, "no such file: " + r.tail);
            return Base64.getDecoder().decode(f.get("data").getAsString());
        });
    }

    /** Keeps the request's uploaded file (table uploads: {name, data (base64)}); its name. */
    static String saveUpload(Store store, Req r) throws ApiError {
        byte[] bytes = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (bytes == null || bytes.length == 0) throw new ApiError("没有上传文件");
        JsonObject f = new JsonObject();
        f.addProperty("name", UUID.randomUUID().toString().replace("-", "") + ".jpg");
        f.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        store.rows("uploads").add(f);
        return f.get("name").getAsString();
    }

    /** Fills what an order row lacks: its car (from cars), owner, lists and payment record. */
    void fillOrder(JsonObject o) {
        JsonObject car = s.store.find("cars", "id", Store.text(o.get("carId")));
        if (car != null && !o.has("car")) o.add("car", car.deepCopy());
        if (!o.has("car")) o.add("car", new JsonObject());
        o.add("customer", o.getAsJsonObject("car").get("owner"));
        o.add("customerPhone", o.getAsJsonObject("car").get("ownerPhone"));
        for (String k : new String[]{"pictures", "preflightWorks", "qcWorks", "projects"}) if (!o.has(k)) o.add(k, new JsonArray());
        for (String k : new String[]{"factoryRemark", "operator", "signImage", "cashier"}) if (!o.has(k)) o.addProperty(k, "");
        if (!o.has("hasRfq")) o.addProperty("hasRfq", false);
        if (!o.has("paymethods")) {
            JsonObject pay = new JsonObject();
            for (String k : new String[]{"wechatPay", "aliPay", "bankPay", "cashPay", "chequePay", "otherPay", "chargePay",
                    "discount", "blancePay", "reliefPay"}) pay.addProperty(k, 0);
            pay.addProperty("holder", "");
            pay.addProperty("phone", "");
            o.add("paymethods", pay);
        }
    }

    private static final String[][] FIELDS = {{"Owner", "owner"}, {"OwnerPhone", "ownerPhone"}, {"CarBrand", "carBrand"},
            {"CarModel", "carModel"}, {"VehicleId", "vehicleId"}, {"BrandCode", "brandCode"}, {"vin", "vin"},
            {"CarAvatar", "carAvatar"}, {"EngineNumber", "engineNumber"}, {"Remark", "remark"},
            {"InsuranceCompany", "insuranceCompany"}, {"Address", "address"}, {"PlateNumber", "plateNumber"}, {"Source", "source"}};
    private static final String[][] DATES = {{"InsuranceExpiry", "insuranceExpiry"}, {"AnnualReviewExpiry", "annualReviewExpiry"},
            {"MaintenanceExpiry", "maintenanceExpiry"}, {"RegisterDate", "registerDate"}, {"CertificationDate", "certificationDate"},
            {"TimeToShop", "timeToShop"}};

    /** Sets the car's fields from the request's non-empty values (all, or only those the car lacks), then its orders' copy. */
    private void setCar(JsonObject car, Req r, boolean all) throws ApiError {
        for (String[] f : FIELDS) if (takes(car, r, f[0], f[1], all)) car.addProperty(f[1], r.param(f[0]).trim());
        if (takes(car, r, "CarBrand", "brandName", all)) car.add("brandName", car.get("carBrand"));
        if (takes(car, r, "CarModel", "modelName", all)) car.add("modelName", car.get("carModel"));
        for (String[] f : DATES) if (takes(car, r, f[0], f[1], all)) car.addProperty(f[1], time(r.param(f[0])));
        for (String k : new String[]{"Mileage", "ReMaintenanceMileage"}) {
            String key = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            if (takes(car, r, k, key, all)) car.addProperty(key, r.intParam(k, 0));
        }
        for (JsonObject o : s.store.rows("serviceOrders")) {
            if (Store.text(o.get("carId")).equals(Store.text(car.get("id")))) {
                o.add("car", car.deepCopy());
                fillOrder(o);
            }
        }
    }

    /** Whether the request's non-empty param goes into the car's key: always, or only when the car lacks it (empty or 0). */
    private static boolean takes(JsonObject car, Req r, String param, String key, boolean all) {
        String v = r.param(param), old = Store.text(car.get(key));
        return v != null && !v.trim().isEmpty() && (all || old.isEmpty() || old.equals("0"));
    }

    /** A car as the screens read it (CarModel): with the days left to its expiries, its picture's URL, and its latest
     *  appointment's (meetings, by plate) arrival time (reservation) and deposit. */
    private JsonObject carReply(JsonObject car) {
        JsonObject c = car.deepCopy();
        long now = System.currentTimeMillis(), latest = 0;
        for (JsonObject m : s.store.where("meetings", m -> Store.text(m.get("plateNumber")).equals(Store.text(car.get("plateNumber"))))) {
            if (m.get("arrivalTime").getAsLong() <= latest) continue;
            latest = m.get("arrivalTime").getAsLong();
            c.addProperty("reservation", String.valueOf(latest));
            c.addProperty("deposit", money(m.get("deposit").getAsDouble()));
        }
        String[][] left = {{"insuranceExpiry", "insuranceTimeLeft"}, {"annualReviewExpiry", "annualReviewTimeLeft"},
                {"maintenanceExpiry", "maintenanceTimeLeft"}};
        for (String[] k : left) {
            long at = c.has(k[0]) ? c.get(k[0]).getAsLong() : 0;
            c.addProperty(k[1], at > 0 ? (at - now) / 86400000L : 0);
        }
        c.addProperty("carAvatarUrl", imageUrl(Store.text(c.get("carAvatar"))));
        c.addProperty("id", Store.text(car.get("id")));
        return c;
    }

    /** The order as its detail reply (ServiceDetailModel): ids as text, photos and the car's picture as URLs. */
    private JsonObject detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        for (String k : new String[]{"serviceOrderId", "carId"}) d.addProperty(k, Store.text(o.get(k)));
        JsonArray urls = new JsonArray();
        for (JsonElement p : o.getAsJsonArray("pictures")) urls.add(s.baseUrl() + "files/" + p.getAsString());
        d.add("pictures", urls);
        d.getAsJsonObject("car").addProperty("carAvatarUrl", imageUrl(Store.text(d.getAsJsonObject("car").get("carAvatar"))));
        return d;
    }

    /** A page (index, pageSize) of the orders as the order lists read it (WaitModel). */
    private JsonObject waitPage(List<JsonObject> rows, Req r) {
        int index = r.intParam("index", 1), size = r.intParam("pageSize", 10);
        JsonArray data = new JsonArray();
        for (JsonElement e : Store.page(rows, index, size)) data.add(waitData(e.getAsJsonObject()));
        return pageOf(data, rows.size(), index, size);
    }

    /** One row of the order lists (WaitModel.WaitData). */
    private JsonObject waitData(JsonObject o) {
        JsonObject w = new JsonObject(), car = o.getAsJsonObject("car");
        w.add("id", o.get("serviceOrderId"));
        w.add("status", o.get("status"));
        w.add("statusStr", o.get("statusText"));
        JsonArray projects = o.getAsJsonArray("projects");
        int done = 0, started = 0;
        StringBuilder label = new StringBuilder();
        for (JsonElement e : projects) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("done") && p.get("done").getAsBoolean()) done++;
            if (p.has("works") && p.getAsJsonArray("works").size() > 0) started++;
            label.append(label.length() > 0 ? "、" : "").append(Store.text(p.get("projectName")));
        }
        w.addProperty("procStatus", projects.size() > 0 && done == projects.size() ? "2" : started > 0 ? "1" : "0");
        w.add("serviceOrderType", o.get("serviceOrderType"));
        int type = o.get("serviceOrderType").getAsInt();
        w.addProperty("serviceOrderTypeStr", type == 1 ? "服务单" : type == 2 ? "维修任务单" : "维修单");
        w.add("plateNumber", car.get("plateNumber"));
        w.add("carOwner", car.get("owner"));
        w.add("carOwnerPhone", car.get("ownerPhone"));
        w.addProperty("carAvatarUrl", imageUrl(Store.text(car.get("carAvatar"))));
        w.add("carBrand", car.get("carBrand"));
        w.add("carSeries", car.get("carModel"));
        w.addProperty("projectsLeabel", label.toString());
        w.add("remark", o.get("remark"));
        w.add("factoryRemark", o.get("factoryRemark"));
        w.add("operator", o.get("operator"));
        int rfq = 0;
        for (JsonElement e : projects) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("accessories")) if (a.getAsJsonObject().get("hasRfq").getAsBoolean()) rfq++;
        }
        w.addProperty("rfqQuantity", rfq);
        w.addProperty("score", o.has("score") ? o.get("score").getAsFloat() : 0);
        w.add("timeToShop", o.get("timeToShop"));
        w.addProperty("totalAmount", money(total(o)));
        w.add("paied", o.get("isPaid"));
        return w;
    }

    /** The order's amount: labour plus priced parts (a part at -100 has no price yet). */
    static double total(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            sum += p.get("hourPrice").getAsDouble();
            for (JsonElement a : p.getAsJsonArray("accessories")) {
                double price = a.getAsJsonObject().get("price").getAsDouble();
                if (price != -100) sum += price * a.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return sum;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    private static final int[] STATUS = {0, 20, 40, 41, 60, 61, 80, 100, 110, -5};
    private static final String[] STATUS_TEXT = {"新开单", "检测中", "待报价", "已报价", "待施工", "施工中", "待质检", "已完工", "已出厂", "作废单"};

    static void setStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        for (int i = 0; i < STATUS.length; i++) if (STATUS[i] == status) o.addProperty("statusText", STATUS_TEXT[i]);
        if (status == 110) o.addProperty("complatedOn", System.currentTimeMillis());
    }

    private JsonObject order(String id) throws ApiError {
        return s.store.get("serviceOrders", "serviceOrderId", id);
    }

    private List<JsonObject> ordersNewestFirst() {
        List<JsonObject> rows = new ArrayList<>(s.store.rows("serviceOrders"));
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("timeToShop").getAsLong()).reversed());
        return rows;
    }

    private static JsonObject pageOf(JsonArray data, int total, int index, int size) {
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("hasNext", size > 0 && Math.max(index, 1) * size < total);
        page.addProperty("total", total);
        return page;
    }

    private String imageUrl(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : s.baseUrl() + "img/" + name;
    }

    private static String fileName(String nameOrUrl) {
        return nameOrUrl.substring(nameOrUrl.lastIndexOf('/') + 1);
    }

    /** A date as the screens send it ("yyyy-MM-dd", with or without "HH:mm[:ss]", or epoch ms); 0 when empty. */
    static long time(String text) throws ApiError {
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) return 0;
        if (text.matches("\\d{9,}")) return Long.parseLong(text);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                fmt.setLenient(false);
                if (text.length() == f.length()) return fmt.parse(text).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new ApiError("日期格式不对: " + text);
    }

    private JsonObject byPlate(Req r, String refusal) throws ApiError {
        JsonObject car = s.store.find("cars", "plateNumber", r.need("plateNumber"));
        if (car == null) throw new ApiError(refusal);
        return carReply(car);
    }
}

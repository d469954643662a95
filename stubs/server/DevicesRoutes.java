// Part of the backend stand-in: the ticket a Bluetooth printer prints for a service order (PrintModel), for
// the native screens and the uni-app bridge (ScanModule.startPrint): type 0 the intake ticket, 1 the
// settlement ticket (with what was paid), built from the serviceOrders row and the shop.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DevicesRoutes implements CarServer.Routes {

    @Override
    public void register(CarServer s) {
        s.on("api/print", r -> {
            JsonObject o = s.store.get("serviceOrders", "serviceOrderId", r.need("serviceOrderId"));
            boolean settle = r.intParam("type", 0) == 1;
            JsonObject car = o.getAsJsonObject("car"), p = new JsonObject();
            p.add("plateNumber", car.get("plateNumber"));
            p.add("orderNumber", o.get("orderNumber"));
            p.add("carOwner", car.get("owner"));
            p.add("carOwnerPhone", car.get("ownerPhone"));
            p.addProperty("carBrand", (Store.text(car.get("carBrand")) + " " + Store.text(car.get("carModel"))).trim());
            p.add("carVin", car.get("vin"));
            p.addProperty("mileage", Store.text(o.get("maintenanceMileage")));
            p.addProperty("timeToShop", time(o.get("timeToShop").getAsLong()));
            p.addProperty("completeOn", time(o.get("complatedOn").getAsLong()));
            JsonArray projects = new JsonArray();
            double hours = 0, parts = 0;
            StringBuilder allWorkers = new StringBuilder();
            for (JsonElement e : o.getAsJsonArray("projects")) {
                JsonObject pr = e.getAsJsonObject(), line = new JsonObject();
                line.add("projectName", pr.get("projectName"));
                line.add("amount", pr.get("hourPrice"));
                hours += pr.get("hourPrice").getAsDouble();
                StringBuilder workers = new StringBuilder();
                for (JsonElement w : pr.getAsJsonArray("works")) {
                    String name = Store.text(w.getAsJsonObject().get("name"));
                    workers.append(workers.length() > 0 ? "," : "").append(name);
                    if (allWorkers.indexOf(name) < 0) allWorkers.append(allWorkers.length() > 0 ? "," : "").append(name);
                }
                line.addProperty("worker", workers.toString());
                JsonArray accessories = new JsonArray();
                for (JsonElement a : pr.getAsJsonArray("accessories")) {
                    JsonObject acc = a.getAsJsonObject(), item = new JsonObject();
                    double price = acc.get("price").getAsDouble();
                    int quantity = acc.get("quantity").getAsInt();
                    item.add("accessoryName", acc.get("name"));
                    item.addProperty("price", price);
                    item.addProperty("quantity", quantity);
                    item.addProperty("amount", price == -100 ? -100 : price * quantity);
                    if (price != -100) parts += price * quantity;
                    accessories.add(item);
                }
                line.add("accessory", accessories);
                projects.add(line);
            }
            p.add("projects", projects);
            p.addProperty("hourPrice", hours);
            p.addProperty("accessoryPrice", parts);
            p.addProperty("totalPrice", hours + parts);
            p.add("deposit", o.get("deposit"));
            JsonObject pay = o.getAsJsonObject("paymethods");
            for (String k : new String[]{"wechatPay", "aliPay", "bankPay", "cashPay", "chequePay", "otherPay", "blancePay",
                    "reliefPay", "discount"}) p.addProperty(k, settle ? pay.get(k).getAsDouble() : 0);
            p.addProperty("holder", settle ? pay.get("chargePay").getAsDouble() : 0);
            p.addProperty("holderName", settle ? Store.text(pay.get("holder")) : "");
            p.addProperty("payRemark", "");
            p.addProperty("waiteWorker", allWorkers.toString());
            StringBuilder qc = new StringBuilder();
            for (JsonElement w : o.getAsJsonArray("qcWorks")) {
                qc.append(qc.length() > 0 ? "," : "").append(Store.text(w.getAsJsonObject().get("workerName")));
            }
            p.addProperty("qcWorker", qc.toString());
            p.add("cashier", o.get("cashier"));
            p.add("remark", o.get("remark"));
            p.add("factoryRemark", o.get("factoryRemark"));
            JsonObject shop = s.store.rows("shops").isEmpty() ? new JsonObject() : s.store.rows("shops").get(0);
            p.add("factoryName", shop.get("name"));
            p.add("factoryAddress", shop.get("address"));
            p.add("factoryPhone", shop.get("phone"));
            p.add("complaintPhone", shop.get("phone"));
            p.add("signImage", o.get("signImage"));
            return p;
        });
    }

    private static String time(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }
}

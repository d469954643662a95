// Part of the backend stand-in: area "stock" - parts in stock (list, search, detail, add, edit,
// delete), stock in / out and their records, strict inventory management, the parts mall (categories,
// products, orders), parts orders (details, item quantities, cancel, pay, receipt, stock in), returns, and parts
// inquiries (RFQ) with the suppliers' quotes. Payment (WeChat, Alipay, bank, wallet) is only started: a payment
// row is kept with state NOTPAY and the order stays unpaid (status 0).
// Tables: accessories (shared with BillRoutes; this area adds the detail fields), stockHistory, stockSettings,
// productCategories, products, shopOrders and shopReturns (rows in the app's ShopOrderBean shape; order status
// -1 cancelled, 0 to pay, 1 to send, 3 to receive, 4 received, 5 put in stock; return status 0 asked, 1 at the
// shop, 2 at the platform, 8 done), inquiries (XJResultsModel shape plus brand, model, shopIds, serviceOrderId),
// epcParts (the parts catalogue of a vehicle), payments; suppliers (BillRoutes') are the parts shops.
package server;

import static server.Store.array;
import static server.Store.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StockRoutes implements CarServer.Routes {

    @Override
    public void register(CarServer s) {
        Store st = s.store;
        for (String prefix : new String[]{"O", "OI", "R", "RI", "Q"}) st.seen("stock " + prefix, highest(st, prefix));

        // ---- parts in stock ----
        s.on("GET api/accessory", r -> page(st.where("accessories", a -> has(a, r.param("keyword"), "name", "brand", "model")), r));
        // Search by "key" (the mall's search box); BillRoutes' POST adds a custom part.
        s.on("GET api/accessory/type", r -> page(st.where("accessories", a -> has(a, r.param("key"), "name", "brand", "model")), r));
        s.on("POST api/accessory", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("accessoryId", "");
            a.addProperty("type", 0);
            a.addProperty("stock", 0);
            a.addProperty("price", 0);
            fill(a, r, r.need("CarAccessoryTypeName"));
            a.addProperty("model", r.param("Specification", r.param("Model", "")));
            st.insert("accessories", "accessoryId", a);
            return Store.text(a.get("accessoryId"));
        });
        s.on("PUT api/accessory", r -> {
            JsonObject a = part(st, r.need("id"));
            fill(a, r, r.param("Name", r.param("CarAccessoryTypeName", Store.text(a.get("name")))));
            a.addProperty("model", r.param("Specification", Store.text(a.get("model"))));
            return true;
        });
        s.on("api/accessory/*", r -> {
            if ("DELETE".equals(r.method)) {
                if (!st.delete("accessories", "accessoryId", r.tail)) throw new ApiError("配件不存在");
                return true;
            }
            JsonObject a = part(st, r.tail);
            JsonObject d = new JsonObject();
            d.add("id", a.get("accessoryId"));
            d.add("name", a.get("name"));
            for (String k : new String[]{"uniqueCode", "carAccessoryTypeId", "shopId", "shopName", "brand", "specification", "remark", "applicableModels"}) {
                d.addProperty(k, Store.text(a.get(k)));
            }
            d.addProperty("refPrice", a.has("refPrice") ? Store.text(a.get("refPrice")) : money(num(a.get("price"))));
            d.addProperty("estimatedPrice", num(a.get("estimatedPrice")));
            d.addProperty("minStockAlarm", bool(a.get("minStockAlarm")));
            d.addProperty("autoOrder", bool(a.get("autoOrder")));
            d.addProperty("maxStock", Store.text(a.get("maxStock")));
            d.addProperty("minStock", Store.text(a.get("minStock")));
            d.addProperty("count", Store.text(a.get("stock")));
            return d;
        });

        // ---- stock in / out, records ----
        s.on("api/stock/in", r -> {
            int count = count(r, "入库数量有误");
            String id = r.param("AccessoryId", "");
            String name = r.param("AccessoryName", "");
            String spec = r.param("Specification", "");
            String brand = r.param("Brand", "");
            JsonObject a = id.isEmpty() ? null : st.find("accessories", "accessoryId", id);
            if (a == null) a = findPart(st, name, spec, brand);
            if (a == null) {
                if (name.isEmpty()) throw new ApiError("配件不存在");
                a = newPart(st, name, spec, brand, 0);
            }
            String cost = r.param("EstimatedPrice", r.param("EstimatedPrice "));
            if (cost != null && !cost.trim().isEmpty()) a.addProperty("estimatedPrice", num(cost.trim()));
            move(st, r, a, count, 1, "");
            return true;
        });
        s.on("api/stock/out", r -> {
            JsonObject a = part(st, r.need("AccessoryId"));
            int count = count(r, "出库数量有误");
            if (num(a.get("stock")) < count) throw new ApiError("库存不足: " + Store.text(a.get("name")) + " 仅剩 " + Store.text(a.get("stock")));
            move(st, r, a, -count, 2, r.param("Remark", ""));
            return true;
        });
        // Records newest first: keyword (part, brand, spec), type (1 in, 2 out; 0 or absent: all).
        s.on("api/accessory/history", r -> {
            int type = r.intParam("type", 0);
            List<JsonObject> rows = st.where("stockHistory", h -> has(h, r.param("keyword"), "accessory", "brand", "specification")
                    && (type <= 0 || type == (int) num(h.get("type"))));
            rows.sort((a, b) -> Long.compare((long) num(b.get("lastModifyOn")), (long) num(a.get("lastModifyOn"))));
            return page(rows, r);
        });
        // Strict inventory management: its state, switched on / off with the account's password.
        s.on("api/strict/inventory/management", r -> {
            JsonObject set = settings(st, r);
            if ("POST".equals(r.method)) {
                password(r);
                set.addProperty("strict", true);
            }
            return bool(set.get("strict"));
        });
        s.on("api/closet/inventory/management", r -> {
            password(r);
            settings(st, r).addProperty("strict", false);
            return true;
        });

        // ---- the parts mall ----
        s.on("api/shop/category", r -> array(st.rows("productCategories")));
        s.on("api/shop/list", r -> page(st.where("products", p -> Store.contains(p, "categoryId", r.param("id"))), r));
        s.on("api/shop/can/pay/*", r -> {
            JsonObject p = st.get("products", "id", r.tail);
            if (num(p.get("stock")) < 1) throw new ApiError("该配件已售罄");
            return p;
        });
        // Orders newest first (status filter); POST: the mall's cart, one order per shop: the new order ids.
        s.on("api/shop/order/list", r -> {
            if (!"POST".equals(r.method)) {
                String status = r.param("status");
                List<JsonObject> rows = st.where("shopOrders", o -> status == null || status.equals(Store.text(o.get("status"))));
                rows.sort((a, b) -> Long.compare((long) num(b.get("createdOn")), (long) num(a.get("createdOn"))));
                return page(rows, r);
            }
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            for (JsonElement e : list(r)) {
                JsonObject in = e.getAsJsonObject();
                JsonObject p = st.get("products", "id", first(in, "productId", "id"));
                int n = (int) num(in.get("number"));
                if (n < 1) continue;
                if (n > num(p.get("stock"))) throw new ApiError("库存不足: " + Store.text(p.get("productName")));
                byShop.computeIfAbsent(Store.text(p.get("shopId")), k -> new JsonArray())
                        .add(item(st, Store.text(p.get("productName")), Store.text(p.get("model")), Store.text(p.get("specification")), Store.text(p.get("brand")), num(p.get("price")), n));
            }
            if (byShop.isEmpty()) throw new ApiError("未选择配件");
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byShop.entrySet()) ids.add(newOrder(st, r, e.getKey(), e.getValue(), null).get("id"));
            return ids;
        });
        s.on("api/shop/detail/for/number", r -> {
            JsonObject o = st.find("shopOrders", "orderNumber", r.need("orderNumber"));
            if (o == null) throw new ApiError("订单不存在");
            return o;
        });
        s.on("api/shop/detail/*", r -> orderOrReturn(st, r.tail));
        // An item's quantity (an unpaid order's, or a return's).
        s.on("api/order/count/*", r -> {
            int q = r.intParam("quantity", 0);
            if (q < 1) throw new ApiError("数量有误");
            for (String table : new String[]{"shopOrders", "shopReturns"}) {
                for (JsonObject o : st.rows(table)) {
                    for (JsonElement e : items(o)) {
                        JsonObject it = e.getAsJsonObject();
                        if (!r.tail.equals(Store.text(it.get("id")))) continue;
                        if (table.equals("shopOrders") && num(o.get("status")) != 0) throw new ApiError("订单已付款,不能修改数量");
                        it.addProperty("quantity", q);
                        totals(o);
                        return true;
                    }
                }
            }
            throw new ApiError("配件不存在");
        });
        s.on("api/delete/order/*", r -> {
            JsonObject o = order(st, r.tail);
            if (num(o.get("status")) != 0) throw new ApiError("只有待付款的订单可以取消");
            status(o, -1);
            return true;
        });
        // Payment is only started: the reply is what the app hands to the payment SDK / bank page.
        s.on("api/wechat/pay/*", r -> {
            JsonObject p = pay(st, r, "wechat");
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wx-standin");
            w.addProperty("partnerid", "standin");
            w.add("prepayid", p.get("id"));
            w.addProperty("noncestr", Store.text(p.get("id")));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("sign", "");
            return w;
        });
        // In this stub the order string holds only out_trade_no and total_amount. Alipay's app
        // payment expects a signed order string that also carries the app id, method, charset,
        // timestamp and sign, so the Alipay SDK cannot finish a payment with this reply.
        s.on("api/alipay/*", r -> "out_trade_no=" + Store.text(pay(st, r, "alipay").get("id")) + "&total_amount=" + money(num(orderOrReturn(st, r.tail).get("totalAmount"))));
        s.on("api/bank/pay/*", r -> {
            JsonObject p = pay(st, r, "bank-" + r.param("payment", "H"));
            JsonObject b = new JsonObject();
            b.add("mercOrdNo", p.get("id"));
            b.addProperty("payTyp", r.param("payment", "H"));
            b.addProperty("mercOrdMsg", form(p));
            b.add("jrnno", p.get("id"));
            b.add("trAmt", p.get("amount"));
            b.addProperty("tradt", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
            b.addProperty("tratm", new SimpleDateFormat("HHmmss", Locale.CHINA).format(new Date()));
            b.addProperty("payChannel", "ALIPAY");
            return b;
        });
        s.on("api/bank/pay2/*", r -> keyValues(pay(st, r, "bank")));
        // The wallet pays only what it holds (its balance is in cents).
        s.on("api/balance/*", r -> {
            JsonObject w = st.find("wallet", "shopId", 1);
            if (w == null || !bool(w.get("opened"))) throw new ApiError("账户未开通");
            if (num(w.get("amt")) < Math.round(num(orderOrReturn(st, r.tail).get("totalAmount")) * 100)) throw new ApiError("余额不足");
            return keyValues(pay(st, r, "balance"));
        });
        s.on("api/shop/receipt/*", r -> {
            JsonObject o = order(st, r.tail);
            if (num(o.get("status")) != 3) throw new ApiError("订单尚未发货,不能确认收货");
            status(o, 4);
            return true;
        });
        // Received items put into stock ("a,b,c" item ids); an order whose items are all in stock is done.
        s.on("api/shop/stock/in", r -> {
            String ids = r.need("orderItemIds");
            for (String id : ids.split(",")) {
                JsonObject[] oi = orderItem(st, id.trim());
                JsonObject it = oi[1];
                if (num(oi[0].get("status")) < 4) throw new ApiError("订单尚未收货");
                if (bool(it.get("inStocked"))) throw new ApiError(Store.text(it.get("accessoryName")) + " 已入库");
                String spec = Store.text(it.get("specification")).isEmpty() ? Store.text(it.get("model")) : Store.text(it.get("specification"));
                JsonObject a = findPart(st, Store.text(it.get("accessoryName")), spec, Store.text(it.get("brand")));
                if (a == null) a = newPart(st, Store.text(it.get("accessoryName")), spec, Store.text(it.get("brand")), num(it.get("price")));
                a.addProperty("estimatedPrice", num(it.get("price")));
                move(st, r, a, (int) num(it.get("quantity")), 1, "");
                it.addProperty("inStocked", true);
                boolean all = true;
                for (JsonElement e : items(oi[0])) all &= bool(e.getAsJsonObject().get("inStocked"));
                if (all) status(oi[0], 5);
            }
            return true;
        });

        // ---- returns ----
        s.on("api/shop/re/back", r -> {
            if (!"POST".equals(r.method)) {
                String status = r.param("status");
                List<JsonObject> rows = st.where("shopReturns", o -> status == null || status.equals(Store.text(o.get("status"))));
                rows.sort((a, b) -> Long.compare((long) num(b.get("createdOn")), (long) num(a.get("createdOn"))));
                return page(rows, r);
            }
            JsonObject in = r.json.getAsJsonObject();
            JsonObject o = order(st, Store.text(in.get("orderId")));
            if (Store.text(in.get("message")).trim().isEmpty()) throw new ApiError("请填写退货说明");
            if (num(o.get("status")) < 1) throw new ApiError("订单未付款,不能退货");
            JsonArray items = new JsonArray();
            for (JsonElement e : items(in)) {
                JsonObject want = e.getAsJsonObject();
                JsonObject it = orderItem(st, Store.text(want.get("id")))[1];
                int q = (int) num(want.get("quantity"));
                if (q < 1 || q > num(it.get("canReturn"))) throw new ApiError(Store.text(it.get("accessoryName")) + " 退货数量超过可退数量");
                it.addProperty("canReturn", (int) num(it.get("canReturn")) - q);
                JsonObject ri = it.deepCopy();
                ri.add("orderItemId", it.get("id"));
                ri.addProperty("id", nextId(st, "RI"));
                ri.addProperty("quantity", q);
                items.add(ri);
            }
            if (items.size() == 0) throw new ApiError("请选择退货配件");
            JsonObject ret = o.deepCopy();
            ret.addProperty("id", nextId(st, "R"));
            ret.add("orderId", o.get("id"));
            ret.addProperty("orderNumber", "TH" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + Store.text(ret.get("id")).substring(1));
            ret.addProperty("message", Store.text(in.get("message")));
            ret.addProperty("factoryOperator", userName(r));
            ret.addProperty("createdOn", System.currentTimeMillis());
            ret.add("items", items);
            for (String k : new String[]{"shopOperator", "shopRefuseMessage", "platformOperator", "platformRefuseMessage"}) ret.addProperty(k, "");
            ret.addProperty("shopAuditDate", 0);
            ret.addProperty("platformRefuseDate", 0);
            st.rows("shopReturns").add(ret);
            status(ret, 0);
            totals(ret);
            return ret.get("id");
        });
        // Cancelling a return puts its quantities back on the order.
        s.on("api/shop/returns/*", r -> {
            JsonObject ret = st.get("shopReturns", "id", r.tail);
            if (num(ret.get("status")) == 8) throw new ApiError("退货已完成,不能取消");
            for (JsonElement e : items(ret)) {
                JsonObject ri = e.getAsJsonObject();
                JsonObject it = orderItem(st, Store.text(ri.get("orderItemId")))[1];
                it.addProperty("canReturn", (int) (num(it.get("canReturn")) + num(ri.get("quantity"))));
            }
            st.rows("shopReturns").remove(ret);
            return true;
        });

        // ---- inquiries (RFQ) ----
        // Shops for a car brand (those without carBrands serve every brand).
        s.on("api/shops/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject sh : shops(st, r.param("brand"))) {
                JsonObject m = new JsonObject();
                m.add("id", sh.get("id"));
                m.add("shopName", sh.get("name"));
                m.add("address", sh.get("address"));
                m.add("logo", sh.get("logo"));
                m.addProperty("price", "");
                m.add("consumerProducts", sh.get("consumerProducts"));
                m.add("arrivTime", sh.get("arriveTime"));
                out.add(m);
            }
            return out;
        });
        // Shops selling a parts brand (brands: the part's brand; empty: all).
        s.on("api/shops/other", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sh : st.where("suppliers", sh -> has(sh, r.param("brands"), "consumerProducts"))) {
                JsonObject m = new JsonObject();
                m.add("id", sh.get("id"));
                m.add("shopName", sh.get("name"));
                m.add("address", sh.get("address"));
                m.add("shopLogo", sh.get("logo"));
                m.add("brandStr", sh.get("consumerProducts"));
                m.addProperty("accessoryType", "");
                rows.add(m);
            }
            return page(rows, r);
        });
        s.on("api/add/acc", r -> array(st.where("epcGroups", g -> Store.contains(g, "vehicleId", r.param("vehicleId")))));
        s.on("api/inc/acc/search", r -> array(st.where("epcParts", p -> Store.contains(p, "vehicleId", r.param("vehicleId"))
                && has(p, r.param("accessoryName"), "stdPartName", "oeName", "oe"))));
        s.on("api/inc/acc", r -> array(st.where("epcParts", p -> Store.contains(p, "vehicleId", r.param("vehicleId"))
                && Store.contains(p, "partGroupId", r.param("partGroupId")))));
        s.on("api/accessory/epc", r -> {
            JsonObject p = st.find("epcParts", "oeId", r.param("oeId", "-"));
            return p == null ? "" : Store.text(p.get("epcUrl"));
        });
        // A new inquiry from the VIN / car model screen: its id.
        s.on("api/inc/acc/rfq", r -> {
            JsonObject in = r.json.getAsJsonObject();
            JsonArray parts = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("accessories")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("accessoryId", Store.text(a.get("projectAccessoryId")));
                p.add("accessoryName", a.get("accessoryName"));
                p.addProperty("oe", Store.text(a.get("oe")));
                p.addProperty("oeId", Store.text(a.get("oeId")));
                p.addProperty("partGroupId", Store.text(a.get("accessoryGroupId")));
                p.addProperty("quantity", Math.max(1, (int) num(a.get("quantity"))));
                p.addProperty("remark", Store.text(a.get("remark")));
                p.add("images", a.has("accessoryImages") && a.get("accessoryImages").isJsonArray() ? a.get("accessoryImages") : new JsonArray());
                parts.add(p);
            }
            return inquiry(st, r, Store.text(in.get("vin")), Store.text(in.get("brand")), Store.text(in.get("brandCode")),
                    Store.text(in.get("carModel")), bool(in.get("tax")), in.get("shopIds"), parts).get("id");
        });
        s.on("api/accessory/rfq/shop", r -> {
            if ("POST".equals(r.method)) {
                JsonArray parts = new JsonArray();
                for (JsonElement e : list(r)) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject p = new JsonObject();
                    p.addProperty("accessoryName", first(a, "accessoryName", "name"));
                    p.addProperty("quantity", Math.max(1, (int) num(a.get("number"))));
                    p.add("images", new JsonArray());
                    parts.add(p);
                }
                String model = (r.param("series", "") + " " + r.param("year", "") + " " + r.param("carModel", "")).trim();
                return inquiry(st, r, r.param("vin", ""), r.param("brand", ""), "", model, Boolean.parseBoolean(r.param("tax", "false")), null, parts).get("id");
            }
            String key = r.param("vinCode");
            List<JsonObject> rows = st.where("inquiries", q -> has(q, key, "vin", "model", "brand"));
            rows.sort((a, b) -> Long.compare((long) num(b.get("createdOn")), (long) num(a.get("createdOn"))));
            JsonObject out = page(brief(rows), r);
            int size = Math.max(1, r.intParam("pageSize", 20));
            out.addProperty("totalPage", (rows.size() + size - 1) / size);
            return out;
        });
        s.on("api/accessory/rfq/shop/*", r -> results(inquiry(st, r.tail)));
        s.on("api/accessory/rfq/result/*", r -> {
            JsonObject q = st.find("inquiries", "serviceOrderId", r.tail);
            return results(q != null ? q : inquiry(st, r.tail));
        });
        // Ask again: the quotes are dropped and the inquiry starts over.
        s.on("api/reset/inc/*", r -> {
            JsonObject q = inquiry(st, r.tail);
            for (JsonElement e : q.getAsJsonArray("requestForQuotationAccessoryDetailModels")) {
                quotes(st, e.getAsJsonObject(), q.getAsJsonArray("shopIds"));
            }
            q.addProperty("expired", false);
            q.addProperty("createdOn", System.currentTimeMillis());
            return true;
        });
        // The price the owner pays for a quote (service-order inquiries).
        s.on("api/inc/sale/price", r -> {
            quote(inquiry(st, r.need("requestForQuotationId")), r.need("requestForQuotationAccessoryId"), r.need("quotationId"))
                    .addProperty("salePrice", num(r.need("price")));
            return true;
        });
        // Buy chosen quotes ([{requestForQuotationAccessoryId, quotedId, quantity}]): one order per shop, its ids.
        s.on("api/shop/send/inc/*", r -> {
            JsonObject q = inquiry(st, r.tail);
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            for (JsonElement e : list(r)) {
                JsonObject b = e.getAsJsonObject();
                String partId = Store.text(b.get("requestForQuotationAccessoryId"));
                JsonObject p = quote(q, partId, Store.text(b.get("quotedId")));
                int n = Math.max(1, (int) num(b.get("quantity")));
                p.addProperty("orderCount", (int) num(p.get("orderCount")) + n);
                String name = "";
                for (JsonElement pe : q.getAsJsonArray("requestForQuotationAccessoryDetailModels")) {
                    if (partId.equals(Store.text(pe.getAsJsonObject().get("id")))) name = Store.text(pe.getAsJsonObject().get("accessoryName"));
                }
                JsonObject it = item(st, name, Store.text(p.get("specification")), Store.text(p.get("specification")), Store.text(p.get("brand")), num(p.get("price")), n);
                byShop.computeIfAbsent(Store.text(p.get("shopId")), k -> new JsonArray()).add(it);
            }
            if (byShop.isEmpty()) throw new ApiError("请选择要采购的配件");
            JsonObject car = new JsonObject();
            car.addProperty("plateNumber", Store.text(q.get("plateNumber")));
            car.add("carBrand", q.get("brand"));
            car.add("carModel", q.get("model"));
            car.add("vin", q.get("vin"));
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byShop.entrySet()) ids.add(newOrder(st, r, e.getKey(), e.getValue(), car).get("id"));
            return ids;
        });
    }

    // ---- parts ----

    private static JsonObject part(Store st, String id) throws ApiError {
        JsonObject a = st.find("accessories", "accessoryId", id);
        if (a == null) throw new ApiError("配件不存在");
        return a;
    }

    /** The stock part of that name, spec and brand (empty spec / brand match any), or null. */
    private static JsonObject findPart(Store st, String name, String spec, String brand) {
        for (JsonObject a : st.rows("accessories")) {
            if (name.equals(Store.text(a.get("name"))) && (spec.isEmpty() || spec.equals(Store.text(a.get("model"))) || spec.equals(Store.text(a.get("specification"))))
                    && (brand.isEmpty() || brand.equals(Store.text(a.get("brand"))))) return a;
        }
        return null;
    }

    private static JsonObject newPart(Store st, String name, String spec, String brand, double price) {
        JsonObject a = new JsonObject();
        a.addProperty("accessoryId", "");
        a.addProperty("name", name);
        a.addProperty("accessoryName", name);
        a.addProperty("brand", brand);
        a.addProperty("model", spec);
        a.addProperty("specification", spec);
        a.addProperty("type", 0);
        a.addProperty("stock", 0);
        a.addProperty("price", price);
        return st.insert("accessories", "accessoryId", a);
    }

    /** The add / edit form's fields; a low-stock alarm sets the warning level the low-stock list reads. */
    private static void fill(JsonObject a, Req r, String name) {
        a.addProperty("name", name);
        a.addProperty("accessoryName", name);
        String[][] keys = {{"brand", "Brand"}, {"specification", "Specification"}, {"refPrice", "RefPrice"}, {"shopId", "ShopId"},
                {"shopName", "ShopName"}, {"applicableModels", "ApplicableModels"}, {"maxStock", "MaxStock"}, {"minStock", "MinStock"},
                {"remark", "Remark"}, {"uniqueCode", "UniqueCode"}, {"carAccessoryTypeId", "CarAccessoryTypeId"}};
        for (String[] k : keys) {
            String v = r.param(k[1]);
            if (v != null) a.addProperty(k[0], v);
        }
        if (r.param("RefPrice") != null) a.addProperty("price", num(r.param("RefPrice")));
        if (r.param("EstimatedPrice") != null) a.addProperty("estimatedPrice", num(r.param("EstimatedPrice")));
        a.addProperty("autoOrder", Boolean.parseBoolean(r.param("AutoOrder", "false")));
        boolean alarm = Boolean.parseBoolean(r.param("MinStockAlarm", "false"));
        a.addProperty("minStockAlarm", alarm);
        a.addProperty("warnStock", alarm ? num(r.param("MinStock", "0")) : 0);
    }

    private static int count(Req r, String error) throws ApiError {
        try {
            int n = Integer.parseInt(r.need("Count").trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new ApiError(error);
    }

    /** Changes a part's stock and records it (type 1 in, 2 out; remark "plate remark" or ""). */
    static void move(Store st, Req r, JsonObject a, int delta, int type, String remark) {
        a.addProperty("stock", (int) num(a.get("stock")) + delta);
        JsonObject h = new JsonObject();
        h.addProperty("id", "");
        h.add("accessoryId", a.get("accessoryId"));
        h.addProperty("accessory", Store.text(a.get("name")));
        h.addProperty("brand", Store.text(a.get("brand")));
        h.addProperty("specification", Store.text(a.get("model")));
        h.addProperty("type", type);
        h.addProperty("typeStr", type == 1 ? "入库" : "出库");
        h.addProperty("name", userName(r));
        h.addProperty("count", String.valueOf(Math.abs(delta)));
        h.addProperty("remark", remark);
        h.addProperty("lastModifyOn", System.currentTimeMillis());
        st.insert("stockHistory", "id", h);
    }

    private static JsonObject settings(Store st, Req r) {
        String code = Store.text(r.user.get("code"));
        JsonObject set = st.find("stockSettings", "code", code);
        if (set == null) {
            set = new JsonObject();
            set.addProperty("code", code);
            set.addProperty("strict", false);
            st.rows("stockSettings").add(set);
        }
        return set;
    }

    private static void password(Req r) throws ApiError {
        if (!Store.text(r.user.get("password")).equals(r.need("password"))) throw new ApiError("密码错误");
    }

    // ---- orders and returns ----

    private static final int[] ORDER_STATUS = {-1, 0, 1, 3, 4, 5};
    private static final String[] ORDER_TEXT = {"已取消", "待付款", "待发货", "待收货", "已收货", "已入库"};
    private static final int[] RETURN_STATUS = {0, 1, 2, 8};
    private static final String[] RETURN_TEXT = {"退货申请", "商家处理", "平台处理", "已完成"};

    private static void status(JsonObject o, int status) {
        boolean ret = o.has("orderId");
        int[] codes = ret ? RETURN_STATUS : ORDER_STATUS;
        String[] texts = ret ? RETURN_TEXT : ORDER_TEXT;
        o.addProperty("status", status);
        for (int i = 0; i < codes.length; i++) if (codes[i] == status) o.addProperty("statusStr", texts[i]);
    }

    private static JsonObject order(Store st, String id) throws ApiError {
        JsonObject o = st.find("shopOrders", "id", id);
        if (o == null) throw new ApiError("订单不存在");
        return o;
    }

    private static JsonObject orderOrReturn(Store st, String id) throws ApiError {
        JsonObject o = st.find("shopOrders", "id", id);
        if (o == null) o = st.find("shopReturns", "id", id);
        if (o == null) throw new ApiError("订单不存在");
        return o;
    }

    /** {order, item} for an order item id. */
    private static JsonObject[] orderItem(Store st, String id) throws ApiError {
        for (JsonObject o : st.rows("shopOrders")) {
            for (JsonElement e : items(o)) {
                if (id.equals(Store.text(e.getAsJsonObject().get("id")))) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        throw new ApiError("请选择配件");
    }

    static JsonObject item(Store st, String name, String model, String spec, String brand, double price, int quantity) {
        JsonObject it = new JsonObject();
        it.addProperty("id", nextId(st, "OI"));
        it.addProperty("accessoryName", name);
        it.addProperty("oe", "");
        it.addProperty("model", model);
        it.addProperty("specification", spec);
        it.addProperty("brand", brand);
        it.addProperty("price", price);
        it.addProperty("quantity", quantity);
        it.addProperty("canReturn", 0);
        it.addProperty("inStocked", false);
        return it;
    }

    static JsonObject newOrder(Store st, Req r, String shopId, JsonArray items, JsonObject car) throws ApiError {
        JsonObject shop = st.get("suppliers", "id", shopId);
        JsonObject o = new JsonObject();
        String id = nextId(st, "O");
        long now = System.currentTimeMillis();
        o.addProperty("id", id);
        o.addProperty("orderNumber", "PO" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + id.substring(1));
        o.addProperty("shopId", shopId);
        o.add("shopName", shop.get("name"));
        o.add("shopPhone", shop.get("phone"));
        o.addProperty("imUsername", "");
        o.add("phone", shop.get("phone"));
        JsonObject factory = st.find("shops", "code", Store.text(r.user.get("code")));
        o.addProperty("factoryName", factory == null ? "" : Store.text(factory.get("name")));
        o.addProperty("buyer", userName(r));
        o.addProperty("orderDate", now);
        o.addProperty("payDate", 0);
        o.addProperty("createdOn", now);
        o.addProperty("holdExpressed", 0);
        o.addProperty("message", "");
        o.add("car", car);
        o.add("items", items);
        status(o, 0);
        totals(o);
        st.rows("shopOrders").add(o);
        return o;
    }

    /** An order's (or return's) items; rows seeded without items have none. */
    private static JsonArray items(JsonObject o) {
        if (!o.has("items") || !o.get("items").isJsonArray()) o.add("items", new JsonArray());
        return o.getAsJsonArray("items");
    }

    /** Count, amount (and for a return the pieces sent back) from the items. */
    private static void totals(JsonObject o) {
        int n = 0;
        double sum = 0;
        for (JsonElement e : items(o)) {
            JsonObject it = e.getAsJsonObject();
            n += (int) num(it.get("quantity"));
            sum += num(it.get("quantity")) * num(it.get("price"));
        }
        o.addProperty("count", n);
        o.addProperty("totalAmount", Math.round(sum * 100) / 100.0);
        if (o.has("orderId")) o.addProperty("holdExpressed", n);
    }

    /** A payment started for an unpaid order (or a return): its row, state NOTPAY; amount in cents. */
    private static JsonObject pay(Store st, Req r, String channel) throws ApiError {
        JsonObject o = orderOrReturn(st, r.tail);
        if (!o.has("orderId") && num(o.get("status")) != 0) throw new ApiError("订单" + Store.text(o.get("statusStr")) + ",无需支付");
        JsonObject p = new JsonObject();
        p.addProperty("id", "PAY" + st.nextId("payments", "id", 1001));
        p.add("orderId", o.get("id"));
        p.addProperty("channel", channel);
        p.addProperty("amount", Math.round(num(o.get("totalAmount")) * 100));
        p.addProperty("state", "NOTPAY");
        st.rows("payments").add(p);
        return p;
    }

    private static String form(JsonObject p) {
        return "mercOrdNo=" + Store.text(p.get("id")) + "&trAmt=" + Store.text(p.get("amount")) + "&payTyp=" + Store.text(p.get("channel"));
    }

    private static JsonArray keyValues(JsonObject p) {
        JsonArray out = new JsonArray();
        for (String k : new String[]{"id", "amount", "channel"}) {
            JsonObject kv = new JsonObject();
            kv.addProperty("key", k.equals("id") ? "mercOrdNo" : k.equals("amount") ? "trAmt" : "payTyp");
            kv.addProperty("value", Store.text(p.get(k)));
            out.add(kv);
        }
        return out;
    }

    // ---- inquiries ----

    private static List<JsonObject> shops(Store st, String brand) {
        return st.where("suppliers", sh -> !sh.has("carBrands") || brand == null || brand.isEmpty() || Store.contains(sh, "carBrands", brand));
    }

    private static JsonObject inquiry(Store st, String id) throws ApiError {
        JsonObject q = st.find("inquiries", "id", id);
        if (q == null) throw new ApiError("询价单不存在");
        return q;
    }

    private static JsonObject inquiry(Store st, Req r, String vin, String brand, String brandCode, String model, boolean tax,
                                      JsonElement shopIds, JsonArray parts) throws ApiError {
        if (parts.size() == 0) throw new ApiError("请选择配件");
        JsonArray to = new JsonArray();
        if (shopIds != null && shopIds.isJsonArray() && shopIds.getAsJsonArray().size() > 0) {
            for (JsonElement e : shopIds.getAsJsonArray()) to.add(st.get("suppliers", "id", e.getAsString()).get("id"));
        } else {
            for (JsonObject sh : shops(st, brand)) to.add(sh.get("id"));
        }
        if (to.size() == 0) throw new ApiError("没有找到与该品牌匹配的商家");
        String up = vin.toUpperCase(Locale.ROOT);
        JsonObject vehicle = null;
        for (JsonObject v : st.rows("vehicles")) if (!up.isEmpty() && up.startsWith(Store.text(v.get("vinPrefix")))) vehicle = v;
        String id = nextId(st, "Q");
        for (int i = 0; i < parts.size(); i++) {
            JsonObject p = parts.get(i).getAsJsonObject();
            p.addProperty("id", id + "-" + (i + 1));
            p.addProperty("epcUrl", "");
            quotes(st, p, to);
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("orderNumber", "XJ" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id.substring(1));
        q.addProperty("vin", vin);
        q.addProperty("vechileId", vehicle == null ? "" : Store.text(vehicle.get("vehicleId")));
        q.addProperty("brand", brand);
        q.addProperty("brandCode", brandCode);
        q.addProperty("model", model);
        q.addProperty("plateNumber", "");
        q.addProperty("tax", tax);
        q.addProperty("createdOn", System.currentTimeMillis());
        q.addProperty("expired", false);
        q.add("shopIds", to);
        q.addProperty("serviceOrderId", r.param("serviceOrderId", ""));
        q.addProperty("createdBy", userName(r));
        q.add("requestForQuotationAccessoryDetailModels", parts);
        st.rows("inquiries").add(q);
        return q;
    }

    /** Each shop quotes the part as service-order parts are quoted: the list price times its price rate. */
    private static void quotes(Store st, JsonObject part, JsonArray shopIds) throws ApiError {
        JsonObject epc = st.find("epcParts", "oeId", Store.text(part.get("oeId")));
        part.addProperty("price", epc == null ? 0 : num(epc.get("showPrice")));
        double base = BillRoutes.listPrice(st, part);
        JsonArray out = new JsonArray();
        for (JsonElement id : shopIds) {
            JsonObject sh = st.get("suppliers", "id", id.getAsString());
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.text(part.get("id")) + "-" + id.getAsString());
            p.add("shopId", sh.get("id"));
            p.addProperty("brand", Store.text(sh.get("consumerProducts")).split(",")[0]);
            p.addProperty("specification", Store.text(part.get("oe")));
            p.addProperty("quality", 1);
            p.addProperty("price", BillRoutes.round(base * sh.get("priceRate").getAsDouble()));
            p.addProperty("salePrice", base);
            p.add("count", part.get("quantity"));
            p.addProperty("orderCount", 0);
            out.add(p);
        }
        part.add("accessoryPriceModels", out);
    }

    /** Shops that quoted. */
    private static int quoted(JsonObject q) {
        java.util.Set<String> shops = new java.util.HashSet<>();
        for (JsonElement e : q.getAsJsonArray("requestForQuotationAccessoryDetailModels")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("accessoryPriceModels")) shops.add(Store.text(p.getAsJsonObject().get("shopId")));
        }
        return shops.size();
    }

    /** The list rows: {id, model, accessories (names), vin, createdOn, expired, totalQuoted}. */
    private static List<JsonObject> brief(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows) {
            JsonObject b = new JsonObject();
            b.add("id", q.get("id"));
            b.addProperty("model", (Store.text(q.get("brand")) + " " + Store.text(q.get("model"))).trim());
            List<String> names = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("requestForQuotationAccessoryDetailModels")) names.add(Store.text(e.getAsJsonObject().get("accessoryName")));
            b.addProperty("accessories", String.join(",", names));
            b.add("vin", q.get("vin"));
            b.add("createdOn", q.get("createdOn"));
            b.add("expired", q.get("expired"));
            b.addProperty("totalQuoted", quoted(q));
            out.add(b);
        }
        return out;
    }

    /** The results screen's shape: createdOn in seconds, the count of shops that quoted. */
    private static JsonObject results(JsonObject q) {
        JsonObject d = q.deepCopy();
        d.addProperty("createdOn", (long) num(q.get("createdOn")) / 1000);
        d.addProperty("totalQuoted", quoted(q));
        return d;
    }

    private static JsonObject quote(JsonObject q, String partId, String quoteId) throws ApiError {
        for (JsonElement e : q.getAsJsonArray("requestForQuotationAccessoryDetailModels")) {
            if (!partId.equals(Store.text(e.getAsJsonObject().get("id")))) continue;
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("accessoryPriceModels")) {
                if (quoteId.equals(Store.text(p.getAsJsonObject().get("id")))) return p.getAsJsonObject();
            }
        }
        throw new ApiError("报价不存在");
    }

    // ---- small helpers ----

    /** The next id with that prefix (orders, returns, their items, inquiries), counted on from the seed's highest. */
    private static String nextId(Store st, String prefix) {
        return prefix + st.after("stock " + prefix, 0);
    }

    /** The highest number after the prefix among the orders, returns, inquiries and their items (at least 1000). */
    private static long highest(Store st, String prefix) {
        long max = 1000;
        for (String table : new String[]{"shopOrders", "shopReturns", "inquiries"}) {
            for (JsonObject o : st.rows(table)) {
                max = Math.max(max, suffix(o.get("id"), prefix));
                for (JsonElement e : items(o)) max = Math.max(max, suffix(e.getAsJsonObject().get("id"), prefix));
            }
        }
        return max;
    }

    private static long suffix(JsonElement id, String prefix) {
        String t = Store.text(id);
        if (!t.startsWith(prefix) || !t.substring(prefix.length()).matches("\\d+")) return 0;
        return Long.parseLong(t.substring(prefix.length()));
    }

    private static JsonObject page(List<JsonObject> rows, Req r) {
        int index = r.intParam("index", r.intParam("pageIndex", 1));
        int size = r.intParam("pageSize", r.intParam("size", 20));
        JsonObject out = new JsonObject();
        out.add("data", Store.page(rows, index, size));
        out.addProperty("hasNext", Math.max(index, 1) * (long) size < rows.size());
        return out;
    }

    /** The JSON body as a list (an upJson array). */
    private static JsonArray list(Req r) throws ApiError {
        if (r.json == null || !r.json.isJsonArray()) throw new ApiError("请选择配件");
        return r.json.getAsJsonArray();
    }

    /** Whether any of the fields contains the text (no text: yes). */
    private static boolean has(JsonObject row, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) return true;
        for (String f : fields) if (Store.text(row.get(f)).contains(text.trim())) return true;
        return false;
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!Store.text(o.get(k)).isEmpty()) return Store.text(o.get(k));
        return "";
    }

    private static String userName(Req r) {
        return Store.text(r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
    }

    private static boolean bool(JsonElement e) {
        return "true".equals(Store.text(e));
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}

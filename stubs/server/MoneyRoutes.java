// Part of the backend stand-in: cash book, capital flow, reports, bills on account and the shop wallet
// at the bank. Tables: cashBook (orderId = the service order paid, or ""; inOut 0 = in, 1 = out;
// pay = amount per method), projectSales, charges, wallet (one row: account, cards, balance in cents), walletJournal.
// Bank steps (open, cards, top-up, withdraw, password) answer the form the app posts to the bank page
// (api/b/post); that page never reports success, so money only moves in the stand-in's store when
// nothing needs the bank to confirm (top-ups and withdrawals stay "waiting").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyRoutes implements CarServer.Routes {

    private static final String[][] PAY = {{"WechatPay", "微信"}, {"AliPay", "支付宝"}, {"BankPay", "银行卡"},
            {"CashPay", "现金"}, {"ChequePay", "支票"}, {"OtherPay", "其他"}};
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        String[] t = {"9", "车辆收入", "10", "其他", "99", "水电", "100", "工资", "101", "通信", "102", "油费",
                "103", "餐费", "104", "差旅", "105", "采购", "11", "挂账收款", "12", "办卡", "13", "会员充值"};
        for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], t[i + 1]);
    }

    private CarServer s;

    @Override
    public void register(CarServer server) {
        s = server;
        // 记一笔: billInOut 0 income / 1 spending, amount split over the pay methods.
        s.on("api/factory/money", r -> {
            double amount = ClientsRoutes.num(r, "amount");
            if (amount <= 0) throw new ApiError("请输入金额");
            String type = r.need("type");
            JsonObject pay = new JsonObject();
            for (String[] p : PAY) pay.addProperty(p[1], ClientsRoutes.num(r, p[0]));
            JsonArray images = new JsonArray();
            for (String img : r.param("Images", "").split(",")) if (!img.trim().isEmpty()) images.add(img.trim());
            book(s.store, "", Integer.parseInt(type), r.intParam("billInOut", 0), amount, r.param("plateNumber", ""),
                    r.param("CarOwnerName", ""), r.param("createdBy", name(r)), r.param("remark", ""), images, pay);
            return true;
        });
        s.on("api/capital/report", r -> {
            int inout = r.intParam("inout", -1);
            return ClientsRoutes.page(s.store.where("cashBook", b -> (inout < 0 || b.get("inOut").getAsInt() == inout)
                    && between(b, r.param("start"), r.param("end"))), r);
        });
        s.on("api/capital/report/total", r -> {
            double in = 0, out = 0;
            for (JsonObject b : s.store.where("cashBook", b -> between(b, r.param("start"), r.param("end")))) {
                if (b.get("inOut").getAsInt() == 0) in += b.get("amount").getAsDouble();
                else out += b.get("amount").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("in", in);
            o.addProperty("out", out);
            o.addProperty("jingLi", in - out);
            return o;
        });
        // 收银报表 for year / month (/ day): totals, per bill type and per pay method.
        s.on("api/silver/report", r -> {
            List<JsonObject> rows = s.store.where("cashBook", b -> inPeriod(b, r));
            Map<String, Double> groups = new LinkedHashMap<>();
            Map<String, double[]> methods = new LinkedHashMap<>();
            for (String[] p : PAY) methods.put(p[1], new double[2]);
            double in = 0, out = 0;
            for (JsonObject b : rows) {
                int dir = b.get("inOut").getAsInt();
                double amt = b.get("amount").getAsDouble();
                if (dir == 0) in += amt;
                else out += amt;
                groups.merge(Store.text(b.get("billTypeStr")), dir == 0 ? amt : -amt, Double::sum);
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("pay").entrySet()) {
                    methods.computeIfAbsent(e.getKey(), k -> new double[2])[dir] += e.getValue().getAsDouble();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalIn", in);
            o.addProperty("totalOut", out);
            o.addProperty("total", in - out);
            o.add("cashGroup", pairs(groups));
            JsonArray pm = new JsonArray();
            for (Map.Entry<String, double[]> e : methods.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("in", e.getValue()[0]);
                v.addProperty("out", e.getValue()[1]);
                v.addProperty("total", e.getValue()[0] - e.getValue()[1]);
                JsonObject g = new JsonObject();
                g.addProperty("key", e.getKey());
                g.add("value", v);
                pm.add(g);
            }
            o.add("paymethodGroup", pm);
            return o;
        });
        s.on("api/balance/report", r -> {
            Map<String, Double> ins = new LinkedHashMap<>(), outs = new LinkedHashMap<>();
            for (JsonObject b : s.store.where("cashBook", b -> inPeriod(b, r))) {
                (b.get("inOut").getAsInt() == 0 ? ins : outs).merge(Store.text(b.get("billTypeStr")), b.get("amount").getAsDouble(), Double::sum);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalIn", (int) Math.round(ins.values().stream().mapToDouble(Double::doubleValue).sum()));
            o.addProperty("totalOut", (int) Math.round(outs.values().stream().mapToDouble(Double::doubleValue).sum()));
            o.add("inItems", pairs(ins));
            o.add("outItems", pairs(outs));
            return o;
        });
        s.on("api/month/project/report", r -> {
            Map<String, double[]> groups = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject p : s.store.where("projectSales", p -> inPeriod(p, r))) {
                double[] v = groups.computeIfAbsent(Store.text(p.get("projectName")), k -> new double[2]);
                v[0] += p.get("hourPrice").getAsDouble();
                v[1] += p.get("accessoryPrice").getAsDouble();
                total += p.get("hourPrice").getAsDouble() + p.get("accessoryPrice").getAsDouble();
            }
            JsonArray group = new JsonArray();
            for (Map.Entry<String, double[]> e : groups.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("hourPrice", e.getValue()[0]);
                v.addProperty("accessoryPrice", e.getValue()[1]);
                v.addProperty("total", e.getValue()[0] + e.getValue()[1]);
                JsonObject g = new JsonObject();
                g.addProperty("key", e.getKey());
                g.add("value", v);
                group.add(g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", total);
            o.add("group", group);
            return o;
        });
        // 挂账: open bills, by keyword (holder / phone / plate) and date.
        s.on("api/charges", r -> {
            String k = r.param("keyword");
            return ClientsRoutes.page(s.store.where("charges", c -> !c.get("checked").getAsBoolean()
                    && (Store.contains(c, "holder", k) || Store.contains(c, "phone", k) || Store.contains(c, "plateNumber", k))
                    && between(c.get("chargeDate").getAsLong(), r.param("start"), r.param("end"))), r);
        });
        // Collect bills chargIds: each is closed; what the body pays is booked as income, and what it
        // puts on account again (chargePay) is a new bill of its holder.
        s.on("api/charg/receipt", r -> {
            JsonObject in = r.json.getAsJsonObject();
            if (!in.has("chargIds") || in.getAsJsonArray("chargIds").size() == 0) throw new ApiError("请选择挂账单");
            String plate = "", holder = "";
            for (JsonElement id : in.getAsJsonArray("chargIds")) {
                JsonObject c = s.store.get("charges", "id", id.getAsString());
                if (c.get("checked").getAsBoolean()) throw new ApiError("挂账单已结清: " + id.getAsString());
                c.addProperty("checked", true);
                plate = Store.text(c.get("plateNumber"));
                holder = Store.text(c.get("holder"));
            }
            income(s.store, r, "", 11, plate, holder, "");
            return true;
        });

        // ---- shop wallet at the bank ----
        s.on("api/account/balance", r -> {
            JsonObject w = wallet();
            JsonObject o = new JsonObject();
            o.add("bankNm", w.get("bankNm"));
            o.add("account", w.get("account"));
            JsonArray list = new JsonArray();
            JsonObject amt = new JsonObject();
            amt.add("amt", w.get("amt"));
            list.add(amt);
            o.add("list", list);
            return o;
        });
        // POST opens the account, GET reads it with its cards, PUT adds a card (or asks the bank page for it), DELETE unbinds one.
        s.on("api/bank/account", r -> {
            JsonObject in = "GET".equals(r.method) ? null : r.json.getAsJsonObject();
            JsonObject w = s.store.find("wallet", "shopId", 1);
            if ("POST".equals(r.method)) {
                if (w != null && w.get("opened").getAsBoolean()) throw new ApiError("账户已开通");
                w = new JsonObject();
                w.addProperty("shopId", 1);
                w.addProperty("opened", true);
                w.addProperty("mbrCode", "M" + System.currentTimeMillis() % 100000000);
                w.add("realNm", need(in, "accountNm"));
                w.addProperty("idType", "01");
                w.add("idNo", need(in, "idNo"));
                w.addProperty("bankNm", "钱包账户");
                w.addProperty("account", "62" + System.currentTimeMillis() % 100000000000000L);
                w.addProperty("amt", 0);
                w.add("cards", new JsonArray());
                s.store.rows("wallet").add(w);
                addCard(w, in);
                return form(w, "open");
            }
            w = wallet();
            if ("GET".equals(r.method)) {
                JsonObject o = new JsonObject();
                o.addProperty("rstCode", 0);
                o.addProperty("rstMess", "成功");
                for (String k : new String[]{"mbrCode", "realNm", "idType", "idNo"}) o.add(k, w.get(k));
                o.add("list", w.get("cards"));
                return o;
            }
            if ("PUT".equals(r.method)) {
                need(in, "bankMbl");
                // Without a card number the bank page asks for it (and binds it once it confirms).
                if (!Store.text(in.get("account")).isEmpty()) addCard(w, in);
                return form(w, "bind");
            }
            JsonObject card = card(w, Store.text(in.get("account")));
            if (w.getAsJsonArray("cards").size() == 1) throw new ApiError("至少保留一张银行卡");
            w.getAsJsonArray("cards").remove(card);
            if (card.get("isAcFlg").getAsInt() == 1) primary(w, w.getAsJsonArray("cards").get(0).getAsJsonObject());
            return form(w, "unbind");
        });
        s.on("api/bank/change/primary/card", r -> {
            JsonObject w = wallet();
            JsonObject in = r.json.getAsJsonObject();
            JsonObject card = findCard(w, Store.text(in.get("account")));
            if (card == null) card = addCard(w, in); // a card typed on the form is bound first
            primary(w, card);
            return form(w, "primary");
        });
        s.on("api/recharge", r -> form(wallet(), "recharge", journal(wallet(), 1, amount(r), "充值")));
        s.on("api/account/cash/out", r -> {
            JsonObject w = wallet();
            double yuan = amount(r);
            if (yuan * 100 > w.get("amt").getAsLong()) throw new ApiError("余额不足");
            return form(w, "cashout", journal(w, 0, yuan, "提现"));
        });
        s.on("api/balance/list", r -> {
            JsonObject w = wallet();
            List<JsonObject> rows = s.store.where("walletJournal", j -> between(day(Store.text(j.get("tradt"))),
                    r.param("startOn"), r.param("endOn")));
            int size = r.intParam("pageSize", 10);
            JsonObject o = new JsonObject();
            o.addProperty("rstCode", 0);
            o.addProperty("rstMess", "成功");
            o.add("mbrCode", w.get("mbrCode"));
            o.addProperty("totCnt", rows.size());
            o.addProperty("totPage", (rows.size() + size - 1) / size);
            o.add("lists", Store.page(rows, r.intParam("pageIndex", 1), size));
            return o;
        });
        // Where a payment went: the parts order a journal entry paid.
        s.on("api/jrno", r -> {
            JsonObject j = s.store.get("walletJournal", "jrnno", r.need("jrnno"));
            if (!j.has("order")) throw new ApiError("无订单信息");
            return j.get("order");
        });
        s.on("api/wallet/pwd", r -> form(wallet(), r.intParam("type", 1) == 1 ? "changePwd" : "resetPwd"));
        // The bank's page that the app posts the form to; it shows the request and stays there.
        CarServer.Handler page = r -> ("<html><body><h3>银行页面</h3><p>" + r.param("txnType", "")
                + " " + r.param("ordNo", "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        s.open("api/b/post", page);
        s.open("api/t/post", page);
    }

    // ---- helpers ----

    private static String name(Req r) {
        return Store.text(r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
    }

    /**
     * Money in of the type, split over the pay methods that the app sent (form or JSON), none when nothing was paid;
     * and the amount on account (ChargePay), when there is one, as a bill to collect.
     */
    static void income(Store st, Req r, String orderId, int type, String plate, String owner, String remark) {
        JsonObject pay = new JsonObject();
        double sum = 0;
        for (String[] p : PAY) {
            pay.addProperty(p[1], ClientsRoutes.num(r, p[0]));
            sum += ClientsRoutes.num(r, p[0]);
        }
        if (sum > 0) book(st, orderId, type, 0, sum, plate, owner, name(r), remark, new JsonArray(), pay);
        charge(st, r, plate);
    }

    /** A bill to collect (挂账) for the amount on account that the app sent (ChargePay), with its holder. */
    private static void charge(Store st, Req r, String plate) {
        if (ClientsRoutes.num(r, "ChargePay") <= 0) return;
        JsonObject c = new JsonObject();
        c.addProperty("id", "G" + st.nextId("charges", "id", 1001));
        c.addProperty("holder", r.param("Holder", ""));
        c.addProperty("phone", r.param("HolderPhone", ""));
        c.addProperty("plateNumber", plate);
        c.addProperty("amount", r.param("ChargePay"));
        c.addProperty("chargeDate", System.currentTimeMillis());
        c.addProperty("checked", false);
        st.rows("charges").add(0, c);
    }

    private static void book(Store st, String orderId, int type, int inOut, double amount, String plate, String owner, String by, String remark,
                             JsonArray images, JsonObject pay) {
        JsonObject b = new JsonObject();
        b.addProperty("orderId", orderId);
        b.addProperty("billType", type);
        b.addProperty("billTypeStr", TYPES.containsKey("" + type) ? TYPES.get("" + type) : "其他");
        b.addProperty("inOut", inOut);
        b.addProperty("amount", amount);
        b.addProperty("plateNumber", plate);
        b.addProperty("carOwnerName", owner);
        b.addProperty("createdBy", by);
        b.addProperty("createdOn", System.currentTimeMillis());
        b.addProperty("remark", remark);
        b.add("images", images);
        b.add("pay", pay);
        st.rows("cashBook").add(0, b);
    }

    private static JsonArray pairs(Map<String, Double> map) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> e : map.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("key", e.getKey());
            g.addProperty("value", e.getValue());
            a.add(g);
        }
        return a;
    }

    private static long day(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static boolean between(JsonObject row, String start, String end) {
        return between(row.get("createdOn").getAsLong(), start, end);
    }

    /** start / end as yyyy-MM-dd or yyyy-MM (end taken to the end of that day or month). */
    static boolean between(long t, String start, String end) {
        if (start != null && !start.isEmpty() && t < ClientsRoutes.date(start.length() == 7 ? start + "-01" : start)) return false;
        if (end == null || end.isEmpty()) return true;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ClientsRoutes.date(end.length() == 7 ? end + "-01" : end));
        c.add(end.length() == 7 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        return t < c.getTimeInMillis();
    }

    /** year / month (/ day) of the row's createdOn match the request. */
    private static boolean inPeriod(JsonObject row, Req r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(row.get("createdOn").getAsLong());
        return c.get(Calendar.YEAR) == r.intParam("year", c.get(Calendar.YEAR))
                && c.get(Calendar.MONTH) + 1 == r.intParam("month", c.get(Calendar.MONTH) + 1)
                && c.get(Calendar.DAY_OF_MONTH) == r.intParam("day", c.get(Calendar.DAY_OF_MONTH));
    }

    private JsonObject wallet() throws ApiError {
        JsonObject w = s.store.find("wallet", "shopId", 1);
        if (w == null || !w.get("opened").getAsBoolean()) throw new ApiError("账户未开通");
        return w;
    }

    private static JsonElement need(JsonObject in, String key) throws ApiError {
        if (Store.text(in.get(key)).trim().isEmpty()) throw new ApiError(key + " is required");
        return in.get(key);
    }

    private static JsonObject findCard(JsonObject w, String account) {
        for (JsonElement e : w.getAsJsonArray("cards")) {
            if (account.equals(Store.text(e.getAsJsonObject().get("account")))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject card(JsonObject w, String account) throws ApiError {
        JsonObject c = findCard(w, account);
        if (c == null) throw new ApiError("银行卡不存在");
        return c;
    }

    private static JsonObject addCard(JsonObject w, JsonObject in) throws ApiError {
        String account = Store.text(need(in, "account"));
        if (findCard(w, account) != null) throw new ApiError("银行卡已绑定");
        JsonObject c = new JsonObject();
        c.addProperty("account", account);
        c.add("bankMbl", need(in, "bankMbl"));
        c.addProperty("bankName", "银行卡 尾号" + account.substring(Math.max(0, account.length() - 4)));
        c.addProperty("bankCardType", 0);
        c.addProperty("traTm", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        c.addProperty("isAcFlg", w.getAsJsonArray("cards").size() == 0 ? 1 : 0);
        c.addProperty("payAgrNo", "A" + account.hashCode());
        w.getAsJsonArray("cards").add(c);
        return c;
    }

    /** The primary card takes the withholding flag and goes first. */
    private static void primary(JsonObject w, JsonObject card) {
        JsonArray cards = w.getAsJsonArray("cards");
        for (JsonElement e : cards) e.getAsJsonObject().addProperty("isAcFlg", 0);
        card.addProperty("isAcFlg", 1);
        cards.remove(card);
        JsonArray sorted = new JsonArray();
        sorted.add(card);
        sorted.addAll(cards);
        w.add("cards", sorted);
    }

    private static double amount(Req r) throws ApiError {
        double a = ClientsRoutes.num(r, "amount");
        if (a <= 0) throw new ApiError("请输入金额");
        return a;
    }

    /** A waiting wallet entry (inoutFlag 1 = in) that the bank page would complete. */
    private String journal(JsonObject w, int inoutFlag, double yuan, String remark) {
        Date now = new Date();
        JsonObject j = new JsonObject();
        String no = "J" + now.getTime() + s.store.rows("walletJournal").size();
        j.addProperty("mercOrdNo", no);
        j.addProperty("tradt", new SimpleDateFormat("yyyyMMdd").format(now));
        j.addProperty("tratm", new SimpleDateFormat("HHmmss").format(now));
        j.addProperty("inoutFlag", inoutFlag);
        j.addProperty("trAmt", Math.round(yuan * 100)); // in fen, as BankDetailModel reads it
        j.addProperty("ccy", "CNY");
        j.addProperty("remk", remark);
        j.addProperty("tradeOrdNo", no);
        j.addProperty("jrnno", no);
        j.addProperty("payTyp", "01");
        j.addProperty("traSts", "W");
        j.addProperty("trxType", remark);
        j.addProperty("prmk1", "");
        j.addProperty("dsNm", Store.text(w.get("bankNm")));
        s.store.rows("walletJournal").add(0, j);
        return no;
    }

    private static JsonArray form(JsonObject w, String txnType) {
        return form(w, txnType, "");
    }

    /** The key/value pairs the app posts to the bank page. */
    private static JsonArray form(JsonObject w, String txnType, String ordNo) {
        JsonArray a = new JsonArray();
        String[][] kv = {{"txnType", txnType}, {"mbrCode", Store.text(w.get("mbrCode"))}, {"ordNo", ordNo}};
        for (String[] p : kv) {
            JsonObject o = new JsonObject();
            o.addProperty("key", p[0]);
            o.addProperty("value", p[1]);
            a.add(o);
        }
        return a;
    }
}

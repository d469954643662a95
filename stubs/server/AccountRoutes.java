// Part of the backend stand-in: area "account" - shop registration (area list, SMS code, photo upload),
// forgotten password, change password, price settings, the Mine tab (avatar, order counters), the home
// screen (report figures, notices, low-stock parts, modules, more-menu), the project catalogue and its
// groups (work bays), and the uploaded files served back. SMS codes are "sent" by storing them in the
// smsCodes table ({phone, code, purpose}), where a test can read them.
package server;

import static server.Store.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Serves the account, home-screen and project-catalogue requests on the shared Store, and holds
 * uploaded bytes in memory in the files map, so they are lost when this object goes away while
 * their rows stay in the files table.
 */
final class AccountRoutes implements CarServer.Routes {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms; added to the end date so that the end day is included in a
     * report.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Draws the six-digit SMS codes made by sendCode.
     */
    private final SecureRandom random = new SecureRandom();
    /** Uploaded bytes by file name; the files table lists them. */
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public void register(CarServer s) {
        // Every handler below reads and changes this one store, so a change made by one route is
        // seen by all the others.
        Store st = s.store;

        // ---- uploads: the bytes are kept and served back under files/<name> ----
        CarServer.Handler upload = r -> {
            // Only the first uploaded part is kept; any further parts are dropped.
            if (r.files.isEmpty()) throw new ApiError("file is required");
            byte[] bytes = r.files.values().iterator().next();
            // The insert gives the row its id, and that id names the file: an id of 5 gives
            // "5.jpg", served at baseUrl + "files/5.jpg".
            JsonObject row = st.insert("files", "id", new JsonObject());
            String name = row.get("id").getAsString() + ".jpg";
            files.put(name, bytes);
            row.addProperty("name", name);
            row.addProperty("size", bytes.length);
            row.addProperty("url", s.baseUrl() + "files/" + name);
            return row.get("url").getAsString();
        };
        // The same handler serves both paths, one registered with on and one with open.
        s.on("api/up/file", upload);
        s.open("api/up/pic", upload);
        s.open("files/*", r -> {
            // The tail after "files/" is the exact map key, such as "5.jpg".
            byte[] b = files.get(r.tail);
            if (b == null) throw new ApiError(404, "no such file: " + r.tail);
            return b;
        });

        // ---- registration ----
        // AMap-like district tree: {status:1, districts:[{name:"中国", districts:[province{name, districts:[city]}]}]}.
        s.open("api/area", r -> {
            // Each areas row is sent as a province under a single country node, and the reply goes
            // out as a raw body so the app sees this tree and not an envelope.
            JsonArray provinces = new JsonArray();
            for (JsonObject p : st.rows("areas")) provinces.add(p);
            JsonObject country = new JsonObject();
            country.addProperty("name", "中国");
            country.add("districts", provinces);
            JsonArray top = new JsonArray();
            top.add(country);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.add("districts", top);
            return raw(reply);
        });
        s.open("api/code/*", r -> {
            String phone = r.tail;
            // A phone must be "1" followed by ten more digits, 11 digits in all; anything else is
            // refused before a code is made.
            if (!phone.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
            if (st.find("users", "account", phone) != null) throw new ApiError("该手机号已注册");
            sendCode(st, phone, "register");
            return true;
        });
        // The form is the JSON body (RegisterModel), the SMS code the path segment. Makes the shop and its boss.
        s.open("api/register/*", r -> {
            JsonObject form = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
            String phone = Store.text(form.get("adminUsername"));
            String password = Store.text(form.get("adminPassword"));
            String name = Store.text(form.get("factoryName"));
            if (phone.isEmpty() || password.isEmpty() || name.isEmpty()) throw new ApiError("请填写完整的注册信息");
            // The code is checked, and so used up, before the duplicate-account test, so a clash
            // on the next line still costs the user the code.
            checkCode(st, phone, "register", r.tail);
            if (st.find("users", "account", phone) != null) throw new ApiError("该手机号已注册");
            long code = 0;
            // The new shop code is one above the largest numeric code so far: shops with codes 3
            // and 7 give "8", and with no shops it is "1".
            for (JsonObject shop : st.rows("shops")) code = Math.max(code, Long.parseLong(Store.text(shop.get("code"))));
            String shopCode = String.valueOf(code + 1);
            // The shop row starts as a copy of the whole form, without the password and any id the
            // client sent, so every other form field is stored with it.
            JsonObject shop = form.deepCopy();
            shop.remove("adminPassword");
            shop.remove("id");
            shop.addProperty("code", shopCode);
            shop.addProperty("name", name);
            shop.addProperty("address", Store.text(form.get("area")) + Store.text(form.get("address")));
            st.insert("shops", "id", shop);
            String contact = Store.text(form.get("contact"));
            JsonObject employee = new JsonObject();
            employee.addProperty("name", contact);
            employee.addProperty("phone", phone);
            employee.addProperty("username", phone);
            employee.addProperty("role", "老板");
            employee.addProperty("code", shopCode);
            // Blank text fields and empty arrays give the boss's employee row the same shape as
            // rows made by the staff form.
            for (String k : new String[]{"avatar", "avatarUrl", "job", "groupName", "salary", "address", "idCode", "remark"}) employee.addProperty(k, "");
            employee.addProperty("sex", 1);
            employee.addProperty("joinDate", System.currentTimeMillis());
            employee.addProperty("leaveDate", 0);
            employee.addProperty("leaved", false);
            for (String k : new String[]{"roleIds", "groupId", "pictureUrls"}) employee.add(k, new JsonArray());
            // The boss role is looked up by its name in roles, and its id is stored as the only
            // entry in roleIds.
            employee.getAsJsonArray("roleIds").add(st.get("roles", "roleName", "老板").get("id"));
            st.insert("employees", "id", employee);
            JsonObject user = new JsonObject();
            user.addProperty("account", phone);
            user.addProperty("password", password);
            user.addProperty("code", shopCode);
            // The insert has just set the employee's id, so the user points at that row.
            user.add("employeeId", employee.get("id"));
            JsonObject profile = new JsonObject();
            profile.addProperty("name", contact);
            profile.addProperty("phone", phone);
            profile.addProperty("avatar", Store.text(form.get("logoImage")));
            profile.addProperty("factoryName", name);
            JsonArray roles = new JsonArray();
            roles.add("老板");
            profile.add("role", roles);
            JsonObject modules = new JsonObject();
            modules.addProperty("useQcModule", true);
            modules.addProperty("useWorkerModule", true);
            JsonObject login = new JsonObject();
            // For shop "8" these give the qrCode "8-<phone>" and the imUsername "u8_<phone>"; the
            // imUsername is also copied onto the employee row.
            login.addProperty("qrCode", shopCode + "-" + phone);
            login.addProperty("imUsername", "u" + shopCode + "_" + phone);
            employee.add("imUsername", login.get("imUsername"));
            login.add("profile", profile);
            login.add("modules", modules);
            user.add("login", login);
            st.insert("users", "id", user);
            return shopCode;
        });

        // ---- forgotten password: POST asks for a code, PUT sets the new password ----
        s.open("api/forget/pwd", r -> {
            String phone = r.need("username");
            JsonObject user = null;
            // Only accounts whose shop code equals the request's code parameter (empty when
            // absent) are searched, and the username may be the account name or the profile phone;
            // if several match, the last one wins.
            for (JsonObject u : st.where("users", u -> Store.text(u.get("code")).equals(r.param("code", "")))) {
                if (phone.equals(Store.text(u.get("account"))) || phone.equals(profile(u, "phone"))) user = u;
            }
            if (user == null) throw new ApiError("该维修厂下没有此手机号的账号");
            // POST only sends a code; any other method needs the new password, then a matching
            // vcode, and only then changes the password.
            if ("POST".equals(r.method)) {
                sendCode(st, phone, "forget");
                return true;
            }
            String password = r.need("password");
            checkCode(st, phone, "forget", r.param("vcode"));
            setPassword(st, user, password);
            return true;
        });

        // ---- settings ----
        s.on("api/change/password", r -> {
            // The old password must equal the stored one exactly before the new one is set.
            if (!Store.text(r.user.get("password")).equals(r.param("oldpassword"))) throw new ApiError("原密码错误");
            setPassword(st, r.user, r.need("password"));
            return true;
        });
        s.on("api/price/setting", r -> {
            JsonObject set = st.find("priceSettings", "code", shopCode(r));
            // The first call for a shop makes an empty settings row and adds it to the table, and
            // later calls return that same row.
            if (set == null) {
                set = new JsonObject();
                set.addProperty("code", shopCode(r));
                st.rows("priceSettings").add(set);
            }
            return set;
        });

        // ---- Mine tab ----
        // The logged-in user's own record: name, phone, avatar (an uploaded file's URL).
        s.on("PUT api/employee", r -> {
            // Only parameters that are present are written, to both the login profile and, when
            // there is one, the employee row.
            JsonObject p = r.user.getAsJsonObject("login").getAsJsonObject("profile");
            JsonObject emp = StaffRoutes.employeeOf(st, r.user);
            for (String k : new String[]{"name", "phone", "avatar"}) {
                String v = r.param(k);
                if (v == null) continue;
                p.addProperty(k, v);
                if (emp != null) emp.addProperty(k, v);
                // On the employee row the avatar is also written to avatarUrl.
                if (emp != null && k.equals("avatar")) emp.addProperty("avatarUrl", v);
            }
            return true;
        });
        // Parts-shop order counters in the tab's order: to pay, to send, to receive (shopOrders status 1-3),
        // return asked, returning (shopReturns status 0-1): [{name, value}].
        s.on("api/order/count", r -> {
            JsonArray out = new JsonArray();
            String[] names = {"待付款", "待发货", "待收货", "退货申请", "退货中"};
            // order statuses as the order tabs read them: 0 to pay, 1 to send, 3 to receive; returns 0 asked, 1 in hand
            int[] statuses = {0, 1, 3, 0, 1};
            for (int i = 0; i < names.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("name", names[i]);
                // The first three counters come from shopOrders and the last two from shopReturns;
                // statuses are compared as text, so a stored 1 and "1" both count.
                c.addProperty("value", count(st.rows(i < 3 ? "shopOrders" : "shopReturns"), statuses[i]));
                out.add(c);
            }
            return out;
        });

        // ---- home screen ----
        // Figures between date (start) and end, both yyyy-MM-dd; today when absent: orders, new cards, bills put on
        // account (charges) and cash-book expenses.
        s.on("api/index/report", r -> {
            // The default day is today's date in the server's time zone, formatted the same way
            // the parameters are.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            String start = r.param("date", today);
            long from = ms(start);
            // The window is half-open, from midnight of the start day to midnight after the end
            // day; with only date given, it covers exactly that one day.
            long to = ms(r.param("end", start)) + DAY;
            int cars = 0, first = 0;
            double amount = 0, received = 0;
            Set<String> seen = new HashSet<>();
            // A sorted copy is used so that the seen set meets each car's orders in arrival order,
            // while the stored order of serviceOrders is left as it is.
            List<JsonObject> orders = new ArrayList<>(st.rows("serviceOrders"));
            orders.sort((a, b) -> Long.compare(ms(a.get("timeToShop")), ms(b.get("timeToShop"))));
            for (JsonObject o : orders) {
                long t = ms(o.get("timeToShop"));
                // This is marked before the range check, so a car whose earlier order falls before
                // the window is not counted as new in fistCar even when its later order falls
                // inside the window.
                boolean isNew = seen.add(Store.text(o.get("carId")));
                if (t < from || t >= to) continue;
                cars++;
                if (isNew) first++;
                amount += num(o.get("chargeAmount"));
                // An order counts as received only when isPaid reads as the text "true"; its
                // chargeAmount is counted in totalAmount either way.
                if ("true".equals(Store.text(o.get("isPaid")))) received += num(o.get("chargeAmount"));
            }
            JsonObject rep = new JsonObject();
            rep.addProperty("totalAmount", String.format(Locale.US, "%.2f", amount));
            rep.addProperty("newVip", inRange(st.rows("vips"), from, to).size());
            rep.addProperty("fistCar", first);
            rep.addProperty("totalCar", cars);
            rep.addProperty("totalReceived", received);
            double charged = 0;
            for (JsonObject c : st.rows("charges")) if (ms(c.get("chargeDate")) >= from && ms(c.get("chargeDate")) < to) charged += num(c.get("amount"));
            rep.addProperty("totalChargeAmount", charged);
            // Expenditure sums the amount of cashBook rows whose inOut is 1 and whose createdOn
            // falls inside the window.
            rep.addProperty("totalExpenditure", sum(inRange(st.where("cashBook", b -> num(b.get("inOut")) == 1), from, to)));
            return rep;
        });
        s.on("api/more/menu", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : st.rows("moreMenus")) {
                // Each menu row is copied so that the stored pageUrl stays relative and only the
                // reply gets the baseUrl prefix.
                JsonObject item = m.deepCopy();
                item.addProperty("pageUrl", s.baseUrl() + Store.text(m.get("pageUrl")));
                out.add(item);
            }
            return raw(out);
        });
        // The more-menu's pages (seed: pageUrl "page/<name>"), served by the stand-in itself.
        s.open("page/*", r -> {
            // A page is found by rebuilding the stored pageUrl from the tail, so "page/x" looks up
            // the menu whose pageUrl is "page/x".
            JsonObject m = st.get("moreMenus", "pageUrl", "page/" + r.tail);
            String name = Store.text(m.get("name"));
            return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + name + "</title></head><body><h3>"
                    + name + "</h3></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // Parts whose stock is at or below their warning level (warnStock, default 0).
        s.on("api/accessory/low", r -> {
            List<JsonObject> low = st.where("accessories",
                    a -> num(a.get("stock")) <= num(a.get("warnStock")));
            return page(low, r);
        });
        // Module switches of the shop, applied to every account of it.
        s.on("api/select/module", r -> {
            // Every account of the caller's shop is changed, and a switch left out of the request
            // is set to false.
            for (JsonObject u : st.where("users", u -> Store.text(u.get("code")).equals(shopCode(r)))) {
                JsonObject m = u.getAsJsonObject("login").getAsJsonObject("modules");
                m.addProperty("useWorkerModule", Boolean.parseBoolean(r.param("useWorkerModule", "false")));
                m.addProperty("useQcModule", Boolean.parseBoolean(r.param("useQcModule", "false")));
            }
            return true;
        });

        // ---- project catalogue ----
        // List (keyword, isAllways, index/pageSize): {data:[{id, projectId, name, groupId, hourPrice, always}], hasNext}.
        s.on("api/project", r -> {
            // POST creates a project named by ProjectName, priced from PriceLevel2; any other
            // method lists projects.
            if ("POST".equals(r.method)) {
                JsonObject p = new JsonObject();
                p.addProperty("name", r.need("ProjectName"));
                return project(st, p, r, "PriceLevel2");
            }
            // The keyword match ignores case and finds any substring, so an empty keyword matches
            // every project; isAllways=true narrows the list to projects whose always flag is
            // true.
            String key = r.param("keyword", "").toUpperCase(Locale.ROOT);
            boolean always = Boolean.parseBoolean(r.param("isAllways", "false"));
            return page(st.where("projects", p -> Store.text(p.get("name")).toUpperCase(Locale.ROOT).contains(key)
                    && (!always || "true".equals(Store.text(p.get("always"))))), r);
        });
        s.on("api/project/*", r -> {
            if ("DELETE".equals(r.method)) {
                if (!st.delete("projects", "projectId", r.tail)) throw new ApiError("项目不存在");
                return true;
            }
            JsonObject p = st.get("projects", "projectId", r.tail);
            // The name changes only when Name is sent, and editing reads the price from HourPrice,
            // not PriceLevel2.
            if (r.param("Name") != null) p.addProperty("name", r.need("Name"));
            project(st, p, r, "HourPrice");
            return true;
        });
        // Project groups (work bays): [{id, text, groupName}].
        s.on("api/project/group", r -> {
            if ("POST".equals(r.method)) {
                JsonObject g = new JsonObject();
                String name = r.need("groupName");
                g.addProperty("text", name);
                g.addProperty("groupName", name);
                st.insert("projectGroups", "id", g);
                // The id from the insert is written back as text, so clients always read a string
                // id.
                g.addProperty("id", Store.text(g.get("id")));
                return true;
            }
            JsonArray out = new JsonArray();
            for (JsonObject g : st.rows("projectGroups")) out.add(g);
            return out;
        });
        s.on("api/project/group/*", r -> {
            if ("DELETE".equals(r.method)) {
                // A group is refused for deletion while any project still names it as its groupId;
                // this is checked before the group itself is looked up.
                if (!st.where("projects", p -> r.tail.equals(Store.text(p.get("groupId")))).isEmpty()) {
                    throw new ApiError("该分组下还有项目,不能删除");
                }
                if (!st.delete("projectGroups", "id", r.tail)) throw new ApiError("分组不存在");
                return true;
            }
            JsonObject g = st.get("projectGroups", "id", r.tail);
            String name = r.need("groupName");
            g.addProperty("text", name);
            g.addProperty("groupName", name);
            return true;
        });
    }

    /** Sets a project's price, group and always flag from the request; a new one (no projectId) is added. */
    private static JsonObject project(Store st, JsonObject p, Req r, String priceKey) throws ApiError {
        // GroupId is required for both creating and editing a project.
        String group = r.need("GroupId");
        st.get("projectGroups", "id", group);
        p.addProperty("groupId", group);
        // A missing price parameter gives 0.
        p.addProperty("hourPrice", num(r.param(priceKey, "0")));
        p.addProperty("always", Boolean.parseBoolean(r.param("IsAlways", "false")));
        // Only a project without a projectId is inserted; the key the store gives it is written
        // back as text, copied to id, and the count starts at 0.
        if (!p.has("projectId")) {
            st.insert("projects", "projectId", p);
            p.addProperty("projectId", Store.text(p.get("projectId")));
            p.addProperty("id", Store.text(p.get("projectId")));
            p.addProperty("count", 0);
        }
        return p;
    }

    private void sendCode(Store st, String phone, String purpose) {
        // Earlier codes for the same phone and purpose are removed first, so only the latest code
        // can pass checkCode.
        st.rows("smsCodes").removeIf(c -> phone.equals(Store.text(c.get("phone"))) && purpose.equals(Store.text(c.get("purpose"))));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("purpose", purpose);
        // The draw is 0 to 999999, padded to six digits, so 42 becomes "000042".
        c.addProperty("code", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        c.addProperty("time", System.currentTimeMillis());
        st.rows("smsCodes").add(c);
    }

    /** The code last sent to the phone for the purpose must match; it is used up. */
    /** The user's password, also on the employee row (the staff form sends that one back). */
    private static void setPassword(Store st, JsonObject user, String password) {
        // The password is written to the user row and to the linked employee row when there is
        // one, so both hold the same value.
        user.addProperty("password", password);
        JsonObject emp = StaffRoutes.employeeOf(st, user);
        if (emp != null) emp.addProperty("password", password);
    }

    /**
     * A code passes only if phone, purpose and code all match, and it is removed on success, so
     * each code works once.
     */
    private static void checkCode(Store st, String phone, String purpose, String code) throws ApiError {
        for (JsonObject c : st.rows("smsCodes")) {
            if (phone.equals(Store.text(c.get("phone"))) && purpose.equals(Store.text(c.get("purpose")))
                    && Store.text(c.get("code")).equals(code)) {
                // The method returns right after this removal, so the loop never goes on over the
                // changed list.
                st.rows("smsCodes").remove(c);
                return;
            }
        }
        throw new ApiError("验证码错误");
    }

    private static String shopCode(Req r) {
        // The shop code of the logged-in user, used to scope settings and module changes to that
        // shop.
        return Store.text(r.user.get("code"));
    }

    private static String profile(JsonObject user, String key) {
        JsonObject login = user.getAsJsonObject("login");
        // Gives "" when the account has no login or no profile, so a half-made account matches no
        // phone.
        return login == null || !login.has("profile") ? "" : Store.text(login.getAsJsonObject("profile").get(key));
    }

    /** One page (index, pageSize/size) as {data, hasNext}. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        // The page index starts at 1, and the page size comes from pageSize, then size, then 20.
        int index = r.intParam("index", 1);
        int size = r.intParam("pageSize", r.intParam("size", 20));
        JsonObject out = new JsonObject();
        out.add("data", Store.page(rows, index, size));
        // hasNext is true when rows remain past this page: with 45 rows and size 20, index 2 gives
        // 40 < 45, true, and index 3 gives 60 < 45, false; the long product keeps large values
        // from overflowing.
        out.addProperty("hasNext", Math.max(index, 1) * (long) size < rows.size());
        return out;
    }

    /** A reply the app reads as the raw body (no envelope). */
    static byte[] raw(JsonElement e) {
        // The element is serialised with the shared CarServer Gson and sent as UTF-8 bytes.
        return CarServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static int count(List<JsonObject> rows, int status) {
        int n = 0;
        for (JsonObject o : rows) if (Store.text(o.get("status")).equals(String.valueOf(status))) n++;
        return n;
    }

    private static List<JsonObject> inRange(List<JsonObject> rows, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            // Rows are kept when createdOn falls in the half-open window, from included to
            // excluded.
            long t = ms(o.get("createdOn"));
            if (t >= from && t < to) out.add(o);
        }
        return out;
    }

    private static double sum(List<JsonObject> rows) {
        double total = 0;
        for (JsonObject o : rows) total += num(o.get("amount"));
        return total;
    }

    /** A time as milliseconds: a number, or text yyyy-MM-dd[ HH:mm[:ss]]. */
    static long ms(Object v) {
        String t = v instanceof JsonElement ? Store.text((JsonElement) v) : String.valueOf(v);
        // Nine or more digits in a row are read as epoch milliseconds as they stand.
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        // The longest pattern is tried first because SimpleDateFormat.parse may stop early and
        // ignore trailing text, so trying "yyyy-MM-dd" first would cut a time down to midnight.
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(t).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        // Text that fits no format gives 0, so such rows sort first and fall before any window
        // whose start is later than the epoch.
        return 0;
    }
}

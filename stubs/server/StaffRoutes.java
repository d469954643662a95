// Part of the backend stand-in: employees, roles, groups, pictures, tools, appointments and clock-in.
// Tables: employees, roles, groups, tools, meetings, punches, punchRule; users (the hired's sign-in account).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StaffRoutes implements CarServer.Routes {

    private CarServer s;

    @Override
    public void register(CarServer server) {
        s = server;
        // Staff (or, with Isleavled, former staff) matching key in name / phone.
        s.on("api/employee", r -> {
            if ("POST".equals(r.method)) {
                if (s.store.find("employees", "username", r.need("Username")) != null) throw new ApiError("账号已存在");
                JsonObject e = new JsonObject();
                e.addProperty("username", r.param("Username"));
                fill(e, r);
                for (String p : r.param("Pictures", "").split(",")) if (!p.isEmpty()) e.getAsJsonArray("pictureUrls").add(p);
                s.store.insert("employees", "id", e).addProperty("id", Store.text(e.get("id")));
                account(e, r);
                return true;
            }
            boolean leaved = Boolean.parseBoolean(r.param("Isleavled", "false"));
            String key = r.param("key");
            return ClientsRoutes.page(s.store.where("employees", e -> e.get("leaved").getAsBoolean() == leaved
                    && (Store.contains(e, "name", key) || Store.contains(e, "phone", key))), r);
        });
        s.on("api/employee/*", r -> {
            JsonObject e = s.store.get("employees", "id", r.tail);
            if ("PUT".equals(r.method)) {
                fill(e, r);
                JsonObject u = s.store.find("users", "employeeId", r.tail);
                if (u != null && !r.param("Password", "").isEmpty()) u.add("password", e.get("password"));
                if (u != null) profile(u.getAsJsonObject("login"), e);
                return true;
            }
            return e;
        });
        s.on("api/employee/role", r -> Store.array(s.store.rows("roles")));
        s.on("api/employee/group", r -> {
            if ("POST".equals(r.method)) {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", r.need("groupName"));
                s.store.insert("groups", "id", g).addProperty("id", Store.text(g.get("id")));
                return true;
            }
            return Store.array(s.store.rows("groups"));
        });
        s.on("api/employee/group/*", r -> {
            JsonObject g = s.store.get("groups", "id", r.tail);
            if ("DELETE".equals(r.method)) {
                for (JsonObject e : s.store.rows("employees")) {
                    if (e.getAsJsonArray("groupId").contains(g.get("id"))) throw new ApiError("该分组下还有员工");
                }
                s.store.rows("groups").remove(g);
            } else {
                g.addProperty("groupName", r.need("groupName"));
                for (JsonObject e : s.store.rows("employees")) e.addProperty("groupName", groupNames(e.getAsJsonArray("groupId")));
            }
            return true;
        });
        // Pictures of an employee: GET lists {key, value}, POST adds names (JSON array), DELETE one.
        s.on("api/employee/pictures/*", r -> {
            JsonObject e = s.store.get("employees", "id", r.tail);
            JsonArray pics = e.getAsJsonArray("pictureUrls");
            if ("POST".equals(r.method)) {
                for (JsonElement p : r.json.getAsJsonArray()) pics.add(p.getAsString());
                return true;
            }
            if ("DELETE".equals(r.method)) {
                String name = r.need("pictureName");
                for (int i = 0; i < pics.size(); i++) if (pics.get(i).getAsString().equals(name)) pics.remove(i--);
                return true;
            }
            JsonArray out = new JsonArray();
            for (JsonElement p : pics) {
                JsonObject o = new JsonObject();
                o.add("key", p);
                // uploads (api/up/file) are kept as their URL; seeded pictures as a name served under img/
                o.addProperty("value", p.getAsString().startsWith("http") ? p.getAsString() : s.baseUrl() + "img/" + p.getAsString());
                out.add(o);
            }
            return out;
        });

        // Performance of one employee (employeeId, default: the caller) in year-month: cars and hour price of
        // the projects worked on, VIP recharges sold (money) and VIP cards sold.
        s.on("api/employee/report", r -> {
            JsonObject e = s.store.get("employees", "id", r.param("employeeId", Store.text(r.user.get("employeeId"))));
            String ym = r.param("year", "") + "-" + r.param("month", "");
            int cars = 0;
            double hour = 0;
            for (JsonObject o : s.store.rows("serviceOrders")) {
                boolean worked = false;
                if (!ym(o.get("timeToShop").getAsLong()).equals(ym)) continue;
                for (JsonElement p : o.getAsJsonArray("projects")) {
                    for (JsonElement w : p.getAsJsonObject().getAsJsonArray("works")) {
                        if (Store.text(w.getAsJsonObject().get("workerId")).equals(Store.text(e.get("id")))) {
                            worked = true;
                            hour += p.getAsJsonObject().get("hourPrice").getAsDouble();
                        }
                    }
                }
                if (worked) cars++;
            }
            double sold = 0;
            for (JsonObject v : s.store.rows("vipRecharges")) {
                if (Store.text(v.get("createdBy")).equals(Store.text(e.get("name"))) && ym(v.get("createdOn").getAsLong()).equals(ym)) sold += v.get("amount").getAsDouble();
            }
            int cards = s.store.where("vips", v -> Store.text(v.get("seller")).equals(Store.text(e.get("name")))
                    && ym(v.get("createdOn").getAsLong()).equals(ym)).size();
            JsonObject o = new JsonObject();
            o.addProperty("date", ym);
            o.add("name", e.get("name"));
            o.add("phone", e.get("phone"));
            o.addProperty("carCount", String.valueOf(cars));
            o.addProperty("hour", String.valueOf(hour));
            o.addProperty("vipCard", String.valueOf(sold));
            o.addProperty("frequcryCard", String.valueOf(cards));
            return o;
        });
        // Attendance of one employee in year-month: days clocked in, late arrivals, early leaves.
        s.on("api/employee/report2", r -> {
            String me = r.param("employeeId", Store.text(r.user.get("employeeId")));
            String ym = r.param("year", "") + "-" + r.param("month", "");
            JsonObject rule = s.store.rows("punchRule").get(0);
            Map<String, List<String>> days = new java.util.TreeMap<>();
            for (JsonObject p : s.store.where("punches", p -> me.equals(Store.text(p.get("employeeId"))) && Store.text(p.get("day")).startsWith(ym))) {
                days.computeIfAbsent(Store.text(p.get("day")), k -> new java.util.ArrayList<>()).add(Store.text(p.get("time")));
            }
            int late = 0, early = 0;
            for (List<String> times : days.values()) {
                if (times.get(0).compareTo(hm(rule, "lastCheckInDate")) > 0) late++;
                if (times.size() > 1 && times.get(times.size() - 1).compareTo(hm(rule, "firstCheckOutDate")) < 0) early++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("checkInDay", String.valueOf(days.size()));
            o.addProperty("lateCount", String.valueOf(late));
            o.addProperty("leaveEarlyCount", String.valueOf(early));
            return o;
        });

        // ---- tools ----
        s.on("api/tools/group", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject t : s.store.rows("tools")) groups.computeIfAbsent(Store.text(t.get("employeeName")), k -> new JsonArray()).add(t);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("key", g.getKey());
                o.add("value", g.getValue());
                o.addProperty("expend", false);
                out.add(o);
            }
            return out;
        });
        // The logged-in employee's tools (GET; the app sends the holder's own name as "name") or a new tool (POST).
        s.on("api/tools", r -> {
            if ("POST".equals(r.method)) {
                JsonObject t = new JsonObject();
                tool(t, r);
                s.store.insert("tools", "id", t).addProperty("id", Store.text(t.get("id")));
                return true;
            }
            String me = Store.text(r.user.get("employeeId"));
            return ClientsRoutes.page(s.store.where("tools", t -> me.equals(Store.text(t.get("employeeId")))), r);
        });
        s.on("api/tools/*", r -> {
            tool(s.store.get("tools", "id", r.tail), r);
            return true;
        });
        s.on("api/tools/delete/*", r -> {
            if (!s.store.delete("tools", "id", r.tail)) throw new ApiError("工具不存在");
            return true;
        });

        // ---- appointments ----
        s.on("api/meeting", r -> {
            if ("POST".equals(r.method)) {
                JsonObject m = new JsonObject();
                m.addProperty("createdOn", System.currentTimeMillis());
                meeting(m, r);
                s.store.insert("meetings", "id", m).addProperty("id", Store.text(m.get("id")));
                return true;
            }
            if ("DELETE".equals(r.method)) {
                if (!s.store.delete("meetings", "id", r.need("id"))) throw new ApiError("预约不存在");
                return true;
            }
            String key = r.param("key");
            return ClientsRoutes.page(s.store.where("meetings", m -> Store.contains(m, "plateNumber", key)
                    || Store.contains(m, "customerName", key) || Store.contains(m, "customerPhone", key)), r);
        });
        s.on("api/meeting/change/*", r -> {
            meeting(s.store.get("meetings", "id", r.tail), r);
            return true;
        });

        // ---- clock-in ----
        s.on("api/check/in/punch", r -> s.store.rows("punchRule").get(0));
        // POST clocks in (first of the day) or out (later ones); GET shows today's two.
        s.on("api/check/in/punch/detail", r -> {
            String me = Store.text(r.user.get("employeeId"));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JsonObject> mine = s.store.where("punches", p -> me.equals(Store.text(p.get("employeeId")))
                    && today.equals(Store.text(p.get("day"))));
            JsonObject rule = s.store.rows("punchRule").get(0);
            if ("POST".equals(r.method)) {
                JsonObject p = new JsonObject();
                p.addProperty("employeeId", me);
                p.addProperty("day", today);
                p.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date()));
                p.addProperty("lat", r.need("Lat"));
                p.addProperty("lng", r.need("Lng"));
                p.addProperty("address", r.param("Address", ""));
                s.store.rows("punches").add(p);
                return true;
            }
            JsonObject o = new JsonObject();
            o.add("up", check(mine.isEmpty() ? null : mine.get(0),
                    hm(rule, "lastCheckInDate"), true));
            o.add("down", check(mine.size() < 2 ? null : mine.get(mine.size() - 1),
                    hm(rule, "firstCheckOutDate"), false));
            return o;
        });
    }

    private static String ym(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    private static String hm(JsonObject rule, String prefix) {
        return String.format("%02d:%02d", Integer.parseInt(Store.text(rule.get(prefix + "Hour"))),
                Integer.parseInt(Store.text(rule.get(prefix + "Min"))));
    }

    /** A punch as the screen shows it; late in / early out is a warning. */
    private static JsonObject check(JsonObject punch, String limit, boolean in) {
        JsonObject c = new JsonObject();
        String t = punch == null ? "未打卡" : Store.text(punch.get("time"));
        c.addProperty("checkInDate", t);
        c.addProperty("warning", punch != null && (in ? t.compareTo(limit) > 0 : t.compareTo(limit) < 0));
        c.addProperty("address", punch == null ? "" : Store.text(punch.get("address")));
        return c;
    }

    /** Fields of the add / edit employee forms. */
    private void fill(JsonObject e, Req r) throws ApiError {
        e.addProperty("name", r.need("Name"));
        e.addProperty("phone", r.param("Phone", ""));
        if (!r.param("Password", "").isEmpty()) e.addProperty("password", r.param("Password"));
        e.addProperty("sex", r.intParam("Sex", 1));
        e.addProperty("avatar", r.param("Avatar", ""));
        e.addProperty("avatarUrl", url(r.param("Avatar", "")));
        e.addProperty("job", r.param("Job", ""));
        e.addProperty("address", r.param("Address", ""));
        e.addProperty("idCode", r.param("IdCode", ""));
        e.addProperty("salary", r.param("Salary", ""));
        e.addProperty("remark", r.param("remark", ""));
        e.addProperty("joinDate", ClientsRoutes.date(r.param("JoinDate")));
        boolean leaved = Boolean.parseBoolean(r.param("IsLeaved", "false"));
        e.addProperty("leaved", leaved);
        e.addProperty("leaveDate", leaved ? Math.max(ClientsRoutes.date(r.param("LeaveDate")), 1) : 0);
        if (!e.has("pictureUrls")) e.add("pictureUrls", new JsonArray());
        // Roles and groups come as ids or names, separated by "," or "、" (or as a list's text: "[1, 2]").
        JsonArray roleIds = new JsonArray(), groupIds = new JsonArray();
        StringBuilder roles = new StringBuilder();
        for (String part : r.param("RoleIds", "").split("[,、]")) {
            JsonObject role = lookup("roles", "roleName", part.trim());
            if (role == null) continue;
            roleIds.add(role.get("id"));
            roles.append(roles.length() > 0 ? "、" : "").append(Store.text(role.get("roleName")));
        }
        for (String part : r.param("GroupId", "").split("[\\[\\],、]")) {
            JsonObject g = lookup("groups", "groupName", part.trim());
            if (g == null) continue;
            groupIds.add(g.get("id"));
        }
        if (r.param("RoleIds") != null) {
            e.add("roleIds", roleIds);
            e.addProperty("role", roles.toString());
        }
        if (r.param("GroupId") != null) {
            e.add("groupId", groupIds);
            e.addProperty("groupName", groupNames(groupIds));
        }
        if (!e.has("roleIds")) e.add("roleIds", new JsonArray());
        if (!e.has("groupId")) e.add("groupId", new JsonArray());
    }

    /** The names of the groups, joined by "、". */
    private String groupNames(JsonArray ids) {
        StringBuilder names = new StringBuilder();
        for (JsonElement id : ids) {
            JsonObject g = s.store.find("groups", "id", Store.text(id));
            if (g != null) names.append(names.length() > 0 ? "、" : "").append(Store.text(g.get("groupName")));
        }
        return names.toString();
    }

    /** The sign-in account of a hired employee: a user of the hiring user's shop with the employee's roles. */
    private void account(JsonObject e, Req r) {
        String code = Store.text(r.user.get("code")), name = Store.text(e.get("username"));
        JsonObject u = new JsonObject(), login = r.user.getAsJsonObject("login").deepCopy();
        u.addProperty("account", name);
        u.add("password", e.get("password"));
        u.addProperty("code", code);
        u.add("employeeId", e.get("id"));
        login.addProperty("qrCode", code + "-" + name);
        login.addProperty("imUsername", "u" + code + "_" + name);
        e.add("imUsername", login.get("imUsername"));
        profile(login, e);
        u.add("login", login);
        s.store.insert("users", "id", u);
    }

    /** The user's employee row, or null. */
    static JsonObject employeeOf(Store st, JsonObject u) {
        return st.find("employees", "id", Store.text(u.get("employeeId")));
    }

    /** Whether the user's employee is dismissed. */
    static boolean leaved(Store st, JsonObject u) {
        JsonObject e = employeeOf(st, u);
        return e != null && e.get("leaved").getAsBoolean();
    }

    /** What sign-in tells of the employee: name, phone, avatar and roles. */
    private static void profile(JsonObject login, JsonObject e) {
        JsonObject profile = login.getAsJsonObject("profile");
        profile.add("name", e.get("name"));
        profile.add("phone", e.get("phone"));
        profile.add("avatar", e.get("avatarUrl"));
        JsonArray roles = new JsonArray();
        for (String role : Store.text(e.get("role")).split("、")) if (!role.isEmpty()) roles.add(role);
        profile.add("role", roles);
    }

    /** Uploads (api/up/file) come as their URL; seeded pictures as a name served under img/. */
    private String url(String nameOrUrl) {
        return nameOrUrl.isEmpty() || nameOrUrl.startsWith("http") ? nameOrUrl : s.baseUrl() + "img/" + nameOrUrl;
    }

    private JsonObject lookup(String table, String nameField, String idOrName) {
        if (idOrName.isEmpty()) return null;
        JsonObject o = s.store.find(table, "id", idOrName);
        return o != null ? o : s.store.find(table, nameField, idOrName);
    }

    private void tool(JsonObject t, Req r) throws ApiError {
        JsonObject holder = s.store.get("employees", "id", r.need("EmployeeId"));
        t.addProperty("toolName", r.need("ToolName"));
        t.addProperty("brand", r.param("Brand", ""));
        t.addProperty("model", r.param("Model", ""));
        t.addProperty("specification", r.param("Specification", ""));
        t.addProperty("price", r.param("Price", "0"));
        t.addProperty("quantity", r.param("Quantity", "1"));
        t.addProperty("picture", r.param("Picture", ""));
        t.addProperty("pictureUrl", url(r.param("Picture", "")));
        t.add("employeeId", holder.get("id"));
        t.add("employeeName", holder.get("name"));
        long on = ClientsRoutes.date(r.param("CreatedOn"));
        t.addProperty("createdOn", on > 0 ? on : System.currentTimeMillis());
    }

    private static void meeting(JsonObject m, Req r) throws ApiError {
        m.addProperty("plateNumber", r.need("PlateNumber"));
        m.addProperty("customerName", r.param("CustomerName", ""));
        m.addProperty("customerPhone", r.param("CustomerPhone", ""));
        m.addProperty("vin", r.param("Vin", ""));
        m.addProperty("carBrand", r.param("CarBrand", ""));
        m.addProperty("carSerie", r.param("CarSerie", ""));
        m.addProperty("year", r.param("Year", ""));
        m.addProperty("deposit", ClientsRoutes.num(r, "Deposit"));
        long at = ClientsRoutes.date(r.param("ArrivalTime"));
        if (at == 0) throw new ApiError("请选择到店时间");
        m.addProperty("arrivalTime", at);
        m.addProperty("reservationStateStr", "待到店");
        m.addProperty("remark", r.param("Remark", ""));
        long on = ClientsRoutes.date(r.param("CreatedBy")); // the booking time (预约时间)
        if (on > 0) m.addProperty("createdOn", on);
    }
}

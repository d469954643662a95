// Part of the backend stand-in: the start and login calls (login with token, token check, version check,
// banner, push-token upload).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AuthRoutes implements CarServer.Routes {

    @Override
    public void register(CarServer s) {
        // Username + PasswordHash (+ Code, the shop code, checked when given): the login reply with a new token
        // (a dismissed employee is refused).
        s.open("api/auth/login", r -> {
            String name = r.need("Username");
            JsonObject user = s.store.find("users", "account", name);
            if (user == null || !Store.text(user.get("password")).equals(r.param("PasswordHash"))) {
                throw new ApiError("用户名或密码错误");
            }
            if (StaffRoutes.leaved(s.store, user)) throw new ApiError("该员工已离职");
            String code = r.param("Code");
            if (code != null && !code.isEmpty() && !code.equals(Store.text(user.get("code")))) {
                throw new ApiError("企业编码错误");
            }
            JsonObject reply = user.getAsJsonObject("login").deepCopy();
            reply.addProperty("token", s.store.login(user));
            return reply;
        });
        s.on("api/auth/validate", r -> true);
        // The newest version the store holds, with its update flag. It and the banner's are read raw (no envelope).
        s.open("api/check/version", r -> {
            JsonObject v = s.store.rows("appVersions").get(0).deepCopy();
            v.addProperty("apk_file_url", s.baseUrl() + Store.text(v.get("apk_file_url")));
            return AccountRoutes.raw(v);
        });
        s.open("api/banner", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : s.store.rows("banners")) out.add(b);
            return AccountRoutes.raw(out);
        });
        // The device's push token. The login screen uploads it before it has stored its new token, so this call
        // needs none: the token is kept for the device, and on the user when the call carries a valid login.
        s.open("api/um/token", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("pushToken", r.param("pushToken", ""));
            s.store.rows("pushTokens").add(row);
            JsonObject user = s.store.userByToken(r.token());
            if (user != null) user.addProperty("umengToken", r.param("pushToken", ""));
            return true;
        });
    }
}

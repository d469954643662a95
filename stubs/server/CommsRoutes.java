// Part of the backend stand-in: shop notices (a bare JSON list, as the home screen and NoticeActivity read the
// raw body, and each notice's page) and the shop's documents (the file-manager and file-list web pages the app
// shows in a WebView: upload a document, browse the stored ones).
// Tables: notices {id, title, content, author, times (epoch ms), type (0/1/2), typeTitle};
// documents {id, title, fileName (an uploads name, served under img/), createdOn, createdBy}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CommsRoutes implements CarServer.Routes {

    private static final long NEW_FOR_MS = 7L * 24 * 3600 * 1000;

    @Override
    public void register(CarServer s) {
        // Newest first; a notice of the last seven days is new; pageUrl opens its page.
        s.on("api/index/notice", r -> {
            List<JsonObject> rows = new ArrayList<>(s.store.rows("notices"));
            rows.sort((a, b) -> Long.compare(b.get("times").getAsLong(), a.get("times").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject n : rows) {
                JsonObject o = n.deepCopy();
                o.addProperty("isNew", System.currentTimeMillis() - n.get("times").getAsLong() < NEW_FOR_MS);
                o.addProperty("pageUrl", s.baseUrl() + "api/notice/page/" + Store.text(n.get("id")) + "?token=" + r.token());
                out.add(o);
            }
            return CarServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        });
        s.on("api/notice/page/*", r -> {
            JsonObject n = s.store.get("notices", "id", r.tail);
            return html(esc(n.get("title")), "<p>" + esc(n.get("author")) + " " + day(n.get("times").getAsLong()) + "</p><p>"
                    + esc(n.get("content")) + "</p>");
        });

        // The upload page; a POST (multipart: title, file) stores the document and answers with the list page.
        s.on("api/file/manager", r -> {
            String token = r.token();
            if ("POST".equals(r.method)) {
                JsonObject d = new JsonObject();
                d.addProperty("fileName", ReceptionRoutes.saveUpload(s.store, r));
                d.addProperty("title", r.param("title", "未命名文档"));
                d.addProperty("createdOn", System.currentTimeMillis());
                d.add("createdBy", r.user.getAsJsonObject("login").getAsJsonObject("profile").get("name"));
                s.store.insert("documents", "id", d);
                return list(s, token);
            }
            return html("添加文档", "<form method='post' enctype='multipart/form-data' action='" + s.baseUrl()
                    + "api/file/manager?token=" + token + "'><p><input name='title' placeholder='文档名称'></p>"
                    + "<p><input type='file' name='file' accept='image/*'></p><p><button type='submit'>上传</button></p></form>");
        });
        s.on("api/file/list", r -> list(s, r.token()));
    }

    /** The documents, newest first; tapping a picture opens the app's preview (the page's window.imagelistner bridge). */
    private static byte[] list(CarServer s, String token) {
        StringBuilder urls = new StringBuilder(), items = new StringBuilder();
        List<JsonObject> rows = new ArrayList<>(s.store.rows("documents"));
        rows.sort((a, b) -> Long.compare(b.get("createdOn").getAsLong(), a.get("createdOn").getAsLong()));
        for (JsonObject d : rows) {
            String url = s.baseUrl() + "img/" + Store.text(d.get("fileName"));
            urls.append(urls.length() > 0 ? "," : "").append('\'').append(url).append('\'');
            items.append("<li><p>").append(esc(d.get("title"))).append(" · ").append(esc(d.get("createdBy"))).append(' ')
                    .append(day(d.get("createdOn").getAsLong())).append("</p><img width='100%' src='").append(url)
                    .append("' onclick=\"window.imagelistner&&window.imagelistner.openImage(this.src,[").append("URLS").append("])\"></li>");
        }
        String body = rows.isEmpty() ? "<p>还没有文档</p>" : "<ul>" + items.toString().replace("URLS", urls) + "</ul>";
        return html("文档列表", body + "<p><a href='" + s.baseUrl() + "api/file/manager?token=" + token + "'>添加文档</a></p>");
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(com.google.gson.JsonElement e) {
        return Store.text(e).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
    }
}

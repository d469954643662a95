/*
 * Walks the boss's document flow through the app and the test server. A tap in the boss grid opens
 * the upload page, and the test posts a multipart form to that page's URL. The document list,
 * reached from the tab at index 4, must then show the title. shownUrl reads the URL a screen's
 * WebView last loaded, and get fetches a page over HTTP, so the assertions check the HTML the
 * server serves. The steps must run in this order, because the list only holds what the earlier
 * post stored.
 */
package cn.melvonor.carrepair.comms;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.GridView;

import com.yalantis.ucrop.entity.LocalMedia;
import com.luck.picture.lib.ui.PictureExternalPreviewActivity;

import org.junit.Test;

import java.util.List;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityFileAddWebView;
import cn.melvonor.carrepair.activity.ActivityFileListWebView;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.service.IJavascriptInterface;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boss adds a shop document on the upload page and finds it in the document list. */
public class DocumentTest extends AppTest {

    /**
     * Reads the URL from the Robolectric shadow, which records loads without rendering anything.
     */
    static String shownUrl(Activity screen) {
        return shadowOf(first(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    static String get(String url) throws Exception {
        // Makes a blocking call on the test thread. body().string() reads the whole body once and
        // closes the response.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void anUploadedDocumentIsListed() throws Exception {
        String token = loginAs("boss").getToken();
        MainActivity main = launch(MainActivity.class);
        GridView bossGrid = main.findViewById(R.id.grid_view_index_boss);
        // Position 3 and id 3 select the fourth item of the boss grid, which must start the upload
        // screen.
        bossGrid.performItemClick(null, 3, 3);
        ActivityFileAddWebView add = launch(ActivityFileAddWebView.class, awaitStart(ActivityFileAddWebView.class));
        String upload = shownUrl(add);
        // The page URL is the server base, api/file/manager, and the login token in the query
        // string.
        assertEquals(server.baseUrl() + "api/file/manager?token=" + token, upload);
        // A file input in the served HTML shows that the page is an upload form.
        assertTrue(get(upload).contains("type='file'"));

        // What the page's form sends when the boss picks a picture and taps 上传.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("title", "营业执照")
                .addFormDataPart("file", "licence.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                .build();
        // The response is closed unread, because only the effect on the server matters here.
        new OkHttpClient().newCall(new Request.Builder().url(upload).post(form).build()).execute().close();

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Settled after the tab switch so that tab's views are in place before tv_file_list is
        // clicked.
        settle();
        main.findViewById(R.id.tv_file_list).performClick();
        ActivityFileListWebView list = launch(ActivityFileListWebView.class, awaitStart(ActivityFileListWebView.class));
        String page = get(shownUrl(list));
        assertTrue(page.contains("营业执照"));

        // What the page's script calls when the boss taps the picture: the app previews it.
        String picture = page.substring(page.indexOf("src='") + 5, page.indexOf("'", page.indexOf("src='") + 5));
        // picture is the text between the first src=' and the next quote, so src='a.jpg' gives
        // a.jpg. The image interface registered under imagelistner is fetched from the shadow and
        // called with that URL.
        WebView web = first(list.getWindow().getDecorView(), WebView.class);
        ((IJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(picture, new String[]{picture});
        // The preview screen gets the list as a serializable extra. Its first entry must carry the
        // tapped URL as its path.
        List<LocalMedia> shown = (List<LocalMedia>) awaitStart(PictureExternalPreviewActivity.class).getSerializableExtra("previewSelectList");
        assertEquals(picture, shown.get(0).getPath());
    }
}

/*
 * Covers two routes into WebActivityDetail: tapping a notice row in NoticeActivity, and tapping
 * the last item of the more menu's grid. Each route is checked through the title and url extras of
 * the start intent. The notice test also launches the screen and fetches the URL its WebView
 * loaded, to check the notice text the server serves.
 */
package cn.melvonor.carrepair.comms;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMainStudy;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.MoreMenuActivity;
import cn.melvonor.carrepair.activity.NoticeActivity;
import cn.melvonor.carrepair.activity.WebActivityDetail;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's notices, and web pages from the more menu. */
public class NoticeTest extends AppTest {


    @Test
    public void aNoticeOpensItsPage() throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_more_notice).performClick();
        NoticeActivity notices = launch(NoticeActivity.class, awaitStart(NoticeActivity.class));
        // Settled before reading the screen so the notice list has been filled.
        settle();
        assertTrue(screenText(notices).contains("元旦放假安排"));
        MessageTest.clickRow(notices.getWindow().getDecorView(), "元旦放假安排");
        Intent open = awaitStart(WebActivityDetail.class);
        assertEquals("元旦放假安排", open.getStringExtra("title"));
        WebActivityDetail page = launch(WebActivityDetail.class, open);
        String url = shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The WebView must load exactly the url extra it was started with.
        assertEquals(open.getStringExtra("url"), url);
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("1月1日至1月3日休息"));
    }

    @Test
    public void theMoreMenuOpensStudyFirstAndTheShopsPagesAfter() throws Exception {
        loginAs("boss");
        MoreMenuActivity menu = launch(MoreMenuActivity.class);
        settle();
        GridView grid = first(menu.getWindow().getDecorView(), GridView.class);
        // Position 0 of the more menu is the study entry.
        grid.performItemClick(null, 0, 0);
        awaitStart(ActivityMainStudy.class);
        // With n items the last position is n-1, so 5 items give position 4. That item is the
        // shop's violation page.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        Intent open = awaitStart(WebActivityDetail.class);
        assertEquals("违章查询", open.getStringExtra("title"));
        // The url is built on the test server's base URL plus page/violation.
        assertEquals(server.baseUrl() + "page/violation", open.getStringExtra("url"));
    }
}

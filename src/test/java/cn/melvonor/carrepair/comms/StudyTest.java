/*
 * Opens the study tab as a cashier and picks the third category. It then checks that the pager
 * moves to that page and that the page's WebView loaded the category URL. Next, the page's
 * WebViewClient is handed an article link, and StudyActivityDetail must start with that link and
 * load it. The WebView comes from the StudyFragment's mAgentWeb field.
 */
package cn.melvonor.carrepair.comms;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.StudyActivityDetail;
import cn.melvonor.carrepair.fragment.study.StudyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study tab shows a category's articles; an article opens on its own screen. */
public class StudyTest extends AppTest {

    @Test
    public void aCategoryShowsItsArticlesAndAnArticleOpensOnItsOwn() throws Exception {
        loginAs("cashier");
        MainActivity main = launch(MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Settled after the tab switch so the category grid and its labels are present.
        settle();
        assertTrue(screenText(main).contains("保养"));
        GridView categories = first(main.getWindow().getDecorView(), GridView.class);
        // Item 2 must move the pager to page 2, whose URL ends in class2=17.
        categories.performItemClick(null, 2, 2);
        settle();
        ViewPager pager = first(main.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem is used to reach the fragment that the adapter gives for page 2.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        WebView web = ((StudyFragment) page).mAgentWeb.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().endsWith("class2=17"));

        String article = "http://news.study.example/news/shownews.php?id=42";
        // true means the client handled the link itself instead of the WebView loading it. The
        // handling is the start of the detail screen checked next.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, article));
        Intent open = awaitStart(StudyActivityDetail.class);
        assertEquals(article, open.getStringExtra("url"));
        StudyActivityDetail screen = launch(StudyActivityDetail.class, open);
        assertEquals(article, shadowOf(first(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }
}

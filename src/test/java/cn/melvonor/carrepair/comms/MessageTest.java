/*
 * Checks the push path from Umeng delivery through stored rows and the message centre to the
 * screen each push opens. push builds a UMessage whose extra carries action, id and status, then
 * hands it to the app's registered message handler; that handler stores it as a PushMessage row,
 * read back through LitePal. clickRow climbs from a text view to its list row and clicks that row.
 * centre opens the message centre from the messages tab. Before each test, DCUniMPSDK's launch
 * records are cleared so that getLastLaunch reflects only the current test.
 */
package cn.melvonor.carrepair.comms;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityAccessoriesManager;
import cn.melvonor.carrepair.activity.ActivityMessage;
import cn.melvonor.carrepair.activity.ActivityReception;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.activity.SplashActivity;
import cn.melvonor.carrepair.activity.v2.sendinc.ActivitySendIncResultsService;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.service.MyPushIntentService;
import io.dcloud.feature.sdk.DCUniMPSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages are kept, listed in the message centre, and open the screen they are about. */
public class MessageTest extends AppTest {

    @Before
    public void clearUniApp() {
        // Without this, a uni-app launch recorded by an earlier test could satisfy a later
        // assertion.
        DCUniMPSDK.clearRecords();
    }

    /** A push as Umeng hands it to the app's message handler. */
    public static UMessage push(String title, String text, String action, String id, String status) throws Exception {
        // action picks the target screen, id the record and status its state. Tests pass empty
        // strings where a field does not apply.
        JSONObject extra = new JSONObject().put("action", action).put("id", id).put("status", status);
        JSONObject body = new JSONObject().put("title", title).put("text", text).put("after_open", "go_custom");
        body.put("ticker", title);
        // The System.nanoTime suffix keeps msg_id distinct between pushes sent in one test.
        UMessage msg = new UMessage(new JSONObject().put("msg_id", "m" + System.nanoTime()).put("body", body).put("extra", extra).put("display_type", "notification"));
        ((UmengMessageHandler) PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler())
                .dealWithNotificationMessage(RuntimeEnvironment.getApplication(), msg);
        // Returned so that a test can replay the same message through the notification click
        // handler.
        return msg;
    }

    /** Clicks the list row that shows text. */
    public static void clickRow(View screen, String text) {
        // The loop walks up the ancestors until the parent is the RecyclerView, so the click
        // reaches the row item itself rather than the inner text view.
        View v = withText(screen, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The message centre, opened from the 消息 tab's 系统消息 row. */
    static ActivityMessage centre(MainActivity main) {
        main.findViewById(R.id.tv_sys_msg).performClick();
        // The click only records a start intent, and launch brings the screen up from it.
        return launch(ActivityMessage.class, awaitStart(ActivityMessage.class));
    }

    @Test
    public void aPushIsCountedInTheMessagesTabListedAndOpensItsServiceOrder() throws Exception {
        loginAs("boss");
        // Action go_order_detail with status 1 routes to the service order page. The next test
        // sends status 110 with the same action and gets the bill page instead.
        push("车辆已完工", "粤B12345 可以交车", "go_order_detail", "1", "1");
        MainActivity main = ChatTest.chatTab();
        // One unread push gives a count of 1 on the messages tab.
        assertEquals("1", text(main, R.id.tv_msg_count));
        ActivityMessage screen = centre(main);
        assertTrue(screenText(screen).contains("粤B12345 可以交车"));
        clickRow(screen.getWindow().getDecorView(), "车辆已完工");
        // The order opens in the uni-app runtime, so the route is read from the last launch's path
        // argument, with id 1 taken from the push.
        assertEquals("pages/service/open/details?id=1", DCUniMPSDK.getLastLaunch().arguments.getString("path"));
        // Opening the message sets isRead to 1 on its stored row.
        assertEquals(1, LitePal.findAll(PushMessage.class).get(0).getIsRead());
    }

    @Test
    public void eachKindOfPushOpensItsOwnScreen() throws Exception {
        loginAs("boss");
        // Status 110 with go_order_detail leads to pages/bill/details rather than the service
        // order route.
        push("已结算", "单据已结算", "go_order_detail", "2", "110");
        push("库存不足", "机油低于下限", "go_lowstock", "", "");
        ActivityMessage screen = centre(ChatTest.chatTab());
        clickRow(screen.getWindow().getDecorView(), "已结算");
        assertEquals("pages/bill/details?id=2", DCUniMPSDK.getLastLaunch().arguments.getString("path"));
        clickRow(screen.getWindow().getDecorView(), "库存不足");
        // The low-stock push, which has an empty id and status, opens the accessories manager with
        // flag 2.
        assertEquals(2, awaitStart(ActivityAccessoriesManager.class).getIntExtra("flag", 0));
    }

    @Test
    public void allReadMarksEveryMessage() throws Exception {
        loginAs("boss");
        push("询价回复", "供应商已报价", "go_rfq_index", "7", "");
        push("库存不足", "机油低于下限", "go_lowstock", "", "");
        ActivityMessage screen = centre(ChatTest.chatTab());
        // tv_edit acts as the mark-all control here. After the click, every stored row must have
        // isRead 1.
        screen.findViewById(R.id.tv_edit).performClick();
        for (PushMessage m : LitePal.findAll(PushMessage.class)) assertEquals(1, m.getIsRead());
    }

    @Test
    public void tappingTheNotificationOpensTheInquiry() throws Exception {
        loginAs("boss");
        UMessage msg = push("询价回复", "供应商已报价", "go_rfq_index", "7", "");
        ((UmengNotificationClickHandler) PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler())
                .dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        // For go_rfq_index, the custom click action starts the inquiry results screen and passes
        // the push's id, 7, along.
        Intent started = awaitStart(ActivitySendIncResultsService.class);
        assertEquals("7", started.getStringExtra("id"));
    }

    @Test
    public void aPushWithoutExtrasIsKeptAndTappingItOpensTheApp() throws Exception {
        loginAs("boss");
        JSONObject body = new JSONObject().put("title", "系统通知").put("text", "今晚停机维护").put("after_open", "go_custom").put("ticker", "系统通知");
        // This message has no extra object at all. It is still stored with its text as the body,
        // and tapping it falls back to SplashActivity.
        UMessage msg = new UMessage(new JSONObject().put("msg_id", "m1").put("body", body).put("display_type", "notification"));
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        ((UmengMessageHandler) agent.getMessageHandler()).dealWithNotificationMessage(RuntimeEnvironment.getApplication(), msg);
        assertEquals("今晚停机维护", LitePal.findAll(PushMessage.class).get(0).getBody());
        ((UmengNotificationClickHandler) agent.getNotificationClickHandler()).dealWithCustomAction(RuntimeEnvironment.getApplication(), msg);
        awaitStart(SplashActivity.class);
    }

    @Test
    public void aPushToThePushServiceReachesTheOpenHomeScreen() throws Exception {
        loginAs("worker");
        // The reception screen is opened with splash set and then settled first, because the last
        // assertion needs a receiver for the broadcast.
        launch(ActivityReception.class, new Intent(RuntimeEnvironment.getApplication(), ActivityReception.class).putExtra("splash", true));
        settle();
        JSONObject body = new JSONObject().put("title", "系统通知").put("text", "今晚停机维护").put("after_open", "go_custom");
        String push = new JSONObject().put("msg_id", "m2").put("body", body).put("display_type", "notification").toString();
        // The raw push JSON goes in the body extra of the intent given to onMessage.
        Robolectric.setupService(MyPushIntentService.class).onMessage(RuntimeEnvironment.getApplication(), new Intent().putExtra("body", push));
        Intent sent = null;
        // Of all broadcasts sent, the last one that has a title extra is taken as the service's.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (i.hasExtra("title")) sent = i;
        assertEquals("今晚停机维护", sent.getStringExtra("body"));
        // A receiver matching that broadcast shows that the open screen is listening for it.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent).isEmpty());
    }
}

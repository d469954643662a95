/*
 * Checks chat against the IM client with no IM server reachable: messages stay local, sends and
 * recalls fail, and lookups report unknown users. chatTab opens the main screen's second tab and
 * waits for its pager. forgetConversations deletes every single conversation after each test so
 * the next test starts with none. The tests cover paging on the contacts page, the long-press menu
 * of a message, loading older messages, a chat started from the mini program, and the two user
 * searches.
 */
package cn.melvonor.carrepair.comms;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.AppTest;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.activity.MainActivity;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.OnlineChatActivity;
import cn.melvonor.carrepair.chat.SearchContactActivity;
import cn.melvonor.carrepair.chat.fragment.MainFriendsFragment;
import cn.melvonor.carrepair.chat.keyboard.XhsEmoticonsKeyBoard;
import cn.melvonor.carrepair.staff.EmployeeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with colleagues (the contacts page) and suppliers (from the mini program); no IM server here. */
public class ChatTest extends AppTest {

    @After
    public void forgetConversations() {
        // Casts each target to UserInfo, so it expects only single conversations, and deletes each
        // one by user name and app key.
        for (Conversation c : JMessageClient.getConversationList()) {
            UserInfo u = (UserInfo) c.getTargetInfo();
            JMessageClient.deleteSingleConversation(u.getUserName(), u.getAppKey());
        }
    }

    public static MainActivity chatTab() {
        MainActivity main = launch(MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The tab's pager exists only once its fragment has been created, so this idles until the
        // view is there.
        idleUntil(() -> main.findViewById(R.id.view_pager) != null);
        return main;
    }

    @Test
    public void aColleagueFromContactsGetsAMessageThatCannotLeaveWithoutTheServer() throws Exception {
        for (int i = 0; i < 16; i++) { // 23 colleagues: two pages of contacts
            // Each copy starts from employee 5 and gets its own id, name and IM user name.
            JsonObject e = server.store.find("employees", "id", "5").deepCopy();
            e.addProperty("id", "10" + i);
            e.addProperty("name", "学徒" + i);
            e.addProperty("imUsername", "u8001_xt" + i);
            server.store.rows("employees").add(e);
        }
        loginAs("boss");
        MainActivity main = chatTab();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        MainFriendsFragment friends = null;
        // The contacts fragment is a child of a tab fragment, so both fragment managers are
        // searched.
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            for (Fragment page : tab.getChildFragmentManager().getFragments())
                if (page instanceof MainFriendsFragment) friends = (MainFriendsFragment) page;
        friends.onLoadMore(); // the second page, then a pull down
        EmployeeTest.later(600);
        settle();
        friends.onRefresh();
        EmployeeTest.later(1100);
        settle();
        ByRecyclerView.Adapter<?> contacts = ((ByRecyclerView) main.findViewById(R.id.rv_friend)).getOriginalAdapter();
        // After the refresh only the first page is listed: 20 of the 23.
        assertEquals(20, contacts.getItemCount());
        friends.onLoadMore();
        EmployeeTest.later(600);
        settle();
        // Loading more adds the remaining 3.
        assertEquals(23, contacts.getItemCount());
        MessageTest.clickRow(main.getWindow().getDecorView(), "李接待");
        Intent open = awaitStart(ChatActivity.class);
        // The chat opens with the colleague's IM user name as its target.
        assertEquals("u8001_reception", open.getStringExtra("targetId"));
        ChatActivity chat = launch(ChatActivity.class, open);
        assertTrue(screenText(chat).contains("李接待"));
        XhsEmoticonsKeyBoard keyboard = chat.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("明天有空吗");
        keyboard.getBtnSend().performClick();
        // With no server the send fails with a toast, yet the message stays on screen and in the
        // local conversation, as the next two checks show.
        idleUntil(() -> ShadowToast.showedToast("网络连接失败，请检查网络"));
        assertTrue(screenText(chat).contains("明天有空吗"));
        assertEquals(1, JMessageClient.getSingleConversation("u8001_reception", "YOUR_JPUSH_APP_KEY").getMessagesFromNewest(0, 10).size());
        chat.findViewById(R.id.ll_back).performClick();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        settle();
        // Back on the messages page, the conversation row shows the target's user name, the last
        // text and a time.
        assertEquals("u8001_reception", text(main, R.id.tv_online_friend_name));
        assertEquals("明天有空吗", text(main, R.id.tv_online_friend_text));
        assertFalse(text(main, R.id.tv_online_friend_time).isEmpty());
    }

    @Test
    public void theMenuOfAMessageISentCopiesAndDeletesAsItsEntriesSay() throws Exception {
        loginAs("boss");
        OnlineChatActivity chat = launch(OnlineChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineChatActivity.class)
                .putExtra("username", "u8001_reception").putExtra("userkey", "YOUR_JPUSH_APP_KEY"));
        ((EditText) chat.findViewById(R.id.edit_msg_content)).setText("明天有空吗");
        chat.findViewById(R.id.tv_send_msg).performClick();
        settle();
        withText(chat.getWindow().getDecorView(), "明天有空吗").performLongClick();   // 撤回, 复制, 删除
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list)).performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天有空吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        withText(chat.getWindow().getDecorView(), "明天有空吗").performLongClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list)).performItemClick(null, 2, 2);
        settle();
        assertFalse(screenText(chat).contains("明天有空吗"));
        assertEquals(0, JMessageClient.getSingleConversation("u8001_reception", "YOUR_JPUSH_APP_KEY").getMessagesFromNewest(0, 10).size());
    }

    @Test
    public void aNonTextMessageISentOffersRecallThenDelete() throws Exception {
        loginAs("boss");
        // A custom-content message is created before the screen opens, so it is listed from the
        // start.
        Conversation.createSingleConversation("u8001_reception", "YOUR_JPUSH_APP_KEY").createSendMessage(new CustomContent());
        OnlineChatActivity chat = launch(OnlineChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineChatActivity.class)
                .putExtra("username", "u8001_reception").putExtra("userkey", "YOUR_JPUSH_APP_KEY"));
        withText(chat.getWindow().getDecorView(), "[自定义消息]").performLongClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        // For a non-text message the menu begins with 撤回.
        assertEquals("撤回", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        settle();   // no IM server: the recall fails and the message stays
        assertTrue(screenText(chat).contains("[自定义消息]"));
        // Entry 1 of the same menu deletes the message.
        menu.performItemClick(null, 1, 1);
        settle();
        assertFalse(screenText(chat).contains("[自定义消息]"));
        assertEquals(0, JMessageClient.getSingleConversation("u8001_reception", "YOUR_JPUSH_APP_KEY").getMessagesFromNewest(0, 10).size());
    }

    @Test
    public void pullingDownShowsOlderMessagesOnce() throws Exception {
        loginAs("boss");
        Conversation conversation = Conversation.createSingleConversation("u8001_reception", "YOUR_JPUSH_APP_KEY");
        // Twelve messages, of which the screen first shows 10.
        for (int i = 1; i <= 12; i++) conversation.createSendMessage(new TextContent("第" + i + "条"));
        OnlineChatActivity chat = launch(OnlineChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), OnlineChatActivity.class)
                .putExtra("username", "u8001_reception").putExtra("userkey", "YOUR_JPUSH_APP_KEY"));
        ListView list = chat.findViewById(R.id.rv_online_chat);
        assertEquals(10, list.getAdapter().getCount());
        chat.dropDownToRefresh();
        // The first pull loads the two older ones and the second finds none, so the count stays at
        // 12 with no duplicates and the oldest, 第1条, on top.
        chat.dropDownToRefresh();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("第1条", ((TextContent) ((Message) list.getAdapter().getItem(0)).getContent()).getText());
    }

    @Test
    public void theMiniProgramOpensAChatWithASupplierThatIsListedInMessages() throws Exception {
        loginAs("boss");
        MainActivity main = launch(MainActivity.class);
        // The mini program calls the module's startIM with the supplier's user name and a title,
        // which starts ChatActivity with that title.
        new WXSDKInstance(main).callModuleMethod("cxlCarModule", "startIM", "u_supplier_9", "配件商城");
        Intent open = awaitStart(ChatActivity.class);
        assertEquals("配件商城", open.getStringExtra("conv_title"));
        ChatActivity chat = launch(ChatActivity.class, open);
        ((XhsEmoticonsKeyBoard) chat.findViewById(R.id.ek_bar)).getEtChat().setText("机油有货吗");
        ((XhsEmoticonsKeyBoard) chat.findViewById(R.id.ek_bar)).getBtnSend().performClick();
        chat.findViewById(R.id.ll_back).performClick();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        // one row for the supplier, the one with the message
        assertEquals(1, screenText(main).split("u_supplier_9", -1).length - 1);
        assertEquals("机油有货吗", text(main, R.id.tv_online_friend_text));
    }

    @Test
    public void lookingUpAUserNeedsTheServer() throws Exception {
        loginAs("boss");
        MainActivity main = chatTab();
        // The add-friend search asks the server for the user, and with no server it reports that
        // the user does not exist.
        main.findViewById(R.id.iv_add_friend).performClick();
        ((EditText) main.findViewById(R.id.edit_search_friend)).setText("u8001_qc");
        main.findViewById(R.id.tv_search_friend).performClick();
        idleUntil(() -> ShadowToast.showedToast("该用户不存在"));

        main.findViewById(R.id.et_search_contact).performClick();
        SearchContactActivity search = launch(SearchContactActivity.class, awaitStart(SearchContactActivity.class));
        ((EditText) search.findViewById(R.id.et_search_phone)).setText("1380");
        search.findViewById(R.id.tv_search_contact).performClick();
        // A partial number, 1380, is refused right away with a toast asking for the contact's
        // phone.
        assertEquals("请输入联系人手机号", ShadowToast.getTextOfLatestToast());
        settle();
        ((EditText) search.findViewById(R.id.et_search_phone)).setText("13800000005");
        search.findViewById(R.id.tv_search_contact).performClick();
        // A full phone number does reach the lookup, which reports the user as unknown.
        idleUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

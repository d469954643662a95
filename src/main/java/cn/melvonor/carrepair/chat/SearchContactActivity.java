/*
 * Looks up a chat user by the phone number typed in, shows the match in a list and opens
 * ChatActivity for a tapped user. A search clears the shared result list, asks JMessageClient for
 * the user under a fixed prefix plus the input, and refills the list in the callback. Tapping a
 * result makes sure a single conversation exists, posting an EventBus createConversation event
 * only when it had to be created. ChatActivity then gets the target id, app key, a new-chat flag
 * and a display title.
 */
package cn.melvonor.carrepair.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.chat.adater.SearchContactAdapter;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.chat.event.EventType;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.loadingdialog.CustomLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 功能描述：搜索联系人
 * */
public class SearchContactActivity extends BaseActivity {

    EditText mETSearchView;
    RecyclerView mRecyclerView;
    TextView mSearchContact;
    private SearchContactAdapter mSearchContactAdapter;
    /**
     * The same list instance is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<UserInfo> mListUser = new ArrayList<>();

    @Override
    public int getActivityLayout() {

        return R.layout.activity_search_contact;
    }

    public void initView() {

        setTitle("搜索联系人");
        setOnClickBack(true);
        mSearchContactAdapter = new SearchContactAdapter(R.layout.layout_friend_item, mListUser);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSearchContactAdapter);
    }

    @Override
    public void initData() {

        initView();
        mSearchContactAdapter.setOnItemClickListener(new SearchContactAdapter.ItemClickListener() {
            @Override
            public void itemClick(UserInfo userInfo) {

                // ChatActivity reads the target through these extras, together with "new_chat" and
                // "conv_title" below.
                Intent intent = new Intent(SearchContactActivity.this, ChatActivity.class);
                intent.putExtra("targetId", userInfo.getUserName());
                intent.putExtra("targetAppKey", userInfo.getAppKey());
                intent.putExtra("new_chat", true);
                // The title falls back from note name to nickname to user name; with an empty note
                // name and empty nickname the user name is shown.
                String name = userInfo.getNotename();
                if (TextUtils.isEmpty(name)) {
                    name = userInfo.getNickname();
                    if (TextUtils.isEmpty(name)) {
                        name = userInfo.getUserName();
                    }
                }
                intent.putExtra("conv_title", name);
                Conversation singleConversation = JMessageClient.getSingleConversation(userInfo.getUserName(),
                        userInfo.getAppKey());
                // Only a newly created conversation is announced on EventBus; an existing one
                // opens without an event.
                if (singleConversation == null) {
                    singleConversation = Conversation.createSingleConversation(userInfo.getUserName(),
                            userInfo.getAppKey());
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                            .setConversation(singleConversation).build());
                }
                // Opens the chat whether the conversation was found or just created.
                startActivity(intent);
            }
        });
    }

    @Override
    public void success(int code, String object) {

    }

    /**
     * Only the search text view's id is handled; clicks on other views do nothing.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.tv_search_contact) {
            final CustomLoadingDialog dialog = new CustomLoadingDialog(this);
            String searchKey = mETSearchView.getText().toString();
            // Empty input or input of 6 characters or fewer is rejected: "123456" shows the
            // prompt, while "1234567" goes on to search.
            if (TextUtils.isEmpty(searchKey) || searchKey.length() <= 6) {
                ToastUtils.show("请输入联系人手机号");
                return;
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // The old result is cleared and redrawn before the lookup, so a failed search leaves
            // the list empty.
            mListUser.clear();
            mSearchContactAdapter.notifyDataSetChanged();
            JMessageClient.getUserInfo("fcxl" + searchKey, new GetUserInfoCallback() {
                @Override
                public void gotResult(int status, String desc, UserInfo userInfo) {
                    // The dialog is dismissed on every outcome; status 0 adds the one user found,
                    // and any other status shows the not-found toast.
                    dialog.dismiss();
                    if (status == 0) {
                        mListUser.add(userInfo);
                    } else {
                        ToastUtils.show("该用户不存在");
                    }
                    // Redraws in both cases so the list matches mListUser.
                    mSearchContactAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Left empty; this screen does not act on this callback.
     */
    @Override
    public void fail(int code, String object, String msg) {

    }
}

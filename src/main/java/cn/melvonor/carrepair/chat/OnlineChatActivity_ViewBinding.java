/*
 * Generated ButterKnife binding that looks up the chat screen's views by id, stores them in
 * OnlineChatActivity's fields and routes clicks on the send text, talk icon and back icon to its
 * onClick. Clicks go through DebouncingOnClickListener, which drops a second click that arrives
 * right after the first. unbind clears the fields and detaches the three listeners, and it may run
 * only once.
 */
package cn.melvonor.carrepair.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIFontFitTextView;

public class OnlineChatActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OnlineChatActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View sendMsgView;

    private View talkView;

    private View backChatView;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set.
     */
    public OnlineChatActivity_ViewBinding(OnlineChatActivity activity) {

        this(activity, activity.getWindow().getDecorView());
    }

    public OnlineChatActivity_ViewBinding(final OnlineChatActivity target, View source) {

        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the string only names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'mTvSendMsg' and method 'onClick'");
        target.mTvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'mTvSendMsg'", TextView.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onClick(clicked);
            }
        });
        target.mEditMsgContent = Utils.findRequiredViewAsType(source, R.id.edit_msg_content, "field 'mEditMsgContent'", XEditText.class);
        target.mIVMsgType = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'mIVMsgType'", ImageView.class);
        target.mNickTitle = Utils.findRequiredViewAsType(source, R.id.tv_online_nick_title, "field 'mNickTitle'", QMUIFontFitTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_online_chat, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_talk, "field 'mIVTalk' and method 'onClick'");
        target.mIVTalk = Utils.castView(view, R.id.iv_talk, "field 'mIVTalk'", ImageView.class);
        talkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onClick(clicked);
            }
        });
        // The back icon gets a click handler only, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back_chat, "method 'onClick'");
        backChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {

        OnlineChatActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSendMsg = null;
        target.mEditMsgContent = null;
        target.mIVMsgType = null;
        target.mNickTitle = null;
        target.mListView = null;
        target.mIVTalk = null;

        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        talkView.setOnClickListener(null);
        talkView = null;
        backChatView.setOnClickListener(null);
        backChatView = null;
    }
}

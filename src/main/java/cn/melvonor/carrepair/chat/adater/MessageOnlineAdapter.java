/*
 * Binds JMessage conversations into conversation-list rows through BaseRecyclerViewAdater, and
 * keeps the row order and the drafts of each conversation. Rows are matched by the target's
 * username plus app key in indexOf, so a different Conversation object for the same peer still
 * matches. Drafts, by contrast, are keyed by the Conversation object itself. The list mutators
 * edit getData() in place and hand it back through setData, while putDraftToMap only stores the
 * draft and shows up at the next refresh.
 */
package cn.melvonor.carrepair.chat.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.base.BaseHolder;
import cn.melvonor.carrepair.adapter.base.BaseRecyclerViewAdater;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.interfaces.OnItemLongClickCallBack;
import cn.melvonor.carrepair.utils.TimeFormat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation list rows: the peer's name, the newest message (or the unsent draft) and its time.
 */
public class MessageOnlineAdapter extends BaseRecyclerViewAdater<Conversation> {
    /**
     * Looked up with the Conversation object as key, so a hit depends on that class's equals and
     * hashCode.
     */
    private final Map<Conversation, String> mDrafts = new HashMap<>();
    private OnItemClickCallBack itemClickCallBack;
    private OnItemLongClickCallBack itemLongClickCallBack;

    public MessageOnlineAdapter(Context context, List<Conversation> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemClickCallBack(OnItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    public void setItemLongClickCallBack(OnItemLongClickCallBack itemLongClickCallBack) {
        this.itemLongClickCallBack = itemLongClickCallBack;
    }

    @Override
    protected void onBindData(BaseHolder holder, Conversation conv, final int position) {
        // Rows assume single conversations, whose target info is a UserInfo.
        UserInfo user = (UserInfo) conv.getTargetInfo();
        String name = user.getNickname();
        // Falls back to the username when the nickname is null or empty.
        holder.setText(R.id.tv_online_friend_name, TextUtils.isEmpty(name) ? user.getUserName() : name);
        String draft = mDrafts.get(conv);
        List<Message> newest = conv.getMessagesFromNewest(0, 1);
        Message last = newest == null || newest.isEmpty() ? null : newest.get(0);
        String text = "";
        // A non-empty draft takes precedence over the last message. Otherwise a text message shows
        // its text, any other type shows the custom label, and no messages leave the text empty.
        if (!TextUtils.isEmpty(draft)) {
            text = "[草稿] " + draft;
        } else if (last != null) {
            text = last.getContentType() == ContentType.text
                    ? ((TextContent) last.getContent()).getText() : context.getString(R.string.type_custom);
        }
        holder.setText(R.id.tv_online_friend_text, text);
        // The time always comes from the newest message, even when a draft is shown, and is empty
        // when the conversation has no messages.
        holder.setText(R.id.tv_online_friend_time, last == null ? "" : new TimeFormat(context, last.getCreateTime()).getDetailTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallBack != null) {
                    // The position is the one captured at bind time and is handed to the callback
                    // as is.
                    itemClickCallBack.itemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickCallBack != null) {
                    itemLongClickCallBack.ItemLongClick(v, position);
                }
                return true;
            }
        });
    }

    @Override
    protected void onEmptyData(BaseHolder holder, int code) {
    }

    /**
     * Returns -1 when the peer is not listed or the data list is null.
     */
    private int indexOf(Conversation conv) {
        List<Conversation> data = getData();
        UserInfo target = (UserInfo) conv.getTargetInfo();
        for (int i = 0; data != null && i < data.size(); i++) {
            UserInfo u = (UserInfo) data.get(i).getTargetInfo();
            if (TextUtils.equals(u.getUserName(), target.getUserName())
                    && TextUtils.equals(u.getAppKey(), target.getAppKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts a new conversation on top, once.
     */
    public void addNewConversation(Conversation conv) {
        // Adds the conversation only when no row for the same peer exists; the data is refreshed
        // either way.
        if (indexOf(conv) < 0) {
            getData().add(0, conv);
        }
        setData(getData());
    }

    public void deleteConversation(Conversation conv) {
        int i = indexOf(conv);
        if (i >= 0) {
            getData().remove(i);
        }
        // Deleting also drops the draft, even when no row was found.
        mDrafts.remove(conv);
        setData(getData());
    }

    public void setToTop(Conversation conv) {
        int i = indexOf(conv);
        // Index 0 is already on top and -1 means absent, so only i > 0 moves a row. A row at index
        // 3 is removed and reinserted at 0, and rows 0 to 2 shift down by one.
        if (i > 0) {
            getData().add(0, getData().remove(i));
        }
        setData(getData());
    }

    /**
     * Stores the draft without refreshing the list; it shows at the next bind.
     */
    public void putDraftToMap(Conversation conv, String draft) {
        mDrafts.put(conv, draft);
    }

    public void delDraftFromMap(Conversation conv) {
        mDrafts.remove(conv);
        notifyDataSetChanged();
    }
}

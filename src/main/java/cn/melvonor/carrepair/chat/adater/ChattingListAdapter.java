/*
 * Keeps an in-memory list of JMessage messages and shows each one as a text row, in one of two
 * layouts chosen by direction. ChatActivity fills it with addMsgListToList for the first page,
 * addOldMsgs for earlier pages, addMsgToList for received messages and addMsgFromReceiptToList for
 * sent ones. Every mutator calls notifyDataSetChanged. Positions are plain list indexes, so they
 * shift whenever older messages are prepended.
 */
package cn.melvonor.carrepair.chat.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.chat.holder.HandleResponseCode;
import cn.melvonor.carrepair.utils.TimeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one conversation, oldest first: sent ones on the right, received ones on the left.
 * A time label shows above the first message and wherever more than 5 minutes passed since the
 * previous one. A long press on a message's content is handed to the ContentLongClickListener.
 */
public class ChattingListAdapter extends BaseAdapter {
    /**
     * View type values have to stay within 0..getViewTypeCount()-1, which is why they are 0 and 1.
     */
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;
    /**
     * Five minutes in milliseconds, 300000, the gap that triggers a new time label.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    private final Context mContext;
    private final ContentLongClickListener mLongClickListener;
    /**
     * Holds the rows oldest first; callers keep that order, because the time-gap check compares
     * each message with the one before it.
     */
    private final List<Message> mMsgList = new ArrayList<>();

    public ChattingListAdapter(Context context, Conversation conv, ContentLongClickListener longClickListener) {
        this.mContext = context;
        this.mLongClickListener = longClickListener;
    }

    public void addMsgListToList(List<Message> messages) {
        if (messages != null) {
            mMsgList.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /**
     * Older messages go before the ones shown.
     */
    public void addOldMsgs(List<Message> messages) {
        // Expects a non-null list that is already oldest first; it is inserted as a block ahead of
        // index 0.
        mMsgList.addAll(0, messages);
        notifyDataSetChanged();
    }

    public void addMsgToList(Message msg) {
        mMsgList.add(msg);
        notifyDataSetChanged();
    }

    /**
     * Lists a message that was just sent; a failed send is reported through HandleResponseCode.
     */
    public void addMsgFromReceiptToList(Message msg) {
        mMsgList.add(msg);
        // Runs when sending finishes. A non-zero code shows a failure toast, and the list is
        // redrawn either way.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseDesc) {
                if (responseCode != 0) {
                    HandleResponseCode.onHandle(mContext, responseCode, false);
                }
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    public Message getMessage(int position) {
        return position >= 0 && position < mMsgList.size() ? mMsgList.get(position) : null;
    }

    public Message getLastMsg() {
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    /**
     * Matches by message id rather than by object, so a different Message instance with the same
     * id is also found; only the first match is removed.
     */
    public void removeMessage(Message msg) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getId() == msg.getId()) {
                mMsgList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A recalled message stays in the list; its content now says it was recalled.
     */
    public void delMsgRetract(Message msg) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when rows are prepended or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages use the send layout; every other direction counts as received.
        return mMsgList.get(position).getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ListView only recycles a view of the same view type, so a reused convertView already has
        // the right layout and holder.
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_SEND ? R.layout.item_chat_send : R.layout.item_chat_receive;
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.jmui_send_time_txt);
            holder.content = (TextView) convertView.findViewById(R.id.jmui_msg_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message msg = mMsgList.get(position);
        long time = msg.getCreateTime();
        // The label shows on the first row, or when the gap to the previous message exceeds
        // TIME_GAP. If the previous message was created at t, one at t+360000 ms gets a label and
        // one at t+240000 ms does not.
        if (position == 0 || time - mMsgList.get(position - 1).getCreateTime() > TIME_GAP) {
            holder.time.setText(new TimeFormat(mContext, time).getDetailTime());
            holder.time.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so that a recycled view does not keep the label of its previous
            // row.
            holder.time.setVisibility(View.GONE);
        }
        holder.content.setText(contentText(msg));
        // The listener is reset on every bind so that a recycled view reports the current
        // position.
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onContentLongClick(position, v);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Text and prompt messages show their own text; image, voice and file show a type label; any
     * other content type shows the custom label.
     */
    private String contentText(Message msg) {
        switch (msg.getContentType()) {
            case text:
                return ((TextContent) msg.getContent()).getText();
            case prompt:
                return ((PromptContent) msg.getContent()).getPromptText();
            case image:
                return mContext.getString(R.string.type_picture);
            case voice:
                return mContext.getString(R.string.type_voice);
            case file:
                return mContext.getString(R.string.type_file);
            default:
                return mContext.getString(R.string.type_custom);
        }
    }

    private static class ViewHolder {
        TextView time;
        TextView content;
    }
}

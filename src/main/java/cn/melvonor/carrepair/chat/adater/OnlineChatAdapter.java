/*
 * Backs an online chat list of JMessage messages. getItemType maps each message's content type and
 * send/receive direction to a view-type code. onBinds shows a time header on some rows, writes a
 * one-line summary of the content and forwards row clicks with their position. The add methods
 * change the shared data list, then call notifyDataSetChanged so every row is bound again. The
 * header rule reads the previous message's time, so list order matters.
 */
package cn.melvonor.carrepair.chat.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.base.BaseHolder;
import cn.melvonor.carrepair.adapter.base.MutiLayoutBaseAdapter;
import cn.melvonor.carrepair.chat.holder.HandleResponseCode;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.utils.TimeFormat;

import java.util.List;

public class OnlineChatAdapter extends MutiLayoutBaseAdapter<Message> {
    /**
     * View-type codes returned by getItemType. Most content kinds get one code for sent and one
     * for received messages.
     */
    private final int TYPE_SEND_TXT = 0;
    private final int TYPE_RECEIVE_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    private final int TYPE_SEND_FILE = 4;
    private final int TYPE_RECEIVE_FILE = 5;
    private final int TYPE_SEND_VOICE = 6;
    private final int TYPE_RECEIVER_VOICE = 7;
    private final int TYPE_SEND_LOCATION = 8;
    private final int TYPE_RECEIVER_LOCATION = 9;
    private final int TYPE_GROUP_CHANGE = 10;
    private final int TYPE_SEND_VIDEO = 11;
    private final int TYPE_RECEIVE_VIDEO = 12;
    private final int TYPE_CUSTOM_TXT = 13;
    private OnItemClickCallBack itemClickCallBack;
    /**
     * Counter raised by incrementStartPosition, after an append through addMsgToList or after a
     * successful send reported to addMsgFromReceiptToList.
     */
    private int mStart;
    /**
     * Length of the time-header cycle. Headers are forced every 18 rows, counted from 0 or from
     * mOffset. It starts at 18, which picks the first branch in onBinds.
     */
    private int mOffset = 18;

    public OnlineChatAdapter(Context mContext, List<Message> datas, int[] layoutIds) {
        super(mContext, datas, layoutIds);
    }

    @Override
    public int getItemType(int position) {
        // The type is chosen from the message's content type first, then from its direction. Any
        // direction other than send counts as received.
        Message message = getData().get(position);
        switch (message.getContentType()) {
            case text:
                if (message.getDirect() == MessageDirect.send) {
                    return TYPE_SEND_TXT;
                } else {
                    return TYPE_RECEIVE_TXT;
                }
            case image:
                if (message.getDirect() == MessageDirect.send) {
                    return TYPE_SEND_IMAGE;
                } else {
                    return TYPE_RECEIVER_IMAGE;
                }
            case voice:
                if (message.getDirect() == MessageDirect.send) {
                    return TYPE_SEND_VOICE;
                } else {
                    return TYPE_RECEIVER_VOICE;
                }
            case location:
                if (message.getDirect() == MessageDirect.send) {
                    return TYPE_SEND_LOCATION;
                } else {
                    return TYPE_RECEIVER_LOCATION;
                }
            case file:
                // A file message whose "video" string extra is non-empty is treated as a video.
                // Without that extra it falls through to the plain file codes.
                if (!TextUtils.isEmpty(message.getContent().getStringExtra("video"))) {
                    if (message.getDirect() == MessageDirect.send) {
                        return TYPE_SEND_VIDEO;
                    } else {
                        return TYPE_RECEIVE_VIDEO;
                    }
                }
                if (message.getDirect() == MessageDirect.send) {
                    return TYPE_SEND_FILE;
                } else {
                    return TYPE_RECEIVE_FILE;
                }
            // Custom messages, and any content type not listed (including video), share the custom
            // code.
            case custom:
                return TYPE_CUSTOM_TXT;
            // Event notifications and prompts share one code.
            case eventNotification:
            case prompt:
                return TYPE_GROUP_CHANGE;
            default:
                return TYPE_CUSTOM_TXT;
        }
    }

    @Override
    protected void onBinds(BaseHolder holder, Message entry, int position, int viewType) {
        entry.getFromUser();
        long msgCreateTime = entry.getCreateTime();
        // With the default mOffset, rows 0, 18, 36 and so on always get a header. Any other row
        // gets one only when its create time exceeds the previous message's by more than 300000.
        // For example, row 5 at 1000000 after row 4 at 600000 gives a gap of 400000, so the header
        // shows. The header must be set to GONE when not wanted, because holders are reused.
        if (mOffset == 18) {
            if (position == 0 || position % 18 == 0) {
                holder.setText(R.id.jmui_send_time_txt, new TimeFormat(context, msgCreateTime).getDetailTime());
                holder.setVisible(R.id.jmui_send_time_txt, View.VISIBLE);
            } else {
                // Position is at least 1 here, so position - 1 is a valid index.
                long time = msgCreateTime - getData().get(position - 1).getCreateTime();
                if (time > 300000) {
                    holder.setText(R.id.jmui_send_time_txt, new TimeFormat(context, msgCreateTime).getDetailTime());
                    holder.setVisible(R.id.jmui_send_time_txt, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.jmui_send_time_txt, View.GONE);
                }
            }
        } else {
            // With another offset, headers are forced at 0, at mOffset and every 18 rows after it.
            // For mOffset = 5 that is rows 0, 5, 23, 41.
            if (position == 0 || position == mOffset || (position - mOffset) % 18 == 0) {
                holder.setText(R.id.jmui_send_time_txt, new TimeFormat(context, msgCreateTime).getDetailTime());
                holder.setVisible(R.id.jmui_send_time_txt, View.VISIBLE);
            } else {
                long time = msgCreateTime - getData().get(position - 1).getCreateTime();
                if (time > 300000) {
                    holder.setText(R.id.jmui_send_time_txt, new TimeFormat(context, msgCreateTime).getDetailTime());
                    holder.setVisible(R.id.jmui_send_time_txt, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.jmui_send_time_txt, View.GONE);
                }
            }
        }
        // Builds a one-line summary. Media, file, custom and event messages show a fixed string
        // resource; prompts and text show their own text.
        String msgContent;
        MessageContent msgContentD = entry.getContent();
        switch (entry.getContentType()) {
            case image:
                msgContent = context.getString(R.string.type_picture);
                break;
            case voice:
                msgContent = context.getString(R.string.type_voice);
                break;
            case location:
                msgContent = context.getString(R.string.type_location);
                break;
            case file:
                String videoPath = msgContentD.getStringExtra("video");
                if (!TextUtils.isEmpty(videoPath)) {
                    msgContent = context.getString(R.string.type_smallvideo);
                } else {
                    msgContent = context.getString(R.string.type_file);
                }
                break;
            case video:
                msgContent = context.getString(R.string.type_video);
                break;
            case custom:
                // The "blackList" flag may be missing. A null value is treated as false, so the
                // generic custom label is used.
                Boolean blackList = ((CustomContent) entry.getContent()).getBooleanValue("blackList");
                if (blackList != null && blackList) {
                    msgContent = context.getString(R.string.jmui_server_803008);
                } else {
                    msgContent = context.getString(R.string.type_custom);
                }
                break;
            case eventNotification:
                msgContent = context.getString(R.string.group_notification);
                break;
            case prompt:
                msgContent = ((PromptContent) entry.getContent()).getPromptText();
                break;
            // Anything not matched above, including plain text, is cast to TextContent.
            default:
                msgContent = ((TextContent) entry.getContent()).getText();
                break;
        }
        holder.setText(R.id.tv_online_friend_text, msgContent);
        // The listener is set again on every bind, so the click reports the position this holder
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickCallBack) {
                    itemClickCallBack.itemClick(view, position);
                }
            }
        });
    }

    /**
     * Rows with no data need no binding here.
     */
    @Override
    protected void onEmptyData(BaseHolder holder, int position) {
    }

    public void setItemClickCallBack(OnItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }
    /**
     * 在listview的末尾添加新的消息
     */
    public void addMsgToList(Message msg) {
        // Appends at the end, so the new message becomes the last row, and the time-header check
        // compares it with the message before it.
        getData().add(msg);
        incrementStartPosition();
        this.notifyDataSetChanged();
    }

    private void incrementStartPosition() {
        mStart++;
    }

    /**
     * Returns null when the list is empty, rather than throwing.
     */
    public Message getLastMsg() {
        if (getData().size() > 0) {
            return getData().get(getData().size() - 1);
        }
        return null;
    }
    /**
     * 在listview的末尾添加新的消息，是从消息结果中回调回来，消息在这之前已经发出，不再重新发消息。
     */
    public void addMsgFromReceiptToList(Message msg) {
        getData().add(msg);
        this.notifyDataSetChanged();
        // The row is already shown before sending ends. The callback only refreshes it, so status
        // changes appear once the result arrives.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseDesc) {
                // A response code of 0 means success and raises the start counter. Any other code
                // is passed to HandleResponseCode. Both paths refresh the list.
                if (responseCode == 0) {
                    incrementStartPosition();
                    OnlineChatAdapter.this.notifyDataSetChanged();
                } else {
                    HandleResponseCode.onHandle(context, responseCode, false);
                    OnlineChatAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    public void addOldMsg(List<Message> historyMessages) {
        // History goes in at the top, so existing items shift down by historyMessages.size(). Every
        // item is rebound, as each one's click position and time label depend on its position.
        getData().addAll(0, historyMessages);
        notifyDataSetChanged();
    }
}

/*
 * Shows PushMessage entries in a RecyclerView, one message_item row each with title, formatted
 * time and body. An indicator image is visible only while the message's isRead value is 0.
 * setDatas replaces the list and rebinds every row.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

/**
 * 消息的适配器
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private Context mContext;
    private List<PushMessage> mList;

    public MessageAdapter(Context context, List<PushMessage> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, final int position) {
        holder.mTitle.setText(mList.get(position).getTitle());
        // The time goes through DateUtils.formatDataTime before display.
        holder.mTime.setText(DateUtils.formatDataTime(mList.get(position).getTime()));
        holder.mBody.setText(mList.get(position).getBody());
        // isRead 0 shows the indicator and any other value hides it. Both branches are needed
        // because a recycled holder keeps the last visibility it was given.
        if (mList.get(position).getIsRead() == 0) {
            holder.mPos.setVisibility(View.VISIBLE);
        } else {
            holder.mPos.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // mList must be non-null, because size is called without a check.
        return mList.size();
    }

    /**
     * RecyclerView刷新的方法
     */
    public void setDatas(List<PushMessage> datas) {
        // Swaps in the new list and rebinds every row, which also resets each indicator.
        this.mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once at creation and reuses them on each bind.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mTime, mBody;
        private ImageView mPos;

        public MessageHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mTime = (TextView) view.findViewById(R.id.tv_time);
            mBody = (TextView) view.findViewById(R.id.tv_body);
            mPos = (ImageView) view.findViewById(R.id.iv_pos);
        }
    }
}

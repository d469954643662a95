/*
 * A ListView adapter over a list of OrderMessage items. It inflates send_acc_msg_item rows and
 * recycles them through a tag-held SendIncHolder. Each row shows only its 1-based number.
 */
package cn.melvonor.carrepair.chat.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.chat.model.OrderMessage;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;

import java.util.List;

public class SendAccMsgAdapter extends BaseAdapter {
    private List<OrderMessage> datas;
    private Context mContext;
    private OnItemClickCallBack onItemClickCallBack;

    public SendAccMsgAdapter(Context context, List<OrderMessage> list) {
        this.datas = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks for no views. getItem, however,
        // reads the list directly.
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View messageView;
        SendIncHolder holder;
        // A new row is inflated only when there is no view to recycle. Its child views are looked
        // up once and stored in the tag, so later binds skip findViewById.
        if (null == convertView) {
            holder = new SendIncHolder();
            messageView = LayoutInflater.from(mContext).inflate(R.layout.send_acc_msg_item, parent, false);
            holder.mPos = (TextView) messageView.findViewById(R.id.tv_pos);
            holder.mMenuName = (TextView) messageView.findViewById(R.id.tv_menu_item);
            holder.mImageSrc = (ImageView) messageView.findViewById(R.id.send_accessories_avatar);
            messageView.setTag(holder);
        } else {
            messageView = convertView;
            holder = (SendIncHolder) messageView.getTag();
        }
        // Rows are numbered from 1. Position 0 shows "1.", position 2 shows "3.".
        holder.mPos.setText((position + 1) + ".");
        return messageView;
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Caches the row's child views, stored in the row's tag.
     */
    private class SendIncHolder {
        private TextView mPos;
        private TextView mMenuName;
        private ImageView mImageSrc;
    }
}

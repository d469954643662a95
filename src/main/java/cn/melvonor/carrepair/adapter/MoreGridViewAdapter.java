/*
 * Shows a grid of menu entries from IndexModel, each an icon with a name. A row is inflated from
 * more_menu_item_tab only when no view is recycled, and its views are cached in an IndexHolder
 * tag. The icon is loaded through GlideLoader when the model has an image URL and comes from its
 * local drawable resource otherwise. setDatas and setTypeLow each store new state and ask the grid
 * to redraw.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.IndexModel;

import java.util.List;

public class MoreGridViewAdapter extends BaseAdapter {

    private List<IndexModel> list;
    private int       typeLow;
    private Context   mContext;

    public MoreGridViewAdapter(Context context, List<IndexModel> items) {
        this.list = items;
        this.mContext = context;
    }

    public void setTypeLow(int typeLow) {
        this.typeLow = typeLow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IndexHolder holder;
        if (view == null) {
            holder = new IndexHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.more_menu_item_tab, viewGroup, false);
            holder.mImageIcon = view.findViewById(R.id.iv_icon);
            holder.mServerName = view.findViewById(R.id.tv_server_name);
            view.setTag(holder);
        } else {
            holder = (IndexHolder) view.getTag();
        }

        IndexModel model = list.get(i);
        holder.mServerName.setText(model.getName());
        // A null or empty URL falls back to the drawable id from getImage. Either way, every
        // recycled ImageView gets a fresh picture on each bind.
        if (!TextUtils.isEmpty(model.getImageUrl()))
            GlideLoader.getInstance().playImage2(model.getImageUrl(), holder.mImageIcon);
        else
            holder.mImageIcon.setImageResource(model.getImage());

        return view;
    }

    private class IndexHolder {
        private ImageView mImageIcon;
        private TextView  mServerName;
    }

    public void setDatas(List<IndexModel> servers) {
        this.list = servers;
        notifyDataSetChanged();
    }
}

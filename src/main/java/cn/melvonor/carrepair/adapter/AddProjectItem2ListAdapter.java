/*
 * Lists the accessories of a project, numbered from 1, with model, name and formatted price, and
 * removes an entry when its delete icon is tapped. The list is held by reference, so a removal
 * here also changes the list the caller passed in. After a removal the list is refreshed and the
 * remaining rows are renumbered.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.List;

public class AddProjectItem2ListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AccessoriesModel.Accessories> mList;

    public AddProjectItem2ListAdapter(Context context, List<AccessoriesModel.Accessories> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AccessoriesHolder holder;
        // Recycled rows reuse the holder kept in the view's tag; a new row is inflated and its
        // views cached only when there is none.
        if (convertView == null){
            holder = new AccessoriesHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_project_item_lv_item,parent,false);
            holder.mNumber = (TextView) convertView.findViewById(R.id.tv_position);
            holder.mComeWith =(TextView) convertView.findViewById(R.id.tv_come_with);
            holder.mName=(TextView) convertView.findViewById(R.id.tv_name);
            holder.mPrice=(TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.mDelete=(ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        }else {
            holder= (AccessoriesHolder) convertView.getTag();
        }
        // Numbers come from the position, e.g. position 0 shows "1." and position 2 shows "3.".
        holder.mNumber.setText((position+1) +".");
        holder.mComeWith.setText(mList.get(position).getModel());
        holder.mName.setText(mList.get(position).getName());
        // The price is formatted by StringUtils with no currency sign, unlike the package list.
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(mList.get(position).getPrice()));
        // The listener is set again on each bind with this row's position, so it removes the entry
        // the row shows now. It shows the name in a toast and then removes it, e.g. deleting
        // position 1 of 3 moves the old third entry to position 1, shown as "2.".
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(mList.get(position).getName());
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    public class AccessoriesHolder{
        private TextView mNumber;
        private TextView mComeWith,mName,mPrice,mCount;
        private ImageView mDelete,mAdd;
    }
}

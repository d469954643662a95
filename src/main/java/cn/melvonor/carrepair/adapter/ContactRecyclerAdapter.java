/*
 * Shows employees as contact rows with a name and avatar in a RecyclerView. The list is held by
 * reference and replaced by setDatas, which redraws every row; a null list gives zero rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.EmployeeModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<ContactRecyclerAdapter.ServiceAllHolder> {

    private List<EmployeeModel.EmployeeData> list;
    private Context mContext;

    public ContactRecyclerAdapter(Context context, List<EmployeeModel.EmployeeData> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position) {
        EmployeeModel.EmployeeData item = list.get(position);
        holder.name.setText(item.getName());
        // The avatar loads from the employee's URL through the shared GlideLoader instance.
        GlideLoader.getInstance().playImage(item.getAvatarUrl() , holder.mHeadView);
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate( R.layout.layout_friend_item, parent, false);
        return new ServiceAllHolder(view);
    }


    public void setDatas(List<EmployeeModel.EmployeeData> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        TextView name;
        private QMUIRadiusImageView mHeadView; //头像

        /**
         * Private, but onCreateViewHolder can still call it because outer and nested classes share
         * private access.
         */
        private ServiceAllHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_friend_name);
            mHeadView = view.findViewById(R.id.iv_head_friend);

        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}

/*
 * Shows a grid of brands, each with an icon loaded from CarApi.IMGURL followed by the brand's icon
 * path, and the brand name beneath it. The list is held by reference. setDataList swaps it and
 * redraws everything, and getDataList hands back that same list.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.v2Model.UBrandModel;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class BranHotdRecyclerAdapter extends RecyclerView.Adapter<BranHotdRecyclerAdapter.ServiceAllHolder> {
    private Context mContext;
    private List<UBrandModel> list;


    public BranHotdRecyclerAdapter(Context context, List<UBrandModel> list) {
        this.list = list;
        this.mContext = context;

    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceAllHolder holder, int position) {
        final UBrandModel model = list.get(position);
        // An empty or null icon path shows the failure drawable instead of attempting a load,
        // which also replaces any icon left on a recycled holder.
        if (!TextUtils.isEmpty(model.getBrandIcon())) {
            GlideLoader.getInstance().playImage(CarApi.IMGURL+model.getBrandIcon(),holder.mImage);
        } else {
            holder.mImage.setImageResource(R.drawable.icon_image_fail);
        }
        holder.mTvBrandName.setText(model.getBrandName());
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceAllHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegates to the base class, which ignores payloads and calls the two-argument bind, so
        // partial updates redraw the whole item.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    @NonNull
    @Override
    public ServiceAllHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hot_brand_grid_item, parent, false);
        return new ServiceAllHolder(view);
    }

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView mImage;
        private TextView mTvBrandName;

        /**
         * Views are looked up once per holder here rather than on every bind.
         */
        private ServiceAllHolder(View itemView) {
            super(itemView);
            mImage = (QMUIRadiusImageView) itemView.findViewById(R.id.qm_iv_brand_logo);
            mTvBrandName=(TextView)itemView.findViewById(R.id.tv_brand_name);
        }
    }

    /**
     * 更新RecyclerView数据
     *
     * @param list
     */
    public void setDataList(List<UBrandModel> list) {
        // notifyDataSetChanged rebinds every item since no difference is computed; a null list
        // gives zero items.
        this.list = list;
        notifyDataSetChanged();
    }
    public List<UBrandModel>getDataList(){
        return list;
    }
}

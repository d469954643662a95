/*
 * Binds an alphabetical list of brands to RecyclerView items that show the name, the icon, and a
 * letter header at the first item of each initial. Header placement comes from
 * getPositionForSection, a linear scan for the first item with a matching initial. The list
 * therefore needs to be grouped by initial for each letter to appear once. setDataList swaps the
 * list and redraws, and getDataList returns it.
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

public class BrandRecyclerAdapter extends RecyclerView.Adapter<BrandRecyclerAdapter.ServiceAllHolder> {
    private Context mContext;
    private List<UBrandModel> list;

    public BrandRecyclerAdapter(Context context, List<UBrandModel> list) {
        this.list = list;
        this.mContext =context;

    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceAllHolder holder, int position) {
        final UBrandModel model = list.get(position);
        // The header appears only when this item is the first with its initial, compared ignoring
        // case; e.g. initials B, B, C put header "B" at 0 and "C" at 2 and hide it at 1, which
        // also clears headers left on recycled holders.
        final int section = getPositionForSection(model.getBrandInitial());
        if (position == section) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model
                    .getBrandInitial().toUpperCase());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        String name = model.getBrandName();
        holder.name.setText(name);
        if (!TextUtils.isEmpty(model.getBrandIcon())){
            // The image call also passes the context's hash code; an empty or null icon path sets
            // the failure drawable instead.
            GlideLoader.getInstance().playImage(mContext.hashCode(), CarApi.IMGURL+model.getBrandIcon(), holder.mDraweeHeader);
        }else {
            holder.mDraweeHeader.setImageResource(R.drawable.icon_image_fail);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceAllHolder holder, int position, @NonNull List<Object> payloads) {
        // The base behaviour ignores payloads and calls the full bind above.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ServiceAllHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_car_type_list_item, parent, false);
        return new ServiceAllHolder(view);
    }

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        TextView catalog,name;
        QMUIRadiusImageView mDraweeHeader;

        private ServiceAllHolder(View itemView) {
            super(itemView);
            name =
                    (TextView) itemView.findViewById(R.id.name);
            catalog =
                    (TextView) itemView.findViewById(R.id.catalog);
            mDraweeHeader=(QMUIRadiusImageView)itemView.findViewById(R.id.sim_header);
        }
    }

    /**
     * 更新RecyclerView数据
     *
     * @param list
     */
    public void setDataList(List<UBrandModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Returns the first matching index or -1. It may scan the whole list for every bound item, and
     * a null section throws.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i)
                    .getBrandInitial();
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
    public List<UBrandModel>getDataList(){
        return list;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}

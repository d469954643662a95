/*
 * Shows a list of image paths as rounded thumbnails, each loaded through the shared GlideLoader. A
 * tap on a thumbnail reports its adapter position to the optional OnItemClickListenner.
 * XJRightAdapter uses this for the photo strip of each accessory and opens a preview from that
 * position.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class XJImgAdapter extends RecyclerView.Adapter<XJImgAdapter.ViewHolder>{
    private Context mContext;
    /**
     * getItemCount reads this list's size directly, so it is expected to be non-null.
     */
    private List<String> mList;
    private OnItemClickListenner onItemClickListenner;

    public XJImgAdapter(Context context,List<String> imgList){
        this.mContext = context;
        this.mList = imgList;
    }

    public interface OnItemClickListenner{
        void OnItemClick(int position);
    }

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xj_img_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind reloads the path for this position into the recycled image view.
        GlideLoader.getInstance().playImage(mList.get(position),holder.mImg);
        // The listener captures the bind-time position. A rebind replaces it with the new one.
        holder.mImg.setOnClickListener(v->{
            if(onItemClickListenner != null){
                onItemClickListenner.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list as given. Changes to it need a notify call before they show.
        return mList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private QMUIRadiusImageView mImg;
        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (QMUIRadiusImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}

/*
 * Shows the right-hand detail card for each quotation accessory. A card holds the accessory name,
 * an optional OE number, a five-column photo strip, an EPC image and a nested list of price
 * offers. The EPC URL is fetched lazily through RequestWay the first time the image is tapped and
 * stored on the model, so later taps show it directly. Toggling a price offer writes the check
 * flag into the model, redraws every card and hands the whole list to the OnItemClickListenner.
 * The Context must be a BaseActivity, since the EPC request, avatar display and photo preview all
 * cast to it.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.RequestCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.luck.picture.lib.model.PictureConfig;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XJRightAdapter extends RecyclerView.Adapter<XJRightAdapter.ViewHolder>{
    private Context mContext;
    List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> mList;
    private OnItemClickListenner onItemClickListenner;
    /**
     * Sent as the vehicleId parameter of the EPC request. It comes only from setVehicleId, so the
     * map carries null until that is called.
     */
    private String vehicleId;
    public XJRightAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> list){
        this.mContext = context;
        this.mList = list;
    }
    public interface OnItemClickListenner{
        void onItemClick(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> list);
    }

    public void setOnItemClickListenner(
            OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parts_right,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mPJName.setText(mList.get(position).getAccessoryName());
        holder.mNumber.setText(mList.get(position).getOe());
        // The OE number line is hidden when the OE is empty, so the card has no blank line.
        holder.mNumber.setVisibility(TextUtils.isEmpty(mList.get(position).getOe()) ? View.GONE : View.VISIBLE);
        // A new photo adapter and five-column layout manager are set on each bind, so the strip
        // always shows this position's images.
        final XJImgAdapter adapter = new XJImgAdapter(mContext,mList.get(position).getImages());
        holder.mRecycImg.setLayoutManager(new GridLayoutManager(mContext,5));
        holder.mRecycImg.setAdapter(adapter);
        holder.mEpc.setOnClickListener(v->{
            // The stored URL can hold quote characters, because the raw response is saved at the
            // success callback. Every read strips them before testing or loading. An empty result
            // means nothing has been fetched yet.
            if (TextUtils.isEmpty(mList.get(position).getEpcUrl().replace("\"",""))) {
                final XJResultsModel.RequestForQuotationAccessoryDetailModelsBean item = mList.get(position);
                Map<String,String> map = new HashMap<>();
                map.put("oeId", mList.get(position).getOeId());
                map.put("partGroupId", mList.get(position).getPartGroupId());
                map.put("vehicleId", vehicleId);
                RequestWay.getAccessoryEpcUrl((BaseActivity) mContext, map, new RequestCallback() {
                    @Override
                    public void success(int requestCode, String data) {

                        // Stores the raw response on the model, so a later tap takes the
                        // direct-display branch even if this card has been recycled by then.
                        item.setEpcUrl(data);
                        if (TextUtils.isEmpty(item.getEpcUrl().replace("\"", ""))) {
                            ToastUtils.show("暂无图片");
                        }
                        // The holder may have been rebound to another item while the request was
                        // running. The image is loaded only if its current position still holds
                        // this same object; otherwise a recycled row would show another part's
                        // picture.
                        int current = holder.getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION && current < mList.size() && mList.get(current) == item) {
                            GlideLoader.getInstance().playImage2(item.getEpcUrl().replace("\"",""),holder.mEpc);
                        }
                    }

                    @Override
                    public void fail(int requestCode, String errorCode, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }
                });
            } else {
                ((BaseActivity)mContext).showAvatar(false, mList.get(position).getEpcUrl().replace("\"",""),holder.mEpc);
            }
        });
        adapter.setOnItemClickListenner(pos->{
            List<LocalMedia> localMediaList = new ArrayList<>();
            // The preview list is built from the image paths at tap time, in order, so the tapped
            // thumbnail index opens the matching picture.
            for (int i = 0; i < mList.get(position).getImages().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mList.get(position).getImages().get(i));
                localMediaList.add(localMedia);
            }
            PictureConfig.getInstance().externalPicturePreview((BaseActivity) mContext,pos, localMediaList);

        });
        XJRightItemAdapter xjRightItemAdapter = new XJRightItemAdapter(mContext,mList.get(position).getAccessoryPriceModels());
        holder.mRecycItem.setLayoutManager(new GridLayoutManager(mContext,1));
        holder.mRecycItem.setAdapter(xjRightItemAdapter);
        // The check flag is stored only when a listener is set. With none set, toggles are not
        // written to the model.
        xjRightItemAdapter.setOnItemClickListenner((pos,check)->{
            if(onItemClickListenner != null){
                mList.get(position).getAccessoryPriceModels().get(pos).setCheck(check);
                // Redraws every card so the nested price lists reflect the new flag before the
                // full list is handed on.
                notifyDataSetChanged();
                onItemClickListenner.onItemClick(mList);
            }
        });

        // An accessory with no price offers shows the mNone text instead of the empty nested list.
        if(mList.get(position).getAccessoryPriceModels().size() == 0){
            holder.mRecycItem.setVisibility(View.GONE);
            holder.mNone.setVisibility(View.VISIBLE);
        }else{
            holder.mRecycItem.setVisibility(View.VISIBLE);
            holder.mNone.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list passed in or set through setData is expected
        // to be non-null.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView  mPJName;
        TextView  mNumber;
        TextView  mRemark;
        QMUIRadiusImageView  mEpc;
        ByRecyclerView mRecycItem;
        TextView mNone;
        ByRecyclerView mRecycImg;
        public ViewHolder(View itemView) {
            super(itemView);
            mPJName = (TextView)  itemView.findViewById(R.id.tv_pj_name);
            mNumber = (TextView)  itemView.findViewById(R.id.tv_pj_number);
            mRemark = (TextView)  itemView.findViewById(R.id.tv_remark);
            mEpc    = (QMUIRadiusImageView)   itemView.findViewById(R.id.iv_epc);
            mRecycImg = (ByRecyclerView)  itemView.findViewById(R.id.recycler_img_quick);
            mRecycItem  = (ByRecyclerView) itemView.findViewById(R.id.recycler_bj);
            mNone  = (TextView) itemView.findViewById(R.id.tv_none);
        }
    }
    /**
     * Replaces the list and redraws. Later check toggles and fetched EPC URLs are written into the
     * new models.
     */
    public void setData(List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> beans){
        this.mList  = beans;
        notifyDataSetChanged();
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}

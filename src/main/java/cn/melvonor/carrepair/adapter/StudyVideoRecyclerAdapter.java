/*
 * RecyclerView adapter for video study entries. Each row shows a cover image loaded through
 * GlideLoader, a title and a date line. Tapping the row reports its position to an optional
 * ItemClickCallBack. setDataList replaces the list and redraws all rows.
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
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.StudyModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class StudyVideoRecyclerAdapter extends RecyclerView.Adapter<StudyVideoRecyclerAdapter.StudyHolder> {

    private Context mContext;
    private List<StudyModel> mDataList;
    /**
     * Optional listener. While it is null, row taps are ignored.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public StudyVideoRecyclerAdapter(Context mContext, List<StudyModel> dataList) {
        this.mContext = mContext;
        mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(final StudyHolder holder, final int position) {

        String avatar=mDataList.get(position).getAvatar();
        // The cover is requested again on every bind, so a recycled row gets the image for its new
        // entry.
        GlideLoader.getInstance().playImage(mContext.hashCode(),avatar,holder.mImage);
        // With the image not clickable, taps on it go to the row's itemView listener.
        holder.mImage.setClickable(false);
        holder.mTitle.setText(mDataList.get(position).getTitle());
        // The date shows the time of binding, formatted by DateUtils, and not a value from the
        // model.
        holder.mDate.setText(DateUtils.formatDataTime(System.currentTimeMillis()));

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (clickCallBack!=null){
                    // This reports the position captured at bind time.
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_study_item_video, parent, false);
        return new StudyHolder(view);
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged. A null list shows as an empty list.
     */
    public void setDataList(List<StudyModel> dataList) {
        mDataList=dataList;
        notifyDataSetChanged();
    }

    public static class StudyHolder extends RecyclerView.ViewHolder{

        private ImageView mImage;
        private TextView mTitle,mDate;
        private StudyHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.sdv_image);
            mTitle = (TextView) view.findViewById(R.id.tv_study_title);
            mDate = (TextView) view.findViewById(R.id.tv_study_time);
        }
    }

    public interface ItemClickCallBack{
        void onItemClick(int position);
    }
}

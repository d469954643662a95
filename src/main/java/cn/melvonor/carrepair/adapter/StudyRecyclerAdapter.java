/*
 * RecyclerView adapter for study entries. Each entry row holds a title, a date line and a nested
 * image grid. On every bind, it builds a fresh StudyImageAdapter over the entry's image list and
 * disables the grid, so the whole row takes the click and reports its position to an optional
 * ItemClickCallBack. setDataList swaps the list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.StudyModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.view.CustomGridView;

import java.util.List;

public class StudyRecyclerAdapter extends RecyclerView.Adapter<StudyRecyclerAdapter.StudyHolder> {

    private Context mContext;
    private List<StudyModel> mDataList;
    /**
     * Optional listener. While it is null, row clicks do nothing.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public StudyRecyclerAdapter(Context mContext, List<StudyModel> dataList) {
        this.mContext = mContext;
        mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(final StudyHolder holder, final int position) {

        List<String> list=mDataList.get(position).getList();
        // A new grid adapter is created on each bind, so a recycled row never shows the previous
        // entry's images.
        StudyImageAdapter adapter = new StudyImageAdapter(mContext, list);
        holder.mGridview.setAdapter(adapter);
        holder.mGridview.setClickable(false);
        holder.mGridview.setPressed(false);
        // Turning the grid off for clicks, presses and enabled state keeps it from handling taps,
        // so the row's own click listener below receives them.
        holder.mGridview.setEnabled(false);

        holder.mTitle.setText(mDataList.get(position).getTitle());
        // The date line shows the current time when the row is bound, formatted by DateUtils, and
        // not any value from the model.
        holder.mDate.setText(DateUtils.formatDataTime(System.currentTimeMillis()));

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (clickCallBack!=null){
                    // This reports the position that was captured when the row was bound.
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

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_study_item_data, parent, false);
        return new StudyHolder(view);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row is rebound from the
     * new data. A null list shows as empty.
     */
    public void setDataList(List<StudyModel> dataList) {
        mDataList=dataList;
        notifyDataSetChanged();
    }

    public static class StudyHolder extends RecyclerView.ViewHolder{

        private CustomGridView mGridview;
        private TextView mTitle,mDate;
        private StudyHolder(View view) {
            super(view);
            mGridview = (CustomGridView) view.findViewById(R.id.gv_image);
            mTitle = (TextView) view.findViewById(R.id.tv_study_title);
            mDate = (TextView) view.findViewById(R.id.tv_study_time);
        }
    }

    /**
     * Callback for row taps. It receives the adapter position of the tapped row.
     */
    public interface ItemClickCallBack{
        void onItemClick(int position);
    }
}

/*
 * Shows notices in a RecyclerView, one news_notice_item row per NoticeBean. ServiceAllHolder finds
 * the row's views once. onBindViewHolder fills in title, content, author, the formatted time, a
 * new marker and a type label whose background colour depends on the notice type. setDataList
 * replaces the whole list and redraws it.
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
import cn.melvonor.carrepair.model.NoticeBean;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class NoticeRecyclerAdapter extends RecyclerView.Adapter<NoticeRecyclerAdapter.ServiceAllHolder> {
    private List<NoticeBean> list;
    private Context          mContext;

    public NoticeRecyclerAdapter(Context context, List<NoticeBean> items) {
        this.list = items;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position) {
        NoticeBean allModel = list.get(position);
        holder.title.setText(allModel.getTitle());
        holder.content.setText(allModel.getContent());
        holder.author.setText(allModel.getAuthor());
        // For notices that are not new, the marker is removed from the layout rather than just
        // made invisible.
        holder.mNewView.setVisibility(allModel.isNew() ? View.VISIBLE : View.GONE);
        // getTimes is divided by 1000 before formatting, so it is read as milliseconds and
        // DateUtils receives seconds. For example, 90000 becomes 90.
        holder.time.setText(DateUtils.formatTimeMin(allModel.getTimes() / 1000L));
        holder.mTypeView.setText(allModel.getTypeTitle());

        int i = allModel.getType();
        // Type 0 gets a green background and type 1 a blue one. Any other value, negatives
        // included, falls to orange.
        switch (i) {
            case 0:
                holder.mTypeView.setBackgroundResource(R.drawable.green_range_background_radius_5);
                break;
            case 1:
                holder.mTypeView.setBackgroundResource(R.drawable.blue_range_background_radius_5);
                break;
            default:
                holder.mTypeView.setBackgroundResource(R.drawable.orange_range_background_radius_5);
                break;
        }
    }

    @Override
    public void onBindViewHolder(ServiceAllHolder holder, int position, List<Object> payloads) {
        // Handing off straight to super applies the RecyclerView default, which ignores payloads
        // and calls the two-argument bind. A partial update therefore redraws the full row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public ServiceAllHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_notice_item, viewGroup, false);
        ServiceAllHolder holder = new ServiceAllHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class ServiceAllHolder extends RecyclerView.ViewHolder {
        TextView  name;
        TextView  title;
        TextView  content;
        TextView  author;
        TextView  time;
        TextView  mTypeView;
        private ImageView mNewView;

        /**
         * The constructor is private, but the outer adapter can still call it because the holder
         * is nested inside it.
         */
        private ServiceAllHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            title = itemView.findViewById(R.id.tv_notice_title);
            content = itemView.findViewById(R.id.tv_notice_content);
            author = itemView.findViewById(R.id.tv_notice_author);
            time = itemView.findViewById(R.id.tv_notice_time);
            mTypeView = itemView.findViewById(R.id.tv_notice_type);
            mNewView = itemView.findViewById(R.id.iv_notice_new);
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int p);
    }

    public void setDataList(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}

/*
 * Fills the left-hand list of accessory names with a single highlighted entry. Tapping a name only
 * reports its position to the OnItemClickListner. The highlight moves when the caller passes that
 * position to refreshItem, which redraws the old and new rows. onBindViewHolder paints the row at
 * selectedPos white and every other row with back_color.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;

import java.util.List;

public class XJLeftAdapter extends RecyclerView.Adapter<XJLeftAdapter.ViewHolder>{
    private Context mContext;
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> mList;
    private OnItemClickListner onItemClickListner;
    /**
     * Both start at -1, meaning no row. oldPos holds the previous selection so its highlight can
     * be cleared.
     */
    private int selectedPos = -1;
    private int oldPos = -1;

    public XJLeftAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean> list){
        this.mContext = context;
        this.mList = list;
    }
    public interface OnItemClickListner{
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parts_left,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getAccessoryName());
        // Compares against the holder's layout position. If the highlight matches, the row turns
        // white; otherwise it gets the default background.
        if(selectedPos == holder.getLayoutPosition()){
            holder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.back_color));
        }

        holder.tvName.setOnClickListener(v->{
            if(onItemClickListner != null){
                // The layout position is read at click time rather than captured at bind, so it
                // stays right after items move.
                onItemClickListner.onItemClick(holder.getLayoutPosition());

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList== null?0:mList.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView)  itemView.findViewById(R.id.tv_item);
        }
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }
    /**
     * Traced: with nothing selected, refreshItem(2) leaves oldPos at -1 and redraws row 2 only. A
     * later refreshItem(5) sets oldPos to 2, then redraws row 2 without the highlight and row 5
     * with it.
     */
    public void refreshItem(int position){
        if(selectedPos != -1){
            oldPos = selectedPos;
        }
        selectedPos = position;
        if(oldPos != -1){
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);
    }
}

/*
 * Shows the same MaintainModel.DataBean repair records as ScannerFixListAdapter, using the
 * scanner_list_view_fix_2 layout, with arrival time, amount, status text and a nested two-column
 * project grid. It sets no status colour, no background switch and no click handler. Touches on
 * the project grid are forwarded to the whole row view. setDatas swaps the list and rebinds all
 * rows.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MaintainModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class ScannerFixListAdapter2 extends RecyclerView.Adapter<ScannerFixListAdapter2.ScannerHolder> {

    private Context mContext;
    private List<MaintainModel.DataBean> mList;
    public ScannerFixListAdapter2(Context context, List<MaintainModel.DataBean> list){
        mContext = context;
        mList = list;
    }
    @Override
    public ScannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scanner_list_view_fix_2,parent,false);
        ScannerHolder h = new ScannerHolder(view);

        return h;
    }

    @Override
    public void onBindViewHolder(ScannerHolder holder, int position) {
        holder.mFixTime.setText(DateUtils.formatTimeMount(mList.get(position).getTimeToShop()));

        // Amount text containing "待结算" is shown as is; any other value gets "¥ " in front, so "88"
        // becomes "¥ 88".
        holder.mFixMoney.setText(mList.get(position).getTotalAmount().contains("待结算") ? mList.get(position).getTotalAmount() : "¥ " + mList.get(position).getTotalAmount());
        holder.mFixName.setText(mList.get(position).getStatusStr());

        // An entry with an empty project list hides the nested grid, and the view is set back to
        // VISIBLE for entries that have projects.
        holder.recyclerView.setVisibility(mList.get(position).getProjects().size() == 0 ? View.GONE : View.VISIBLE);

        // A fresh FixListAdapter and two-span grid layout are built on each bind for this entry's
        // projects.
        FixListAdapter adapter = new FixListAdapter(mContext,mList.get(position).getProjects());
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        holder.recyclerView.setAdapter(adapter);
        // Grid touches go to the row's own onTouchEvent, and its result is returned as the grid's
        // result, so the row reacts as if it had been touched directly.
        holder.recyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

    }

    @Override
    public int getItemCount() {
        // getItemCount reads the list's size with no null check, so the list must be set.
        return mList.size();
    }


    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setDatas(List<MaintainModel.DataBean> list){
        mList = list;
        notifyDataSetChanged();
    }
    public class ScannerHolder extends RecyclerView.ViewHolder{
        private TextView mFixTime;
        private TextView mFixMoney;
        private TextView mFixName;
        private LinearLayout mLLNone;
        private RecyclerView recyclerView;
        public ScannerHolder(View itemView) {
            super(itemView);
            mFixTime = (TextView)itemView.findViewById(R.id.tv_fix_time);
            mFixMoney = (TextView)itemView.findViewById(R.id.tv_fix_money);
            mFixName = (TextView)itemView.findViewById(R.id.tv_fix_name);
            mLLNone = (LinearLayout)itemView.findViewById(R.id.ll_none);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.rv_project);
        }
    }
}

/*
 * Shows MaintainModel.DataBean repair records as cards with arrival time, total amount, a status
 * text coloured by status code, and a two-column grid of the record's projects drawn by
 * FixListAdapter. A tap on the card body (mLLNone) opens one of two CarApi screens chosen by
 * status. Touches on the nested project grid are handed on to that card body, so tapping a project
 * acts like tapping the card. setDatas swaps the list and rebinds every card.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.MaintainModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

public class ScannerFixListAdapter extends RecyclerView.Adapter<ScannerFixListAdapter.ScannerHolder> {

    private Context mContext;
    private List<MaintainModel.DataBean> mList;

    public ScannerFixListAdapter(Context context, List<MaintainModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ScannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scanner_list_view_fix, parent, false);
        ScannerHolder h = new ScannerHolder(view);

        return h;
    }

    @Override
    public void onBindViewHolder(final ScannerHolder holder, final int position) {
        // The shop-arrival time is formatted by DateUtils.formatTimeMount.
        holder.mFixTime.setText(DateUtils.formatTimeMount(mList.get(position).getTimeToShop()));

        // An amount text containing "待结算" is shown as it is; any other gets "¥ " in front, so "88"
        // shows as "¥ 88". getTotalAmount must not be null, since contains is called on it.
        holder.mFixMoney.setText(mList.get(position).getTotalAmount().contains("待结算") ? mList.get(position).getTotalAmount() : "¥ " + mList.get(position).getTotalAmount());
        holder.mFixName.setText(mList.get(position).getStatusStr());
        Resources resources = mContext.getResources();
        // Status -5 uses colorAccent, and every other status uses colorPrimaryDark.
        holder.mFixName.setTextColor(mList.get(position).getStatus() == -5 ? resources.getColor(R.color.colorAccent) : resources.getColor(R.color.colorPrimaryDark));
        // With no projects the grid is hidden and the title row uses dialog_bg_bill_detail_round
        // instead of dialog_bg_bill_detail; both are set on every bind so recycled cards match
        // their new entry.
        holder.recyclerView.setVisibility(mList.get(position).getProjects().size() == 0 ? View.GONE : View.VISIBLE);
        holder.mLLtitle.setBackgroundResource(mList.get(position).getProjects().size() == 0 ? R.drawable.dialog_bg_bill_detail_round : R.drawable.dialog_bg_bill_detail);

        // A new FixListAdapter and a two-span GridLayoutManager are created on each bind, so the
        // nested grid always shows this entry's projects.
        FixListAdapter adapter = new FixListAdapter(mContext, mList.get(position).getProjects());
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        holder.recyclerView.setAdapter(adapter);
        // Each touch on the nested grid is passed to mLLNone's onTouchEvent, and its result tells
        // the grid whether the event was consumed, so a tap on a project fires the card's click
        // listener.
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return holder.mLLNone.onTouchEvent(motionEvent);
            }
        });
        // The listener captures the bind-time position, which stays correct because setDatas
        // rebinds every card. Status -1 or lower, or exactly 110, opens bill details for the
        // entry's id; for example, -5 goes to bill details, while 2 opens the service-bill page
        // built from getScanServiceOpenDetails(id).
        holder.mLLNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(position).getStatus() <= -1 || mList.get(position).getStatus() == 110) {
                    CarApi.startBillDetailsInfor(mContext, mList.get(position).getId());
                }else {
                    CarApi.startServiceBillUniApp(mContext, CarApi.getScanServiceOpenDetails(mList.get(position).getId()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return mList.size();
    }


    /**
     * Replaces the list and calls notifyDataSetChanged, which also rebinds the click listeners
     * with fresh positions.
     */
    public void setDatas(List<MaintainModel.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's text views, the clickable body, the title row and the nested project grid,
     * all found once per inflated card.
     */
    public class ScannerHolder extends RecyclerView.ViewHolder {
        private TextView mFixTime;
        private TextView mFixMoney;
        private TextView mFixName;
        private LinearLayout mLLNone;
        private LinearLayout mLLtitle;

        private RecyclerView recyclerView;

        public ScannerHolder(View itemView) {
            super(itemView);
            mFixTime = (TextView) itemView.findViewById(R.id.tv_fix_time);
            mFixMoney = (TextView) itemView.findViewById(R.id.tv_fix_money);
            mFixName = (TextView) itemView.findViewById(R.id.tv_fix_name);
            mLLNone = (LinearLayout) itemView.findViewById(R.id.ll_none);
            mLLtitle = (LinearLayout) itemView.findViewById(R.id.ll_project_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_project);
        }
    }
}

/*
 * Binds a list of WaitData service orders to rows of the data_stat_item layout and turns taps on a
 * row's buttons into status calls on the owning fragment. getItemViewType sorts each row by
 * status, so getView only gets back a recycled row of the same kind. getView then shows panels and
 * sets button labels from status and procStatus, fills the text fields, and attaches click
 * listeners. The start, finish, cancel and checkout3 buttons pass the order id to the matching
 * putStatus method on the fragment, but only when it is a WorkerFragment or DataStatFragment.
 * setDatas swaps the list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.BasicCheckActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.DataStatFragment;
import cn.melvonor.carrepair.fragment.WorkerFragment;
import cn.melvonor.carrepair.model.WaitModel.WaitData;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

public class DataStatListAdapter extends BaseAdapter {
    private Context mContext;
    private List<WaitData> datas;
    /**
     * Receives every status-change and phone-call request from the rows; its runtime class decides
     * which putStatus methods run.
     */
    private BaseFragment mDataStatFragment;
    /**
     * Together with type, picks the label text for mType: only type 0 or 1 sets it, and with type
     * 1 and item 0 the service order type also picks the checkout button background.
     */
    private int item;
    private int type;

    public DataStatListAdapter(BaseFragment dataStatFragment,Context context, List<WaitData> data, int item, int type) {
        this.mContext = context;
        this.item = item;
        this.type = type;
        datas = data;
        mDataStatFragment = dataStatFragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything from the record, so ids shift when the list
        // changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns (0 to 3), since ListView requires view
        // types in the range 0 to count minus 1.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose status changes panels, labels or buttons get their own view type, so a row
        // view is only reused for a record of the same kind.
        WaitData waitData = datas.get(position);
        // Worked cases: status 80 gives 1; status 60 with procStatus "1" gives 2; status 60 with
        // null or "" procStatus gives 3; any other status, such as 10, gives 0.
        switch (waitData.getStatus()) {
            case 80:
                return 1;
            case 60:
                return TextUtils.isEmpty(waitData.getProcStatus()) ? 3 : 2;
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataStatHolder holder;
        View view;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes in the item XML are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.data_stat_item, null);
            holder = new DataStatHolder();
            holder.mCancel = (TextView) view.findViewById(R.id.tv_cancel);
            holder.mOwnerName = (TextView) view.findViewById(R.id.tv_client_name);
            holder.mCheckout = (TextView) view.findViewById(R.id.tv_checkout);
            holder.mCarAvatar = (ImageView) view.findViewById(R.id.sim_avatar);
            holder.mPlate = (TextView) view.findViewById(R.id.tv_client_plate);
            holder.mDate = (TextView) view.findViewById(R.id.tv_client_date);
            holder.mOwnerPhone = (TextView) view.findViewById(R.id.tv_client_phone);
            holder.mType = (TextView) view.findViewById(R.id.tv_client_type);
            holder.mFinish = (TextView) view.findViewById(R.id.tv_finish);
            //状态
            holder.mChecked2 = (TextView) view.findViewById(R.id.tv_checkout2);
            holder.mChecked3 = (TextView) view.findViewById(R.id.tv_checkout3);
            holder.mLLPre = (LinearLayout) view.findViewById(R.id.ll_pre);
            holder.mLLCon = (LinearLayout) view.findViewById(R.id.ll_con);
            holder.mLLQC = (LinearLayout) view.findViewById(R.id.ll_qc);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DataStatHolder) view.getTag();
        }
        final WaitData waitData = datas.get(position);
        int status = waitData.getStatus();
        // Only statuses 80 and 60 change views here. Because of the view types, a row changed here
        // is only handed back for a record with the same status kind.
        switch (status){
            case 80:
                holder.mChecked3.setText("质检完成");
                holder.mLLQC.setVisibility(View.VISIBLE);
                break;
            case 60:
                holder.mCheckout.setText("开始施工");
                holder.mFinish.setText("施工完成");
                holder.mCancel.setText("取消施工");
                //流程状态展示
                holder.mLLCon.setVisibility(View.VISIBLE); //流程状态
                String procStatus = waitData.getProcStatus();
                // TextUtils.isEmpty treats null and "" alike, so both hide all three panels; this
                // matches view type 3.
                if (TextUtils.isEmpty(procStatus)){
                    holder.mLLPre.setVisibility(View.GONE);
                    holder.mLLCon.setVisibility(View.GONE);
                    holder.mLLQC.setVisibility(View.GONE);
                }else {
                    // Each known procStatus shows exactly one action button: "0" start, "1"
                    // finish, "2" cancel. Any other value changes no button visibility.
                    switch (procStatus){
                        case "0": //待施工
                            holder.mCheckout.setVisibility(View.VISIBLE);
                            holder.mFinish.setVisibility(View.GONE);
                            holder.mCancel.setVisibility(View.GONE);
                            break;
                        case "1": //施工中
                            holder.mCheckout.setVisibility(View.GONE);
                            holder.mFinish.setVisibility(View.VISIBLE);
                            holder.mCancel.setVisibility(View.GONE);
                            break;
                        case "2": //施工完成
                            holder.mCheckout.setVisibility(View.GONE);
                            holder.mFinish.setVisibility(View.GONE);
                            holder.mCancel.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
        }


        //车主头像
        GlideLoader.getInstance().playImage(mContext.hashCode(), waitData.getCarAvatarUrl(), holder.mCarAvatar);
        holder.mOwnerPhone.setText(waitData.getCarOwnerPhone());
        holder.mPlate.setText(waitData.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitData.getTimeToShop()));
        holder.mOwnerName.setText(waitData.getCarOwner());
        // Any type other than 0 or 1 leaves mType with whatever text the layout or a recycled row
        // already holds.
        if (type == 0){
            holder.mType.setText(waitData.getStatusStr());
        }else if (type == 1){
            if (item!=0){
                holder.mType.setText(waitData.getStatusStr());
            }else {
                // A service order type of 0 shows the status text with a blue checkout button. Any
                // other value shows the service order type text with a green button.
                if (waitData.getServiceOrderType() == 0) {
                    holder.mType.setText(waitData.getStatusStr());
                    holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));
                } else {
                    holder.mType.setText(waitData.getServiceOrderTypeStr());
                    holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.green_btn_background));
                }
            }
        }
        // Listeners are set again on every bind so they capture this row's waitData, replacing
        // those left by the record the recycled view last showed.
        holder.mOwnerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataStatFragment.showPhoneCall(waitData.getCarOwnerPhone());
            }
        });
        holder.mFinish.setOnClickListener(new View.OnClickListener() { //完成施工
            @Override
            public void onClick(View v) {
                // Two separate instanceof checks: a fragment of any other class gets no call at
                // all.
                if (mDataStatFragment instanceof WorkerFragment){
                    ((WorkerFragment) mDataStatFragment).putStatusFinish(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment){
                    ((DataStatFragment)mDataStatFragment).putStatusFinish(waitData.getId());
                }
            }
        });
        holder.mCancel.setOnClickListener(new View.OnClickListener() { //取消施工
            @Override
            public void onClick(View v) {
                // The prompt is three quarters of the screen width and a quarter of its height; on
                // a 1080×1920 screen that is 810×480.
                final CustomDialog dialog = new CustomDialog(mContext,
                        ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                        ScreenUtils.getScreenHeight(mContext) / 4,
                        R.layout.dialog_prompt,
                        R.style.Theme_dialog,
                        Gravity.CENTER);
                // Outside taps are ignored, so only the dialog's cancel and confirm buttons close
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                String content = "确定取消" + waitData.getPlateNumber() + "施工单吗？";
                TextView contentView = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                contentView.setText(content);
                dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel status is sent only after the user confirms, and the dialog
                        // closes whether or not a call was made.
                        if (mDataStatFragment instanceof WorkerFragment){
                            ((WorkerFragment) mDataStatFragment).putStatusCancel(waitData.getId());
                        }
                        if (mDataStatFragment instanceof DataStatFragment){
                            ((DataStatFragment)mDataStatFragment).putStatusCancel(waitData.getId());
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        holder.mCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataStatFragment instanceof WorkerFragment){
                    ((WorkerFragment) mDataStatFragment).putStatusOrders(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment){
                    ((DataStatFragment)mDataStatFragment).putStatusOrders(waitData.getId());
                }
            }
        });
        holder.mChecked2.setOnClickListener(new View.OnClickListener() { //进店质检
            @Override
            public void onClick(View v) {
                //跳转质检界面,把id传过去
                Intent intent = new Intent();
                // The component is resolved against the application context, while mContext starts
                // the activity; the order id travels under the "serviceId" extra.
                intent.setClass(CarApplication.getInstance(), BasicCheckActivity.class);
                intent.putExtra("serviceId",waitData.getId());
                mContext.startActivity(intent);
            }
        });
        holder.mChecked3.setOnClickListener(new View.OnClickListener() { //提车
            @Override
            public void onClick(View v) {
                if (mDataStatFragment instanceof WorkerFragment){
                    ((WorkerFragment) mDataStatFragment).putStatusFinishs(waitData.getId());
                }
                if (mDataStatFragment instanceof DataStatFragment){
                    ((DataStatFragment)mDataStatFragment).putStatusFinishs(waitData.getId());
                }
            }
        });

        holder.mCarAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatar(waitData.getCarAvatarUrl());

            }
        });
        return view;
    }

    /**
     * Caches the row's child views so binding does not search the view tree each time.
     */
    private class DataStatHolder {
        private TextView mCancel;
        private ImageView mCarAvatar;
        private TextView mCheckout,mFinish;
        private TextView mOwnerName;
        private TextView mPlate;
        private TextView mDate;
        private TextView mOwnerPhone;
        private TextView mType;

        //状态
        private TextView mChecked2;
        private TextView mChecked3;
        private LinearLayout mLLPre;
        private LinearLayout mLLCon;
        private LinearLayout mLLQC;
    }

    /**
     * Keeps the given list reference rather than a copy, and notifyDataSetChanged makes the
     * ListView call getView again for the visible rows.
     */
    public void setDatas(List<WaitData> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

/**************************展示头像**********************************/
    private void showAvatar(String url) {
        // A full-screen dialog shows the car image at full size. The change-avatar control is
        // hidden, so the dialog only displays the image, and tapping the image closes it.
        final CustomDialog dialogView = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext),
                ScreenUtils.getScreenHeight(mContext),
                R.layout.dialog_avatar,
                R.style.dialog_bottom_in,
                Gravity.CENTER);
        ImageView img = (ImageView) dialogView.findViewById(R.id.sim_avatar);
        TextView changAvatar = (TextView) dialogView.findViewById(R.id.tv_change_avatar);
        changAvatar.setVisibility(View.GONE);
        GlideLoader.getInstance().playImage(mContext.hashCode(), url, img);
        dialogView.show();
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
    }
}

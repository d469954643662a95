/*
 * Binds service order records into list rows and wires each row's controls to the owning
 * all-orders fragment or to detail screens. getView reuses recycled rows through a holder tag,
 * then refreshes the row from the WaitData at that position: payment icon or checkout text, phone,
 * plate, arrival time, car brand and series, owner name, status label and quote count. A row click
 * starts a screen chosen by the record's numeric status, and the cancel control opens a reason
 * dialog whose confirm button calls the fragment's deleteServiceOrder. setDatas swaps the backing
 * list and redraws.
 */
package cn.melvonor.carrepair.adapter.servicelistadapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldConstruction;
import cn.melvonor.carrepair.activity.ActivityHoldFinish;
import cn.melvonor.carrepair.activity.ActivityHoldQualityIns;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.activity.v2.service.ServiceOpenBillActivity;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentAll;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.List;

/**
 * 全部页面
 * 此类已弃用
 */
@Deprecated
public class ServiceAllDataStatListAdapter extends BaseAdapter {

    /**
     * Backing list. Null counts as an empty list in getCount, while getItem and getView read it
     * directly at the given position.
     */
    private List<WaitModel.WaitData> datas;
    private Context mContext;

    /**
     * Fragment that row controls call back into for phone calls, order deletion and the result of
     * the status-40 screen.
     */
    private ServiceFragmentAll mBaseFragment;


    /**
     * The context is later cast to Activity for the keyboard calls in the cancel dialog, so it
     * must be an Activity.
     */
    public ServiceAllDataStatListAdapter(ServiceFragmentAll fragmentAll, Context context, List<WaitModel.WaitData> list) {
        this.mContext = context;
        this.datas = list;
        this.mBaseFragment = fragmentAll;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Uses the position itself as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataStatHolder holder;

        // A fresh row is inflated and its views are looked up once. Later calls for a recycled row
        // only read the holder from the tag.
        if (convertView == null) {
            View root = LayoutInflater.from(CarApplication.getInstance()).inflate(R.layout.service_data_stat_item, parent, false);

            holder = new DataStatHolder();
            holder.mCancel = ((TextView) root.findViewById(R.id.tv_cancel));
            holder.mLLItem = ((LinearLayout) root.findViewById(R.id.ll_item));
            holder.mOwnerName = ((TextView) root.findViewById(R.id.tv_client_name));
            holder.mCheckout = ((TextView) root.findViewById(R.id.tv_checkout));
            holder.mCarAvatar = ((ImageView) root.findViewById(R.id.sim_avatar));
            holder.mPlate = ((TextView) root.findViewById(R.id.tv_client_plate));
            holder.mDate = ((TextView) root.findViewById(R.id.tv_client_date));
            holder.mOwnerPhone = ((TextView) root.findViewById(R.id.tv_client_phone));
            holder.mType = ((TextView) root.findViewById(R.id.tv_client_type));
            holder.mSubmit = (ImageView) root.findViewById(R.id.tv_submit);
            holder.mSubmitText = (TextView) root.findViewById(R.id.tv_submit_text);
            holder.mCarTypeName = (TextView) root.findViewById(R.id.tv_car_type_name);
            holder.mProjectOne = (TextView) root.findViewById(R.id.tv_project_item);
            holder.mCountAcc = (TextView) root.findViewById(R.id.tv_count_acc);
            convertView = root;
            convertView.setTag(holder);
        } else {
            holder = (DataStatHolder) convertView.getTag();
        }
        final WaitModel.WaitData waitModel = datas.get(position);
        // Rows are recycled, so each branch sets the visibility of both the paid icon and the
        // checkout text; otherwise a row could keep the icon or button of the record it showed
        // before. A paid order shows the disabled paid icon in place of the checkout text.
        if (waitModel.isPaied()) {
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
        } else {
            //未支付：作废单不显示按钮
            if (waitModel.getStatus() == -5 || waitModel.getStatusStr().equals("作废单")) {
                // An unpaid record with status -5, or with the status label 作废单, hides both the
                // icon and the checkout text.
                holder.mSubmitText.setVisibility(View.GONE);
                holder.mSubmit.setVisibility(View.GONE);
                holder.mSubmitText.setEnabled(true);
            } else {
                // Any other unpaid record shows the checkout text, whose click opens
                // ActivityHoldCheckOut.
                holder.mSubmitText.setVisibility(View.VISIBLE);
                holder.mSubmit.setVisibility(View.GONE);
                holder.mSubmitText.setEnabled(true);
            }
        }

        Uri.parse(waitModel.getCarAvatarUrl());

        holder.mProjectOne.setText(waitModel.getProjectsLeabel());

        // With no phone number the row shows the 无手机号码 placeholder and the owner name is made
        // unclickable. With a number, tapping the name asks the fragment to call it.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            holder.mOwnerPhone.setText("无手机号码");
            holder.mOwnerName.setClickable(false);
        } else {
            holder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
            holder.mOwnerName.setClickable(true);
            holder.mOwnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseFragment.showPhoneCall(waitModel.getCarOwnerPhone());
                }
            });
        }
        holder.mPlate.setText(datas.get(position).getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(datas.get(position).getTimeToShop()));

        // Two leading spaces come before both brand and series, so brand B and series S show as "
        // B  S".
        holder.mCarTypeName.setText("  " + waitModel.getCarBrand()
                + "  " + waitModel.getCarSeries());
        String owner = waitModel.getCarOwner();
        String ownerName;
        // A null or empty owner shows as 匿名.
        if (TextUtils.isEmpty(owner)) {
            ownerName = "匿名";
        } else {
            ownerName = owner;
        }
        holder.mOwnerName.setText(ownerName);
        holder.mType.setText(datas.get(position).getStatusStr());
        // The quote count badge appears only when the status label is 待报价 and the count is
        // positive: a count of 3 shows "3", and 0 hides the badge. Every other label hides it.
        if (waitModel.getStatusStr().equals("待报价")) {
            if (waitModel.getRfqQuantity() > 0) {
                holder.mCountAcc.setVisibility(View.VISIBLE);
                holder.mCountAcc.setText(waitModel.getRfqQuantity() + "");
            } else {
                holder.mCountAcc.setVisibility(View.GONE);
            }
        } else {

            holder.mCountAcc.setVisibility(View.GONE);
        }

        holder.mCheckout.setText(waitModel.getStatusStr());
        // This list uses the blue background for the status button whatever the order type.
        holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));

        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is sized from the screen: on a 1080×1920 screen it is 810 wide and
                // 640 high.
                int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
                int height = ScreenUtils.getScreenHeight(mContext) / 3;

                final CustomDialog dialog = new CustomDialog(mContext, width, height,
                        R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);
                // Touching outside does not close the dialog, so the user has to use its buttons
                // or back.
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
                //dialog中的cancel按钮
                TextView dialogCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);

                //dialog中的confirm按钮
                TextView dialogConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the record id and the typed reason, which may be empty, to the
                        // fragment, then closes the dialog.
                        mBaseFragment.deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        dialog.dismiss();
                    }
                });

                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();

                // Posting runs the keyboard request after the current message, once the focused
                // field is attached in the shown dialog.
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });

                // Hides the keyboard however the dialog closes, whether by either button or by
                // back.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });

            }
        });

        // Opens checkout for this record, passing only its id.
        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                mContext.startActivity(intent);
            }
        });

        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String id = waitModel.getId();
                // The isPayed extra is added only for paid records, so the target screen sees it
                // as absent rather than false for unpaid ones.
                if (waitModel.isPaied()) {
                    intent.putExtra("isPayed", true);
                }
                // Statuses 0 and 20 open ServiceOpenBillActivity, 60 opens
                // ActivityHoldConstruction, 80 opens ActivityHoldQualityIns, 100 opens
                // ActivityHoldFinish, and 41 and 40 open ActivityHoldQuote with the quote count.
                // Any other status does nothing on click.
                switch (waitModel.getStatus()) {
                    case 0:
                        intent.setClass(CarApplication.getInstance(), ServiceOpenBillActivity.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 20:
                        intent.setClass(CarApplication.getInstance(), ServiceOpenBillActivity.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 60:
                        intent.setClass(CarApplication.getInstance(), ActivityHoldConstruction.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 80:
                        intent.setClass(CarApplication.getInstance(), ActivityHoldQualityIns.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 100:
                        intent.setClass(CarApplication.getInstance(), ActivityHoldFinish.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 41:
                        intent.setClass(CarApplication.getInstance(), ActivityHoldQuote.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("countAcc", waitModel.getRfqQuantity());
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        mContext.startActivity(intent);
                        break;
                    case 40:
                        intent.setClass(CarApplication.getInstance(), ActivityHoldQuote.class);
                        intent.putExtra("serviceId", id);
                        intent.putExtra("countAcc", waitModel.getRfqQuantity());
                        intent.putExtra("billType", waitModel.getServiceOrderType());
                        // Only status 40 starts through the fragment, with request code 999, so
                        // the screen's result goes back to the fragment's onActivityResult.
                        mBaseFragment.startActivityForResult(intent, 999);
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference without copying it, then notifies the list so every visible row
     * is rebound.
     */
    public void setDatas(List<WaitModel.WaitData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * View references found once per inflated row and reused through the row's tag.
     */
    public class DataStatHolder {
        public ImageView mCarAvatar;//车头像
        private TextView mOwnerPhone;//车主电话
        private TextView mOwnerName;//车主姓名
        private TextView mPlate;//车牌号码
        private TextView mDate;//入厂时间
        private TextView mType;//状态
        private TextView mProjectOne;//项目一
        private TextView mProjectTwo;//项目二
        private TextView mCheckout;//状态
        private LinearLayout mLLItem;//条目布局
        private TextView mCancel;//取消按钮
        private TextView mCarTypeName;//车系名
        private ImageView mSubmit;//已支付图标
        private TextView mSubmitText;
        private TextView mCountAcc;
        private CustomListView mList;

    }
}

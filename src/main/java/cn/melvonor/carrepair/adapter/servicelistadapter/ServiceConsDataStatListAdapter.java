/*
 * Binds in-construction service orders into list rows and wires each row's controls to the owning
 * construction fragment or to detail screens. getView reuses recycled rows through a holder tag,
 * then fills the row from the WaitData at that position. The label and button colour come from the
 * order type: blue with the status text for type 0, green with the type text otherwise. A row
 * click opens ActivityHoldConstruction, the checkout text opens ActivityHoldCheckOut, and the
 * cancel control opens a reason dialog whose confirm button calls the fragment's
 * deleteServiceOrder. setDatas swaps the list and redraws.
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
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentCons;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

/**
 *
 * 施工中单子列表
 */

public class ServiceConsDataStatListAdapter extends BaseAdapter {

    /**
     * Backing list. Null counts as an empty list in getCount, while getItem and getView read it
     * directly at the given position.
     */
    private List<WaitModel.WaitData> datas;
    private Context mContext;
    /**
     * Fragment that row controls call back into for phone calls and order deletion.
     */
    private ServiceFragmentCons mBaseFragment;

    /**
     * The context is later cast to Activity for the dialog keyboard calls, so it must be an
     * Activity.
     */
    public ServiceConsDataStatListAdapter(ServiceFragmentCons fragmentCons, Context context, List<WaitModel.WaitData> list) {
        this.mContext = context;
        this.datas = list;
        this.mBaseFragment = fragmentCons;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataStatHolder holder;

        // A fresh row is inflated and its views are looked up once. Recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.service_data_stat_item, parent, false);

            holder = new DataStatHolder();
            holder.mCancel = ((TextView) root.findViewById(R.id.tv_cancel));
            holder.mOwnerName = ((TextView) root.findViewById(R.id.tv_client_name));
            holder.mCheckout = ((TextView) root.findViewById(R.id.tv_checkout));
            holder.mPlate = ((TextView) root.findViewById(R.id.tv_client_plate));
            holder.mDate = ((TextView) root.findViewById(R.id.tv_client_date));
            holder.mOwnerPhone = ((TextView) root.findViewById(R.id.tv_client_phone));
            holder.mType = ((TextView) root.findViewById(R.id.tv_client_type));
            holder.mSubmit = (ImageView) root.findViewById(R.id.tv_submit);
            holder.mSubmitText = (TextView) root.findViewById(R.id.tv_submit_text);
            holder.mLLItem = (LinearLayout) root.findViewById(R.id.ll_item);
            holder.mCarTypeName = (TextView) root.findViewById(R.id.tv_car_type_name);
            holder.mProjectOne = (TextView) root.findViewById(R.id.tv_project_item);
            convertView = root;
            convertView.setTag(holder);
        } else {
            holder = (DataStatHolder) convertView.getTag();
        }
        final WaitModel.WaitData waitModel = datas.get(position);
        // Unlike the all-orders list, unpaid rows here always show the checkout text, with no
        // special case for void orders. Both branches set both views because rows are recycled.
        if (waitModel.isPaied()) {
            holder.mSubmitText.setVisibility(View.GONE);
            holder.mSubmit.setVisibility(View.VISIBLE);
            holder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            holder.mSubmit.setEnabled(false);
        } else {
            holder.mSubmitText.setVisibility(View.VISIBLE);
            holder.mSubmit.setVisibility(View.GONE);
            holder.mSubmitText.setEnabled(true);
        }
        Uri.parse(waitModel.getCarAvatarUrl());

        holder.mProjectOne.setText(waitModel.getProjectsLeabel());

        // With no phone number the row shows the placeholder and the name is not clickable.
        // Otherwise tapping the name asks the fragment to call the number.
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
        holder.mPlate.setText(waitModel.getPlateNumber());
        holder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));

        // Two spaces come before both brand and series, e.g. "  B  S".
        holder.mCarTypeName.setText("  " + waitModel.getCarBrand()
                + "  " + waitModel.getCarSeries());

        String owner = waitModel.getCarOwner();
        // Any owner name containing 匿名 is shown as just 匿名, so "匿名A" becomes "匿名".
        if (owner.contains("匿名")) {
            owner = "匿名";
        }
        holder.mOwnerName.setText(owner);
        // Type 0 shows the status text on a blue button. Any other type shows the type text on a
        // green button, and that same text goes into the status label.
        if (waitModel.getServiceOrderType() == 0) {
            holder.mType.setText(waitModel.getStatusStr());
            holder.mCheckout.setText(waitModel.getStatusStr());
            holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));
        } else {
            holder.mType.setText(waitModel.getServiceOrderTypeStr());
            holder.mCheckout.setText(waitModel.getServiceOrderTypeStr());
            holder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.green_btn_background));
        }

        holder.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a 1080×1920 screen the dialog is 810 wide and 640 high.
                int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
                int height = ScreenUtils.getScreenHeight(mContext) / 3;

                final CustomDialog dialog = new CustomDialog(mContext, width, height,
                        R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);
                // Touching outside does not close the dialog, so only its buttons or back do.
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
                        // Sends the record id and the typed reason, which may be empty, to the
                        // fragment, then closes the dialog.
                        mBaseFragment.deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        dialog.dismiss();
                    }
                });

                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();

                // The keyboard is requested in a posted task so it runs after the focused field is
                // shown.
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });

                // The keyboard is hidden on every dismissal, whichever way the dialog closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });

            }
        });

        // Checkout receives the id and the order type, here under the serviceStatus key.
        holder.mSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        // The row click does not branch on status. It passes isPayed as true or false along with
        // the id and the order type under serviceStatus.
        holder.mLLItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isPayed", waitModel.isPaied());
                intent.setClass(CarApplication.getInstance(), ActivityHoldConstruction.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference without copying it and asks the list to rebind its rows.
     */
    public void setDatas(List<WaitModel.WaitData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * View references found once per inflated row and reused through the row's tag.
     */
    private class DataStatHolder {
        private TextView mOwnerPhone;//车主电话
        private TextView mOwnerName;//车主姓名
        private TextView mPlate;//车牌号码
        private TextView mDate;//入厂时间
        private TextView mType;//状态
        private TextView mProjectOne;//项目一
        private TextView mCheckout;//状态
        private LinearLayout mLLItem;//条目布局
        private TextView mCancel;//取消按钮
        private TextView mCarTypeName;//车系名
        private ImageView mSubmit;//已支付图标
        private TextView mSubmitText;

    }
}

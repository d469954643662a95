/*
 * Binds a list of WaitData service orders into rows of a ListView, one inflated
 * service_data_stat_item layout per row. getView reuses recycled rows through a view holder and
 * fills in the owner, plate, arrival time, car, projects, status and a request-for-quote count
 * badge. It wires each row's clicks to the owning ServiceFragmentQuote (phone call, order
 * deletion) or to new activities (checkout, quote detail). The fragment, the context and the list
 * are set once in the constructor, and setDatas swaps the list later and triggers a redraw. The
 * context must be an Activity, because the cancel dialog casts it to show and hide the soft
 * keyboard.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldCheckOut;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.fragment.servicelist.ServiceFragmentQuote;
import cn.melvonor.carrepair.model.WaitModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.List;

public class ServiceQuoteDataStatListAdapter extends BaseAdapter {

    /**
     * Inflates rows, loads drawables, sizes the cancel dialog and starts activities. It is cast to
     * Activity for the soft keyboard calls, so it must be one.
     */
    private Context mContext;
    /**
     * Backing rows. If this is null, getCount reports zero, so the ListView never asks for a row.
     */
    private List<WaitModel.WaitData> datas;
    /**
     * Receives the phone-call and delete-order requests raised by row clicks.
     */
    private ServiceFragmentQuote mBaseFragment;

    public ServiceQuoteDataStatListAdapter(ServiceFragmentQuote baseFragmentQuote, Context mContext, List<WaitModel.WaitData> datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.mBaseFragment = baseFragmentQuote;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check. The ListView only passes positions from 0 to getCount() - 1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setDatas
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataStatHolder mHolder;
        // findViewById runs only for a freshly inflated row. A recycled row gets its holder back
        // from the view tag, which avoids repeating the lookups.
        if (convertView == null) {
            mHolder = new DataStatHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_data_stat_item, parent, false);
            mHolder.mCancel = convertView.findViewById(R.id.tv_cancel);
            mHolder.mOwnerName = convertView.findViewById(R.id.tv_client_name);
            mHolder.mCheckout = convertView.findViewById(R.id.tv_checkout);
            mHolder.mPlate = convertView.findViewById(R.id.tv_client_plate);
            mHolder.mDate = convertView.findViewById(R.id.tv_client_date);
            mHolder.mOwnerPhone = convertView.findViewById(R.id.tv_client_phone);
            mHolder.mType = convertView.findViewById(R.id.tv_client_type);
            mHolder.mSubmit = convertView.findViewById(R.id.tv_submit);
            mHolder.mSubmitText = convertView.findViewById(R.id.tv_submit_text);
            mHolder.mLLItem = convertView.findViewById(R.id.ll_item);
            mHolder.mCarTypeName = convertView.findViewById(R.id.tv_car_type_name);
            mHolder.mProjectOne = convertView.findViewById(R.id.tv_project_item);
            mHolder.mCountAcc = convertView.findViewById(R.id.tv_count_acc);
            mHolder.mProjectOne = convertView.findViewById(R.id.tv_project_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (DataStatHolder) convertView.getTag();
        }

        // Declared final so every listener below captures this row's item rather than re-reading
        // the list by position later.
        final WaitModel.WaitData waitModel = datas.get(position);

        // Both branches set both views' visibility because a recycled row still shows the previous
        // row's state. A paid order shows a disabled paid icon, and an unpaid one shows the text
        // button that opens checkout.
        if (waitModel.isPaied()) {
            mHolder.mSubmitText.setVisibility(View.GONE);
            mHolder.mSubmit.setVisibility(View.VISIBLE);
            mHolder.mSubmit.setImageResource(R.drawable.icon_is_pay);
            mHolder.mSubmit.setEnabled(false);
        } else {
            mHolder.mSubmitText.setVisibility(View.VISIBLE);
            mHolder.mSubmit.setVisibility(View.GONE);
            mHolder.mSubmitText.setEnabled(true);
        }
        Uri uri = Uri.parse(waitModel.getCarAvatarUrl());
        // TextUtils.isEmpty treats null and "" alike. Either way the fixed placeholder replaces
        // the number and the name stops being clickable.
        if (TextUtils.isEmpty(waitModel.getCarOwnerPhone())) {
            mHolder.mOwnerPhone.setText("无手机号码");
            mHolder.mOwnerName.setClickable(false);
        } else {
            mHolder.mOwnerName.setClickable(true);
            mHolder.mOwnerPhone.setText(waitModel.getCarOwnerPhone());
            mHolder.mOwnerName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseFragment.showPhoneCall(waitModel.getCarOwnerPhone());
                }

            });
        }
        mHolder.mProjectOne.setText(datas.get(position).getProjectsLeabel());
        mHolder.mPlate.setText(waitModel.getPlateNumber());
        mHolder.mDate.setText(DateUtils.formatTimeMin(waitModel.getTimeToShop()));
        // Brand and series are each prefixed by two spaces, so brand "A" and series "B" render as
        // "  A  B".
        mHolder.mCarTypeName.setText("  " + waitModel.getCarBrand() + "  " + waitModel.getCarSeries());
        String carOwnerName = waitModel.getCarOwner();
        // Any owner name that contains this literal is replaced by exactly the literal.
        // getCarOwner() must not be null here, since contains is called on it.
        if (carOwnerName.contains("匿名")) {
            carOwnerName = "匿名";
        }
        mHolder.mOwnerName.setText(carOwnerName);
        mHolder.mType.setText(datas.get(position).getStatusStr());
        // The badge shows only for this status with a positive count: a count of 3 displays "3",
        // while 0 or any other status hides it. getStatusStr() must be non-null for equals.
        if (waitModel.getStatusStr().equals("待报价")) {
            if (waitModel.getRfqQuantity() > 0) {
                mHolder.mCountAcc.setVisibility(View.VISIBLE);
                mHolder.mCountAcc.setText(waitModel.getRfqQuantity() + "");
            } else {
                mHolder.mCountAcc.setVisibility(View.GONE);
            }
        } else {
            mHolder.mCountAcc.setVisibility(View.GONE);
        }
        mHolder.mCheckout.setText(waitModel.getStatusStr());
        // This adapter always uses the blue background, whatever the status.
        mHolder.mCheckout.setBackground(mContext.getResources().getDrawable(R.drawable.blue_btn_background));
        mHolder.mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is sized from the screen with integer division. On a 1080x1920 screen
                // it is 1080*3/4 = 810 wide and 1920/3 = 640 high.
                final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 3, R.layout.dialog_invalid, R.style.Theme_dialog, Gravity.CENTER);
                // Touching outside does not close the dialog, so the user has to pick cancel or
                // confirm.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                final EditText contentPrice = dialog.findViewById(R.id.et_content);
                dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text goes to the fragment unvalidated, so an empty field sends
                        // "". Dismissing afterwards fires the dismiss listener below, which hides
                        // the keyboard.
                        mBaseFragment.deleteServiceOrder(waitModel.getId(), contentPrice.getText().toString());
                        dialog.dismiss();
                    }
                });
                contentPrice.setFocusable(true);
                contentPrice.setFocusableInTouchMode(true);
                contentPrice.requestFocus();
                // Posting defers showing the keyboard to a later turn of the UI message queue,
                // after the just-shown dialog and its focused field are attached.
                contentPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) mContext);
                    }
                });
                // Both buttons end in dismiss, so this single listener hides the keyboard on
                // either path.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) mContext);
                    }
                });
            }
        });

        // Reachable only for unpaid orders, because the paid branch hides this view. It opens
        // checkout with the order id and order type.
        mHolder.mSubmitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityHoldCheckOut.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        // A tap anywhere on the row opens the quote screen with the paid flag, id,
        // request-for-quote count and order type.
        mHolder.mLLItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isPayed", waitModel.isPaied());
                intent.setClass(CarApplication.getInstance(), ActivityHoldQuote.class);
                intent.putExtra("serviceId", waitModel.getId());
                intent.putExtra("countAcc", waitModel.getRfqQuantity());
                intent.putExtra("serviceStatus", waitModel.getServiceOrderType());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stores the given list reference itself, and passing null yields an empty list.
     * notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void setDatas(List<WaitModel.WaitData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    private class DataStatHolder {
        private TextView mOwnerName;
        private TextView mDate;
        private TextView mPlate;
        private TextView mType;
        private TextView mCheckout;
        private ImageView mSubmit;
        private TextView mSubmitText;
        private TextView mCancel;
        private CustomListView mList;
        private LinearLayout mLLItem;

        private TextView mCarTypeName;
        private TextView mProjectOne;
        private TextView mProjectTwo;
        private TextView mOwnerPhone;
        private TextView mCountAcc;
    }
}

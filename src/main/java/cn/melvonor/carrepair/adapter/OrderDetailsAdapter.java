/*
 * Shows each order item as a row of order_detail_list_item, with the name, the quantity, the
 * formatted unit price and line total, the part number, the stock state and a selection checkbox.
 * refreshView reads the shared pay and inType fields for checkbox visibility, and setIsPay
 * rewrites pay and redraws every row. changeNumbers opens a quantity dialog, checks the entry and
 * passes it to changeCount. changeCount PUTs the value to the server and, only on a successful
 * reply, updates the item, broadcasts a refresh event, reports the summed quantity to the listener
 * and redraws. The Context is cast to Activity and to BaseActivity on these paths.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ShopOrderModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsAdapter extends DefaultBaseAdapter<ShopOrderModel.ShopOrderBean.ItemsBean> {
    private OnNumberChangeListener onNumberChangeListener;
    private Context mContext;
    /**
     * Set only through setIsPay; positive values other than 6 let the checkbox show, and from 1
     * upward this also caps edited quantities at the current one.
     */
    private int pay;
    /**
     * Fixed at construction; the value 2 hides every checkbox and also caps edited quantities.
     */
    private int inType;

    public OrderDetailsAdapter(Context context, List<ShopOrderModel.ShopOrderBean.ItemsBean> datas, int inType) {
        super(datas);
        this.mContext = context;
        this.inType = inType;
    }

    /**
     * Hands the base adapter a fresh row holder, which builds its own view in initView.
     */
    @Override
    protected DefaultBaseHolder<ShopOrderModel.ShopOrderBean.ItemsBean> getHolder() {
        return new OrderDetailHolder();
    }

    class OrderDetailHolder extends DefaultBaseHolder<ShopOrderModel.ShopOrderBean.ItemsBean> {

        private TextView mName;
        private TextView mCountNumber;
        private TextView mPrice;
        private TextView mSinglePrice;

        public TextView mIsStock;
        public CheckBox mCheckItem;

        public TextView mConstruction;

        public TextView mAccOe;

        @Override
        protected View initView() {
            // With a null parent, the layout_ attributes on the root are not applied; this holder
            // also looks up the part-number view tv_acc_oe.
            View v = LayoutInflater.from(mContext).inflate(R.layout.order_detail_list_item, null);
            mName = v.findViewById(R.id.tv_name);
            mCountNumber = v.findViewById(R.id.tv_count_number);
            mPrice = v.findViewById(R.id.tv_accessories_price);
            mSinglePrice = v.findViewById(R.id.tv_count_price);
            mIsStock = v.findViewById(R.id.tv_is_stock);
            mCheckItem = v.findViewById(R.id.ck_item);
            mAccOe = v.findViewById(R.id.tv_acc_oe);
            return v;
        }

        @Override
        protected void refreshView(final ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
            // No row number is put in front here; the label is name, model and specification
            // separated by three spaces.
            String name = accessoriesBean.getAccessoryName() + "   " + accessoriesBean.getModel() + "   " + accessoriesBean.getSpecification();

            mName.setText(name);

            mCountNumber.setText(" x " + accessoriesBean.getQuantity());
            // Both prices go through StringUtils.getAmtMoneyNoZero with a "¥" in front; the total
            // is price times quantity, so 12.5 and 2 pass 25.0.
            mPrice.setText("¥" + StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice()));
            mSinglePrice.setText("¥" + StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
            mAccOe.setText("零件号: " + accessoriesBean.getOe());

            // Both branches give the quantity a transparent background, and no click listener is
            // set on it here, so the quantity text looks the same whatever pay holds.
            if (pay == 0) {
                mCountNumber.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mCountNumber.setBackgroundColor(Color.TRANSPARENT);
            }

            mCheckItem.setChecked(accessoriesBean.isSelected());

            if (accessoriesBean.isInStocked()) {
                mIsStock.setText("已入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                mIsStock.setText("未入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.cropFrameColor));
            }

            // The checkbox shows only when pay is above zero, inType is not 2 and pay is not 6;
            // the item's stock state plays no part here.
            if (pay > 0 || inType == 2) {
                if (inType == 2 || pay == 6) {
                    mCheckItem.setVisibility(View.GONE);
                } else {
                    mCheckItem.setVisibility(View.VISIBLE);
                }
            } else {
                mCheckItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the dialog_edit_price layout at 3/4 of the screen width and 1/4 of its height, computed
     * in integer math.
     */
    private void changeNumbers(ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight
                (mContext) / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();

        TextView mAccessoriesName = dialog.findViewById(R.id.tv_accessories_name);
        TextView mType = dialog.findViewById(R.id.tv_type);
        mAccessoriesName.setText("");
        mType.setText("数量");
        final EditText contentPrice = dialog.findViewById(R.id.et_content);
        contentPrice.setHint("");
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Posted so that the keyboard opens after the focus request and once the dialog's views
        // are in place.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                //强制开启键盘
                DialogUtils.showSoftInput(((Activity) mContext));
            }
        });
        // However the dialog closes, this listener hides the keyboard again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //强制隐藏键盘
                DialogUtils.hideSoftInput(((Activity) mContext));
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = contentPrice.getText().toString().trim();
                // Empty input returns silently and leaves the dialog open.
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                int num = Integer.parseInt(number);
                if (num < 1) {
                    ((BaseActivity) mContext).showConfirmDialog("输入的数量不能低于 1 个");
                    return;
                }
                // && binds before ||, so the cap at the current quantity applies when pay is 1 or
                // more or inType is 2; with pay 0, inType 1, quantity 2 and input 5 the value
                // passes, while pay 1 with the same numbers is refused.
                if (pay >= 1 && num > accessoriesBean.getQuantity() || inType == 2 && num > accessoriesBean.getQuantity()) {
                    ((BaseActivity) mContext).showConfirmDialog("输入数量不能大于当前数量");
                    return;
                }
                // The dialog closes as soon as the request starts; the item only changes later,
                // once the server reports success.
                changeCount(accessoriesBean, num);
                dialog.dismiss();
            }
        });
    }

    /**
     * PUTs the quantity to the item's count URL as a "quantity" parameter spliced into the URL,
     * with the request tagged by this adapter; the DialogCallback receives the context as an
     * Activity.
     */
    private void changeCount(final ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean, final int num) {
        PutRequest request = OkGo.put(CarApi.getOrderCountUrl(accessoriesBean.getId())).tag(this);
        request.isSpliceUrl(true).params("quantity", num).execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                if (response.body().isSuccess()) {
                    accessoriesBean.setQuantity(num);
                    // The REFRESH_ORDER event goes out on the default EventBus so that subscribers
                    // can reload the order.
                    EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
                    ToastUtils.show("修改数量成功!");
                    if (onNumberChangeListener != null) {
                        // This local num hides the parameter, which was already applied above; it
                        // adds only positive quantities, so items with 2, 0 and 3 report 5.
                        int num = 0;
                        for (int i = 0; i < getDatas().size(); i++) {
                            int quantity = getDatas().get(i).getQuantity();
                            if (quantity > 0) {
                                num += quantity;
                            }
                        }
                        onNumberChangeListener.onNumberChange(num);
                    }
                    notifyDataSetChanged();
                } else {
                    // When the body is not a success, the item keeps its old quantity and only the
                    // server's errorMessage is shown.
                    ToastUtils.show("错误:" + response.body().errorMessage);
                }
            }
        });
    }


    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    /**
     * Redraws every row so that checkbox visibility and the quantity cap follow the new value.
     */
    public void setIsPay(int isPay) {
        this.pay = isPay;
        notifyDataSetChanged();
    }

    /**
     * Receives the total of positive quantities after each successful update in changeCount.
     */
    public interface OnNumberChangeListener {
        void onNumberChange(int num);
    }
}

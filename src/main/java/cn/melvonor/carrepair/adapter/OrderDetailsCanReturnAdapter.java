/*
 * Binds order line items into list rows and lets a row's quantity be changed on the server. Each
 * row shows the name, model and specification, the unit price and line total, the part number, the
 * stock state, and a checkbox; the checkbox's visibility depends on the pay state set through
 * setIsPay and on the inType fixed at construction. changeNumbers opens a dialog that checks the
 * entered whole number and hands it to changeCount, which sends a PUT request. On a successful
 * reply the item's quantity is changed in place, a REFRESH_ORDER event is posted, the listener
 * gets the sum of all positive quantities, and the list redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

public class OrderDetailsCanReturnAdapter extends DefaultBaseAdapter<ShopOrderModel.ShopOrderBean.ItemsBean> {

    /**
     * Used to inflate rows and read colors, and cast to Activity and BaseActivity by the dialog,
     * keyboard and request code, so those paths need an Activity that extends BaseActivity.
     */
    private Context mContext;
    /**
     * Pay state from setIsPay, 0 until it is called; while it is 0 the row checkbox stays hidden,
     * and from 1 up it also caps edited quantities at the current quantity.
     */
    private int pay;
    private OnNumberChangeListener onNumberChangeListener;
    /**
     * A value of 2 hides the row checkbox whatever pay is, and caps edited quantities even when
     * pay is 0.
     */
    private int inType;

    public OrderDetailsCanReturnAdapter(Context context, List<ShopOrderModel.ShopOrderBean.ItemsBean> datas,
                                        int inType) {
        super(datas);
        this.mContext = context;
        this.inType = inType;
    }

    @Override
    protected DefaultBaseHolder<ShopOrderModel.ShopOrderBean.ItemsBean> getHolder() {
        return new OrderDetailHolder();
    }

    /**
     * initView inflates the row layout and keeps its views in fields that refreshView then fills
     * from one item.
     */
    class OrderDetailHolder extends DefaultBaseHolder<ShopOrderModel.ShopOrderBean.ItemsBean> {

        private TextView mName;
        private TextView mCountNumber;
        private TextView mPrice;
        private TextView mSinglePrice;
        public TextView mIsStock;
        public TextView mConstruction;
        public TextView mAccOe;
        public CheckBox mCheckItem;

        @Override
        protected void refreshView(ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
            // Parts are joined with plain string concatenation, so a null model or specification
            // shows as the text null.
            String name = accessoriesBean.getAccessoryName() + "   " + accessoriesBean.getModel() + "   " + accessoriesBean.getSpecification();

            mName.setText(name);
            mCountNumber.setText(" x " + accessoriesBean.getQuantity());
            // Unit price goes in mPrice and price times quantity in mSinglePrice, e.g. price 12.5
            // with quantity 4 gives a total of 50 before StringUtils formats it.
            mPrice.setText("¥" + StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice()));
            mSinglePrice.setText("¥" + StringUtils.getAmtMoneyNoZero(accessoriesBean.getPrice() * accessoriesBean
                    .getQuantity()));

            mAccOe.setText("零件号: " + accessoriesBean.getOe());
            if (pay == 0) {
                mCountNumber.setBackgroundColor(0);
            } else {
                mCountNumber.setBackgroundColor(0);
            }

            // The box mirrors the item's selected flag; nothing in this adapter changes that flag.
            mCheckItem.setChecked(accessoriesBean.isSelected());
            // Label text and color are chosen only from isInStocked.
            if (accessoriesBean.isInStocked()) {
                mIsStock.setText("已入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                mIsStock.setText("未入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.cropFrameColor));
            }
            // The checkbox is visible only when pay is above 0, pay is not 6 and inType is not 2,
            // e.g. pay 3 with inType 1 shows it, while pay 6, pay 0 or inType 2 hides it.
            if (pay > 0 || inType == 2) {
                if (inType == 2 ||pay == 6) {
                    mCheckItem.setVisibility(View.GONE);
                } else {
                    mCheckItem.setVisibility(View.VISIBLE);
                }
            } else {
                mCheckItem.setVisibility(View.GONE);
            }
        }

        @Override
        protected View initView() {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_detail_canreturn_list_item, null);

            mName = (TextView) inflate.findViewById(R.id.tv_name);
            mCountNumber = (TextView) inflate.findViewById(R.id.tv_count_number);
            mPrice = (TextView) inflate.findViewById(R.id.tv_accessories_price);
            mSinglePrice = (TextView) inflate.findViewById(R.id.tv_count_price);
            mIsStock = (TextView) inflate.findViewById(R.id.tv_is_stock);
            mCheckItem = (CheckBox) inflate.findViewById(R.id.ck_item);
            mAccOe = (TextView) inflate.findViewById(R.id.tv_acc_oe);
            return inflate;
        }
    }

    private void changeNumbers(final ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
        // The dialog is three quarters of the screen width and a quarter of its height, e.g. 810
        // by 480 on a 1080 by 1920 screen.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, (ScreenUtils
                .getScreenHeight(mContext) / 4), R.layout.dialog_edit_price, R.style
                .Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView tv_type = (TextView) dialog.findViewById(R.id.tv_type);
        textView.setText("");
        tv_type.setText("数量");
        final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
        contentPrice.setHint("");
        contentPrice.setFocusable(true);
        contentPrice.setFocusableInTouchMode(true);
        contentPrice.requestFocus();
        // Showing the keyboard is posted so it runs after the dialog's field has taken focus; the
        // dismiss listener hides it again on any close.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSoftInput((Activity) mContext);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideSoftInput((Activity) mContext);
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
                // Empty input returns without closing the dialog; Integer.parseInt throws
                // NumberFormatException for text that is not a whole number in int range.
                String price = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                final int number = Integer.parseInt(price);
                if (number < 1) {
                    ((BaseActivity) mContext).showConfirmDialog("输入的数量不能低于 1 个");
                    return;
                }
                // With pay at 1 or more, or inType 2, the number may not exceed the current
                // quantity, e.g. quantity 3 rejects 5; otherwise only the lower bound of 1
                // applies.
                if ((pay >= 1 && number > accessoriesBean.getQuantity()) || (inType == 2 && number > accessoriesBean
                        .getQuantity())) {
                    ((BaseActivity) mContext).showConfirmDialog("输入数量不能大于当前数量");
                    return;
                }

                // The request is started before the dialog closes, and closing runs the dismiss
                // listener that hides the keyboard.
                changeCount(accessoriesBean, number);
                dialog.dismiss();
            }
        });
    }

    private void changeCount(final ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean, final int number) {

        // The request is tagged with this adapter; isSpliceUrl(true) makes OkGo put the quantity
        // parameter into the URL query.
        PutRequest<ToResponse<Boolean>> request = OkGo.<ToResponse<Boolean>>put
                (CarApi.getOrderCountUrl(accessoriesBean.getId())).tag(this);
        request.isSpliceUrl(true)
                .params("quantity", number)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // Local data changes only after the server reports success, so a failed
                        // call leaves the row as it was.
                        if (response.body().isSuccess()) {
                            accessoriesBean.setQuantity(number);
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ORDER));
                            ToastUtils.show("修改数量成功!");
                            if (onNumberChangeListener != null) {
                                // Only positive quantities are summed, e.g. rows with 2, 0 and 3
                                // report 5.
                                int count = 0;
                                for (int i = 0; i < getDatas().size(); i++) {
                                    int quantity = getDatas().get(i).getQuantity();
                                    if (quantity > 0) {
                                        count += quantity;
                                    }
                                }
                                onNumberChangeListener.onNumberChange(count);
                            }
                            notifyDataSetChanged();
                        } else {
                            // A failed reply shows the server's errorMessage and changes nothing.
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    /**
     * Redraws so that every row recomputes its checkbox visibility from the new value.
     */
    public void setIsPay(int is_pay) {
        this.pay = is_pay;
        notifyDataSetChanged();
    }


    /**
     * Receives the total of positive quantities across all rows after a successful change.
     */
    public interface OnNumberChangeListener {
        void onNumberChange(int number);
    }

}

/*
 * Shows each order item as a row of order_detail_list_item, with a numbered name, the quantity,
 * the unit price, the line total, the stock state and a selection checkbox. refreshView reads the
 * shared pay and inType fields to decide whether the checkbox shows, and setIsPay rewrites pay and
 * redraws every row. Tapping the quantity opens changeNumbers, whose dialog checks the typed value
 * against getCanReturn() and writes it straight into the item in memory before redrawing.
 * changeCount instead sends a quantity to the server by PUT and changes the item only after a
 * successful reply, then broadcasts a refresh event and reports the summed quantity to the
 * listener. The Context is cast to Activity and to BaseActivity on these paths, so it must be
 * both.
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

public class OrderAfterDetailsAdapter extends DefaultBaseAdapter<ShopOrderModel.ShopOrderBean.ItemsBean> {
    private OnNumberChangeListener onNumberChangeListener;
    private Context mContext;
    /**
     * Set only through setIsPay; refreshView shows the checkbox only while this is above zero,
     * inType is not 2 and the item is not in stock.
     */
    private int pay;
    /**
     * Fixed at construction; the value 2 hides the checkbox on every row whatever pay holds.
     */
    private int inType;

    public OrderAfterDetailsAdapter(Context context, List<ShopOrderModel.ShopOrderBean.ItemsBean> datas, int inType) {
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

        @Override
        protected View initView() {
            // With a null parent, the layout_ attributes on the layout's root are not applied, so
            // the row takes the layout params the list gives it.
            View v = LayoutInflater.from(mContext).inflate(R.layout.order_detail_list_item, null);
            mName = v.findViewById(R.id.tv_name);
            mCountNumber = v.findViewById(R.id.tv_count_number);
            mPrice = v.findViewById(R.id.tv_accessories_price);
            mSinglePrice = v.findViewById(R.id.tv_count_price);
            mIsStock = v.findViewById(R.id.tv_is_stock);
            mCheckItem = v.findViewById(R.id.ck_item);
            return v;
        }

        /**
         * Every branch below sets both states of each widget it touches, so a view that is bound
         * again for another item carries nothing over.
         */
        @Override
        protected void refreshView(final ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
            // The label starts with the adapter's getPosition() plus one, so position 0 gives
            // "1、", followed by name, model and specification separated by three spaces.
            String name = (OrderAfterDetailsAdapter.this.getPosition() + 1) + "、" + accessoriesBean.getAccessoryName() + "   " + accessoriesBean.getModel() + "   " + accessoriesBean.getSpecification();

            mName.setText(name);

            mCountNumber.setText(" * " + accessoriesBean.getQuantity());
            mPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            // The unit price is the raw number as text, while the total goes through
            // StringUtils.getDoubleFormat; for price 12.5 and quantity 2 the total is formatted
            // from 25.0.
            mPrice.setText(accessoriesBean.getPrice() + "");
            mSinglePrice.setText("¥" + StringUtils.getDoubleFormat(accessoriesBean.getPrice() * accessoriesBean.getQuantity()));
            mSinglePrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

            // The quantity is tappable if either the returnable count or the quantity is positive,
            // so an item with quantity 3 and nothing returnable still opens the editor, where
            // every entry of 1 or more is then refused.
            if (accessoriesBean.getCanReturn() > 0 || accessoriesBean.getQuantity() > 0) {
                mCountNumber.setBackgroundResource(R.drawable.blue_common_background);
                mCountNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeNumbers(accessoriesBean);
                    }
                });
            } else {
                // Clearing the background and the listener undoes the tappable state if this view
                // last showed an editable item.
                mCountNumber.setBackgroundColor(Color.TRANSPARENT);
                mCountNumber.setOnClickListener(null);
            }

            mCheckItem.setChecked(accessoriesBean.isSelected());

            if (accessoriesBean.isInStocked()) {
                mIsStock.setText("已入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                mIsStock.setText("未入库");
                mIsStock.setTextColor(mContext.getResources().getColor(R.color.cropFrameColor));
            }

            // The checkbox shows only when pay is above zero, inType is not 2 and the item is not
            // yet in stock; every other combination hides it.
            if (pay > 0 || inType == 2) {
                if (inType == 2 || accessoriesBean.isInStocked()) {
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
     * Edits one item's quantity in memory only, with no server call. The dialog is 3/4 of the
     * screen width and 1/4 of its height in integer math, so a width of 1080 gives 810.
     */
    private void changeNumbers(ShopOrderModel.ShopOrderBean.ItemsBean accessoriesBean) {
        final CustomDialog dialog = new CustomDialog(mContext,
                ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight
                (mContext) / 4, R.layout.dialog_edit_number, R.style.Theme_dialog, Gravity.CENTER);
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
        // Opening the keyboard is posted to the field's queue, so it runs after the focus request
        // and once the dialog's views are in place.
        contentPrice.post(new Runnable() {
            @Override
            public void run() {
                //强制开启键盘
                DialogUtils.showSoftInput(((Activity) mContext));
            }
        });
        // However the dialog closes, this listener hides the keyboard that was opened above.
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
                // Empty text, and text that is not an int (letters, or digits beyond the int
                // range), return silently and leave the dialog open.
                String number = contentPrice.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    return;
                }
                if (num < 1) {
                    ((BaseActivity) mContext).showConfirmDialog("输入的数量不能低于 1 个");
                    return;
                }
                // The upper bound is getCanReturn(), so with 3 returnable an entry of 5 shows the
                // limit of 3 and keeps the dialog open.
                if (num > accessoriesBean.getCanReturn()) {
                    ((BaseActivity) mContext).showConfirmDialog("不能大于可退货数量" +
                            "\n" + "当前可退货(" + accessoriesBean.getCanReturn() + ")个");
                    return;
                }
                // Integer.valueOf parses the same trimmed text again, so it equals num; dismissing
                // also hides the keyboard, and notifyDataSetChanged redraws the new quantity.
                accessoriesBean.setQuantity(Integer.valueOf(number));
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * PUTs the quantity to the item's count URL as a "quantity" parameter spliced into the URL,
     * with the request tagged by this adapter. DialogCallback receives the context cast to
     * Activity, and local state changes only when the response body reports success.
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
     * Redraws every row so that checkbox visibility follows the new value.
     */
    public void setIsPay(int isPay) {
        this.pay = isPay;
        notifyDataSetChanged();
    }

    /**
     * Receives the total of positive quantities after each successful server update in
     * changeCount.
     */
    public interface OnNumberChangeListener {
        void onNumberChange(int num);
    }
}

/*
 * Lists purchasable accessories, one row per item, with shop name, product name plus brand, model
 * plus specification, price, quantity and a checkbox. Tapping a row's quantity opens a centred
 * dialog with a text field. A non-empty entry is parsed as an integer, stored on that item, and
 * the list is redrawn. The context passed in must be an Activity, because the soft-keyboard
 * helpers cast it to one.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.model.CateShopModel;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

/**
 * @Description: 配件添加列表
 */
public class AccessoriesBuyListAdapter extends BaseAdapter {

    /**
     * A null list makes getCount report 0, but getItem and getView index it without a check.
     */
    private List<CateShopModel.CateShopData> mList;
    private Context context;

    public AccessoriesBuyListAdapter(Context context, List<CateShopModel.CateShopData> list) {
        mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first inflation the child views are found once and kept in the row's tag; recycled
        // rows reuse that holder.
        AccessoriesHolder holder = null;
        if (convertView == null) {
            holder = new AccessoriesHolder();
            convertView = LayoutInflater.from(CarApplication.getInstance()).inflate(R.layout.accessories_buy_list_item,
                    parent, false);
            holder.mShopsName = (TextView) convertView.findViewById(R.id.tv_shops_name);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_accessories_name);
            holder.mModelNumber = (TextView) convertView.findViewById(R.id.tv_model_num);
            holder.mNumber = (TextView) convertView.findViewById(R.id.edit_number);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_accessories_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_accessory_buy);
            convertView.setTag(holder);
        } else {
            holder = (AccessoriesHolder) convertView.getTag();
        }

        // Model and specification are joined with a space, while product name and brand below are
        // joined with no separator.
        String model = mList.get(position).getModel() + " " + mList.get(position).getSpecification();

        holder.mModelNumber.setText(model);
        holder.mName.setText(mList.get(position).getProductName() + mList.get(position).getBrand());
        holder.mPrice.setText(mList.get(position).getPrice());
        holder.mShopsName.setText(mList.get(position).getShopName());
        // The checkbox is reset from the item on every bind because rows are recycled. No listener
        // is attached to it here.
        holder.checkBox.setChecked(mList.get(position).isChecked());
        holder.mNumber.setText("数量: " + mList.get(position).getNumber());

        // A new listener is attached on each bind and captures the current position, so a recycled
        // row edits the item it now shows.
        holder.mNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is three quarters of the screen width and a quarter of its height; on
                // a 1080x1920 screen that is 810x480.
                final CustomDialog customDialog = new CustomDialog(context,
                        ScreenUtils.getScreenWidth(context) * 3 / 4, ScreenUtils.getScreenHeight(context) / 4,
                        R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                customDialog.show();
                TextView tvName = (TextView) customDialog.findViewById(R.id.tv_accessories_name);
                TextView tvType = (TextView) customDialog.findViewById(R.id.tv_type);
                tvType.setText("数量");
                tvName.setText("");
                final EditText etContent = (EditText) customDialog.findViewById(R.id.et_content);
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                // The keyboard request is posted so that it runs after the field has taken focus
                // and the dialog has been laid out.
                etContent.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSoftInput((Activity) context);
                    }
                });
                // The keyboard is hidden on every dismissal, whether from cancel, confirm or the
                // back key.
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DialogUtils.hideSoftInput((Activity) context);
                    }
                });
                customDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                customDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or blank input returns early and keeps the dialog open. Text that
                        // is not a valid int makes Integer.parseInt throw NumberFormatException.
                        String s = etContent.getText().toString().trim();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        mList.get(position).setNumber(Integer.parseInt(s));
                        notifyDataSetChanged();
                        customDialog.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Replaces the backing list reference and redraws; passing null makes the list show no rows.
     */
    public void setDatas(List<CateShopModel.CateShopData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class AccessoriesHolder {
        private TextView mShopsName;
        private TextView mName;
        private TextView mPrice;
        private TextView mModelNumber;
        private TextView mNumber;
        private CheckBox checkBox;
    }
}

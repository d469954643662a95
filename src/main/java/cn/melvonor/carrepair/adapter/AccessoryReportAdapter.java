/*
 * List adapter for the accessories of one quote project: each AccessoryBean row shows a name and a
 * price. Tapping the price opens a CustomDialog for entering a new price. Confirming a non-empty
 * price that differs from the old one writes it into the row, closes the dialog and passes the
 * project id, accessory id, name and new price to ActivityHoldQuote.upAccessoryPrice, so the
 * context must be that activity. The soft keyboard is shown once the edit field has focus, and it
 * is hidden whenever the dialog is dismissed.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityHoldQuote;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

public class AccessoryReportAdapter extends DefaultBaseAdapter<ProjectModelExpanda.AccessoriesBean.AccessoryBean> {

    private Context mContext;
    /**
     * Passed unchanged as the first argument of upAccessoryPrice for every price edit made from
     * this list.
     */
    private String projectId;

    public AccessoryReportAdapter(Context mContext, List<ProjectModelExpanda.AccessoriesBean.AccessoryBean> list, String id) {
        super(list);
        this.projectId = id;
        this.mContext = mContext;
    }

    @Override
    protected DefaultBaseHolder<ProjectModelExpanda.AccessoriesBean.AccessoryBean> getHolder() {
        return new AccessoryReportHolder();
    }

    private class AccessoryReportHolder extends DefaultBaseHolder<ProjectModelExpanda.AccessoriesBean.AccessoryBean> {

        private TextView mItemName;
        private TextView mItemMoney;

        @Override
        protected void refreshView(final ProjectModelExpanda.AccessoriesBean.AccessoryBean bean) {
            mItemName.setText(bean.getName());
            mItemMoney.setText(bean.getPrice());
            // A new listener is set on every refresh, so the dialog edits the bean currently bound
            // to this recycled row.
            mItemMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int wid = ScreenUtils.getScreenWidth(mContext);
                    int heig = ScreenUtils.getScreenHeight(mContext);
                    // The dialog is three quarters of the screen width by a quarter of its height;
                    // for example a 1080 by 1920 screen gives 810 by 480 pixels, and integer
                    // division drops any fraction.
                    final CustomDialog dialog = new CustomDialog(mContext, wid * 3 / 4, heig / 4, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
                    dialog.show();

                    TextView name = (TextView) dialog.findViewById(R.id.tv_accessories_name);
                    name.setText(bean.getName());
                    final EditText contentPrice = (EditText) dialog.findViewById(R.id.et_content);
                    // The current price appears only as a hint, so the field starts empty and the
                    // user types a complete new value.
                    contentPrice.setHint(bean.getPrice());
                    contentPrice.setHintTextColor(mContext.getResources().getColor(R.color.line_color));
                    contentPrice.setFocusable(true);
                    contentPrice.setFocusableInTouchMode(true);
                    contentPrice.requestFocus();
                    // Posting defers showing the keyboard until the focus request has been
                    // handled; the cast requires mContext to be an Activity.
                    contentPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showSoftInput((Activity) mContext);
                        }
                    });

                    dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Hiding the keyboard in the dismiss listener covers cancel, confirm and any
                    // other way the dialog closes.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            DialogUtils.hideSoftInput((Activity) mContext);
                        }
                    });
                    dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Trimming makes whitespace-only input empty; for example "  " becomes
                            // "" and the dialog stays open.
                            String newPrice = contentPrice.getText().toString().trim();
                            // An empty or unchanged price returns without closing the dialog and
                            // without reporting an update.
                            if (newPrice.isEmpty() || newPrice.equals(bean.getPrice())) {
                                return;
                            }
                            //更新
                            mItemMoney.setText(newPrice);
                            // Only the row's TextView received the new price; this adapter does
                            // not store it in the bean, so what a later refresh shows depends on
                            // the data the activity supplies.
                            dialog.dismiss();
                            ((ActivityHoldQuote) mContext).upAccessoryPrice(projectId, bean.getId(), bean.getName(), newPrice);
                        }
                    });


                }
            });
        }

        @Override
        protected View initView() {
            // Inflated with a null parent, so the root's layout params are not applied; both text
            // views are looked up once per holder.
            View view = LayoutInflater.from(mContext).inflate(R.layout.accessories_report_item, null);
            mItemName = (TextView) view.findViewById(R.id.tv_item_name);
            mItemMoney = (TextView) view.findViewById(R.id.tv_item_money);
            return view;
        }
    }


}

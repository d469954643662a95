/*
 * Shows each spare part in the stock list as one row with name, brand plus model and stock count,
 * and turns a tap on the row's underlined action label into a stock operation. In mode 0 that tap
 * either opens the add-part screen (no id yet) or a menu dialog for deleting, editing, stocking in
 * or stocking out; in mode 1 it opens the purchase app. Stock in and out go through a quantity
 * dialog and a POST request, whose success posts a REFRESH_ACCESSORY event. Deletion is handed
 * back to the owning fragment.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.AddNewAccessoriesActivity;
import cn.melvonor.carrepair.activity.InOutManagerActivity;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesInventoryList;
import cn.melvonor.carrepair.fragment.FragmentAccessoriesReport;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DialogUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 配件库存列表
 */
public class AccessoriesInventoryListAdapter extends RecyclerView.Adapter<AccessoriesInventoryListAdapter.InventoryHolder> {
    /**
     * Cast to Activity for the soft keyboard helpers and the request callbacks, so the adapter
     * must be created with an Activity context.
     */
    private Context mContext;
    private List<AccessoriesModel.Accessories> mList;
    /**
     * Row mode: 0 shows the 操作 action for managing stock, 1 shows the 采购 purchase action; other
     * values leave the label's text unset and its click does nothing.
     */
    private int type;
    /**
     * Owning fragment; its concrete class decides whether stock in/out and delete are possible at
     * all.
     */
    private BaseFragment baseFragment;

    public AccessoriesInventoryListAdapter(Context context, List<AccessoriesModel.Accessories> list, int type, BaseFragment baseFragment) {
        this.mContext = context;
        this.type = type;
        this.baseFragment = baseFragment;
        this.mList = list;
    }

    @Override
    public InventoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.inventory_list_item, parent, false);
        return new InventoryHolder(view);
    }

    @Override
    public void onBindViewHolder(InventoryHolder holder, final int position) {
        // mList.size() and get() are called directly, so the list passed in or set through
        // setDatas must not be null.
        holder.mName.setText(mList.get(position).getName());
        // Brand and model are joined with no separator, e.g. brand "A" and model "X1" show as
        // "AX1".
        holder.mType.setText(mList.get(position).getBrand() + mList.get(position).getModel());
        holder.mStock.setText(mList.get(position).getStock()+"/件");
        if (type == 0){
            holder.mCodeEdit.setText("操作");
        }else {
            // Visibility is set in both branches because holders are reused; without the VISIBLE
            // reset a row that had an order would leave the label hidden on a recycled row.
            if (mList.get(position).isHasOrder()){
                holder.mCodeEdit.setVisibility(View.INVISIBLE);
            }else {
                holder.mCodeEdit.setVisibility(View.VISIBLE);
                holder.mCodeEdit.setText("采购");
            }
        }
        // Set on every bind so the action label looks like a link in both modes.
        holder.mCodeEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.mCodeEdit.getPaint().setAntiAlias(true);//抗锯齿

        // The click uses the position captured at bind time to pick the item.
        holder.mCodeEdit.setOnClickListener((View v) -> {
            if (type == 0){
                // An item without an accessory id is treated as not yet created, so the add screen
                // opens with only its name filled in.
                if (TextUtils.isEmpty(mList.get(position).getAccessoryId())){
                    Intent intent = new Intent(mContext, AddNewAccessoriesActivity.class);
                    intent.putExtra("name", mList.get(position).getName());
                    mContext.startActivity(intent);
                }else {
                    showModelType(mList.get(position));
                }
            }else if (type == 1){
                //采购
                CarApi.startShopUniApp(mContext);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Dialog is 3/4 of the screen wide and 1/5 high, e.g. a 1080x1920 screen gives 810x384 pixels.
     */
    private void showModelType(AccessoriesModel.Accessories data) {
        int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        int height = ScreenUtils.getScreenHeight(mContext) / 5;
        final CustomDialog dialog = new CustomDialog(mContext, width, height, R.layout.dialog_type_att, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView editAccess = dialog.findViewById(R.id.tv_edit_acc);
        TextView delete = dialog.findViewById(R.id.tv_delete);
        TextView title = dialog.findViewById(R.id.tv_titles);
        title.setText(data.getName());
        delete.setOnClickListener(view -> {
            setDelete(data.getName(), data.getAccessoryId());
            dialog.dismiss();
        });
        editAccess.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AddNewAccessoriesActivity.class);
            intent.putExtra("accessories", data);
            mContext.startActivity(intent);
            dialog.dismiss();
        });
        // The cancel button acts as stock out (in=false) and the confirm button as stock in
        // (in=true); isOpen on the list fragment picks the full InOutManagerActivity screen over
        // the inline quantity dialog. Under any other fragment both buttons only close the dialog.
        cancel.setOnClickListener(v -> {
            if (baseFragment instanceof FragmentAccessoriesInventoryList){
                if (((FragmentAccessoriesInventoryList) baseFragment).isOpen){
                    Intent intent = new Intent(mContext, InOutManagerActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("in", false);
                    mContext.startActivity(intent);
                }else {
                    changeNumbers(1, data);
                }
            }

            dialog.dismiss();
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseFragment instanceof FragmentAccessoriesInventoryList){
                    if (((FragmentAccessoriesInventoryList) baseFragment).isOpen){
                        Intent intent = new Intent(mContext, InOutManagerActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("in", true);
                        mContext.startActivity(intent);
                    }else {
                        changeNumbers(0, data);
                    }
                }
                dialog.dismiss();
            }
        });
    }



    /**
     * The type parameter hides the adapter's type field: here 0 means stock in and 1 means stock
     * out.
     */
    private void changeNumbers(int type, AccessoriesModel.Accessories accessories) {
        int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        // Same sizing as the menu dialog but 1/4 of the screen high.
        int height = ScreenUtils.getScreenHeight(mContext) / 4;
        final CustomDialog dialog = new CustomDialog(mContext, width, height, R.layout.dialog_edit_price, R.style.Theme_dialog, Gravity.CENTER);
        dialog.show();
        TextView name = (TextView) dialog.findViewById(R.id.tv_accessories_name);
        TextView in = (TextView) dialog.findViewById(R.id.tv_type);
        name.setText(accessories.getName());
        in.setText("的"+(type == 0 ? "入库": "出库")+"数量");
        EditText mEtPrice = (EditText) dialog.findViewById(R.id.et_content);
        mEtPrice.setHint("请输入数量");
        mEtPrice.setFocusable(true);
        mEtPrice.setFocusableInTouchMode(true);
        mEtPrice.requestFocus();
        // Posted so the keyboard is requested after the view is attached and focused; the dismiss
        // listener hides it again however the dialog closes.
        mEtPrice.post(() -> DialogUtils.showSoftInput((Activity) mContext));
        dialog.setOnDismissListener(dialogInterface -> DialogUtils.hideSoftInput((Activity) mContext));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String msg = mEtPrice.getText().toString().trim();
            // Empty or blank input is ignored and the dialog stays open; the text is sent as
            // typed, with no check that it is a number.
            if (!TextUtils.isEmpty(msg)) {
                if (type == 0){
                    inAccess(accessories, msg);
                }else {
                    outAccess(accessories, msg);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation; outside touches do not dismiss it, so only the two buttons close it.
     */
    private void setDelete(String name, String id) {
        int width = ScreenUtils.getScreenWidth(mContext) * 3 / 4;
        int height = ScreenUtils.getScreenHeight(mContext) / 4;
        final CustomDialog dialog = new CustomDialog(mContext, width, height, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String msg = "是否删除配件“" + name + "”?";
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText(msg);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The deletion request itself belongs to the fragment; under any fragment type
                // other than these two, confirming only closes the dialog.
                dialog.dismiss();
                if (baseFragment instanceof FragmentAccessoriesInventoryList){
                    ((FragmentAccessoriesInventoryList) baseFragment).deleteAccess(name, id);
                }else if (baseFragment instanceof FragmentAccessoriesReport){
                    ((FragmentAccessoriesReport) baseFragment).deleteAccess(name, id);
                }
            }
        });

    }


    //入库操作
    private void inAccess(AccessoriesModel.Accessories accessories, String num) {
        // Stock in sends no accessory id, only count, name and, when not empty, specification and
        // brand.
        Map<String, String> params = new HashMap<>();
        params.put("Count", num);
        params.put("AccessoryName", accessories.getName());
        if (!TextUtils.isEmpty(accessories.getModel())){
            params.put("Specification", accessories.getModel());
        }
        if (!TextUtils.isEmpty(accessories.getBrand())){
            params.put("Brand", accessories.getBrand());
        }

        // isSpliceUrl(true) makes OkGo put the parameters in the URL query even though this is a
        // POST.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockIn())
                .isSpliceUrl(true)
                .params(params)
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        // A transport success can still carry a server failure, which is reported
                        // with the server's error message.
                        if (response.body().isSuccess()) {
                            ToastUtils.show("入库成功");
                            // Subscribers that handle REFRESH_ACCESSORY get the event and can
                            // reload the stock list.
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("入库失败");
                    }
                });
    }

    private void outAccess(AccessoriesModel.Accessories accessories, String num) {
        // Tagged with this adapter so the request can be cancelled through OkGo by tag; unlike
        // stock in, every field including id and sale price is sent even when empty.
        OkGo.<ToResponse<Boolean>>post(CarApi.getStockOut())
                .tag(this)
                .isSpliceUrl(true)
                .params("AccessoryId", accessories.getAccessoryId())
                .params("Count", num)
                .params("SalePrice", accessories.getPrice())
                .params("AccessoryName", accessories.getName())
                .params("Specification", accessories.getModel())
                .params("Brand", accessories.getBrand())
                .execute(new DialogCallback<ToResponse<Boolean>>((Activity) mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("出库成功");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_ACCESSORY));
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<Boolean>> response) {
                        ToastUtils.show("出库异常");
                    }
                });
    }

    /**
     * Replaces the list reference and redraws all rows, so changes made later to the passed list
     * show up on the next bind.
     */
    public void setDatas(List<AccessoriesModel.Accessories> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views once per inflated row so binding does not repeat findViewById.
     */
    public class InventoryHolder extends RecyclerView.ViewHolder {
        public InventoryHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mType = (TextView) itemView.findViewById(R.id.tv_type);
            mCodeEdit = (TextView) itemView.findViewById(R.id.tv_code);
            mStock = itemView.findViewById(R.id.inventory_number);
            mDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        private ImageView mDelete;
        private TextView mName, mType, mCodeEdit,mStock;

    }
}

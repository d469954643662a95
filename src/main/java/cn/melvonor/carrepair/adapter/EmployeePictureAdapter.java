/*
 * Feeds a RecyclerView with an employee's pictures, each shown as a square thumbnail with a delete
 * icon. The adapter itself is the one click listener for every row: it reads the position stored
 * in the row's tag at bind time and passes it to the registered OnItemClickListener. The delete
 * icon opens a confirm dialog. Confirming sends an OkGo DELETE for that picture's key under this
 * employee, and on success asks the hosting ActivityEmployeePictures to fetch the pictures again.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityEmployeePictures;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeePictureModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;

import java.util.List;

public class EmployeePictureAdapter extends RecyclerView.Adapter<EmployeePictureAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Used for inflating rows, loading images and building the dialog, and cast to BaseActivity
     * and ActivityEmployeePictures after a delete reply, so it must be an
     * ActivityEmployeePictures.
     */
    Context context;
    private List<EmployeePictureModel> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * The owner of every picture in the list; it builds the delete URL and is passed back when the
     * list is reloaded.
     */
    private String employeeId;

    /**
     * The Integer tag is the adapter position written in onBindViewHolder, so a click reports the
     * position the row was last bound to. Clicks are ignored until setItemClickListener is called.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        View card;
        ImageView delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            card = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.img_recyclerview);
            textView = (TextView) itemView.findViewById(R.id.tv_recyclerview);
            delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }


    public EmployeePictureAdapter(Context context, String employeeId, List<EmployeePictureModel> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        this.employeeId = employeeId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.employee_picture_item_recyclerview, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final EmployeePictureModel employeePictureModel = mDatas.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(holder.itemView.getContext());
        // Two columns share the screen width minus 24. The subtraction and halving are integer
        // math done before the float conversion, so 1080 gives (1080 - 24) / 2 = 528 and any odd
        // remainder is dropped. Height then equals width, keeping the thumbnail square.
        float width = (screenWidth - 24) / 2;
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width + 0);
        holder.imageView.setLayoutParams(layoutParams);
        // getValue supplies what is loaded into the thumbnail, while getKey, used below, names the
        // picture for deletion.
        GlideLoader.getInstance().playImage(context.hashCode(), employeePictureModel.getValue(), holder.imageView);
        holder.itemView.setTag(position);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete(employeePictureModel.getKey());
            }
        });
    }

    /**
     * The prompt is three quarters of the screen wide and a fifth of it tall, for example 384 on a
     * 1920-tall screen. Touching outside it does not close it.
     */
    private void showDelete(final String key) {
        final CustomDialog dialog = new CustomDialog(context, ScreenUtils.getScreenWidth(context) * 3 / 4, ScreenUtils.getScreenHeight(context) / 5, R.layout.dialog_prompt, R.style.Theme_dialog, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("确定删除这张图片吗?");
        final TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);

        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is sent as the pictureName parameter, and isSpliceUrl(true) puts the
                // parameters into the URL of this DELETE request.
                OkGo.<ToResponse<Boolean>>delete(CarApi.getEmployeePicturesUrl(employeeId)).tag(this)
                        .isSpliceUrl(true)
                        .params("pictureName", key).execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ToResponse<Boolean>> response) {
                        // Success requires a non-null response and body whose isSuccess is true;
                        // anything else shows a retry message. On success the list is fetched
                        // again for the same employeeId instead of the row being removed here. The
                        // dialog is closed after either branch.
                        if (response != null && response.body() != null && response.body().isSuccess()) {
                            ((BaseActivity) context).showConfirmDialog("删除成功");
                            ((ActivityEmployeePictures) context).getEmployeePicturesData(employeeId);
                        } else {
                            ((BaseActivity) context).showConfirmDialog("删除失败,请重试");
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the list reference and redraws every row. A null list shows nothing, because
     * getItemCount returns 0 for it.
     */
    public void setDatas(List<EmployeePictureModel> dataList) {
        this.mDatas = dataList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

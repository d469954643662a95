/*
 * Feeds a grid of at most four cells: picked images shown as thumbnails, followed by an "add" cell
 * while there are fewer than four images. getCount and isShowAddItem together decide which
 * position is the add cell, and getView binds each cell as either the add icon or a thumbnail with
 * a delete button. Taps on the add cell and on thumbnails go to the host's OnAddItemClick
 * listener. Deleting goes through a confirm dialog that removes the same index from the media list
 * and from the parallel path list, then redraws the grid.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * GridView实现添加和显示多张图片
 */
public class SendIncGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Media shown as thumbnails; index i must match index i of accessoryLocalImages, because a
     * delete removes that index from both lists.
     */
    private List<LocalMedia> list;
    /**
     * Path list kept in step with list; it is the same object the caller passed in, so deletions
     * here change the caller's list too.
     */
    private List<String> accessoryLocalImages;
    private OnAddItemClick onAddItemClick;
 // 类型0:最后一个item项(添加),类型1:其他
    private int VIEW_ZERO = 0;
    private int VIEW_ONE = 1;
    private int VIEW_TOW = 2;

    public SendIncGridViewAdapter(Context mContext, List<LocalMedia> list, List<String> accessoryLocalImages) {
        this.mContext = mContext;
        this.list = list;
        this.accessoryLocalImages = accessoryLocalImages;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Worked cases: a null list gives 1 cell (only the add cell); 2 images give 3 cells (two
        // thumbnails plus the add cell); 4 or more give 4, so position == size is never reached
        // and no add cell appears.
        return list != null ? list.size() < 4 ? list.size() + 1 : 4 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only returns 0 or 1, and both must stay below this count for view
        // recycling to work.
        return 2;//我们需要展示的item有2种类型
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return VIEW_ZERO;
        } else {
            return VIEW_ONE;
        }
    }

    /**
     * 判断当前item是否显示为 “加号” (即用于添加)
     **/
    private boolean isShowAddItem(int position) {
        // A null list counts as empty, so position 0 becomes the add cell.
        int size = list == null ? 0 : list.size();
        return position == size;//判断当前gridview的position是否等于size,
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell caches its three child views in a ViewHolder tag, so recycled cells skip the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.image_grid_item, parent, false);
            holder.ivPic = (QMUIRadiusImageView) convertView.findViewById(R.id.tv_send_pic);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_send_inc_delete);
            holder.ivDef = (ImageView) convertView.findViewById(R.id.tv_send_def);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A count of 1 means there are no images and only the add cell is shown, so the default
        // view appears just in that case.
        if (getCount() == 1) {
            holder.ivDef.setVisibility(View.VISIBLE);
        } else {
            holder.ivDef.setVisibility(View.GONE);
        }
        // Add cell: it has no delete button, shows the add icon and asks the host to add an image.
        if (getItemViewType(position) == VIEW_ZERO) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivPic.setBackgroundResource(R.drawable.icon_img_add);
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onAddImage();
                    }
                }
            });
        } else {
            // Thumbnail cell: the listeners capture the final position from this getView call, so
            // clicks report the index bound here.
            String path = list.get(position).getPath();
            GlideLoader.getInstance().playImageAccMini(path, holder.ivPic);
            holder.ivPic.setOnClickListener(new View.OnClickListener() {//查看图片
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null) {
                        onAddItemClick.onShowPic(position);
                    }
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTip(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private QMUIRadiusImageView ivPic;
        private ImageView ivDelete;
        private ImageView ivDef;
    }

    /**
     * The dialog is centred and sized from the screen, e.g. 1080x1920 gives 810 wide (1080*3/4)
     * and 384 high (1920/5). Confirm deletes and cancel only dismisses.
     */
    private void showTip(final int position) {
        final CustomDialog dialog = new CustomDialog(mContext,  //上下文实例
                ScreenUtils.getScreenWidth(mContext) * 3 / 4,   //宽度
                ScreenUtils.getScreenHeight(mContext) / 5,      //高度
                R.layout.dialog_prompt_cofirm,                     //要显示的视图
                R.style.Theme_dialog,                             //样式
                Gravity.CENTER);                                //居中
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);                //点击外部不关闭对话框
        TextView tvDeleteCon = dialog.findViewById(R.id.tv_dialog_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvDeleteCon.setText("要删除这张图片吗?");
        TextView tv_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists lose the same index so they stay aligned. notifyDataSetChanged then
                // recomputes getCount, which brings the add cell back once fewer than four images
                // remain.
                list.remove(position);
                accessoryLocalImages.remove(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces only the media list and redraws. The path list given to the constructor is kept.
     */
    public void setDatas(List<LocalMedia> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    public void setOnAddItemClick(OnAddItemClick onAddItemClick) {
        this.onAddItemClick = onAddItemClick;
    }

    /**
     * 自定义接口，用于回调按钮点击事件
     */
    public interface OnAddItemClick {
        void onAddImage();//添加图片
        void onShowPic(int position);//展示图片
    }
}

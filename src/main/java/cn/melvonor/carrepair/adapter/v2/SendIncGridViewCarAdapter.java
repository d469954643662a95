/*
 * Drives a grid of up to four cells for picked photos, with a trailing add cell while fewer than
 * four photos are present. Picking and previewing are delegated to OnAddItemClick. Deleting goes
 * through a confirmation dialog that removes the same index from both the LocalMedia list and the
 * parallel accessoryLocalImages list. Those two lists must stay index-aligned for this to remove
 * matching entries.
 */
package cn.melvonor.carrepair.adapter.v2;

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

public class SendIncGridViewCarAdapter extends BaseAdapter {

    /**
     * View type ids from getItemViewType must lie in 0 to getViewTypeCount()-1, which is why only
     * 0 and 1 are returned.
     */
    private int VIEW_ZERO = 0;
    private int VIEW_ONE = 1;
    private int VIEW_TOW = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list;
    private List<String> accessoryLocalImages;
    private Context mContext;
    private OnAddItemClick onAddItemClick;

    public void setDatas(List<LocalMedia> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    public void setOnAddItemClick(OnAddItemClick onAddItemClick) {
        this.onAddItemClick = onAddItemClick;
    }

    public interface OnAddItemClick {
        void onAddImage();

        void onShowPic(int position);
    }

    public SendIncGridViewCarAdapter(Context mContext, List<LocalMedia> list, List<String> accessoryLocalImages) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.accessoryLocalImages = accessoryLocalImages;
    }

    /**
     * Examples: a null list gives 1 (only the add cell), two photos give 3, and four or more
     * photos give 4 with no add cell, so any fifth photo is not shown.
     */
    @Override
    public int getCount() {
        int result;
        if (list != null) {
            if (list.size() < 4) {
                result = list.size() + 1;
            } else {
                result = 4;
            }
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds of cell: the add cell and a photo cell.
        return 2;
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
     * The add cell is the slot right after the last photo. With four or more photos, no position
     * below getCount() equals the size, so the add cell disappears.
     */
    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for photo positions; the add cell's position is past the end of the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private QMUIRadiusImageView ivPic;
        private ImageView ivDelete;
        private ImageView ivDef;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.image_grid_item, parent, false);
            viewHolder.ivPic = convertView.findViewById(R.id.tv_send_pic);
            viewHolder.ivDelete = convertView.findViewById(R.id.iv_send_inc_delete);
            viewHolder.ivDef = convertView.findViewById(R.id.tv_send_def);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The default hint shows only when the grid holds nothing but the add cell.
        if (getCount() == 1) {
            viewHolder.ivDef.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDef.setVisibility(View.GONE);
        }

        int viewType = getItemViewType(position);
        if (viewType == VIEW_ZERO) {
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.ivPic.setBackgroundResource(R.drawable.icon_img_add);
            viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null)
                        onAddItemClick.onAddImage();

                }
            });
        } else {
            // Photo cells load the LocalMedia path through GlideLoader, and clicks report the
            // bound position for preview.
            String path = list.get(position).getPath();
            GlideLoader.getInstance().playImageAccMini(path, viewHolder.ivPic);
            viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddItemClick != null)
                        onAddItemClick.onShowPic(position);
                }
            });
            // Delete does not act at once; it opens a confirmation first.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showTip(position);
                }
            });
        }

        return convertView;
    }

    /**
     * The dialog is 3/4 of the screen wide and 1/5 high, for example 810 by 384 pixels on a 1080
     * by 1920 screen.
     */
    private void showTip(int position) {
        CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4,
                ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);
        dialog.show();
        // Touching outside is disabled, so only the confirm or cancel button closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        content.setText("要删除这张图片吗?");
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lists lose the same index to stay aligned. For example, deleting index 1 of
                // four photos leaves three, and the refresh brings the add cell back at position
                // 3.
                list.remove(position);
                accessoryLocalImages.remove(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}

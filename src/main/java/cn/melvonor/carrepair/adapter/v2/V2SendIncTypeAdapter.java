/*
 * Binds a list of V2AccModel accessory entries to editable rows, one row per entry. Each row has a
 * one-based index, a part name, a photo grid, a remark field and a delete button. getView builds
 * the grid from the entry's local image paths and sends "add image" taps to the
 * OnItemClickCallBack set through setOnItemClickCallBack. Remark edits and confirmed deletions
 * change the shared datas list in place, so the caller's list always shows what the user entered.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.app.Activity;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.SendIncGridViewAdapter;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class V2SendIncTypeAdapter extends BaseAdapter {
    /**
     * Shared with the caller: remarks are written into these models and deletions remove from this
     * list, and setDatas swaps the reference.
     */
    private List<V2AccModel> datas;
    private Activity mContext;
    /**
     * Chooses the name format in getView. The two-argument constructor leaves it at 0, which shows
     * the OE name as well.
     */
    private int type;
    private OnItemClickCallBack onItemClickCallBack;

    public V2SendIncTypeAdapter(Activity mContext, List<V2AccModel> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public V2SendIncTypeAdapter(Activity mContext, List<V2AccModel> datas, int type) {
        this.datas = datas;
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty. getItem and getView read datas directly, so they are
        // only called once the count is above zero.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendIncHolder holder;
        // The first bind inflates the row and caches its views in the tag. Later binds reuse the
        // cached holder and skip findViewById.
        if (convertView == null) {
            holder = new SendIncHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.send_inc_pos, parent, false);
            holder.mPos = (TextView) convertView.findViewById(R.id.tv_pos);
            holder.mMenuName = (TextView) convertView.findViewById(R.id.tv_menu_item);
            holder.mPicRecycler = (CustomGridView) convertView.findViewById(R.id.picture_recycler);
            holder.mETRemark = (XEditText) convertView.findViewById(R.id.edit_remarks);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_acc_delete);
            convertView.setTag(holder);
        } else {
            holder = (SendIncHolder) convertView.getTag();
        }

        // Refreshed on every bind, reused views included, and set before the remark text is filled
        // in, so anything that reads mPosition during or after this bind resolves to the row now
        // shown.
        holder.mPosition = position;
        holder.mETRemark.setText(datas.get(position).getRemark());

        // Rows are numbered from one, so position 0 shows "1".
        holder.mPos.setText((position + 1) + "");

        String name = datas.get(position).getStdPartName() + "(" + datas.get(position).getOeName() + ")";
        // A type of 0 gives "stdPartName(oeName)", for example "Brake pad(12345)". Any other type
        // shows only the standard part name.
        holder.mMenuName.setText(type != 0 ? datas.get(position).getStdPartName() : name);

        // Each path becomes a LocalMedia in the same order, so a grid index is also an index into
        // mediaList for the preview below. A null path list gives an empty grid.
        List<LocalMedia> mediaList = new ArrayList<>();
        final List<String> accessoryLocalImages = datas.get(position).getAccessoryLocalImages();
        if (accessoryLocalImages != null) {
            for (int i = 0; i < accessoryLocalImages.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(accessoryLocalImages.get(i));
                mediaList.add(localMedia);
            }
        }
        // A new grid adapter is made on every bind, so the grid always shows the current entry's
        // images.
        SendIncGridViewAdapter adapter = new SendIncGridViewAdapter(mContext, mediaList, accessoryLocalImages);
        holder.mPicRecycler.setAdapter(adapter);
        adapter.setOnAddItemClick(new SendIncGridViewAdapter.OnAddItemClick() {
            @Override
            public void onAddImage() {
                if (onItemClickCallBack != null) {
                    // Forwards the tap with a null view and this row's position. The receiver can
                    // tell rows apart only by that index.
                    onItemClickCallBack.itemClick(null, position);
                }
            }

            @Override
            public void onShowPic(int postion) {
                // The tapped grid index opens the preview at the matching picture in mediaList.
                PictureConfig.getInstance().externalPicturePreview(mContext, postion, mediaList);
            }
        });

        // The remark is written back only after the field gains focus. The text listener set at
        // that point writes to the position the row view is currently bound to.
        holder.mETRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.mETRemark.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.toString().length() > 0) {
                                datas.get(holder.mPosition).setRemark(s.toString().trim());
                            } else {
                                datas.get(holder.mPosition).setRemark("");
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is three quarters of the screen width and one fifth of its height. A
                // 1080x1920 screen gives 810x384.
                CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 5, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog, Gravity.CENTER);
                dialog.show();
                // Outside taps don't close the dialog, so it ends only through confirm or cancel.
                dialog.setCanceledOnTouchOutside(false);
                TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_content);
                textView.setText("确定删除吗？");
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                cancel.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time. notifyDataSetChanged then
                        // rebinds every row, so later rows pick up new numbers and listeners.
                        // Removing row 2 of 5 makes the old row 3 show "3" at position 2.
                        datas.remove(position);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });

        return convertView;
    }

    /**
     * An optional receiver for "add image" taps. Taps are dropped while it is null.
     */
    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Replaces the shared list. Later remark edits and deletions act on the new list.
     */
    public void setDatas(List<V2AccModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views and the position it is bound to. The remark listener reads that
     * position when the text changes.
     */
    private class SendIncHolder {
        private TextView mPos;
        private TextView mMenuName;
        private CustomGridView mPicRecycler;
        private XEditText mETRemark;
        private TextView mDelete;
        private int mPosition;
    }
}

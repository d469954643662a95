/*
 * Lists the accessory entries held in a SparseArray, one row per entry, each with its number,
 * name, an image grid and a remark field. For each row, getView rebuilds a LocalMedia list from
 * the entry's image paths and gives it, together with the path list itself, to a new
 * SendIncGridViewAdapter, so deleting in the grid edits the entry's paths directly. Tapping the
 * add cell reports the row through OnItemClickCallBack, and tapping a thumbnail opens a preview of
 * that row's media. Remark edits are written back to the entry at the row stored in the field's
 * tag.
 */
package cn.melvonor.carrepair.adapter;

import android.app.Activity;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.view.CustomGridView;
import cn.melvonor.carrepair.view.XEditText;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SendIncTypeAdapter extends BaseAdapter {
    /**
     * Rows are addressed by index through valueAt, not by key, so row order follows the
     * SparseArray's ascending key order.
     */
    private SparseArray<AccessoriesModel.Accessories> datas;
    private Activity mContext;
    private OnItemClickCallBack onItemClickCallBack;

    public SendIncTypeAdapter(Activity context, SparseArray<AccessoriesModel.Accessories> datas) {
        this.datas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendIncHolder sendIncHolder;
        if (convertView == null) {
            sendIncHolder = new SendIncHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.send_inc_pos, parent, false);
            sendIncHolder.mPos = convertView.findViewById(R.id.tv_pos);
            sendIncHolder.mMenuName = convertView.findViewById(R.id.tv_menu_item);
            sendIncHolder.mPicRecycler = convertView.findViewById(R.id.picture_recycler);
            sendIncHolder.mETRemark = convertView.findViewById(R.id.edit_remarks);
            convertView.setTag(sendIncHolder);
        } else {
            sendIncHolder = (SendIncHolder) convertView.getTag();
        }
        // The shown number is 1-based: position 0 displays "1".
        sendIncHolder.mPos.setText((position + 1) + "");
        sendIncHolder.mMenuName.setText(datas.valueAt(position).getName());
        // Rebuilt on every bind. If the entry has no path list, it stays empty and the grid shows
        // only the add cell.
        final List<LocalMedia> mediaList = new ArrayList<>();
        List<String> accessoryLocalImages = datas.valueAt(position).getAccessoryLocalImages();
        if (accessoryLocalImages != null) {
            for (int i = 0; i < accessoryLocalImages.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(accessoryLocalImages.get(i));
                mediaList.add(media);
            }
        }
        // Each bind creates a new grid adapter that shares the entry's path list, so grid
        // deletions update the entry.
        SendIncGridViewAdapter adapter = new SendIncGridViewAdapter(mContext, mediaList,accessoryLocalImages);
        sendIncHolder.mPicRecycler.setAdapter(adapter);
        adapter.setOnAddItemClick(new SendIncGridViewAdapter.OnAddItemClick() {
            @Override
            public void onAddImage() {
                if(onItemClickCallBack!=null){
                    // Passes a null view, so the callback tells rows apart only by the outer row
                    // position.
                    onItemClickCallBack.itemClick(null, position);
                }
            }

            @Override
            public void onShowPic(int position) {
                PictureConfig.getInstance().externalPicturePreview(mContext, position, mediaList);
            }
        });

        // The tag is cleared before setText and set again after it, so any afterTextChanged call
        // made during setText finds no Integer and writes nothing into the row this field was
        // showing before.
        sendIncHolder.mETRemark.setTag(R.id.edit_remarks, null);
        sendIncHolder.mETRemark.setText(datas.valueAt(position).getRemark());
        sendIncHolder.mETRemark.setTag(R.id.edit_remarks, position);
        sendIncHolder.mETRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The text listener is attached only after the field gains focus. It writes
                    // the trimmed text into the row the field is currently bound to.
                    sendIncHolder.mETRemark.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Reads the row from the tag at the time of the change, not from the
                            // captured position, because a recycled field may now show another
                            // row.
                            Object boundPos = sendIncHolder.mETRemark.getTag(R.id.edit_remarks);
                            if (boundPos instanceof Integer) {
                                // The remark is stored trimmed, e.g. "  bent  " becomes "bent".
                                datas.valueAt((Integer) boundPos).setRemark(editable.toString().trim());
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }
                    });

                }
            }
        });
        return convertView;
    }

    /**
     * If this is never set, taps on the add cell do nothing.
     */
    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    private class SendIncHolder {
        private TextView mPos;
        private TextView mMenuName;
        private CustomGridView mPicRecycler;
        private XEditText mETRemark;
    }
}

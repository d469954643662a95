/*
 * Lists employee groups as rows of a group name and a checkbox, reading both from each
 * EmployeeModel and reusing row views through a tagged EmployeeHolder. deleteGroup shows a
 * confirmation dialog, and on confirm it hands the group id to ActivityGroupList.deleteGroupItem.
 * setDatas swaps in a new list and rebinds.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityGroupList;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import java.util.List;

public class EmployeeGroupListAdapter extends BaseAdapter {
    private Context mContext;
    private List<EmployeeModel> modelList;

    public EmployeeGroupListAdapter(Context mContext, List<EmployeeModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setDatas(null) shows no rows instead of failing.
        return modelList == null ? 0 : modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmployeeHolder holder;
        if (convertView == null) {
            holder = new EmployeeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_construction_item, parent, false);
            holder.mName = convertView.findViewById(R.id.tv_construction);
            holder.mCheckBox = convertView.findViewById(R.id.checkbox_construction);
            convertView.setTag(holder);
        } else {
            holder = (EmployeeHolder) convertView.getTag();
        }
        // The checkbox mirrors getChecked() on each bind; nothing here writes a tap on the
        // checkbox back to the model.
        holder.mCheckBox.setChecked(modelList.get(position).getChecked());
        holder.mName.setText(modelList.get(position).getGroupName());

        return convertView;
    }

    public class EmployeeHolder {
        private TextView mName;
        /**
         * Public so code that fetches the holder from a row's tag can reach the checkbox.
         */
        public CheckBox mCheckBox;
    }

    /**
     * 删除分组
     */
    private void deleteGroup(final String id) {
        // Sized to 3/4 of the screen width and 1/7 of its height.
        final CustomDialog dialog = new CustomDialog(mContext, ScreenUtils.getScreenWidth(mContext) * 3 / 4, ScreenUtils.getScreenHeight(mContext) / 7, R.layout.dialog_prompt_cofirm, R.style.Theme_dialog,
                Gravity.CENTER);//传入对应参数
        // Touching outside does not close it, so only the two buttons end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView mTextView = dialog.findViewById(R.id.tv_dialog_content);
        mTextView.setText("确定删除吗?");
        TextView chonse2 = dialog.findViewById(R.id.tv_dialog_cancel);
        chonse2.setVisibility(View.VISIBLE);
        chonse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView chonse1 = dialog.findViewById(R.id.tv_dialog_confirm);
        chonse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is forwarded only when the context is ActivityGroupList; any other
                // context just closes the dialog.
                if(mContext instanceof ActivityGroupList){
                    ((ActivityGroupList) mContext).deleteGroupItem(id);
                }
                dialog.dismiss();
            }
        });
    }

    public void setDatas(List<EmployeeModel> mList){
        this.modelList = mList;
        notifyDataSetChanged();
    }
}

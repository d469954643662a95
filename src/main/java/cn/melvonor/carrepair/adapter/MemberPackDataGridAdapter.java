/*
 * Shows MemberPackageModel cards in a grid through DefaultBaseAdapter, using member_pack_grid_item
 * for each cell. getHolder supplies a DataStatHolder; its initView inflates the cell and its
 * refreshView writes the card name and validity in months.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.MemberPackageModel;

import java.util.List;

public class MemberPackDataGridAdapter extends DefaultBaseAdapter<MemberPackageModel> {
    private Context mContext;

    public MemberPackDataGridAdapter(Context context, List<MemberPackageModel> statList) {
        super(statList);
        this.mContext = context;
    }

    @Override
    protected DefaultBaseHolder<MemberPackageModel> getHolder() {
        return new DataStatHolder();
    }

    /**
     * Each holder keeps its own two TextViews, found once in initView.
     */
    private class DataStatHolder extends DefaultBaseHolder<MemberPackageModel> {
        private TextView mDate;
        private TextView mName;

        @Override
        protected void refreshView(MemberPackageModel model) {
            mName.setText(model.getCardName());
            // A validity of 6 shows "有效期 6个月".
            mDate.setText("有效期 " + model.getValidityDay() + "个月");
        }

        @Override
        protected View initView() {
            // Inflated with no parent, so the cell root's layout attributes are not resolved
            // against a parent here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.member_pack_grid_item, null);
            mDate = (TextView) view.findViewById(R.id.tv_member_date);
            mName = (TextView) view.findViewById(R.id.tv_member_name);
            return view;
        }
    }
}

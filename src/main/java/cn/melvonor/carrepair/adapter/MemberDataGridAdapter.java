/*
 * Shows MemberPackageModel cards in a grid through DefaultBaseAdapter, which takes its per-cell
 * holder from getHolder. Each DataStatHolder inflates member_grid_item in initView and writes the
 * card name and validity in refreshView.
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

/**
 * 会员卡Gridview适配器
 */
public class MemberDataGridAdapter extends DefaultBaseAdapter<MemberPackageModel> {

    private Context mContext;

    public MemberDataGridAdapter(Context context, List<MemberPackageModel> statList) {
        super(statList);
        this.mContext = context;

    }

    @Override
    protected DefaultBaseHolder<MemberPackageModel> getHolder() {
        // Returns a new holder on each call; each holder owns its own pair of TextViews.
        return new DataStatHolder();
    }

    private class DataStatHolder extends DefaultBaseHolder<MemberPackageModel> {
        private TextView mDate;
        private TextView mName;

        @Override
        protected void refreshView(MemberPackageModel model) {
            mName.setText(model.getCardName());
            // Validity is counted in months, so a value of 12 shows "有效期 12个月".
            mDate.setText("有效期 " + model.getValidityDay() + "个月");
        }

        @Override
        protected View initView() {
            // Inflated with no parent, so the item root's layout attributes are not resolved
            // against a parent here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.member_grid_item, null);
            mDate = (TextView) view.findViewById(R.id.tv_member_date);
            mName = (TextView) view.findViewById(R.id.tv_member_name);
            return view;
        }
    }

}

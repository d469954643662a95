/*
 * Fills popup rows for the single entries of a member package, one MemberPackageModel.PackgerBean
 * per row. initView inflates packager_menu_item and looks up the name, use-state, use-date and
 * count views. refreshView writes the project name and count, then styles the use-state label
 * according to isUsed. getHolder gives each row its own PopupHolder.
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
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

/**
 * 选择套餐子项菜单adapter
 *
 */

public class PopupPackgerAdapter extends DefaultBaseAdapter<MemberPackageModel.PackgerBean> {


    private Context mContext;

    public PopupPackgerAdapter(Context context, List<MemberPackageModel.PackgerBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<MemberPackageModel.PackgerBean> getHolder() {
        return new PopupHolder();
    }

    private class PopupHolder extends DefaultBaseHolder<MemberPackageModel.PackgerBean> {

        private TextView mMenuName;
        private TextView  mUseDate;
        private TextView  mUse;
        private TextView  mCount;

        @Override
        protected void refreshView(MemberPackageModel.PackgerBean packgerBean) {
            mMenuName.setText(packgerBean.getProjectName());
            // A used entry shows "已使用" in a muted color on a transparent background, together with
            // its use time; an unused one gets the "点击使用" button look and a cleared date. Both
            // branches set the text, color and background because holders are reused for other
            // entries.
            if (packgerBean.isUsed()) {
                mUse.setText("已使用");
                mUse.setTextColor(mContext.getResources().getColor(R.color.text_color_6));
                mUse.setVisibility(View.VISIBLE);
                mUseDate.setVisibility(View.VISIBLE);
                mUse.setBackgroundResource(R.color.colorTransparent);
                // getUseDate is shown only for used entries, through DateUtils.formatTimeMin.
                mUseDate.setText(DateUtils.formatTimeMin(packgerBean.getUseDate()));
                mCount.setText(packgerBean.getCount());
            } else {
                mUse.setText("点击使用");
                mUse.setTextColor(mContext.getResources().getColor(R.color.white));
                mUse.setBackgroundResource(R.drawable.blue2_btn_min_background);
                mUseDate.setText("");
                mCount.setText(packgerBean.getCount());
            }
        }

        @Override
        protected View initView() {
            // No parent is passed, so the root layout parameters of packager_menu_item are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.packager_menu_item, null);
            mMenuName = ((TextView) view.findViewById(R.id.tv_project_name));
            mUse = ((TextView) view.findViewById(R.id.tv_use));
            mUseDate = ((TextView) view.findViewById(R.id.tv_use_date));
            mCount = ((TextView)view.findViewById(R.id.tv_count));
            return view;
        }
    }

}

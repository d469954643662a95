/*
 * Supplies DefaultBaseAdapter with holders for IndexModel items in a maintenance grid. Each
 * holder's initView inflates scanner_grid_view_maintain and keeps its name, day and image views;
 * refreshView then fills those views from one IndexModel.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.IndexModel;

import java.util.List;

public class ScannerMaintainAdapter extends DefaultBaseAdapter<IndexModel> {

    private Context mContext;

    public ScannerMaintainAdapter(Context context,List<IndexModel> list){
        super(list);
        mContext = context;
    }
    @Override
    protected DefaultBaseHolder<IndexModel> getHolder() {
        return new ScannerHolder();
    }

    private class ScannerHolder extends DefaultBaseHolder<IndexModel>{
        private TextView mMaintainName;
        private TextView mMaintainDay;
        private ImageView mMaintainImage;
        @Override
        protected void refreshView(IndexModel data) {
            mMaintainName.setText(data.getName());
            mMaintainDay.setText(data.getDayNumber());
            mMaintainImage.setImageResource(data.getImage());
        }

        @Override
        protected View initView() {
            // Inflated with a null root, so the layout_* attributes on the XML root are not
            // applied against any parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.scanner_grid_view_maintain,null);
            mMaintainName = (TextView)view.findViewById(R.id.tv_maintain_name);
            mMaintainDay = (TextView)view.findViewById(R.id.tv_maintain_day);
            mMaintainImage = (ImageView) view.findViewById(R.id.iv_maintain_photo);
            return view;
        }
    }

}

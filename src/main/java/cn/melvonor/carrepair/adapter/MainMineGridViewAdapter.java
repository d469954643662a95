/*
 * Fills a grid of IndexModel entries, each shown as an icon and a name from
 * main_mine_grid_view_item. The adapter supplies only a fresh IndexHolder from getHolder; the
 * holder inflates and finds its views in initView and fills them from a model in refreshView.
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

public class MainMineGridViewAdapter extends DefaultBaseAdapter<IndexModel> {

    private Context mContext;

    public MainMineGridViewAdapter(Context context, List<IndexModel> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<IndexModel> getHolder() {
        return new IndexHolder();
    }

    private class IndexHolder extends DefaultBaseHolder<IndexModel> {

        private ImageView mImageIcon;
        private TextView mServerName;

        @Override
        protected void refreshView(IndexModel indexModel) {
            mServerName.setText(indexModel.getName());
            // getImage must hold a drawable resource id, because it goes straight to
            // setImageResource.
            mImageIcon.setImageResource(indexModel.getImage());
        }

        @Override
        protected View initView() {
            // Inflating with a null root means layout params on the item's root element are not
            // applied.
            View view = LayoutInflater.from(MainMineGridViewAdapter.this.mContext).inflate(R.layout.main_mine_grid_view_item, null);
            mImageIcon = view.findViewById(R.id.iv_icon);
            mServerName = view.findViewById(R.id.tv_server_name);
            return view;
        }
    }

}

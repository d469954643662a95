/*
 * Shows the worker names of a service's preflight works, one text row each, through a
 * DefaultBaseHolder subclass. initView must run before refreshView, because it inflates the row
 * and caches the TextView that refreshView fills with the worker name.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;
import cn.melvonor.carrepair.model.ServiceDetailModel;

import java.util.List;

public class HoldConstructionManAdapter extends DefaultBaseAdapter<ServiceDetailModel.PreflightWorksBean> {

    private Context mContext;

    public HoldConstructionManAdapter(Context context, List<ServiceDetailModel.PreflightWorksBean>list){
        super(list);
        this.mContext = context;

    }

    @Override
    protected DefaultBaseHolder<ServiceDetailModel.PreflightWorksBean> getHolder() {
        return new ManHolder();
    }


    private class ManHolder extends DefaultBaseHolder<ServiceDetailModel.PreflightWorksBean>{

        private TextView mMan;

        @Override
        protected void refreshView(ServiceDetailModel.PreflightWorksBean data) {
            mMan.setText(data.getWorkerName());
        }

        @Override
        protected View initView() {
            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied from any parent here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hold_construction_item,null);
            mMan = (TextView)view.findViewById(R.id.tv_man);
            return view;
        }
    }
}

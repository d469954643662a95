/*
 * Shows the projects of a frequency card as list rows, each with a name, a remaining count and a
 * used count. A row view is inflated once and its child views are cached in a PopupHolder stored
 * as the view tag. Each getView call then rebinds that holder from the projects list. Clicks on
 * the used-count text and the delete text are passed, with the row position, to an Idelete
 * listener registered through setIdelete. setData swaps in a new list and asks the list view to
 * redraw.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.VIPListModel;

import java.util.List;

public class AddUserPackageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, in which case getCount reports zero rows; getItem and getView read it without a
     * check, so they are only reached when rows exist.
     */
    private List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> projects;
    private Idelete mIdelete;

    public AddUserPackageAdapter(Context context, List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> dataBeans) {
        this.mContext = context;
        this.projects = dataBeans;

    }
    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int i) {
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PopupHolder itemHolder;
        if (view == null) {
            itemHolder = new PopupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.add_user_package_item, viewGroup, false);
            itemHolder.mMenuName = (TextView) view.findViewById(R.id.tv_pro_name);
            itemHolder.mUse = (TextView) view.findViewById(R.id.tv_uses);
            itemHolder.mEditCount = (TextView) view.findViewById(R.id.edit_count);
            itemHolder.mDelete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(itemHolder);
        } else {
            itemHolder = (PopupHolder) view.getTag();
        }
        VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean bean = projects.get(position);
        itemHolder.mMenuName.setText(bean.getProjectName());
        // The first label marks the remaining uses ("未使用", unused) and the second the used ones
        // ("已使用", used); a bean with surplus 3 shows "未使用: 3次".
        itemHolder.mUse.setText("未使用: " + bean.getSurplus() + "次");
        itemHolder.mEditCount.setText("已使用: " + bean.getUsed() + "次");
        // Both listeners are replaced on every bind so a recycled view reports the position it
        // shows now, not the one it was created for; with no Idelete set, clicks do nothing.
        itemHolder.mEditCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改次数
                if (mIdelete != null){
                    mIdelete.onAddCount(position);
                }
            }
        });
        itemHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除
                if (mIdelete != null){
                    mIdelete.delete(position);
                }
            }
        });
        return view;
    }

    public void setData(List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> datas) {
        this.projects = datas;
        notifyDataSetChanged();
    }

    private class PopupHolder {

        private TextView mMenuName,mEditCount,mDelete,mUse;

    }

    public void setIdelete(Idelete idelete) {
        mIdelete = idelete;
    }

    /**
     * Row action callback: delete is fired from the delete text and onAddCount from the used-count
     * text, and both receive the adapter position of the clicked row.
     */
    public interface Idelete{
        public void delete(int pos);
        public void onAddCount(int pos);
    }
}

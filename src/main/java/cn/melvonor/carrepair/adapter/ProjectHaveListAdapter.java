/*
 * Lists projects already chosen, each with its name, its formatted hour price and a delete button.
 * Rows reuse their inflated views through a holder stored in the view's tag. The adapter never
 * removes anything itself. A delete tap only reports the row index to the IDeleteProject listener
 * set through setmIDeleteProject, and taps are ignored while no listener is set.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class ProjectHaveListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A null list gives a count of zero; getItem assumes a valid index into a non-null list.
     */
    private List<ProjectModel.DataBean> mList;
    private IDeleteProject mIDeleteProject;

    public ProjectHaveListAdapter(Context context, List<ProjectModel.DataBean> list) {
        mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids change whenever items before a row are added or
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ProjectHaveHolder holder;
        // On first use, inflates the row and caches its three child views in a holder. A recycled
        // convertView returns that holder from its tag, so the lookups are skipped.
        if (convertView == null) {
            holder = new ProjectHaveHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_accessories_item, viewGroup, false);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_have_project_name);
            holder.mMoney = (TextView) convertView.findViewById(R.id.tv_project_money);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete_project);
            convertView.setTag(holder);
        } else {
            holder = (ProjectHaveHolder) convertView.getTag();
        }
        holder.mName.setText(mList.get(i).getName());
        holder.mMoney.setText(StringUtils.getAmtMoneyNoZero(mList.get(i).getHourPrice()));
        // A fresh listener is attached on every bind, so a recycled row reports its current index
        // i and not the index it was first built for.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIDeleteProject != null) {
                    mIDeleteProject.deleteItem(i);
                }
            }
        });
        return convertView;
    }

    public IDeleteProject getmIDeleteProject() {
        return mIDeleteProject;
    }

    public void setmIDeleteProject(IDeleteProject mIDeleteProject) {
        this.mIDeleteProject = mIDeleteProject;
    }

    public class ProjectHaveHolder {
        private TextView mName;
        private TextView mMoney;
        private TextView mDelete;
    }

    /**
     * Receives the position of the row whose delete button was tapped; the implementer must remove
     * the item and refresh the adapter.
     */
    public interface IDeleteProject {
        void deleteItem(int position);
    }
}

/*
 * Backs a ListView of package projects, one package_detail_item row per FreeAdd.ProjectsBean. Each
 * row shows the project name after a "项目: " label and its count followed by "次", and a divider
 * line is shown on every row but the first. getView inflates a row only when no recycled view is
 * given, and keeps its looked-up views in a PopupHolder stored as the view's tag. A tap on the
 * count cell is passed on, with the row position, to the CountClickInterface set through
 * setCountClickInterface. setData swaps in a new list and redraws.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.FreeAdd;

import java.util.List;

/**
 * 套餐详情adapter
 *
 */
public class PackageDetailAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * May be null, and getCount then reports zero rows; getItem and getView index it directly, so
     * they rely on only being asked for positions below getCount.
     */
    private List<FreeAdd.ProjectsBean> projects;

    public PackageDetailAdapter(Context context, List<FreeAdd.ProjectsBean> prices) {
        mContext = context;
        projects = prices;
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
        // Row ids are just positions, so the same id can point to a different project after
        // setData replaces the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PopupHolder holder;
        View converView = view;
        // Only a fresh view is inflated and wired up here; a recycled view already carries the
        // PopupHolder that this branch stored in its tag.
        if (view == null) {
            holder = new PopupHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.package_detail_item, viewGroup, false);
            holder.mMenuName = ((TextView) converView.findViewById(R.id.tv_pro_name));
            holder.mEditCount = ((TextView) converView.findViewById(R.id.edit_count));
            holder.mDelete = ((TextView) converView.findViewById(R.id.tv_delete));
            holder.mLine = converView.findViewById(R.id.tv_line);
            converView.setTag(holder);
        } else {
            holder = (PopupHolder) view.getTag();
        }

        final FreeAdd.ProjectsBean price = projects.get(position);

        // Wrapping the name in a font tag lets Html.fromHtml color only the name and leave the
        // "项目: " label in the view's own color.
        String name = "项目: <font color='#0E0E0E'>" + price.getName() + "</font>";
        holder.mMenuName.setText(Html.fromHtml(name));

        holder.mEditCount.setText(price.getCount() + "次");

        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first built for; with no callback registered the tap does nothing.
        holder.mEditCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countClickInterface != null) {
                    countClickInterface.changeCount(position);
                }
            }
        });

        // Both branches set the visibility because a recycled view keeps whatever it was given
        // last; only position 0 hides the divider.
        if (position == 0) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        return converView;
    }

    private class PopupHolder {
        private TextView  mEditCount;
        private TextView  mMenuName;
        private TextView  mDelete;
        private View mLine;
    }

    public void setData(List<FreeAdd.ProjectsBean> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    public interface CountClickInterface{
        void changeCount(int position);
    }

    private CountClickInterface countClickInterface;

    public void setCountClickInterface(CountClickInterface countClickInterface) {
        this.countClickInterface = countClickInterface;
    }
}

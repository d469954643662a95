/*
 * RecyclerView adapter that shows each member package's card name and its validity period, with 月
 * appended to the number.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MemberPackageModel;

import java.util.List;

public class PackageDataListAdapter extends RecyclerView.Adapter<PackageDataListAdapter.DataStatHolder> {

    private Context mContext;
    /**
     * The list passed in is kept as given, so getItemCount and binding read its current contents
     * each time.
     */
    private List<MemberPackageModel> mList;

    public PackageDataListAdapter(Context context, List<MemberPackageModel> datas) {
        this.mList = datas;
        this.mContext = context;
    }

    @Override
    public DataStatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout
        // parameters, and RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_packages_item, parent, false);
        return new DataStatHolder(view);
    }

    @Override
    public void onBindViewHolder(DataStatHolder holder, int position) {
        holder.mName.setText(mList.get(position).getCardName());
        // The validity value is joined to 月 as text, e.g. 12 shows 12月.
        holder.mDate.setText(mList.get(position).getValidityDay() + "月");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the name and date views once per created row so that binding only sets their text.
     */
    public class DataStatHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mDate;

        public DataStatHolder(View itemView) {
            super(itemView);
            mDate = (TextView) itemView.findViewById(R.id.tv_member_date);
            mName = (TextView) itemView.findViewById(R.id.tv_member_name);
        }
    }
}

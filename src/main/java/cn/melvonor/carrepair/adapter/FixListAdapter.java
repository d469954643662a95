/*
 * Shows a list of strings in a RecyclerView and numbers each row from 1 in front of its text.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import java.util.List;

public class FixListAdapter extends RecyclerView.Adapter<FixListAdapter.FixListHolder> {

    private Context mContext;
    private List<String> mList;

    public FixListAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public FixListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fix_list_second, null);
        return new FixListHolder(view);
    }

    @Override
    public void onBindViewHolder(FixListHolder holder, final int position) {
        // Positions start at zero, so a first entry "Oil" is shown as "1.Oil", with no space after
        // the dot.
        holder.tvName.setText((position + 1) + "." + mList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mList.size();
    }

    public class FixListHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        public FixListHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Binds a list of IndexModel entries to grid cells, each showing the entry's name and image
 * resource. The list arrives through setList, which swaps it in and refreshes every row; before
 * that the grid reports no rows. Row clicks reach an optional OnItemClickListener, which is
 * attached at bind time and given the holder's current adapter position when the tap happens.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.IndexModel;

import java.util.List;

public class RecyclerGridMainAdapter extends RecyclerView.Adapter<RecyclerGridMainAdapter.ViewHolder> {


    List<IndexModel> list;

    private LayoutInflater mInflater;

    private Context context;


    private onAddPicClickListener mOnAddPicClickListener;

    private int typeLow;

    /**
     * Storing the value also calls notifyDataSetChanged, so every visible row is rebound even
     * though only this one field changed.
     */
    public void setTypeLow(int typeLow) {
        this.typeLow = typeLow;
        notifyDataSetChanged();
    }

    public RecyclerGridMainAdapter(Context context,
                                   onAddPicClickListener onAddPicClickListener) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Keeps the caller's list reference as is, then refreshes all rows; later edits to that list
     * show only after another notify call.
     */
    public void setList(List<IndexModel> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public List<IndexModel> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached to a RecyclerView before
        // setList is ever called.
        return list == null ? 0 : list.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.index_grid_view_2_item, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.mServerName.setText(list.get(position).getName());
        viewHolder.mImageIcon.setImageResource(list.get(position).getImage());


        // The listener is checked when a row is bound, so rows bound before setOnItemClickListener
        // get no click handler until they are bound again.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than taken from the
                    // bind-time position argument, so it follows rows that moved since binding;
                    // RecyclerView reports NO_POSITION (-1) while an update is still pending.
                    int pos = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(pos, v);
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Looks up the icon and text views once per inflated row so later binds reuse them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageIcon;

        private TextView mServerName;

        private TextView mTypeLow;

        public ViewHolder(View view) {
            super(view);
            mImageIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mServerName = (TextView) view.findViewById(R.id.tv_server_name);
            mTypeLow = (TextView) view.findViewById(R.id.tv_count_low);

        }
    }


    public interface onAddPicClickListener {

        void onAddPicClick();

    }
}

/*
 * Binds a list of Accessories records to rows that show the name, checked state, price, chosen
 * count, stock, and brand with model, and lets the user raise or lower each row's count or ask for
 * its deletion. Count changes are written straight into the Accessories objects of the caller's
 * list, so the caller sees them. After a change the adapter reports the row position through the
 * optional DeleteInterface and redraws. Deletion is only reported, not performed here, so the
 * owner of the list must remove the item and refresh.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.AccessoriesModel.Accessories;
import cn.melvonor.carrepair.utils.StringUtils;

import java.util.List;

public class AddAccHaveStokeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Accessories> mList;
    private DeleteInterface mDeleteInterface;

    /**
     * Callback for row actions, each given the row's index in the list. add and less fire after
     * the item's count has already been changed; delete fires with nothing changed.
     */
    public interface DeleteInterface {
        void delete(int position);
        void less(int posstion);
        void add(int posstion);
    }

    public AddAccHaveStokeListAdapter(Context context, List<Accessories> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccessoriesHolder holder;
        // Views are inflated and looked up once, then the holder is stored as the tag so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            holder = new AccessoriesHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.acc_add_string_item_stoke, parent, false);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_dialog_delete);
            holder.mCheck = (CheckBox) convertView.findViewById(R.id.ck_add_count);
            holder.mLess = (ImageView) convertView.findViewById(R.id.iv_acc_add_le);
            holder.mAdd = (ImageView) convertView.findViewById(R.id.iv_acc_add_ck);
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.ll_acc_item);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_dialog_price);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_acc_add_choose_count);
            holder.mStoke = (TextView) convertView.findViewById(R.id.tv_add_acc_count_stoke);

            holder.mSpe = (TextView) convertView.findViewById(R.id.tv_add_acc_spe);
            convertView.setTag(holder);
        } else {
            holder = (AccessoriesHolder) convertView.getTag();
        }
        // Every binding below, including the click listeners, is redone on each call because a
        // recycled view may still carry the previous row's values and listeners.
        final Accessories Accessories = mList.get(position);
        holder.mPrice.setText(StringUtils.getAmtMoneyNoZero(Accessories.getPrice()));
        String name = Accessories.getName();
        holder.mCheck.setText(name);
        holder.mCheck.setChecked(Accessories.isCheck());
        // Number and stock are ints turned into text by string concatenation, since passing an int
        // straight to setText would be read as a resource id.
        String count = Accessories.getNumber() + "";
        holder.mCount.setText(count);
        String stoke = "" + Accessories.getStock();
        holder.mStoke.setText(stoke);
        String spe = Accessories.getBrand() + "  " + Accessories.getModel();
        holder.mSpe.setText(spe);
        holder.mDelete.setOnClickListener(v -> {
            if (mDeleteInterface != null) {
                mDeleteInterface.delete(position);
            }
        });

        // Increments first, then tells the callback, then redraws, so the callback already sees
        // the new number; e.g. a count of 2 becomes 3 before add(position) runs.
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Accessories.setNumber(Accessories.getNumber() + 1);
                if (mDeleteInterface != null) {
                    mDeleteInterface.add(position);
                }
                AddAccHaveStokeListAdapter.this.notifyDataSetChanged();
            }
        });

        holder.mLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the count at 1 or more: at 1 a tap does nothing, with no
                // callback and no redraw; at 3 it becomes 2 and less(position) fires.
                if (Accessories.getNumber() > 1) {
                    Accessories.setNumber(Accessories.getNumber() - 1);
                    if (mDeleteInterface != null) {
                        mDeleteInterface.less(position);
                    }
                    AddAccHaveStokeListAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    public DeleteInterface getmDeleteInterface() {
        return mDeleteInterface;
    }

    /**
     * May be set at any time, because each click reads the field. With no callback set, taps still
     * change counts and redraw but report nothing.
     */
    public void setmDeleteInterface(DeleteInterface deleteInterface) {
        this.mDeleteInterface = deleteInterface;
    }

    public class AccessoriesHolder {
        private TextView mDelete;
        private CheckBox mCheck;
        private ImageView mAdd;
        private ImageView mLess;
        private LinearLayout mItem;
        private TextView mPrice;
        private TextView mCount;
        private TextView mSpe;
        private TextView mStoke;
    }

}

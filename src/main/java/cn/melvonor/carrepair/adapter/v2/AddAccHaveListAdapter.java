/*
 * Lists the parts already chosen, each row a check box labelled with the part name and a delete
 * button, reusing rows through a tag-held holder. Tapping a row flips the model's check flag,
 * updates its check box at once and redraws the list; tapping delete hands the row position to the
 * registered delete callback, which does the removal. The label adds the OE name in brackets when
 * there is one, and otherwise shows the plain standard name in the money color.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.V2AccModel;

import java.util.List;

public class AddAccHaveListAdapter extends BaseAdapter {
    private Context        mContext;
    private List<V2AccModel> mList;
    /**
     * Optional; while it is null, delete taps are ignored.
     */
    private DeleteInterface mDeleteInterface;


    public AddAccHaveListAdapter(Context c, List<V2AccModel> data) {
        mContext = c;
        mList = data;

    }

    @Override
    public int getCount() {
        // Zero rows are reported for a null list.
        return mList == null ? 0 : mList.size();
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
        AccessoriesHolder holder;
        View view;
        // A row is inflated and its holder stored only when nothing can be recycled.
        if (convertView == null) {
            holder = new AccessoriesHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.acc_add_string_item, parent, false);
            holder.mName = view.findViewById(R.id.ck_add_count);
            holder.mDelete = view.findViewById(R.id.tv_dialog_delete);
            holder.mItem = view.findViewById(R.id.ll_acc_item_inc);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AccessoriesHolder) view.getTag();
        }
        V2AccModel accModel = mList.get(position);

        String s;
        // Example: standard name "A" and OE name "B" give "A(B)" in the normal color, while an
        // empty or null OE name gives "A" alone in the money color.
        if (!TextUtils.isEmpty(accModel.getOeName())) {
            s = accModel.getStdPartName() + "(" + accModel.getOeName() + ")";
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
        } else {
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.money_color));
            s = accModel.getStdPartName();
        }
        holder.mName.setText(s);
        // The check box is set from the model on every bind, so a recycled row does not keep the
        // previous row's state.
        holder.mName.setChecked(accModel.isCheck());
        // The position is the one at bind time, so the callback must remove the matching item and
        // refresh the adapter.
        holder.mDelete.setOnClickListener(v -> {
            if (mDeleteInterface != null) {
                mDeleteInterface.delete(position);
            }
        });
        // A final copy of the holder for the anonymous listener below.
        final AccessoriesHolder finalHolder = holder;
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is written to the model first, so the rebind started by
                // notifyDataSetChanged shows the same state as the check box set just before it.
                boolean check = !accModel.isCheck();
                Log.e("------", check + "--");
                accModel.setCheck(check);
                finalHolder.mName.setChecked(check);
                AddAccHaveListAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Receives the position of the row whose delete button was tapped.
     */
    public interface DeleteInterface {
        void delete(int pos);
    }


    public class AccessoriesHolder {
        private CheckBox mName;
        private TextView mDelete;
        private LinearLayout mItem;

    }

    /**
     * Gives back the delete callback currently set, or null if none was set.
     */
    public DeleteInterface getmDeleteInterface() {
        return mDeleteInterface;
    }

    public void setmDeleteInterface(DeleteInterface mDeleteInterface) {
        this.mDeleteInterface = mDeleteInterface;
    }
}

/*
 * Builds the popup from a layout holding a list and a dim outside area, and hides the layout's
 * confirm row. An inline adapter binds the given SortBean list, colouring and ticking each row by
 * its check flag. The list is held by reference, so flags the caller changes show the next time
 * rows are bound. An item tap reports the bean and then dismisses. A tap on the outside area goes
 * to the listener, or dismisses when there is none.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.SortBean;

import java.util.List;

/**
 * Drop-down of sort options. A tap on an option reports it and closes the popup; a tap on the dim
 * area outside the list is reported as onOutTouch.
 */
public class SortPopWindow extends PopupWindow {
    private OnItemClickListener onItemClickListener;
    private final List<SortBean> list;

    public interface OnItemClickListener {
        void onItemClick(SortBean bean);

        void onOutTouch();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SortPopWindow(Context context, List<SortBean> list) {
        super(context);
        this.list = list;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sort_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent window background, so only the layout's own dim area and list are seen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.findViewById(R.id.ll_confirm).setVisibility(View.GONE);
        // With a listener set, the popup stays open until the listener closes it.
        view.findViewById(R.id.v_out_touch).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onOutTouch();
            } else {
                dismiss();
            }
        });
        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, and every field is set again on each bind, so a reused row
                // never keeps the previous bean's look.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.pinzhi_item_layout, null);
                }
                SortBean bean = list.get(position);
                TextView name = convertView.findViewById(R.id.tvName);
                ImageView check = convertView.findViewById(R.id.iv_check);
                name.setText(bean.getName());
                // A checked bean gets the primary colour and the true icon; others get the grey
                // text colour and the false icon.
                name.setTextColor(context.getResources().getColor(bean.isCheck() ? R.color.colorPrimary : R.color.text_color_3));
                check.setImageResource(bean.isCheck() ? R.drawable.icon_pinzhi_true : R.drawable.icon_pinzhi_false);
                return convertView;
            }
        });
        // The list has no header rows, so position indexes the bean list directly.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(list.get(position));
            }
            // Dismisses whether or not a listener was told.
            dismiss();
        });
    }
}

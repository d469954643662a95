/*
 * Shows a popup with a multi-select list of PinZhiBean entries, and hands the checked entries to a
 * caller-supplied listener. The constructor's list is shared by the click handler, which changes
 * check flags in place, and the adapter, which draws those flags after each notifyDataSetChanged.
 * Pressing the confirm row collects the checked entries, passes them to the listener and dismisses
 * the popup. Touching the outside view only dismisses it.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.PinZhiBean;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PinZhiPopWindow extends PopupWindow {
    /**
     * Optional; if it is never set, confirm still dismisses the popup without reporting anything.
     */
    private OnItemClickListenner onItemClickListenner;

    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    public interface OnItemClickListenner {
        void onItemCilck(List<PinZhiBean> list);
    }

    private ListView mListView;
    private MyAdapter mAdapter;
    private LayoutInflater inflater;
    private Context mContext;
    private LinearLayout mLinConfirm;
    /**
     * The same list object the adapter reads, so check flags set here show up on the next redraw.
     * The click handler reads indices 0 through 5, so the list needs at least six entries.
     */
    private List<PinZhiBean> list;
    public PinZhiPopWindow(Context context, List<PinZhiBean> list) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        init();
    }

    private void init() {
        View view = inflater.inflate(R.layout.sort_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mLinConfirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        // Tapping this view closes the popup without calling the listener.
        view.findViewById(R.id.v_out_touch).setOnClickListener(v1 -> {
            dismiss();
        });

        mAdapter = new MyAdapter(list);
        mListView.setAdapter(mAdapter);
        // The first entry toggles all entries; checking items 1-5 together also checks everything
        mListView.setOnItemClickListener((parent, view1, position, id) -> {
            PinZhiBean bean = (PinZhiBean) parent.getAdapter().getItem(position);
            if (bean.isCheck()) {
                // Unchecking the first entry clears every entry.
                if (position == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                } else {
                    // Unchecking any single entry also clears the first entry, because not
                    // everything is selected any more.
                    bean.setCheck(false);
                    list.get(0).setCheck(false);
                }
            } else {
                bean.setCheck(true);
                // Example: entries 1 to 4 are checked and the user taps 5; entry 5 is checked
                // first, so this test sees 1 to 5 all set and checks every entry, including 0.
                if (list.get(0).isCheck() || (list.get(1).isCheck() && list.get(2).isCheck()
                        && list.get(3).isCheck()&& list.get(4).isCheck()&& list.get(5).isCheck())) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        mLinConfirm.setOnClickListener(v -> {
            // Checked entries are collected in list order, and entry 0 is included when it is
            // checked.
            List<PinZhiBean> listCheck = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()){
                    listCheck.add(list.get(i));
                }
            }
            // With nothing checked, a toast is shown and the popup stays open.
            if (listCheck.size() == 0) {
                ToastUtils.show("请选择其中一项");
                return;
            }
            if (null != onItemClickListenner) {
                onItemClickListenner.onItemCilck(listCheck);
            }
            dismiss();
        });
    }

    private class MyAdapter extends BaseAdapter {
        private List<PinZhiBean> mBeanList;
        public MyAdapter(List<PinZhiBean> list) {
            this.mBeanList = list;
        }

        @Override
        public int getCount() {
            // Count and item come from the outer list and row contents come from mBeanList; these
            // are the same object, set in the constructor.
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
            // Recycled rows reuse the holder stored in the view's tag, so the views are looked up
            // only once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.pinzhi_item_layout, null);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.ivCheck = convertView.findViewById(R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(mBeanList.get(position).getName());
            // Checked rows get the red text color and the "true" icon; the others get the plain
            // text color and the "false" icon.
            holder.tvName.setTextColor(mBeanList.get(position).isCheck() ? mContext.getResources().getColor(R.color.qmui_config_color_red) : mContext.getResources().getColor(R.color.text_color_3));
            holder.ivCheck.setImageResource(mBeanList.get(position).isCheck() ? R.drawable.icon_pinzhi_true : R.drawable.icon_pinzhi_false);

            return convertView;
        }
    }

    private class ViewHolder {
        private TextView tvName;
        private View mTouchOut;
        private ImageView ivCheck;
    }

}

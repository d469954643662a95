/*
 * Fills a ListView with FrequencysBean entries. Each row is a checkbox plus a line with the card
 * name, the project name in brackets and the expiry date. Row views are recycled through a
 * MemberCheckOut holder stored in the view tag. The checkbox only mirrors each bean's checked
 * flag. Taps on the row layout go by position to an optional OnItemClick listener. The adapter
 * never changes the flag itself, so a tap shows only once the flag is changed elsewhere and the
 * list is redrawn, for example through setModeList.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.MemberCheckOutModel;
import cn.melvonor.carrepair.utils.DateUtils;

import java.util.List;

/**
 * 结算界面的会员卡列表
 */

public class MemberCheckOutListAdapter extends BaseAdapter {
    private List<MemberCheckOutModel.FrequencysBean> modeList;
    private Context mContext;
    private OnItemClick mOnItemClick;

    public MemberCheckOutListAdapter(Context context, List<MemberCheckOutModel.FrequencysBean> list) {
        this.mContext = context;
        this.modeList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows until setModeList supplies a
        // list.
        return modeList == null ? 0 : modeList.size();
    }

    @Override
    public Object getItem(int i) {
        return modeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MemberCheckOut checkOut;
        // Builds and tags a holder only when there is no view to recycle; a recycled view brings
        // its holder back through getTag.
        if (view == null) {
            checkOut = new MemberCheckOut();
            view = LayoutInflater.from(mContext).inflate(R.layout.member_checkout_item, viewGroup, false);
            checkOut.mMemberName = (TextView) view.findViewById(R.id.tv_member_name);
            checkOut.mCheckBox = (CheckBox) view.findViewById(R.id.m_checkbox);
            checkOut.mItemLayout = (LinearLayout) view.findViewById(R.id.ll_cb_item);
            view.setTag(checkOut);
        } else {
            checkOut = (MemberCheckOut) view.getTag();
        }

        // Set on every bind, because a recycled row would otherwise keep the previous bean's check
        // state.
        checkOut.mCheckBox.setChecked(modeList.get(position).getChecked());
        String cardName = modeList.get(position).getCardName();
        String projectName = modeList.get(position).getProjectName();
        long expiryOn = modeList.get(position).getExpiryOn();
        Log.e("--------", expiryOn + "---");
        String s = DateUtils.formatDate(expiryOn);
        Log.e("--------", s + "---");
        // Card "A", project "B" and a formatted date D give "A[B]到期:(D)".
        String name = cardName + "[" + projectName + "]" + "到期:(" + s + ")";
        checkOut.mMemberName.setText(name);

        // The listener is replaced on each bind, so the captured position always matches the bean
        // now shown. With no OnItemClick set, taps do nothing.
        checkOut.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(position);
                }
            }
        });
        return view;
    }

    public void setModeList(List<MemberCheckOutModel.FrequencysBean> list) {
        this.modeList = list;
        notifyDataSetChanged();
    }

    /**
     * 条目点击事件
     */
    public void setOnItemClick(OnItemClick click) {
        this.mOnItemClick = click;
    }

    /**
     * Holder kept in the row's tag. mCheckBox is public, so code holding a row view can reach the
     * checkbox through getTag.
     */
    public class MemberCheckOut {
        private TextView mMemberName;
        public CheckBox mCheckBox;
        private LinearLayout mItemLayout;
    }

    public interface OnItemClick {
        void itemClick(int position);
    }
}

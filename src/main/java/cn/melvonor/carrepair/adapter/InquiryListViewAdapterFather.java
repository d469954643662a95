/*
 * Lists inquiry items, each row showing the item name above three nested CustomListViews. Each
 * list presents the item's value entries through InquiryListViewAdapter1, 2 or 3, one per price
 * column. Tapping an entry makes it the only selected entry of its column: the click clears that
 * column's flag on every entry of the list and sets it on the tapped one. The choice is then
 * reported to the hosting ActivityInquiryResults with a column code of "1", "2" or "3", and only
 * that column is refreshed. Selection lives in the value beans, so it survives rebinding.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityInquiryResults;
import cn.melvonor.carrepair.model.InquiryModel;
import cn.melvonor.carrepair.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class InquiryListViewAdapterFather extends BaseAdapter {

    /**
     * Unlike the column adapters, getCount has no null check here, so this list must be non-null.
     */
    private List<InquiryModel> modelList;
    private Context mContext;
    private List<InquiryModel.ValueBeanX.ValueBean> temp = new ArrayList<>();

    public InquiryListViewAdapterFather(Context mContext, List<InquiryModel> modelList) {
        this.modelList = modelList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InquiryHolder holder = null;
        LayoutInflater inflater = null;
        // The nested list views are looked up once per inflated row and reused through the holder.
        if (convertView == null) {
            holder = new InquiryHolder();
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.service_inquiry_results, parent, false);
            holder.mListView1 = (CustomListView) convertView.findViewById(R.id.list_inquiry1);
            holder.mListView2 = (CustomListView) convertView.findViewById(R.id.list_inquiry2);
            holder.mListView3 = (CustomListView) convertView.findViewById(R.id.list_inquiry3);

            holder.mName = (TextView) convertView.findViewById(R.id.tv_inquiry_name);
            convertView.setTag(holder);
        } else {
            holder = (InquiryHolder) convertView.getTag();
        }

        InquiryModel inquiryModel = modelList.get(position);
        String name = inquiryModel.getName();
        holder.mName.setText(name);
        //获取List数据
        List<InquiryModel.ValueBeanX> data1 = inquiryModel.getValue();
        List<InquiryModel.ValueBeanX> data2 = inquiryModel.getValue();
        List<InquiryModel.ValueBeanX> data3 = inquiryModel.getValue();

        //设置适配器
        final InquiryListViewAdapter1 adapter1 = new InquiryListViewAdapter1(mContext, data1);
        final InquiryListViewAdapter2 adapter2 = new InquiryListViewAdapter2(mContext, data2);
        final InquiryListViewAdapter3 adapter3 = new InquiryListViewAdapter3(mContext, data3);

        // New column adapters and listeners are created on every bind, so a recycled row replaces
        // the previous item's adapters and handlers.
        holder.mListView1.setAdapter(adapter1);
        holder.mListView2.setAdapter(adapter2);
        holder.mListView3.setAdapter(adapter3);

        //ListView条目点击监听事件
        holder.mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the index inside the nested list, shadowing the outer row
                // position. The entry comes from this column's adapter.
                InquiryModel.ValueBeanX mInquiryModel = (InquiryModel.ValueBeanX) parent.getAdapter().getItem(position);
                InquiryModel.ValueBeanX.ValueBean mValueBean = mInquiryModel.getValue();
                // An entry without a value bean cannot be selected: the tap changes no flag and
                // reports nothing.
                if (mValueBean == null) {
                    return;
                }

                // Only the reference-price flag is cleared, so choices in the other two columns
                // are untouched. For example, tapping entry 2 leaves entry 2 as the single checked
                // entry in this column.
                for (InquiryModel.ValueBeanX inquiryModelValueBeanX : data1) {
                    if (inquiryModelValueBeanX.getValue() != null) {
                        inquiryModelValueBeanX.getValue().setRefPriceSelect(false);
                    }
                }
                mValueBean.setRefPriceSelect(true);

                // usePrice "1" marks the reference-price column. mContext must be an
                // ActivityInquiryResults, or the cast throws ClassCastException.
                String usePrice = "1";
                ((ActivityInquiryResults) mContext).putSelectData(mValueBean.getProjectAccessoryId(), mValueBean.getId(), usePrice);

                // Only this column's adapter is refreshed, which redraws its check marks from the
                // flags just set.
                adapter1.notifyDataSetChanged();
            }
        });

        holder.mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryModel.ValueBeanX mInquiryModel2 = (InquiryModel.ValueBeanX) parent.getAdapter().getItem(position);
                InquiryModel.ValueBeanX.ValueBean mValueBean = mInquiryModel2.getValue();
                if (mValueBean == null) {
                    return;
                }

                // The second-price column repeats the same steps with its own flag and code "2".
                for (InquiryModel.ValueBeanX inquiryModelValueBeanX : data2) {
                    if (inquiryModelValueBeanX.getValue() != null) {
                        inquiryModelValueBeanX.getValue().setSecPriceSelect(false);
                    }
                }
                mValueBean.setSecPriceSelect(true);

                String usePrice = "2";
                ((ActivityInquiryResults) mContext).putSelectData(mValueBean.getProjectAccessoryId(), mValueBean.getId(), usePrice);

                adapter2.notifyDataSetChanged();
            }
        });

        holder.mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryModel.ValueBeanX mInquiryModel3 = (InquiryModel.ValueBeanX) parent.getAdapter().getItem(position);
                InquiryModel.ValueBeanX.ValueBean mValueBean = mInquiryModel3.getValue();
                if (mValueBean == null) {
                    return;
                }

                // The third column repeats the pattern with the third-price flag and code "3".
                for (InquiryModel.ValueBeanX inquiryModelValueBeanX : data3) {
                    if (inquiryModelValueBeanX.getValue() != null) {
                        inquiryModelValueBeanX.getValue().setThirPriceSelect(false);
                    }
                }
                mInquiryModel3.getValue().setThirPriceSelect(true);


                String usePrice = "3";
                ((ActivityInquiryResults) mContext).putSelectData(mValueBean.getProjectAccessoryId(), mValueBean.getId(), usePrice);

                adapter3.notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Holds the title and the three column lists of one inflated row.
     */
    private class InquiryHolder {
        private TextView mName;// 项目标题
        private CustomListView mListView1;
        private CustomListView mListView2;
        private CustomListView mListView3;
    }
}

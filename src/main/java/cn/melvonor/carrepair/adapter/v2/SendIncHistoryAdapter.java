/*
 * Fills a list of past enquiries, showing for each one the VIN, vehicle name, time formatted
 * without a year, and a logo image. Rows reuse inflated views through a tag-held StockHolder. The
 * logo comes from a URL built by CarApi when the model has an image value, and from a fallback
 * drawable otherwise.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.v2Model.SendIncHistoryModel;
import cn.melvonor.carrepair.utils.DateUtils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SendIncHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<SendIncHistoryModel> datas;

    public SendIncHistoryAdapter(Context context, List<SendIncHistoryModel> list) {
        mContext = context;
        datas = list;
    }

    public void setDatas(List<SendIncHistoryModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null data list reads as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StockHolder stockHolder;
        // Views are looked up once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            stockHolder = new StockHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.send_inc_history_item, parent, false);
            stockHolder.mTvVin = (TextView) view.findViewById(R.id.tv_h_vin);
            stockHolder.mImage = (QMUIRadiusImageView) view.findViewById(R.id.iv_h_brand_logo);
            stockHolder.mTvCarModel = (TextView) view.findViewById(R.id.tv_h_title);
            stockHolder.mTvDate = (TextView) view.findViewById(R.id.tv_h_time);
            view.setTag(stockHolder);
        } else {
            stockHolder = (StockHolder) view.getTag();
        }

        SendIncHistoryModel historyModel = datas.get(position);
        stockHolder.mTvVin.setText(historyModel.getVin());
        stockHolder.mTvCarModel.setText(historyModel.getVehicleName());
        // DateUtils.formatTimeNotYear turns the stored time into the shown text.
        stockHolder.mTvDate.setText(DateUtils.formatTimeNotYear(historyModel.getTime()));

        // Both branches set an image, so a recycled row never keeps the previous row's logo.
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(historyModel.getAccessoryImage())) {
            // The stored accessory image value is turned into a full URL by CarApi.getLogoUrl
            // before loading.
            GlideLoader.getInstance().playImage(CarApi.getLogoUrl(historyModel.getAccessoryImage()), stockHolder.mImage);
        } else {
            stockHolder.mImage.setImageResource(R.drawable.icon_image_fail);
        }
        return view;
    }

    private class StockHolder {
        private TextView mTvVin;
        private TextView mTvCarModel;
        private TextView mTvDate;
        private QMUIRadiusImageView mImage;
    }
}

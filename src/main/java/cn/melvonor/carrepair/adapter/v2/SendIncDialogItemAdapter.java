/*
 * Lists the price options of one accessory, each row showing a label, price and count with plus
 * and minus buttons. The buttons never change the count themselves: they compute the proposed new
 * count and hand it with the row index to the listener. The listener must write the count back and
 * refresh for the row to change. Decreasing stops at 1 and shows a toast.
 */
package cn.melvonor.carrepair.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.model.v2Model.XJResultsModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import java.util.List;

/**
 * 询价单 商品列表 Adapter
 */
public class SendIncDialogItemAdapter extends RecyclerView.Adapter<SendIncDialogItemAdapter.ViewHolder> {

    private Context mContext;
    private List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> mList;
    private OnItemClickListner onItemClickListner;

    public SendIncDialogItemAdapter(Context context, List<XJResultsModel.RequestForQuotationAccessoryDetailModelsBean.AccessoryPriceModelsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the XML root's layout params are dropped, so the row uses the
        // RecyclerView's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pj, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String inss1 = "";
        // A non-empty brand is shown as is. Otherwise quality 0, 1 and 2 pick one of three labels,
        // and any other quality leaves the label empty.
        if (TextUtils.isEmpty(mList.get(position).getBrand())){
            switch (mList.get(position).getQuality()) {
                case 0:
                    inss1 = "原厂";
                    break;

                case 1:
                    inss1 = "品牌";
                    break;

                case 2:
                    inss1 = "其他";
                    break;
            }
        }else {
            inss1 = mList.get(position).getBrand();
        }

        holder.tvName.setText(inss1);
        // Concatenating with "" turns the number into text; passing an int to setText would be
        // read as a resource id.
        holder.mMoney.setText(""+mList.get(position).getPrice());
        holder.mNumber.setText(""+mList.get(position).getCount());
        // The lambda captures the bound position and reads the count at click time, so a count of
        // 3 reports 4 to the listener.
        holder.mIvAdd.setOnClickListener(v -> {

            int count = mList.get(position).getCount() + 1;
            if (onItemClickListner != null) {
                onItemClickListner.onItemClick(position,count);
            }
        });
        holder.mIvLess.setOnClickListener(v -> {

            int count = mList.get(position).getCount();
            // A count of 2 reports 1, while a count of 1 shows the toast and reports nothing, so
            // this button never proposes a count below 1.
            if (count > 1) {
                count = mList.get(position).getCount() - 1;
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClick(position,count);
                }
            } else {
                ToastUtils.show("不能再减啦!");
            }
        });
    }


    @Override
    public int getItemCount() {
        // mList must be non-null here, because it is dereferenced without a check.
        return mList.size();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView mMoney;
        private ImageView mIvLess;
        private ImageView mIvAdd;
        private TextView mNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            mMoney = (TextView) itemView.findViewById(R.id.tv_project_money);
            mIvLess = (ImageView) itemView.findViewById(R.id.iv_less);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            mNumber = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

    public interface OnItemClickListner {
        /**
         * pricePosition indexes this adapter's list, and count is the proposed new quantity, not
         * one already stored.
         */
        void onItemClick(int pricePosition, int count);
    }
}

/*
 * Adapter for a list of plain strings in a dialog. It gives DefaultBaseAdapter a holder whose
 * initView inflates the dialog_resource_from_item row and whose refreshView puts the string into
 * its single text view.
 */
package cn.melvonor.carrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.DefaultBaseAdapter;
import cn.melvonor.carrepair.base.DefaultBaseHolder;

import java.util.List;

public class DialogResourceFromAdapter extends DefaultBaseAdapter<String> {

    private Context mContext;


    public DialogResourceFromAdapter(Context context,List<String> datas){
        super(datas);
        mContext = context;
    }

    @Override
    protected DefaultBaseHolder<String> getHolder() {
        return new DialogFromHodler();
    }

    class DialogFromHodler extends DefaultBaseHolder<String> {

        private TextView mClientFrom;
        @Override
        protected void refreshView(String data) {
            // The string is shown exactly as given; a null entry leaves the text view empty.
            mClientFrom.setText(data);
        }

        @Override
        protected View initView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_resource_from_item, null);
            mClientFrom = (TextView) view.findViewById(R.id.tv_client_from);
            return view;
        }
    }
}

package cn.melvonor.carrepair.TRecyclerView.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InGridView extends GridView {

    public InGridView(Context context) {
        super(context);
    }

    public InGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

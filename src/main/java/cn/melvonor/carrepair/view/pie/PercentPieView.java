package cn.melvonor.carrepair.view.pie;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pie chart whose slice colours are given by the caller.
 */
public class PercentPieView extends PieView {

    public PercentPieView(Context context) {
        super(context);
    }

    public PercentPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(int[] data, String[] labels, int[] colors) {
        super.setData(data, labels, colors);
    }
}

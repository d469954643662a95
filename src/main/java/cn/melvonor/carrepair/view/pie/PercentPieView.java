package cn.melvonor.carrepair.view.pie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PercentPieView extends View {

    public PercentPieView(Context context) {
        super(context);
    }

    public PercentPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package cn.melvonor.carrepair.view.pie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View {

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

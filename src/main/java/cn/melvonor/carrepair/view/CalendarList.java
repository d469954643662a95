package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarList extends FrameLayout {

    public CalendarList(Context context) {
        super(context);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

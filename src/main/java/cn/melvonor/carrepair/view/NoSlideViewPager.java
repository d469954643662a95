package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

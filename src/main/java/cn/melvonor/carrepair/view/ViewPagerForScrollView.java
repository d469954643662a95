package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

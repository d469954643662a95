package cn.melvonor.carrepair.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class CardViewPager extends ViewPager {

    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

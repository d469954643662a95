// Stand-in for sivin Banner (not served by any registry): a ViewPager with one ImageView per adapter
// item and a tip line for the current item along the bottom; it advances every few seconds, wrapping
// to the first item.
package com.sivin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Banner extends FrameLayout {
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private final TextView tips;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdapter adapter;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tips = new TextView(context);
        tips.setTextColor(0xffffffff);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tips.setPadding(pad, pad, pad, pad);
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTips(position);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    private void showTips(int position) {
        if (adapter != null && position < adapter.items.size()) {
            adapter.bindTips(tips, adapter.items.get(position));
        }
    }

    /** Rebuilds the pages from the adapter's items and restarts the auto-advance. */
    public void notifyDataHasChanged() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter == null || adapter.items == null ? 0 : adapter.items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adapter.bindImage(image, adapter.items.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showTips(pager.getCurrentItem());
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(advance);
        if (pager.getAdapter() != null) {
            handler.postDelayed(advance, DELAY);
        }
    }
}

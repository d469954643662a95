// Stand-in for the PictureSelector v1 fork's PictureExternalPreviewActivity (not served by any
// registry): pages full screen through the LocalMedia list in the "previewSelectList" extra, starting at
// "position", with an "n/total" line on top; tapping a picture closes the preview.
package com.luck.picture.lib.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {
    public static final String EXTRA_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_LIST);
        final List<LocalMedia> medias = extra instanceof List ? (List<LocalMedia>) extra : new ArrayList<>();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        PreviewViewPager pager = new PreviewViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(PictureExternalPreviewActivity.this);
                // A plain ImageView, so a picture cannot be pinch-zoomed as in the library's
                // preview, which uses a zoomable view.
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(PictureExternalPreviewActivity.this).load(pathOf(medias.get(index))).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                counter.setText((index + 1) + "/" + medias.size());
            }
        });
        if (position >= 0 && position < medias.size()) {
            pager.setCurrentItem(position);
        }
        counter.setText(medias.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + medias.size());
    }

    /** The compressed copy if there is one, else the cropped copy, else the original. */
    private static String pathOf(LocalMedia media) {
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        return !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
    }
}

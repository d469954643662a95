/*
 * Shows a swipeable, full-screen gallery of the image paths passed in the launching Intent under
 * "previewSelectList", starting at the page given by the "position" extra. onCreate reads the
 * extras and builds the pager, and a page listener keeps currentPosition and the "n/total" title
 * in step with the visible page. Page fragments call getCurrentPosition and setTitleShow to act on
 * the current page, and finish always hands the list back as the result with code 1122.
 */
package cn.melvonor.carrepair.imagePreview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部预览入口的 Activity
 */
public class ImagPicturePreviewActivity extends FragmentActivity {

    private PreviewViewPager viewPager;
    private ImageButton        left_back;
    private TextView tv_title;
    private SimpleFragmentAdapter adapter;
    /**
     * Index of the page most recently scrolled or selected; page fragments read it on long press,
     * and setTitleShow sets it after a deletion.
     */
    private int                currentPosition;
    /**
     * Replaced in onCreate by the list from the Intent; this field backs the adapter and is
     * returned in finish.
     */
    private  List<String> images = new ArrayList<>();
    /**
     * Start page from the "position" extra, defaulting to 0; it is used only for the first title
     * and the initial page.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_external_preview);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        tv_title = findViewById(R.id.picture_title);
        left_back = findViewById(R.id.left_back);
        viewPager = findViewById(R.id.preview_pager);
        position = getIntent().getIntExtra("position", 0);
        // The caller must supply this extra, because the title and the adapter call images.size()
        // with no null check.
        images = (List<String>) getIntent().getSerializableExtra("previewSelectList");
        left_back.setOnClickListener(v-> finish());
        initViewPageAdapterData();
    }
    private void initViewPageAdapterData() {
        // position + 1 is added as integers before the string concatenation, so position 2 of 5
        // images shows "3/5".
        tv_title.setText(position + 1 + "/" + images.size());
        adapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Keeps every page's fragment alive rather than recreating neighbours on each swipe.
        viewPager.setOffscreenPageLimit(images.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Also updated while dragging, so the value follows the first visible page before
                // a page is selected.
                currentPosition = i;
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                tv_title.setText(currentPosition + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    /**
     * Called by a page fragment after a deletion: stores the index, shows the new count and
     * rebuilds the pages, e.g. deleting index 1 of 4 shows "2/3".
     */
    public void setTitleShow(int position,int size){
        this.currentPosition = position;
        tv_title.setText(position + 1 + "/" + size);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop every page and
        // recreate it from images.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Returns the list under the key it arrived with, whether the user tapped back, tapped an
        // image, or deleted the last image.
        Intent intent = new Intent();
        intent.putExtra("previewSelectList", (Serializable) images);
        setResult(1122,intent);
        super.finish();
        // Applied after super.finish, so the exit uses ucrop_toast_out with no enter animation.
        overridePendingTransition(0, R.anim.ucrop_toast_out);
    }

    /**
     * Builds one ImagePreviewFragment per path and passes the whole list as well, so that a page
     * can delete from it.
     */
    public class SimpleFragmentAdapter extends FragmentStatePagerAdapter {
        SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.getInstance(images.get(position),images);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild on notifyDataSetChanged, which is
            // needed because removals shift the indices.
            return PagerAdapter.POSITION_NONE;
        }



    }

}

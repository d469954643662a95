/*
 * Shows the car-interior picture and lets the user draw on it in GraffitiActivity. On the first
 * visible load, initView hides the dot label when the host intent carries an "insideImage" extra,
 * or else loads the bundled car_inside.png asset into the view, and initData makes a tap on the
 * image start editing. Editing starts from the last edited file if there is one, otherwise from a
 * JPEG copy of the asset written to the cache directory. A RESULT_OK result with a path makes that
 * path the current file, shown in the view and returned by getImageFile.
 */
package cn.melvonor.carrepair.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.graffiti.GraffitiActivity;
import cn.melvonor.carrepair.graffiti.GraffitiParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 车内 图像
 */
public class FragmentInSiteImage extends BaseFragment {

    @BindView(R.id.iv_in_image)
    ImageView mImageView;

    @BindView(R.id.tv_dot)
    TextView mDot;
    /**
     * Last image returned by the editor; null until the first successful edit, and while it is
     * null every tap starts again from the asset copy.
     */
    File file;

    /**
     * Matched in onActivityResult to pick out results from GraffitiActivity.
     */
    public static final int REQ_CODE_GRAFFITI = 101;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_in_image;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        // The extra comes from the host activity's intent, not fragment arguments; a missing or
        // empty value takes the asset branch.
        String stringExtra = getActivity().getIntent().getStringExtra("insideImage");
        if (!TextUtils.isEmpty(stringExtra)) {
            mDot.setVisibility(View.GONE);
        }else {
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), Uri.parse("asset:///car_inside.png"), mImageView);
        }
    }

    @Override
    protected void initData() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOutEditImage();
            }
        });
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    public void toOutEditImage() {
        GraffitiParams params = new GraffitiParams();
        if (file == null) {
            try {

                // While file is null, each tap decodes the asset and writes it to
                // cache/car_inside.png, overwriting the earlier copy; the finally block closes the
                // asset stream even if decoding or saving throws.
                InputStream in = getActivity().getResources().getAssets().open("car_inside.png");
                try {
                    params.mImagePath = saveBitmapFile(BitmapFactory.decodeStream(in), getActivity().getCacheDir() + "/car_inside.png").getPath();
                } finally {
                    in.close();
                }
                params.mPaintSize = 20;

            } catch (IOException e) {
                // If opening the asset throws, the trace is printed and the editor is still
                // started, with mImagePath and mPaintSize left as GraffitiParams sets them.
                e.printStackTrace();
            }
        } else {

            params.mImagePath = file.getPath();
            // Both branches use a paint size of 20.
            params.mPaintSize = 20;
        }

        Intent intent = new Intent(getActivity(), GraffitiActivity.class);
        intent.putExtra("key_graffiti_params", params);
        startActivityForResult(intent, REQ_CODE_GRAFFITI);
    }

    /**
     * 从Bitmap生成文件
     */
    public File saveBitmapFile(Bitmap bitmap, String filePath) {
        // This local shadows the field, so saving never changes the fragment's current image.
        File file = new File(filePath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is JPEG's highest; write errors are only printed, and the File is
            // returned whether or not it was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_GRAFFITI) {
            // A result with no intent is dropped before resultCode is checked, leaving the current
            // file as it was.
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = data.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }

                file = new File(imagePath);
                Uri uri = Uri.parse("file://" + imagePath);
                mImageView.setImageURI(uri);
            } else if (resultCode == GraffitiActivity.RESULT_ERROR) {
                Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the last edited file, or null if no edit has succeeded yet.
     */
    public File getImageFile() {
        if (file != null) {
            return file;
        } else {
            return null;
        }

    }

    /**
     * Sets the view from the string parsed as a URI, so mImageView must already be bound; it does
     * not change the file that getImageFile returns.
     */
    public void setImageUrl(String url) {
        mImageView.setImageURI(Uri.parse(url));
    }
}

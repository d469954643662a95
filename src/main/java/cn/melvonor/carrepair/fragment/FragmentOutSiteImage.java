/*
 * Shows the car-exterior picture and lets the user draw on it in GraffitiActivity. On the first
 * visible load, initView shows the image named by the host intent's "outImage" extra or else the
 * bundled car_exterior.png asset, then requests any URL that setImageUrl stored earlier; the dot
 * label is hidden on every path. Tapping the image opens the editor on the last edited file or,
 * before any edit, on a JPEG copy of the asset in the cache directory. A RESULT_OK result with a
 * path becomes the current file, is loaded into the view and is what getImageFile returns.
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
 * 车外 图片
 */
public class FragmentOutSiteImage extends BaseFragment {

    @BindView(R.id.iv_out_image)
    ImageView mImageView;

    @BindView(R.id.tv_dot)
    TextView mDot;
    /**
     * Last image returned by the editor; while null, every tap starts again from the asset copy.
     */
    private File file;

    public static final int REQ_CODE_GRAFFITI = 101;
    public static final int REQ_CODE_SELECT_IMAGE = 100;

    /**
     * Set by setImageUrl and read only in initView, so it has an effect only if set before the
     * first visible load.
     */
    private String mImgurl;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_out_image;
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
        // The extra comes from the host activity's intent; a missing or empty value loads the
        // asset instead.
        String stringExtra = getActivity().getIntent().getStringExtra("outImage");
        if (!TextUtils.isEmpty(stringExtra)) {
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(),stringExtra, mImageView);
            mDot.setVisibility(View.GONE);
        }else {
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(),Uri.parse("asset:///car_exterior.png"), mImageView);

        }

        // This block runs after the extra or asset branch, so a stored URL is requested last for
        // the same view.
        if (!TextUtils.isEmpty(mImgurl)) {
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(),mImgurl,mImageView);
            mDot.setVisibility(View.GONE);
        }else {
            mDot.setVisibility(View.GONE);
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
                InputStream in = getActivity().getResources().getAssets().open("car_exterior.png");
                try {
                    // The cache copy, named car_out_ext.png, is rewritten on every tap until an
                    // edit succeeds; the finally block closes the asset stream even on failure.
                    params.mImagePath = saveBitmapFile(BitmapFactory.decodeStream(in), getActivity().getCacheDir() + "/car_out_ext.png").getPath();
                } finally {
                    in.close();
                }
                params.mPaintSize = 20;
            } catch (IOException e) {
                // If opening the asset throws, the trace is printed and the editor still starts,
                // with mImagePath and mPaintSize left as GraffitiParams sets them.
                e.printStackTrace();
            }
        } else {
            params.mImagePath = file.getPath();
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
            // returned either way.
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
            // file unchanged.
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = data.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }

                // Storing the file makes the next tap reopen the edited picture and makes
                // getImageFile return it; the view loads the same path through GlideLoader.
                file = new File(imagePath);

                GlideLoader.getInstance().playImage(getWeakReference().hashCode(),imagePath,mImageView);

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
     * Only stores the URL; initView applies it, so a call after the first visible load does not
     * change the view.
     */
    public void setImageUrl(String url) {
        mImgurl = url;
    }
}

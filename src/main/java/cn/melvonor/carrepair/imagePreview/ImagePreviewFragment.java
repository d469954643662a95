/*
 * Loads one image path with Glide into a zoomable view driven by PhotoViewAttacher, as a single
 * page of the preview pager. getInstance packs the path and the whole list into the arguments;
 * onCreateView reads them back, shows a loading dialog for paths starting with "http", and closes
 * it when the bitmap arrives or the load fails. A tap finishes the host activity. A long press
 * asks whether to delete the image at the host's current position, then removes it and has the
 * activity refresh its title and pages, or finishes if no images remain. Both gestures cast
 * getActivity() to ImagPicturePreviewActivity, so the fragment must be hosted there.
 */
package cn.melvonor.carrepair.imagePreview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.CustomDialog;
import com.yalantis.ucrop.dialog.SweetAlertDialog;
import com.yalantis.ucrop.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 外部预览界面Fragment
 */
public class ImagePreviewFragment extends Fragment {
    /**
     * Argument key for the path; the list goes under "previewSelectList", the same key as the
     * activity's Intent extra.
     */
    public static final String PATH = "path";
    /**
     * Loading dialog, created only for http paths; otherwise it stays null, which dismiss checks.
     */
    private SweetAlertDialog dialog;
    /**
     * List that a deletion removes from; onCreateView restores it from the arguments.
     */
    private List<String> selectImages = new ArrayList<>();
    private int newPosition;

    /**
     * Passing values through arguments rather than a constructor keeps them available when the
     * system recreates the fragment.
     */
    public static ImagePreviewFragment getInstance(String path,List<String> selectImages) {
        ImagePreviewFragment contentFragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putSerializable("previewSelectList", (Serializable) selectImages);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.picture_fragment_image_preview, container, false);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.preview_image);
        // Created before the load starts; onResourceReady calls update once the bitmap is set.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        selectImages = (List<String>) getArguments().getSerializable("previewSelectList");
        String path = getArguments().getString(PATH);
        // Any path starting with "http", including "https", shows the loading dialog; other paths
        // load without one.
        if (path.startsWith("http")) {
            showPleaseDialog("正在加载图片...");
        }

        BitmapImageViewTarget bitmapImageViewTarget = new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismiss();
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();
                int height = ScreenUtils.getScreenWidth(getActivity())*bitmapHeight/bitmapWidth;
                ViewGroup.LayoutParams params  =  imageView.getLayoutParams();
                // The view is sized to the full screen in both directions, whatever the bitmap's
                // aspect ratio.
                params.height = ScreenUtils.getScreenHeight(getActivity());
                params.width = ScreenUtils.getScreenWidth(getActivity());
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);
                // Makes the attacher recompute its state for the new bitmap and layout size.
                mAttacher.update();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load also closes the dialog, so a failed remote image does not leave it
                // open.
                super.onLoadFailed(errorDrawable);
                dismiss();
            }
        };
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(container.getContext())
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.icon_image_fail);
        requestBuilder.into(bitmapImageViewTarget);

        mAttacher.setOnViewTapListener((view, x, y) -> {
            // A single tap closes the whole preview through the activity's finish, which returns
            // the list.
            getActivity().finish();
        });
        mAttacher.setOnLongClickListener(view->{
            ImagPicturePreviewActivity activity = (ImagPicturePreviewActivity)getActivity();
            // The index comes from the activity's pager, since the long-pressed page is the one
            // currently shown.
            int currentPosition = activity.getCurrentPosition();
            showDownLoadDialog(currentPosition);
            return true;
        });
        return contentView;
    }

    private void showDownLoadDialog(int position) {
        // The dialog is 3/4 of the screen width and 1/4 of its height, e.g. a 1080x1920 screen
        // gives 810x480.
        int width = ScreenUtils.getScreenWidth(getContext())*3/4;
        int height = ScreenUtils.getScreenHeight(getContext())*1/4;
        CustomDialog dialog = new CustomDialog(getContext(), width, height,
                R.layout.wind_base_dialog_xml, R.style.Theme_dialog);
        final Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button commit = (Button) dialog.findViewById(R.id.btn_commit);
        TextView tv_title = (TextView)dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView)dialog.findViewById(R.id.tv_content);
        tv_title.setText("提示");
        tv_content.setText("是否删除当前图片？");
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        commit.setOnClickListener(v -> {
            // Removes by index from this fragment's list, so position must be within that list's
            // range.
            selectImages.remove(position);
            // Deleting the only remaining image finishes the activity at once instead of
            // refreshing the title.
            if(selectImages.size() == 0){
                dialog.dismiss();
                getActivity().finish();
                return;
            }
            ImagPicturePreviewActivity activity = (ImagPicturePreviewActivity) getActivity();
            // Keeps the same index as current with the reduced count, e.g. deleting index 1 of 4
            // shows "2/3".
            activity.setTitleShow(position,selectImages.size());
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showPleaseDialog(String title) {
        // No dialog is created while the activity is finishing.
        if (!getActivity().isFinishing()) {
            dialog = new SweetAlertDialog(getActivity());
            dialog.setTitleText(title);
            dialog.show();
        }
    }

    private void dismiss() {
        // Cancels only a dialog that exists and is visible, so it can run on every load outcome
        // and for non-http paths.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

}

package cn.melvonor.carrepair.utils;

import android.app.Activity;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Opens the picture picker (camera or gallery); the chosen pictures come back to the callback as
 * LocalMedia whose compressPath is a JPEG file ready to upload.
 */
public class PhotoUtils {

    /** postPhoto mode: take one photo with the camera. */
    public static final int MODE_CAMERA = 0;
    /** postPhoto mode: pick one picture from the gallery. */
    public static final int MODE_GALLERY = 1;

    private static final PhotoUtils INSTANCE = new PhotoUtils();

    public static PhotoUtils getPhotoUtils() {
        return INSTANCE;
    }

    /** One picture: mode 0 takes it with the camera, 1 picks it from the gallery. */
    public static void postPhoto(Activity activity, int mode, PictureConfig.OnSelectResultCallback callback) {
        if (mode == MODE_CAMERA) {
            PictureConfig.getInstance().startOpenCamera(activity, callback);
        } else {
            PictureConfig.getInstance().openPhoto(activity, false, null, callback);
        }
    }

    /** Several pictures from the gallery, starting from the current selection. */
    public void postPhotoList(Activity activity, List<LocalMedia> selected, PictureConfig.OnSelectResultCallback callback) {
        PictureConfig.getInstance().openPhoto(activity, true, selected, callback);
    }
}

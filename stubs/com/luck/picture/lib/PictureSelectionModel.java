// Stand-in for PictureSelector's options builder (the v1 fork is not served by any registry): how many
// pictures may be chosen, which are chosen already, and where the result goes (onActivityResult with a
// request code, or a PictureConfig.OnSelectResultCallback).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mode);
        return this;
    }

    /** Pictures shown as already chosen (matched by path). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, selected == null ? new ArrayList<LocalMedia>()
                : new ArrayList<>(selected));
        return this;
    }

    /** The choice comes back to the activity's onActivityResult; read it with obtainMultipleResult. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The choice goes to the callback (nothing is called when the user backs out). */
    public void forResult(PictureConfig.OnSelectResultCallback callback) {
        PictureSelectorActivity.pendingCallback = callback;
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }
}

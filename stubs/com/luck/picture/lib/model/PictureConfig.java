// Stand-in for the PictureSelector v1 fork's PictureConfig (not served by any registry): the picker's
// constants and result callback, and the entry to the full-screen preview of a list of pictures.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.ui.PictureExternalPreviewActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    /** One picture, reported through onSelectSuccess(LocalMedia). */
    public static final int SINGLE = 1;
    /** Several pictures, reported through onSelectSuccess(List). */
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    /** Result Intent extra: the chosen pictures, an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** Told what the user picked; single mode calls the first method, multiple mode the second. */
    public interface OnSelectResultCallback {
        void onSelectSuccess(LocalMedia media);

        void onSelectSuccess(List<LocalMedia> medias);
    }

    private static final PictureConfig INSTANCE = new PictureConfig();

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    /** Opens the full-screen preview of medias at the given position. */
    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        Intent intent = new Intent(context, PictureExternalPreviewActivity.class);
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_LIST, new ArrayList<>(medias));
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Bridges page JavaScript to a native image viewer. openImage turns the page's image URLs into
 * media entries, finds the index of the tapped image, and launches the external preview activity
 * at that index. The media list and the index are fields that each call reuses and resets.
 */
package cn.melvonor.carrepair.service;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.melvonor.carrepair.R;

import com.luck.picture.lib.ui.PictureExternalPreviewActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IJavascriptInterface {

    private Activity context;
    private List<LocalMedia> medias = new ArrayList<>();
    private int postion;


    public IJavascriptInterface(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String img,String[] imageUrls) {
        // Cleared and reset on every call, so images from a previous call never show up in this
        // preview.
        medias.clear();
        postion = 0;

        for (int i = 0; i < imageUrls.length; i++) {
            LocalMedia media = new LocalMedia();
            // 1 表示图片类型
            media.setType(1);
            media.setPath(imageUrls[i]);
            medias.add(media);
            // If img matches no URL, postion stays 0; with
            // duplicates, the last match wins.
            if(img.equals(imageUrls[i])){
                postion = i;
            }
            System.out.println(imageUrls[i]);
        }

        Intent intentPhoto = new Intent();
        // The cast holds because medias is an ArrayList, which is Serializable.
        intentPhoto.putExtra("previewSelectList", (Serializable) medias);
        intentPhoto.putExtra("position", postion);
        intentPhoto.setClass(context, PictureExternalPreviewActivity.class);
        context.startActivity(intentPhoto);
        // The preview slides in with the enter animation and no exit animation for this activity.
        context.overridePendingTransition(R.anim.ucrop_toast_enter, 0);
    }


}

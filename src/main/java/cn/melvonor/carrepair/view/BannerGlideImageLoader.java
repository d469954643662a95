/*
 * Banner image loader that expects each item to be an ADBean and has Glide load that bean's image
 * URL into the view.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.widget.ImageView;

import cn.melvonor.carrepair.model.ADBean;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Throws ClassCastException if the banner's image list holds anything other than ADBean
        // objects.
        ADBean model = (ADBean) path;
        Glide.with(context).load(model.getImageUrl()).into(imageView);
    }
}

/*
 * Compound layout that inflates a banner carousel, sizes it to a quarter of the screen height and,
 * 200 ms after construction, fills it with three fixed image URLs that rotate every five seconds.
 * initSource builds BannerModel objects, copies their URLs into urlList and starts the banner with
 * an inner loader that hands each URL string to GlideLoader.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.AppManager;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.model.BannerModel;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements OnBannerListener {
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<BannerModel> bannerModels = new ArrayList<>();
    private Banner banner;
    private Context mContext;

    public BannerView(Context context) {
        // Passes null attributes on, so the chain ends in the three-argument constructor with
        // defStyleAttr 0.
        this(context, null);
    }


    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.banner_layout, this);
        banner = (Banner) view.findViewById(R.id.banner);
        // Width fills the parent and height is a quarter of the screen, so a 1920 px tall screen
        // gives a 480 px banner.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(context)/4));

        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }




    private void initView() {
        // Runs on the constructing thread's looper, so the banner stays empty until 200 ms after
        // the constructor returns.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initSource();
            }
        }, 200);
    }

    private void initSource() {
        // Each index from 0 to 2 matches one case, so exactly three models with URLs are added.
        for (int i = 0; i < 3; i++) {
            BannerModel model = new BannerModel();
            switch (i) {
                case 0:
                    model.setUrl("http://update.autolink.example/img/bannerad.png");
                    break;
                case 1:
                    model.setUrl("http://update.autolink.example/img/bannerad1.png");
                    break;
                case 2:
                    model.setUrl("http://update.autolink.example/img/bannerad2.png");
                    break;
            }
            bannerModels.add(model);
        }

        // urlList keeps the order of bannerModels, which is the order in which the banner shows
        // the images.
        for (int i = 0; i < bannerModels.size(); i++) {
            urlList.add(bannerModels.get(i).getUrl());
        }

        // The images are plain strings, so the inner loader, which casts path to String, is used
        // rather than BannerGlideImageLoader; start comes last so that every setting applies.
        banner.setImages(urlList)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .setDelayTime(5000)
                .start();


    }

    @Override
    public void OnBannerClick(int position) {

    }

    public class GlideImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideLoader.getInstance().playImage2(AppManager.getAppManager().getCurrentActivity(), context.hashCode(), (String) path, imageView);
        }

    }
}

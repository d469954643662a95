package cn.melvonor.carrepair.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import cn.melvonor.carrepair.R;

/**
 * Loads pictures into ImageViews with Glide. Screens register themselves (addGlideRequests) so
 * that loads given their hashCode as key follow the screen's lifecycle; any other key, or a
 * screen that is gone, loads through the application.
 */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();
    private final Map<Integer, WeakReference<Object>> mOwners = new HashMap<>();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void addGlideRequests(Activity activity) {
        mOwners.put(activity.hashCode(), new WeakReference<Object>(activity));
    }

    public void addGlideRequests(Fragment fragment) {
        mOwners.put(fragment.hashCode(), new WeakReference<Object>(fragment));
    }

    private RequestManager manager(int key, ImageView view) {
        WeakReference<Object> ref = mOwners.get(key);
        Object owner = ref == null ? null : ref.get();
        if (owner instanceof Activity && !((Activity) owner).isDestroyed()) {
            return Glide.with((Activity) owner);
        }
        if (owner instanceof Fragment && ((Fragment) owner).getActivity() != null && !((Fragment) owner).isDetached()) {
            return Glide.with((Fragment) owner);
        }
        if (owner != null) mOwners.remove(key);
        return Glide.with(view.getContext().getApplicationContext());
    }

    private void load(RequestManager manager, String path, ImageView view, RequestOptions options) {
        manager.load(path).apply(options).into(view);
    }

    private static RequestOptions base() {
        return new RequestOptions().placeholder(R.drawable.icon_image_fail).error(R.drawable.icon_image_fail);
    }

    public void playImage(String path, ImageView view) {
        playImage(0, path, view);
    }

    public void playImage(int key, String path, ImageView view) {
        load(manager(key, view), path, view, base());
    }

    /** As playImage, for a screen passed along with its key. */
    public void playImage2(Context context, int key, String path, ImageView view) {
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            load(Glide.with((Activity) context), path, view, base());
        } else {
            playImage(key, path, view);
        }
    }

    /** Fresh from the network each time (pictures that change under the same address). */
    public void playImageNoCache(int key, String path, ImageView view) {
        load(manager(key, view), path, view,
                base().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /** A photo just taken. */
    public void playImageTake(int key, String path, ImageView view) {
        load(manager(key, view), path, view, base().centerCrop());
    }

    /** A person's avatar. */
    public void playImageUser(int key, String path, ImageView view) {
        load(manager(key, view), path, view, base().circleCrop());
    }

    /** A part picture in a bill row. */
    public void playImageBillItem(int key, String path, ImageView view) {
        load(manager(key, view), path, view, base().transform(new GlideRoundTransform(view.getContext())));
    }

    public void playImageCircle(String path, ImageView view) {
        load(manager(0, view), path, view, base().circleCrop());
    }

    /** A small part thumbnail. */
    public void playImageAccMini(String path, ImageView view) {
        load(manager(0, view), path, view, base().centerCrop());
    }
}

package cn.melvonor.carrepair.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * App file locations and asset images.
 */
public class FileUtils {

    /** The app's files folder on external storage, or the internal one when there is none. */
    public static String getDiskFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getPath();
    }

    /** Deletes update APKs downloaded earlier (the appUpdate folder). */
    public static void deleteOldApk(Context context) {
        File[] files = new File(getDiskFileDir(context), "appUpdate").listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().endsWith(".apk")) file.delete();
        }
    }

    /** A picture from assets, or null when it is missing. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The shop logo printed at the foot of a receipt (assets/p_logo.png), or null. */
    public static Bitmap mergeThumbnailBitmap(Context context) {
        return getImageFromAssetsFile(context, "p_logo.png");
    }
}

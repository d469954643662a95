// Stand-in for PictureSelector's picker screen (the v1 fork is not served by any registry). Gallery
// mode lists the image files under the device's Pictures and DCIM folders (newest first); a tap picks
// one, or in multiple mode ticks it until "done". Camera mode takes a photo with the camera app (the
// list is shown when there is none). Each chosen picture is re-encoded as a JPEG of at most 1600 px
// into the cache folder (its compressPath); the choice goes into the result Intent and to the pending
// PictureConfig.OnSelectResultCallback, if any.
package com.luck.picture.lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PictureSelectorActivity extends Activity {
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_MAX = "maxSelectNum";
    public static final String EXTRA_MODE = "selectionMode";
    public static final String EXTRA_SELECTED = "selectList";

    /** Set by PictureSelectionModel.forResult(callback); told of the choice, then cleared. */
    public static PictureConfig.OnSelectResultCallback pendingCallback;

    private static final int REQ_CAMERA = 1;
    private static final int REQ_PERM_CAMERA = 2;
    private static final int REQ_PERM_READ = 3;
    private static final int MAX_SIDE = 1600;

    private boolean multiple;
    private int max;
    private final List<File> files = new ArrayList<>();
    private final Set<String> chosen = new LinkedHashSet<>();
    private final Map<String, LocalMedia> preselected = new LinkedHashMap<>();
    private BaseAdapter adapter;
    private Button done;
    private TextView empty;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = Math.max(1, intent.getIntExtra(EXTRA_MAX, 9));
        multiple = intent.getIntExtra(EXTRA_MODE, max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                == PictureConfig.MULTIPLE;
        Serializable selected = intent.getSerializableExtra(EXTRA_SELECTED);
        if (selected instanceof List) {
            for (LocalMedia media : (List<LocalMedia>) selected) {
                if (media != null && media.getPath() != null) {
                    preselected.put(media.getPath(), media);
                    chosen.add(media.getPath());
                }
            }
        }
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                openCamera();
            }
        } else {
            showGallery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            pendingCallback = null;
        }
    }

    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            showGallery();
            return;
        }
        try {
            startActivityForResult(capture, REQ_CAMERA);
        } catch (SecurityException e) {
            // The app declares the CAMERA permission, so the capture needs it granted first.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_PERM_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAMERA) {
            return;
        }
        // With no EXTRA_OUTPUT on the capture Intent, the camera app returns only a small
        // thumbnail Bitmap in the "data" extra. The saved photo is therefore low-resolution,
        // unlike the library, which has the camera write a full-size file.
        Object photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? data.getExtras().get("data") : null;
        if (!(photo instanceof Bitmap)) {
            finish();
            return;
        }
        File out = newOutputFile(0);
        try (OutputStream os = new FileOutputStream(out)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setType(PictureConfig.TYPE_IMAGE);
        media.setPath(out.getAbsolutePath());
        media.setCompressPath(out.getAbsolutePath());
        List<LocalMedia> result = new ArrayList<>(multiple ? preselected.values() : Collections.<LocalMedia>emptyList());
        result.add(media);
        finishWith(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQ_PERM_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                showGallery();
            }
        } else if (requestCode == REQ_PERM_READ && granted) {
            loadFiles();
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private void showGallery() {
        if (adapter != null) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), dp(4), dp(12), dp(4));
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        done = new Button(this);
        done.setOnClickListener(v -> finishWithChosen());
        done.setVisibility(multiple ? View.VISIBLE : View.GONE);
        bar.addView(done);
        root.addView(bar);

        FrameLayout body = new FrameLayout(this);
        ListView list = new ListView(this);
        body.addView(list);
        empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        body.addView(empty);
        list.setEmptyView(empty);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        adapter = new FileAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onFileClick(files.get(position)));
        loadFiles();
        String read = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, read) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{read}, REQ_PERM_READ);
        }
    }

    /**
     * Scans the file system by file extension, up to four folder levels below Pictures and DCIM,
     * and shows a plain list. The library instead queries MediaStore and shows a grid grouped by
     * folder.
     */
    private void loadFiles() {
        files.clear();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void collect(File dir, int depth) {
        File[] children = dir == null || depth > 4 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp")) {
                files.add(child);
            }
        }
    }

    private void onFileClick(File file) {
        String path = file.getAbsolutePath();
        if (!multiple) {
            List<LocalMedia> result = new ArrayList<>();
            result.add(compress(file, 0));
            finishWith(result);
            return;
        }
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= max) {
            Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        if (done != null) {
            done.setText("完成(" + chosen.size() + "/" + max + ")");
        }
    }

    private void finishWithChosen() {
        List<LocalMedia> result = new ArrayList<>();
        int n = 0;
        for (String path : chosen) {
            LocalMedia earlier = preselected.get(path);
            result.add(earlier != null ? earlier : compress(new File(path), n++));
        }
        finishWith(result);
    }

    private void finishWith(List<LocalMedia> result) {
        Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(result));
        setResult(RESULT_OK, data);
        PictureConfig.OnSelectResultCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            if (multiple) {
                callback.onSelectSuccess(result);
            } else if (!result.isEmpty()) {
                callback.onSelectSuccess(result.get(0));
            }
        }
    }

    private File newOutputFile(int n) {
        File dir = new File(getCacheDir(), "picture_compress");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + n + ".jpg");
    }

    /** Re-encodes the picture as a JPEG whose longer side is at most MAX_SIDE px. */
    private LocalMedia compress(File src, int n) {
        LocalMedia media = new LocalMedia();
        media.setType(PictureConfig.TYPE_IMAGE);
        media.setPath(src.getAbsolutePath());
        File out = newOutputFile(n);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } else {
                try (InputStream in = new FileInputStream(src)) {
                    byte[] buffer = new byte[8192];
                    for (int r; (r = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, r);
                    }
                }
            }
            media.setCompressPath(out.getAbsolutePath());
        } catch (IOException e) {
            media.setCompressPath(src.getAbsolutePath());
        }
        return media;
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(PictureSelectorActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                ImageView thumb = new ImageView(PictureSelectorActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                TextView name = new TextView(PictureSelectorActivity.this);
                name.setPadding(dp(8), 0, dp(8), 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                CheckBox box = new CheckBox(PictureSelectorActivity.this);
                box.setClickable(false);
                box.setFocusable(false);
                box.setVisibility(multiple ? View.VISIBLE : View.GONE);
                row.addView(box);
            }
            File file = files.get(position);
            Glide.with(PictureSelectorActivity.this).load(file).into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(file.getName());
            ((CheckBox) row.getChildAt(2)).setChecked(chosen.contains(file.getAbsolutePath()));
            return row;
        }
    }
}

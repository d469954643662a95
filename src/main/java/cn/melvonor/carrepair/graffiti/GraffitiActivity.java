/*
 * Lets the user draw red strokes over a picture and saves the result as a new JPEG. onCreate
 * decodes the file named in GraffitiParams and builds a button bar above a DrawView that fills the
 * rest of the screen. DrawView keeps every stroke in the image's own pixel coordinates, mapping
 * touches in through an inverse matrix and the image out through the forward one, so save can
 * replay the same paths straight onto a full-size copy of the bitmap. Undo removes the latest
 * stroke; cancel, save and read errors each finish with their own result code.
 */
package cn.melvonor.carrepair.graffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image of the "key_graffiti_params" extra (GraffitiParams) and lets the user draw on it
 * in red. "保存" writes the drawing into a JPEG under the cache's DCIM/Graffiti folder and returns
 * RESULT_OK with its path under "key_image_path"; an image that cannot be read returns
 * RESULT_ERROR.
 */
public class GraffitiActivity extends Activity {
    public static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * Result code distinct from RESULT_OK and RESULT_CANCELED, used for an unreadable image or a
     * failed write.
     */
    public static final int RESULT_ERROR = -111;

    private Bitmap mBitmap;
    private DrawView mDrawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GraffitiParams params = (GraffitiParams) getIntent().getSerializableExtra(KEY_PARAMS);
        if (params != null && params.mImagePath != null) {
            mBitmap = BitmapFactory.decodeFile(params.mImagePath);
        }
        // Covers a missing extra, a missing path and a file BitmapFactory cannot decode alike.
        if (mBitmap == null) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        // A brush width of zero or less falls back to 10 image pixels.
        mDrawView = new DrawView(this, mBitmap, params.mPaintSize > 0 ? params.mPaintSize : 10);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        // Width 0 with weight 1 splits the bar into three equal buttons; -2 is wrap-content
        // height.
        bar.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("撤销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawView.undo();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1 gives the drawing view all the height left under the bar.
        root.addView(mDrawView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }

    private void save() {
        // The decoded bitmap is copied into a mutable ARGB_8888 bitmap so a Canvas can draw on it;
        // strokes are drawn without the view matrix because they are already in image pixels.
        Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mDrawView.drawStrokes(new Canvas(out));
        File dir = new File(getCacheDir(), "DCIM/Graffiti");
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "graffiti_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 95; the finally block closes the stream even if compressing throws.
                out.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // A failure to create the folder or write the file ends with RESULT_ERROR and no path.
            e.printStackTrace();
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getPath()));
        finish();
    }

    /**
     * Shows the image fitted to the view; strokes are kept in image coordinates.
     */
    static class DrawView extends View {
        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Path> strokes = new ArrayList<>();
        /**
         * toView maps image pixels into the view and toImage is its inverse for touches; both are
         * set in onSizeChanged.
         */
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();
        /**
         * Reused buffer for mapping one touch point.
         */
        private final float[] point = new float[2];
        private Path current;

        DrawView(Context context, Bitmap bitmap, float paintSize) {
            super(context);
            this.bitmap = bitmap;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(paintSize);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio: a 2000 by 1000 image in a 1000 by 1000 view is scaled
            // by 0.5 and moved down 250, so a touch at (500, 500) maps back to image point (1000,
            // 500).
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // The stroke width is scaled with the image here, so a 10 pixel brush shows 5 pixels
            // wide at scale 0.5 yet is saved at 10.
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, null);
            drawStrokes(canvas);
            canvas.restore();
        }

        void drawStrokes(Canvas canvas) {
            for (Path p : strokes) {
                canvas.drawPath(p, paint);
            }
        }

        void undo() {
            // With no strokes there is nothing to undo and no redraw.
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            point[0] = event.getX();
            point[1] = event.getY();
            toImage.mapPoints(point);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The new path is added on touch down, so even a tap without movement is one
                    // undo step.
                    current = new Path();
                    current.moveTo(point[0], point[1]);
                    strokes.add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // current is null until the first touch down, so a move arriving before one is
                    // ignored.
                    if (current != null) {
                        current.lineTo(point[0], point[1]);
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true claims the gesture so the view keeps receiving its move and up
            // events.
            return true;
        }
    }
}

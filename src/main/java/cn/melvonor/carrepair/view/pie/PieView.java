/*
 * Draws a pie chart: setData stores value, label and colour arrays and invalidates, and onDraw
 * sums the non-negative values, sweeps one wedge per value clockwise from 12 o'clock and writes
 * each label with its rounded percent outside its wedge.
 */
package cn.melvonor.carrepair.view.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart: one slice per value, in proportion to the sum, each labelled with its text and share.
 */
public class PieView extends View {

    /**
     * Used when no colours, or an empty array, are given; cycled by index when there are more
     * values than colours.
     */
    private static final int[] DEFAULT_COLORS = {
            Color.parseColor("#4979FF"), Color.parseColor("#EF7340"), Color.parseColor("#EEB328"),
            Color.parseColor("#4E9EF5"), Color.parseColor("#E95D45"), Color.parseColor("#667FF7"),
            Color.parseColor("#EAE028"), Color.parseColor("#F79954")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] data = new int[0];
    private String[] labels = new String[0];
    private int[] colors = DEFAULT_COLORS;

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] data, String[] labels) {
        setData(data, labels, DEFAULT_COLORS);
    }

    protected void setData(int[] data, String[] labels, int[] colors) {
        this.data = data;
        this.labels = labels;
        this.colors = colors.length > 0 ? colors : DEFAULT_COLORS;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Negative values count as zero; a long sum keeps large int values from overflowing, and
        // an all-zero or empty data set draws nothing.
        long sum = 0;
        for (int value : data) {
            sum += Math.max(value, 0);
        }
        if (sum == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // A third of the smaller side leaves room for labels placed at 1.3 radii, whose anchor
        // points stay inside the view.
        float radius = size / 3;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(size / 16);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = -90;
        for (int i = 0; i < data.length; i++) {
            // E.g. data {1, 3}: sum 4, sweeps of 90 and 270 degrees, labelled 25% and 75%; three
            // equal values each show 33% after rounding.
            float sweep = 360f * Math.max(data[i], 0) / sum;
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            String text = (i < labels.length && !TextUtils.isEmpty(labels[i]) ? labels[i] + " " : "")
                    + Math.round(100.0 * Math.max(data[i], 0) / sum) + "%";
            canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 1.3f,
                    cy + (float) Math.sin(middle) * radius * 1.3f, paint);
            start += sweep;
        }
    }
}

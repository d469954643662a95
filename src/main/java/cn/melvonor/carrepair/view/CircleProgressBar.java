/*
 * Draws a percentage ring in three layers: a full background circle, a clockwise arc sized by the
 * progress, then the centred percent text unless it is turned off. Every setter stores its value
 * and calls invalidate, so onDraw reads the fields fresh on each pass. One Paint and one RectF are
 * reused on every draw and restyled in order, stroke first and then fill.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0-100), with the percent written in the middle unless turned off.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int progressBarBgColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private int percentTextColor = Color.BLACK;
    private boolean showText = true;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; this keeps the arc sweep within
        // one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressBarBgColor(int color) {
        progressBarBgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setPercenttextcolor(int color) {
        percentTextColor = color;
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the shorter side and sits at the top-left. For example, a 200x300 view
        // gives size 200, stroke 20 and an oval from 10 to 190, so the outer edge of the stroke
        // touches the bounds.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(progressBarBgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // A start angle of -90 degrees is twelve o'clock; progress 25 sweeps 360*25/100 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(percentTextColor);
            paint.setTextSize(size / 4);
            paint.setTextAlign(Paint.Align.CENTER);
            // The baseline is moved down by half of (descent + ascent), which is negative, so the
            // vertical centre of the text lands at size/2.
            canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}

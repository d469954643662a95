package cn.melvonor.carrepair.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * The "added to cart" dot: added to the window's decor view, it flies along a curve from the start
 * point to the end point (both in window coordinates) and then removes itself.
 */
public class BallView extends View {
    private static final int RADIUS = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point start = new Point();
    private Point end = new Point();

    public BallView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        setLayoutParams(new ViewGroup.LayoutParams(RADIUS * 2, RADIUS * 2));
    }

    public void setStartPosition(Point start) {
        this.start = start;
        setX(start.x);
        setY(start.y);
    }

    public void setEndPosition(Point end) {
        this.end = end;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(RADIUS * 2, RADIUS * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(RADIUS, RADIUS, RADIUS, paint);
    }

    /** Quadratic Bezier whose control point sits above the start, level with the higher end. */
    public void startBeizerAnimation() {
        final float cx = (start.x + end.x) / 2f;
        final float cy = Math.min(start.y, end.y) - 200;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            float u = 1 - t;
            setX(u * u * start.x + 2 * t * u * cx + t * t * end.x);
            setY(u * u * start.y + 2 * t * u * cy + t * t * end.y);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BallView.this);
                }
            }
        });
        animator.start();
    }
}

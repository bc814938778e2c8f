// Stand-in for the SpinningWheelView library (not served here): a wheel of items that turns and
// stops on the item under its pointer, at the top.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {
    private static final float POINTER_ANGLE = 270;
    private static final int[] COLORS = {Color.rgb(255, 193, 7), Color.rgb(3, 169, 244)};

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String[] items = new String[0];
    private float angle;
    private OnRotationListener<String> onRotationListener;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(int itemsResource) {
        items = getResources().getStringArray(itemsResource);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /** Turns for duration ms, a step each interval ms, each step smaller, the first maxAngle. */
    public void rotate(final float maxAngle, long duration, final long interval) {
        final long steps = Math.max(1, duration / interval);
        post(new Runnable() {
            long step;

            @Override
            public void run() {
                if (step == steps) {
                    if (onRotationListener != null) {
                        onRotationListener.onStopRotation(items[itemAt(angle)]);
                    }
                    return;
                }
                angle = (angle + maxAngle * (steps - step) / steps) % 360;
                step++;
                invalidate();
                if (onRotationListener != null) {
                    onRotationListener.onRotation();
                }
                postDelayed(this, interval);
            }
        });
    }

    /** The item whose sector lies under the pointer when the wheel has turned by the angle. */
    int itemAt(float angle) {
        float sweep = 360f / items.length;
        float underPointer = ((POINTER_ANGLE - angle) % 360 + 360) % 360;
        return Math.min(items.length - 1, (int) (underPointer / sweep));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - 8;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / Math.max(1, items.length);
        paint.setTextSize(radius / 6);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < items.length; i++) {
            float start = angle + i * sweep;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(bounds, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(items[i], cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f + paint.getTextSize() / 3, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 10, cy - radius - 8);
        pointer.lineTo(cx + radius / 10, cy - radius - 8);
        pointer.lineTo(cx, cy - radius + radius / 6);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}

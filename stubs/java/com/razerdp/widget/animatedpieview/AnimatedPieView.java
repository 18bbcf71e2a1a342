// Stand-in for the AnimatedPieView library (not on any registry): draws the configured slices as
// a pie centred in the view and reports the slice a tap lands on. It draws at once, without
// animation.
package com.razerdp.widget.animatedpieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public class AnimatedPieView extends View {

    private AnimatedPieViewConfig config;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AnimatedPieView(Context context) {
        super(context);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the slices and settings drawn; takes effect on the next start(). */
    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config;
    }

    public void start() {
        invalidate();
    }

    /**
     * Each slice's sweep in degrees. The circle less one splitAngle gap per slice is shared out
     * in proportion to the slices' values, so slices and gaps together make 360 degrees.
     */
    float[] sweepAngles() {
        int count = config.data.size();
        float total = 0;
        for (IPieInfo info : config.data) {
            total += info.getValue();
        }
        float available = Math.max(0, 360 - count * config.splitAngle);
        float[] sweeps = new float[count];
        for (int i = 0; i < count; i++) {
            sweeps[i] = total > 0 ? available * config.data.get(i).getValue() / total : 0;
        }
        return sweeps;
    }

    /**
     * Index of the slice under the point (dx, dy), given relative to the pie's centre in view
     * coordinates (y grows downwards), or -1 when the point is outside the radius or in a gap.
     * Angles are degrees clockwise from 3 o'clock, as Canvas.drawArc uses them; slice i begins
     * after the sweeps and gaps of the slices before it, counted from startAngle.
     */
    static int sliceAt(float dx, float dy, float radius, float startAngle, float splitAngle,
                       float[] sweeps) {
        if (dx * dx + dy * dy > radius * radius) {
            return -1;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        double offset = ((angle - startAngle) % 360 + 360) % 360;
        float sliceStart = 0;
        for (int i = 0; i < sweeps.length; i++) {
            if (offset >= sliceStart && offset < sliceStart + sweeps[i]) {
                return i;
            }
            sliceStart += sweeps[i] + splitAngle;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = config.pieRadius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(config.textSize);
        float[] sweeps = sweepAngles();
        float start = config.startAngle;
        for (int i = 0; i < sweeps.length; i++) {
            IPieInfo info = config.data.get(i);
            slicePaint.setColor(info.getColor());
            canvas.drawArc(oval, start, sweeps[i], true, slicePaint);
            String desc = info.getDesc();
            if (config.drawText && desc != null && desc.length() > 0) {
                // The label sits textMargin outside the edge at the slice's middle angle, on the
                // side away from the centre, in the slice's colour.
                double middle = Math.toRadians(start + sweeps[i] / 2);
                float distance = radius + config.textMargin;
                float x = cx + (float) Math.cos(middle) * distance;
                float y = cy + (float) Math.sin(middle) * distance;
                textPaint.setColor(info.getColor());
                textPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(desc, x, y + config.textSize / 3, textPaint);
            }
            start += sweeps[i] + config.splitAngle;
        }
    }

    /** A tap released on a slice passes that slice to the select listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null || config.selectListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f,
                    config.pieRadius, config.startAngle, config.splitAngle, sweepAngles());
            if (index >= 0) {
                config.selectListener.onSelectPie(config.data.get(index), true);
            }
        }
        return true;
    }
}

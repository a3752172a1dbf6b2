/*
 * Draws a 270° gauge with a gray background arc, an orange progress arc, the current speed as
 * centered text, and fixed labels spaced evenly outside the arc. setSpeed clamps the value and
 * requests a redraw. onDraw maps the value onto the non-linear label scale by interpolating
 * linearly inside the label interval that contains it. The paints are built once in init and
 * reused on every draw.
 */
package com.lantator.myandroid.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedGaugeView extends View {
    private Paint arcPaint, progressPaint, textPaint, tickPaint, minorTickPaint;

    private float currentSpeed = 0;
    private float maxSpeed = 1000;

    private final int[] labels = {0, 5, 20, 50, 75, 100, 200, 500, 1000}; // feste Anzeige-Labels

    public SpeedGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(35f);
        arcPaint.setColor(Color.LTGRAY);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(35f);
        progressPaint.setColor(Color.parseColor("#FF9100"));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FF9100"));
        textPaint.setTextSize(64f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.DKGRAY);
        tickPaint.setTextSize(28f);
        tickPaint.setTextAlign(Paint.Align.CENTER);

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setStrokeWidth(4f);
        minorTickPaint.setColor(Color.GRAY);
    }

    public void setSpeed(float speed) {
        // Clamping to 0..1000 matches the first and last label, so the progress sweep stays
        // between 0° and 270°.
        this.currentSpeed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 160 px is subtracted so the labels, drawn 40 px beyond the arc, stay on screen.
        float size = Math.min(getWidth(), getHeight()) - 160;
        float radius = size / 2f;

        float cx = getWidth() / 2f;
        float cy = getHeight() / 1.4f;

        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // Android measures angles clockwise from 3 o'clock, so 135° is lower left, and a 270°
        // sweep ends at lower right.
        float startAngle = 135f;
        // The labels are spaced evenly by index, so the sweep runs linearly between the two labels
        // around the speed: 100 Mbps ends at the "100" label, 5/8 of the arc.
        int segment = 0;
        while (segment < labels.length - 2 && currentSpeed > labels[segment + 1]) segment++;
        // The loop stops at index 7, so segment + 1 stays in bounds. Example: at 60, segment
        // becomes 3 (50..75), the fraction is 10/25 = 0.4, and the sweep is 3.4 / 8 × 270 =
        // 114.75°.
        float sweepAngle = (segment + (currentSpeed - labels[segment]) / (labels[segment + 1] - labels[segment]))
                / (labels.length - 1) * 270f;

        // Hintergrundbogen
        canvas.drawArc(oval, startAngle, 270f, false, arcPaint);
        // Fortschrittsbogen
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);

        // Aktuelle Geschwindigkeit
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent moves the baseline so the glyphs are vertically
        // centered on cy.
        float textY = cy - (fm.ascent + fm.descent) / 2f;
        // The int cast truncates, so 99.9 is shown as 99.
        canvas.drawText(((int) currentSpeed) + " Mbps", cx, textY, textPaint);

        // Zahlen außen
        float labelRadius = radius + 40f;
        for (int i = 0; i < labels.length; i++) {
            // Label i sits at i/8 of the 270° span; "100" (index 5) lands at 135 + 168.75 =
            // 303.75°, matching where the progress arc ends for that speed.
            float angle = (float) i / (labels.length - 1) * 270f + startAngle;
            double rad = Math.toRadians(angle);

            float lx1 = (float) (cx + labelRadius * Math.cos(rad));
            float ly1 = (float) (cy + labelRadius * Math.sin(rad));

            Paint.FontMetrics fmTick = tickPaint.getFontMetrics();
            float tickTextY = ly1 - (fmTick.ascent + fmTick.descent) / 2f;
            canvas.drawText(String.valueOf(labels[i]), lx1, tickTextY, tickPaint);
        }
    }
}

/*
 * Draws a ring split into two clockwise arcs sized by two non-negative totals, starting at the
 * top, then fills a centered circle over the ring's inner area. setData stores clamped totals and
 * requests a redraw, and onDraw recomputes stroke width and bounds from the current view size on
 * every pass. When both totals are zero, a full gray ring is drawn instead.
 */
package com.lantator.myandroid.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lantator.myandroid.R;

/**
 * Kleiner Donut zur Darstellung von WLAN vs. Mobilfunk.
 * Farben:
 *  - WLAN: usage_orange
 *  - Cellular: usage_green
 */
public class DonutUsageView extends View {
    private final Paint pWifi = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pCell = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pHole = new Paint(Paint.ANTI_ALIAS_FLAG);

    private long wifi = 0;
    private long cell = 0;

    public DonutUsageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        pWifi.setStyle(Paint.Style.STROKE);
        pCell.setStyle(Paint.Style.STROKE);
        pHole.setStyle(Paint.Style.FILL);
        pWifi.setColor(getResources().getColor(R.color.usage_orange));
        pCell.setColor(getResources().getColor(R.color.usage_green));
        pHole.setColor(getResources().getColor(android.R.color.white)); // Loch neutral
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Sagt dem Donut, wie viel WLAN- und wie viel Mobilfunk-Daten es sind (negative Werte zählen als 0). */
    public void setData(long wifiMB, long cellMB) {
        this.wifi = Math.max(0, wifiMB);
        this.cell = Math.max(0, cellMB);
        invalidate();
    }

    @Override protected void onDraw(Canvas c) {
        super.onDraw(c);
        float w = getWidth(), h = getHeight();
        // The stroke is 30% of the shorter side, so a 200×200 view gets a 60 px ring.
        float stroke = Math.min(w, h) * 0.3f;

        pWifi.setStrokeWidth(stroke);
        pCell.setStrokeWidth(stroke);

        // A stroke is centered on the arc's path, so insetting by half the stroke plus 6 px keeps
        // it inside the view: at 200 px, pad is 36 and the rect spans 36 to 164.
        float pad = stroke / 2f + 6f;
        RectF rect = new RectF(pad, pad, w - pad, h - pad);

        long sum = wifi + cell;
        // This branch also keeps the division on the wifi share from ever dividing by zero.
        if (sum <= 0) {
            // leerer Ring
            Paint gray = new Paint(Paint.ANTI_ALIAS_FLAG);
            gray.setStyle(Paint.Style.STROKE);
            gray.setStrokeWidth(stroke);
            gray.setColor(0xFFDFE4E7);
            c.drawArc(rect, -90, 360, false, gray);
        } else {
            // Example: wifi 30 and cell 10 give a 270° wifi sweep, so the cell arc starts at 180°
            // and covers the remaining 90°.
            float wifiSweep = (wifi / (float) sum) * 360f;
            c.drawArc(rect, -90, wifiSweep, false, pWifi);
            c.drawArc(rect, -90 + wifiSweep, 360f - wifiSweep, false, pCell);
        }

        // Loch in der Mitte
        float holeRadius = Math.min(w, h) / 2f - stroke - 6f;
        // For a square view the hole meets the ring's inner edge exactly: at 200 px it is 100 − 60
        // − 6 = 34, and the arc path radius 64 minus half the stroke (30) is also 34.
        c.drawCircle(w / 2f, h / 2f, holeRadius, pHole);
    }
}

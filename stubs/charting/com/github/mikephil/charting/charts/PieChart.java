// Stand-in for the MPAndroidChart API, written for this project from the app's calls; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Plain pie chart view.
 *
 * Geometry (angles in degrees, clockwise, 0 = 3 o'clock, as Canvas.drawArc):
 * centre = (getWidth() / 2f, getHeight() / 2f), radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f.
 * With total = sum of all entry values, slice i starts at
 * rotationAngle + maxAngle * (sum of values before i) / total and sweeps maxAngle * value_i / total.
 * (setMinAngleForSlices is stored but does not change the slices.)
 *
 * A tap (ACTION_DOWN then ACTION_UP) within the radius whose angle falls in slice i calls
 * listener.onValueSelected(entry_i, new Highlight(i, value_i, 0)); any other tap calls
 * listener.onNothingSelected(). The hole is drawn but taps inside it still count.
 * Nothing is hit while the view has no size.
 */
public class PieChart extends View {
    private PieData data;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private float maxAngle = 360f;
    private OnChartValueSelectedListener listener;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private Highlight[] highlighted;
    private boolean drawHole = true, drawCenterText = true, highlightPerTap = true;
    private int holeColor = 0xFFFFFFFF;
    private float holeRadius = 50f;
    // Settings with no visible effect in this stand-in; only stored.
    private boolean usePercentValues, rotationEnabled = true;
    private float dragDecelerationFrictionCoef, transparentCircleRadius, entryLabelTextSize, minAngleForSlices;
    private int transparentCircleColor, transparentCircleAlpha, entryLabelColor;
    private final float[] extraOffsets = new float[4];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(PieData data) { this.data = data; invalidate(); }
    public PieData getData() { return data; }
    public void notifyDataSetChanged() { invalidate(); }
    /**
     * The highlights are stored but never drawn or read, whereas the library draws highlighted
     * slices shifted out.
     */
    public void highlightValues(Highlight[] highs) { highlighted = highs; invalidate(); }
    /**
     * This redraws at once in the final state and ignores the duration and easing; the library
     * animates the slices over durationMillis.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) { invalidate(); }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }
    public CharSequence getCenterText() { return centerText; }
    public void setRotationAngle(float angle) { rotationAngle = angle; invalidate(); }
    public float getRotationAngle() { return rotationAngle; }
    public void setMaxAngle(float angle) { maxAngle = angle; invalidate(); }
    public float getMaxAngle() { return maxAngle; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }
    public void setMinAngleForSlices(float angle) { minAngleForSlices = angle; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
    }

    private float radius() { return Math.min(getWidth(), getHeight()) / 2f * 0.9f; }

    private float total() {
        float sum = 0f;
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null) for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getY();
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float total = total();
        if (r > 0f && total > 0f) {
            PieDataSet set = data.getDataSet();
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(Paint.Style.FILL);
            float start = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = maxAngle * set.getEntryForIndex(i).getY() / total;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            if (drawHole) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
            }
        }
        // Besides the slices, only the centre text is drawn; the library also draws entry labels,
        // values and the legend by default.
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Math.max(r / 6f, 12f));
            canvas.drawText(centerText, 0, centerText.length(), cx, cy, paint);
        }
    }

    /** Index of the slice at (x, y) in view coordinates, or -1. */
    private int indexAt(float x, float y) {
        float r = radius(), total = total();
        if (r <= 0f || total <= 0f) return -1;
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > r) return -1;
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        PieDataSet set = data.getDataSet();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = maxAngle * set.getEntryForIndex(i).getY() / total;
            if (angle >= start && angle < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second tap on the same slice reports it again here, and no highlight is kept. The
        // library clears the selection on such a tap and calls onNothingSelected, and it also
        // highlights the tapped slice.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && highlightPerTap) {
            int i = indexAt(event.getX(), event.getY());
            if (i >= 0) {
                PieEntry e = data.getDataSet().getEntryForIndex(i);
                listener.onValueSelected(e, new Highlight(i, e.getY(), 0));
            } else {
                listener.onNothingSelected();
            }
        }
        return true;
    }
}

// Small working replacement for the chart library's PieChart, which the registries reached here do
// not serve: a View that draws one slice per entry, sized by its share, in the data set's colours,
// each with its value text through the data's formatter and its entry label, the centre text, a
// legend of the entry labels and a non-empty description. Only the members the app calls; sizes are
// in dp, as the app gives them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private static final float LEGEND_TEXT_SIZE = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    /**
     * Only the XML constructor; the library's PieChart also has a constructor taking just a
     * Context.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Draws the chart again; there is no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub draws nothing, where the library draws its no-data text.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float legendSize = LEGEND_TEXT_SIZE * density;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float radius = Math.max(0f, Math.min(getWidth(), getHeight() - 3 * legendSize) / 2f);
        float cx = getWidth() / 2f;
        float cy = radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0f;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        // Texts go on top of all slices, halfway between the hole and the rim.
        start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getValue() / total;
            double middle = Math.toRadians(start + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * radius * 0.75f;
            float y = cy + (float) Math.sin(middle) * radius * 0.75f;
            paint.setColor(Color.BLACK);
            paint.setTextSize(set.getValueTextSize() * density);
            canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getValue()), x, y, paint);
            paint.setColor(entryLabelColor);
            paint.setTextSize(entryLabelTextSize * density);
            canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(centerTextSize * density);
        canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3f, paint);
        drawLegend(canvas, entries, set, 2 * radius + 1.5f * legendSize, legendSize);
        if (!description.getText().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth(), getHeight(), paint);
        }
    }

    /** One row: a colour square and the entry's label for each entry, aligned as the legend says. */
    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet set, float y, float size) {
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        float width = 0f;
        for (PieEntry entry : entries) {
            width += 2.5f * size + paint.measureText(entry.getLabel());
        }
        float x = 0f;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - width) / 2f;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - width;
        }
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - size, x + size, y, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(entries.get(i).getLabel(), x + 1.5f * size, y, paint);
            x += 2.5f * size + paint.measureText(entries.get(i).getLabel());
        }
    }
}

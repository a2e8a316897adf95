// Stand-in for MPAndroidChart's BarChart, a renderer that is not rebuilt here: it draws a bar for
// each entry of its first series, scaled to the highest, and labels the x axis through the
// ValueFormatter that was set on its XAxis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where MPAndroidChart writes its no-data text in
        // the view.
        if (data == null) {
            return;
        }
        // Only the first series is drawn here, while MPAndroidChart's BarChart draws every data
        // set of its BarData.
        BarDataSet dataSet = data.getDataSetByIndex(0);
        float max = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            max = Math.max(max, dataSet.getEntryForIndex(i).getY());
        }
        float slot = getWidth() / (float) Math.max(1, dataSet.getEntryCount());
        float bottom = getHeight() - paint.getTextSize() * 1.5f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            BarEntry entry = dataSet.getEntryForIndex(i);
            float left = slot * i + slot / 4;
            float top = max > 0 ? bottom * (1 - entry.getY() / max) : bottom;
            paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
            canvas.drawRect(left, top, left + slot / 2, bottom, paint);
            String label = xAxis.getValueFormatter() == null ? String.valueOf(entry.getX())
                    : xAxis.getValueFormatter().getFormattedValue(entry.getX());
            paint.setColor(Color.BLACK);
            canvas.drawText(label, left, getHeight() - 4f, paint);
        }
    }
}

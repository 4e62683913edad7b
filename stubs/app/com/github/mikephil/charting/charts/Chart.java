// Stand-in for MPAndroidChart's Chart (with what BarLineChartBase adds), which no registry serves:
// a View that keeps the data it is given with its axes, legend and description, and draws it
// simply: y labels and grid lines of the enabled axes, x labels from the x axis formatter, the
// data sets (bars and lines) scaled to the view, the legend and the description. The touch, drag
// and zoom settings are kept; the view reacts to no gesture.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Starts true here, whereas MPAndroidChart's BarLineChartBase starts with the grey grid
     * background turned off.
     */
    private boolean mDrawGridBackground = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no entries nothing at all is drawn, unlike MPAndroidChart, which writes
        // its no-data text in the middle of the view.
        if (isEmpty()) {
            return;
        }
        computeRanges();
        float textSize = 10f * mDensity;
        mPaint.setTextSize(textSize);
        float legendHeight = mLegend.isEnabled() ? textSize * 2 : 0;
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean xLabelsTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mLeft = getPaddingLeft() + labelWidth(mAxisLeft) + 4 * mDensity;
        mRight = getWidth() - getPaddingRight() - labelWidth(mAxisRight) - 4 * mDensity;
        mTop = getPaddingTop() + textSize + (legendTop ? legendHeight : 0) + (xLabelsTop ? textSize * 1.5f : 0);
        mBottom = getHeight() - getPaddingBottom() - (legendTop ? 0 : legendHeight) - (xLabelsTop ? 0 : textSize * 1.5f);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeft - 2 * mDensity, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mRight + 2 * mDensity, Paint.Align.LEFT);
        drawXAxis(canvas, xLabelsTop ? mTop - textSize * 0.5f : mBottom + textSize * 1.2f);
        drawData(canvas);
        drawLegend(canvas, legendTop ? getPaddingTop() + textSize * 1.2f : getHeight() - getPaddingBottom() - textSize * 0.6f);
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mDescription.hasPosition() ? mDescription.getX() : mRight,
                    mDescription.hasPosition() ? mDescription.getY() : mBottom - 4 * mDensity, mPaint);
        }
    }

    /**
     * Draws the data sets in list order. CombinedChart draws them in its draw order instead.
     */
    protected void drawData(Canvas canvas) {
        for (DataSet<? extends Entry> dataSet : mData.getDataSets()) {
            drawDataSet(canvas, dataSet, 0.85f);
        }
    }

    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> dataSet, float barWidth) {
        YAxis axis = dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        mPaint.setColor(dataSet.getColor());
        if (dataSet instanceof BarDataSet) {
            mPaint.setStyle(Paint.Style.FILL);
            float base = toY(Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum)), axis);
            for (Entry entry : dataSet.getValues()) {
                canvas.drawRect(toX(entry.getX() - barWidth / 2), toY(entry.getY(), axis),
                        toX(entry.getX() + barWidth / 2), base, mPaint);
            }
        } else if (dataSet instanceof LineDataSet) {
            LineDataSet lineDataSet = (LineDataSet) dataSet;
            Path path = new Path();
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry entry = dataSet.getValues().get(i);
                float x = toX(entry.getX());
                float y = toY(entry.getY(), axis);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (lineDataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float middleX = (lastX + x) / 2;
                    path.cubicTo(middleX, lastY, middleX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(lineDataSet.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            float radius = lineDataSet.getCircleRadius() * mDensity;
            for (Entry entry : dataSet.getValues()) {
                mPaint.setColor(lineDataSet.getCircleColor());
                canvas.drawCircle(toX(entry.getX()), toY(entry.getY(), axis), radius, mPaint);
                mPaint.setColor(lineDataSet.getCircleHoleColor());
                canvas.drawCircle(toX(entry.getX()), toY(entry.getY(), axis), radius / 2, mPaint);
            }
        }
        if (dataSet.isDrawValuesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry entry : dataSet.getValues()) {
                // Value labels go through the axis formatter in black here; MPAndroidChart formats
                // them with the data set's own value formatter and value text colour.
                canvas.drawText(axis.getFormattedLabel(entry.getY()), toX(entry.getX()), toY(entry.getY(), axis) - 4 * mDensity, mPaint);
            }
        }
    }

    /**
     * Takes the x range and each y axis's range from the data where setAxisMinimum/Maximum did
     * not fix them; x gets half a step of room on either side for the bars and points.
     */
    private void computeRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float[] yMin = {Float.MAX_VALUE, Float.MAX_VALUE};
        float[] yMax = {-Float.MAX_VALUE, -Float.MAX_VALUE};
        for (DataSet<? extends Entry> dataSet : mData.getDataSets()) {
            int side = dataSet.getAxisDependency().ordinal();
            for (Entry entry : dataSet.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin[side] = Math.min(yMin[side], entry.getY());
                yMax[side] = Math.max(yMax[side], entry.getY());
            }
        }
        setRange(mXAxis, xMin - 0.5f, xMax + 0.5f);
        // The y ranges are exactly the data's minimum and maximum with no headroom, while
        // MPAndroidChart's YAxis by default pads the data range by ten percent at the top and
        // bottom.
        setRange(mAxisLeft, yMin[0], yMax[0]);
        setRange(mAxisRight, yMin[1], yMax[1]);
    }

    private static void setRange(AxisBase axis, float min, float max) {
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (!axis.isAxisMinCustom()) {
            axis.mAxisMinimum = min;
        }
        if (!axis.isAxisMaxCustom()) {
            axis.mAxisMaximum = max;
        }
        if (axis.mAxisMaximum <= axis.mAxisMinimum) {
            axis.mAxisMaximum = axis.mAxisMinimum + 1;
        }
    }

    private float toX(float x) {
        return mLeft + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * (mRight - mLeft);
    }

    private float toY(float y, YAxis axis) {
        return mBottom - (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * (mBottom - mTop);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0;
        }
        float width = 0;
        for (int i = 0; i < Math.max(axis.getLabelCount(), 2); i++) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(axisValue(axis, i))));
        }
        return width;
    }

    private static float axisValue(YAxis axis, int index) {
        int count = Math.max(axis.getLabelCount(), 2);
        return axis.mAxisMinimum + index * (axis.mAxisMaximum - axis.mAxisMinimum) / (count - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mDensity / 2);
        mPaint.setTextAlign(align);
        for (int i = 0; i < Math.max(axis.getLabelCount(), 2); i++) {
            float value = axisValue(axis, i);
            float y = toY(value, axis);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(value), x, y + mPaint.getTextSize() / 3, mPaint);
        }
    }

    /**
     * Labels the x values at steps of the granularity, leaving out labels that would overlap.
     */
    private void drawXAxis(Canvas canvas, float y) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float step = Math.max(mXAxis.getGranularity(), 1f);
        float first = (float) Math.ceil(mXAxis.mAxisMinimum / step) * step;
        int count = (int) ((mXAxis.mAxisMaximum - first) / step) + 1;
        float widest = 0;
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, mPaint.measureText(mXAxis.getFormattedLabel(first + i * step)));
        }
        int skip = Math.max(1, (int) Math.ceil((widest + 4 * mDensity) * count / (mRight - mLeft)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mDensity / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i += skip) {
            float value = first + i * step;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(toX(value), mTop, toX(value), mBottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(mXAxis.getFormattedLabel(value), toX(value), y, mPaint);
        }
    }

    private void drawLegend(Canvas canvas, float y) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float formSize = mLegend.getFormSize() * mDensity;
        float gap = 4 * mDensity;
        float total = 0;
        for (DataSet<? extends Entry> dataSet : mData.getDataSets()) {
            total += (formSize > 0 ? formSize + gap : 0) + mPaint.measureText(dataSet.getLabel()) + 3 * gap;
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case LEFT:
                x = getPaddingLeft() + gap;
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - total;
                break;
            default:
                x = (getWidth() - total) / 2;
                break;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> dataSet : mData.getDataSets()) {
            if (formSize > 0) {
                mPaint.setColor(dataSet.getColor());
                canvas.drawRect(x, y - formSize, x + formSize, y, mPaint);
                x += formSize + gap;
            }
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(dataSet.getLabel(), x, y, mPaint);
            x += mPaint.measureText(dataSet.getLabel()) + 3 * gap;
        }
    }
}

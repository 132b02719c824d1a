/*
 * Draws a rectangular track round the view's edge and, over it, a blue line covering progress
 * percent of the perimeter, clockwise from the top-left corner. setProgress clamps the value and
 * invalidates. onDraw rebuilds the outline from the current size on every pass, so a resize needs
 * no extra handling.
 */
package com.vr9.cv62.tvl.aiface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A progress line running clockwise round the view's edge from the top-left corner; 100 closes it.
 */
public class SquareProgressBar extends View {
    /**
     * Kept within 0..100 when set through setProgress.
     */
    public int progress;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public Path segment = new Path();

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use the same 4dp stroke, so the track and the progress line overlap exactly.
        float width = SizeUtils.dp2px(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(0x55FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(0xFF3399FF);
    }

    public void setProgress(int progress) {
        // Clamps before storing: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the path by half the stroke so the whole line stays inside the view bounds
        // instead of being clipped at the edges.
        float half = trackPaint.getStrokeWidth() / 2;
        path.reset();
        path.moveTo(half, half);
        path.lineTo(getWidth() - half, half);
        path.lineTo(getWidth() - half, getHeight() - half);
        path.lineTo(half, getHeight() - half);
        path.close();
        canvas.drawPath(path, trackPaint);
        // forceClosed is true, so the measured length includes the closing left edge and 100
        // reaches the start again.
        PathMeasure measure = new PathMeasure(path, true);
        segment.reset();
        // Example: a 100x50 view with an 8px stroke gives a 92x42 rectangle and a 268px perimeter;
        // at progress 25 the segment is 67px and ends part-way along the top edge.
        measure.getSegment(0, measure.getLength() * progress / 100f, segment, true);
        canvas.drawPath(segment, progressPaint);
    }
}

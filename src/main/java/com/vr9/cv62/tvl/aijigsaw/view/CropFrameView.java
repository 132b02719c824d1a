/*
 * Draws the grid the user will cut into, over the uCrop view. It first computes the same centred
 * crop frame as uCrop's overlay for the current ratio. It then splits the frame into rows by
 * columns cells, outlines each cell with a thin translucent line, and adds each cell's border
 * shape from ImageCropper to one path. That path is filled once with the border paint. The setters
 * only store values; the caller must call update to redraw. Nothing is drawn until setBorderColor
 * has created borderPaint.
 */
package com.vr9.cv62.tvl.aijigsaw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.core.shared.common.jigsaw.image.ImageCropper;
import app.cutpic.style.StyleResources;

/**
 * Shows the chosen grid over the uCrop view: the cells' borders (colour or material, or the area
 * outside round cells) as they will be cut, inside the same crop frame as uCrop's overlay.
 */
public class CropFrameView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Path path = new Path();
    private Paint borderPaint;
    /**
     * Frame width over height; onDraw divides by it, so it must not be zero.
     */
    private float ratio = 1f;
    private int columns = 3, rows = 3;
    private int borderColor = Color.WHITE;
    /**
     * Measured in ImageCropper.BORDER_UNIT steps of the frame width; 0 gives zero thickness.
     */
    private int borderWidth;
    private boolean round;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses uCrop's own crop-frame padding so this frame lines up with uCrop's overlay.
        int padding = getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_padding_crop_frame);
        setPadding(padding, padding, padding, padding);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(0x99FFFFFF);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setGrid(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void setBorderColor(int borderColor) {
        // Builds a new paint only on the first call or when the colour changes; repeated calls
        // with the same colour reuse the existing paint.
        if (borderPaint == null || this.borderColor != borderColor) {
            borderPaint = StyleResources.borderPaint(getContext(), borderColor);
        }
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    /**
     * None of the setters invalidate, so call this once after changing any of them.
     */
    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // borderPaint stays null until the first setBorderColor, so the view draws nothing before
        // then.
        if (width <= 0 || height <= 0 || borderPaint == null) {
            return;
        }
        // the same centred frame as uCrop's OverlayView for this aspect ratio
        if (width / ratio > height) {
            float w = height * ratio;
            frame.set(getPaddingLeft() + (width - w) / 2, getPaddingTop(), getPaddingLeft() + (width + w) / 2, getPaddingTop() + height);
        } else {
            float h = width / ratio;
            frame.set(getPaddingLeft(), getPaddingTop() + (height - h) / 2, getPaddingLeft() + width, getPaddingTop() + (height + h) / 2);
        }
        // Scales with the frame width, so the preview matches the cut whatever size the view is.
        float thickness = frame.width() * borderWidth * ImageCropper.BORDER_UNIT;
        path.reset();
        RectF cell = new RectF();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Computes each edge as index over count instead of adding steps, so the last cell
                // ends exactly on the frame edge. With a 300px width and 3 columns, column 1 spans
                // 100 to 200.
                cell.set(frame.left + frame.width() * column / columns, frame.top + frame.height() * row / rows,
                        frame.left + frame.width() * (column + 1) / columns, frame.top + frame.height() * (row + 1) / rows);
                // Appends to the shared path, which is drawn once after the loops.
                ImageCropper.addBorder(path, cell, thickness, round);
                canvas.drawRect(cell, linePaint);
            }
        }
        canvas.drawPath(path, borderPaint);
    }
}

/*
 * Drags the edge this handler controls and then rebalances the crop window's height to keep an
 * aspect ratio. After the edge moves, the height matching the current width and ratio is computed
 * and the difference is split evenly between TOP and BOTTOM. A side pushed past the image margin
 * is snapped back, the opposite side is shifted by the negated amount snapToRect returns, and the
 * ratio is applied again.
 */
package app.crop;

import android.graphics.Rect;

public class VerticalEdgeHandler extends CropEdgeHandler {
    public CropEdge controller;

    public VerticalEdgeHandler(CropEdge edge) {
        super(null, edge);
        this.controller = edge;
    }

    @Override
    public void updateCropWindow(float x, float y, float aspectRatio, Rect imageRect, float snapRadius) {
        // The controlled edge moves first, so the height computed below reflects the new width.
        this.controller.adjustCoordinate(x, y, imageRect, snapRadius, aspectRatio);
        float currentLeft = CropEdge.LEFT.getCoordinate();
        float currentTop = CropEdge.TOP.getCoordinate();
        float currentRight = CropEdge.RIGHT.getCoordinate();
        float currentBottom = CropEdge.BOTTOM.getCoordinate();
        float targetHeight = AspectRatioUtil.calculateHeight(currentLeft, currentRight, aspectRatio);
        float currentHeight = currentBottom - currentTop;
        // Grow or shrink both sides evenly to reach the target height
        float extra = (targetHeight - currentHeight) / 2.0f;
        // E.g. target height 400 and current 300 give extra 50, so top moves 50 up and bottom 50
        // down; a negative extra shrinks both sides.
        CropEdge.TOP.setCoordinate(currentTop - extra);
        CropEdge.BOTTOM.setCoordinate(currentBottom + extra);
        // A side is pulled back only when it crosses the margin and the controller reports that
        // snapping it stays within bounds; TOP is settled before BOTTOM.
        if (CropEdge.TOP.isOutsideMargin(imageRect, snapRadius) && !this.controller.wouldExceedBounds(CropEdge.TOP, imageRect, aspectRatio)) {
            float overflow = CropEdge.TOP.snapToRect(imageRect);
            CropEdge.BOTTOM.offset(-overflow);
            this.controller.adjustToAspectRatio(aspectRatio);
        }
        if (CropEdge.BOTTOM.isOutsideMargin(imageRect, snapRadius) && !this.controller.wouldExceedBounds(CropEdge.BOTTOM, imageRect, aspectRatio)) {
            float overflow2 = CropEdge.BOTTOM.snapToRect(imageRect);
            CropEdge.TOP.offset(-overflow2);
            this.controller.adjustToAspectRatio(aspectRatio);
        }
    }
}

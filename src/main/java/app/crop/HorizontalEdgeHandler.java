/*
 * Drags the edge this handler controls and then rebalances the crop window's width to keep an
 * aspect ratio. After the edge moves, the width matching the current height and ratio is computed
 * and the difference is split evenly between LEFT and RIGHT. A side pushed past the image margin
 * is snapped back, the opposite side is shifted by the negated amount snapToRect returns, and the
 * ratio is applied again.
 */
package app.crop;

import android.graphics.Rect;

public class HorizontalEdgeHandler extends CropEdgeHandler {
    public CropEdge controller;

    public HorizontalEdgeHandler(CropEdge edge) {
        super(edge, null);
        this.controller = edge;
    }

    @Override
    public void updateCropWindow(float x, float y, float aspectRatio, Rect imageRect, float snapRadius) {
        // The controlled edge moves first, so the width computed below reflects the new height.
        this.controller.adjustCoordinate(x, y, imageRect, snapRadius, aspectRatio);
        float currentLeft = CropEdge.LEFT.getCoordinate();
        float currentTop = CropEdge.TOP.getCoordinate();
        float currentRight = CropEdge.RIGHT.getCoordinate();
        float currentBottom = CropEdge.BOTTOM.getCoordinate();
        float targetWidth = AspectRatioUtil.calculateWidth(currentTop, currentBottom, aspectRatio);
        float currentWidth = currentRight - currentLeft;
        // Grow or shrink both sides evenly to reach the target width
        float extra = (targetWidth - currentWidth) / 2.0f;
        // E.g. target width 300 and current 200 give extra 50, so left moves 50 out and right 50
        // out; a negative extra narrows both sides.
        CropEdge.LEFT.setCoordinate(currentLeft - extra);
        CropEdge.RIGHT.setCoordinate(currentRight + extra);
        // A side is pulled back only when it crosses the margin and the controller reports that
        // snapping it stays within bounds; LEFT is settled before RIGHT.
        if (CropEdge.LEFT.isOutsideMargin(imageRect, snapRadius) && !this.controller.wouldExceedBounds(CropEdge.LEFT, imageRect, aspectRatio)) {
            float overflow = CropEdge.LEFT.snapToRect(imageRect);
            CropEdge.RIGHT.offset(-overflow);
            this.controller.adjustToAspectRatio(aspectRatio);
        }
        if (CropEdge.RIGHT.isOutsideMargin(imageRect, snapRadius) && !this.controller.wouldExceedBounds(CropEdge.RIGHT, imageRect, aspectRatio)) {
            float overflow2 = CropEdge.RIGHT.snapToRect(imageRect);
            CropEdge.LEFT.offset(-overflow2);
            this.controller.adjustToAspectRatio(aspectRatio);
        }
    }
}

package app.core.shared.common.jigsaw.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.common.jigsaw.model.Piece;
import app.cutpic.style.StyleResources;

/**
 * Cuts a picture into a grid, frames each piece and puts the pieces together again.
 */
public class ImageCropper {

    /** A border width step is this part of the whole picture's width. */
    public static final float BORDER_UNIT = 1f / 200f;

    private static final ImageCropper INSTANCE = new ImageCropper();

    public static ImageCropper getInstance() {
        return INSTANCE;
    }

    /**
     * Pieces row by row, left to right. Round pieces are cut like square ones; {@link #border}
     * rounds them.
     */
    public List<Piece> split(Bitmap bitmap, int rows, int columns, boolean round) {
        List<Piece> pieces = new ArrayList<>();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        for (int row = 0; row < rows; row++) {
            int top = height * row / rows, bottom = height * (row + 1) / rows;
            for (int column = 0; column < columns; column++) {
                int left = width * column / columns, right = width * (column + 1) / columns;
                pieces.add(new Piece(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top), row, column));
            }
        }
        return pieces;
    }

    /**
     * Paints the border over the piece's edges: a frame borderWidth steps wide, or for a round
     * piece everything outside its inner circle. borderColor is a colour or a material index
     * (see {@link StyleResources#toColor}).
     */
    public Bitmap border(Bitmap piece, int fullWidth, int borderWidth, boolean round, int borderColor) {
        Bitmap out = piece.copy(Bitmap.Config.ARGB_8888, true);
        Path path = new Path();
        addBorder(path, new RectF(0, 0, out.getWidth(), out.getHeight()), fullWidth * borderWidth * BORDER_UNIT, round);
        new Canvas(out).drawPath(path, StyleResources.borderPaint(Utils.getApp(), borderColor));
        return out;
    }

    /**
     * Adds one cell's border to path (to be filled even-odd): the cell less its inner rectangle
     * inset by thickness, or less its inner circle for a round cell.
     */
    public static void addBorder(Path path, RectF cell, float thickness, boolean round) {
        path.setFillType(Path.FillType.EVEN_ODD);
        if (!round && thickness <= 0) {
            return;
        }
        path.addRect(cell, Path.Direction.CW);
        if (round) {
            float radius = Math.max(0, Math.min(cell.width(), cell.height()) / 2f - thickness);
            path.addCircle(cell.centerX(), cell.centerY(), radius, Path.Direction.CW);
        } else {
            path.addRect(cell.left + thickness, cell.top + thickness, cell.right - thickness, cell.bottom - thickness, Path.Direction.CW);
        }
    }

    /**
     * Lays the pieces out in their cells, columns x rows, into one picture.
     */
    public Bitmap merge(List<Piece> pieces, int columns, int rows) {
        int[] widths = new int[columns], heights = new int[rows];
        for (Piece piece : pieces) {
            widths[piece.column] = piece.bitmap.getWidth();
            heights[piece.row] = piece.bitmap.getHeight();
        }
        int[] lefts = new int[columns + 1], tops = new int[rows + 1];
        for (int i = 0; i < columns; i++) {
            lefts[i + 1] = lefts[i] + widths[i];
        }
        for (int i = 0; i < rows; i++) {
            tops[i + 1] = tops[i] + heights[i];
        }
        Bitmap out = Bitmap.createBitmap(lefts[columns], tops[rows], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (Piece piece : pieces) {
            canvas.drawBitmap(piece.bitmap, lefts[piece.column], tops[piece.row], null);
        }
        return out;
    }
}

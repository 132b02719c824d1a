package app.core.shared.common.jigsaw.model;

import android.graphics.Bitmap;

/**
 * One cut piece of the picture and its cell in the grid.
 */
public class Piece {
    public Bitmap bitmap;
    public int row;
    public int column;

    public Piece(Bitmap bitmap, int row, int column) {
        this.bitmap = bitmap;
        this.row = row;
        this.column = column;
    }
}

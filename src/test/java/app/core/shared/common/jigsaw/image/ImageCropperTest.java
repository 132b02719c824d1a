/*
 * Robolectric tests of ImageCropper. split cuts a picture into a grid and merge rebuilds it.
 * border frames a cell with a width scaled to the whole picture, rounds the cell, or fills the
 * frame from a material texture. A gradient picture lets each check read a pixel's place straight
 * from its color.
 */
package app.core.shared.common.jigsaw.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.core.shared.common.jigsaw.model.Piece;
import app.cutpic.style.StyleResources;

@RunWith(RobolectricTestRunner.class)
public class ImageCropperTest {

    private final ImageCropper cropper = ImageCropper.getInstance();

    /** A picture whose every pixel tells its place: red = x, green = y. */
    private static Bitmap gradient(int width, int height) {
        // Coordinates go in as color channels, so the helper is only used for small sizes, at most
        // 100 here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        return bitmap;
    }

    @Test
    public void splitCutsRowByRowIntoCellsThatCoverThePictureAndMergePutsThemBack() {
        Bitmap picture = gradient(10, 7);
        // 2 rows by 3 columns gives 6 pieces in row order: piece i has row i / 3 and column i % 3,
        // e.g. i = 4 is row 1, column 1.
        List<Piece> pieces = cropper.split(picture, 2, 3, false);
        assertEquals(6, pieces.size());
        // 10 px over 3 columns gives 3, 3 and the 4 left over at the end; 7 px over 2 rows gives 3
        // and 4.
        int[] widths = {3, 3, 4}, lefts = {0, 3, 6}, heights = {3, 4}, tops = {0, 3};
        for (int i = 0; i < 6; i++) {
            Piece piece = pieces.get(i);
            assertEquals(i / 3, piece.row);
            assertEquals(i % 3, piece.column);
            assertEquals(widths[piece.column], piece.bitmap.getWidth());
            assertEquals(heights[piece.row], piece.bitmap.getHeight());
            // A piece's top-left pixel carries its offset, e.g. row 1, column 2 starts at rgb(6,
            // 3, 0).
            assertEquals(Color.rgb(lefts[piece.column], tops[piece.row], 0), piece.bitmap.getPixel(0, 0));
        }
        // cells are placed by their row and column, whatever the list order
        Collections.reverse(pieces);
        // sameAs compares size and every pixel, so the 4 px last column and row must land at x = 6
        // and y = 3.
        Bitmap merged = cropper.merge(pieces, 3, 2);
        assertTrue(merged.sameAs(picture));
    }

    @Test
    public void borderFramesTheEdgesByThePictureWidthOrRoundsTheCell() {
        Bitmap piece = gradient(100, 100);
        // 5 steps of a 400 px picture: 400 * 5 / 200 = 10 px on each edge
        Bitmap framed = cropper.border(piece, 400, 5, false, Color.BLUE);
        // The frame covers the piece's own edge pixels rather than growing it: x = 9 is blue,
        // while x = 10 still holds its gradient color.
        assertEquals(Color.BLUE, framed.getPixel(9, 50));
        assertEquals(Color.BLUE, framed.getPixel(50, 90));
        assertEquals(Color.rgb(10, 50, 0), framed.getPixel(10, 50));
        assertEquals(Color.rgb(89, 89, 0), framed.getPixel(89, 89));
        // A width of 0 without rounding returns the same pixels.
        assertTrue(cropper.border(piece, 400, 0, false, Color.BLUE).sameAs(piece));

        // With rounding and no frame, the corners take the frame color while the edge midpoints
        // and the center keep the picture.
        Bitmap round = cropper.border(piece, 400, 0, true, Color.BLUE);
        assertEquals(Color.BLUE, round.getPixel(3, 3));
        assertEquals(Color.BLUE, round.getPixel(96, 96));
        assertEquals(Color.rgb(50, 2, 0), round.getPixel(50, 2));
        assertEquals(Color.rgb(50, 50, 0), round.getPixel(50, 50));
    }

    @Test
    public void aMaterialIndexBordersWithItsTexture() throws Exception {
        int material = StyleResources.toColor(100);
        Bitmap texture = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("puzzle_material_1.jpg"));
        // A 200 px picture and 10 steps give 200 * 10 / 200 = 10 px, so row 2 is inside the top
        // frame. Those frame pixels follow the texture tiled from the left edge, sampled every 9
        // px.
        Bitmap framed = cropper.border(gradient(100, 100), 200, 10, false, material);
        for (int at = 0; at < 100; at += 9) {
            assertEquals(texture.getPixel(at % texture.getWidth(), 2), framed.getPixel(at, 2));
        }
        assertEquals(Color.rgb(50, 50, 0), framed.getPixel(50, 50));
    }
}

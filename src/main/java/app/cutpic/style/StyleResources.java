package app.cutpic.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import com.vr9.cv62.tvl.R;

import app.cutpic.image.AssetBitmaps;

/**
 * The nine-grid's styles (icons and titles, by preset 0-9) and border colours (0-19) and
 * materials (100-113).
 */
public class StyleResources {

    public static final int MATERIAL_BASE = 100;
    public static final int MATERIAL_COUNT = 14;

    private static final int[] COLORS = {
            0xFF000000, 0xFF404040, 0xFF9E9E9E, 0xFFD6D6D6, 0xFFFFFFFF,
            0xFFFFE4E1, 0xFFFFB6C1, 0xFFFF69B4, 0xFFE53935, 0xFFFF8A3D,
            0xFFFFC107, 0xFFFFF59D, 0xFFAED581, 0xFF43A047, 0xFF80DEEA,
            0xFF29B6F6, 0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA, 0xFF6D4C41};

    private static final String[] TITLES = {
            "九宫格", "三宫格", "二宫格", "圆九宫", "四宫格", "圆三宫", "六宫格", "圆六宫", "圆二宫", "圆四宫"};

    private static final int[] ICONS = {
            R.mipmap.icon_jigsaw_style_0, R.mipmap.icon_jigsaw_style_1, R.mipmap.icon_jigsaw_style_2,
            R.mipmap.icon_jigsaw_style_3, R.mipmap.icon_jigsaw_style_4, R.mipmap.icon_jigsaw_style_5,
            R.mipmap.icon_jigsaw_style_6, R.mipmap.icon_jigsaw_style_7, R.mipmap.icon_jigsaw_style_8,
            R.mipmap.icon_jigsaw_style_9};

    private static final int[] SELECTED_ICONS = {
            R.mipmap.icon_jigsaw_style_0_s, R.mipmap.icon_jigsaw_style_1_s, R.mipmap.icon_jigsaw_style_2_s,
            R.mipmap.icon_jigsaw_style_3_s, R.mipmap.icon_jigsaw_style_4_s, R.mipmap.icon_jigsaw_style_5_s,
            R.mipmap.icon_jigsaw_style_6_s, R.mipmap.icon_jigsaw_style_7_s, R.mipmap.icon_jigsaw_style_8_s,
            R.mipmap.icon_jigsaw_style_9_s};

    public static int color(int pos) {
        return COLORS[pos];
    }

    /**
     * Colour index 0-19 gives its ARGB colour. A material index 100-113 is kept as it is: as a
     * colour it would be fully transparent, so it stays apart from every palette colour and
     * {@link #borderPaint} paints it with the material's texture.
     */
    public static int toColor(int index) {
        return isMaterial(index) ? index : COLORS[index];
    }

    public static boolean isMaterial(int borderColor) {
        return borderColor >= MATERIAL_BASE && borderColor < MATERIAL_BASE + MATERIAL_COUNT;
    }

    /**
     * A fill paint for a border: the colour, or the tiled texture puzzle_material_N.jpg for a
     * material index.
     */
    public static Paint borderPaint(Context context, int borderColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Bitmap texture = isMaterial(borderColor)
                ? AssetBitmaps.loadPuzzleBitmap(context, "puzzle_material_" + (borderColor - MATERIAL_BASE + 1) + ".jpg") : null;
        if (texture != null) {
            paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(borderColor);
        }
        return paint;
    }

    public static int selectedIcon(int pos) {
        return SELECTED_ICONS[pos];
    }

    public static int unselectedIcon(int pos) {
        return ICONS[pos];
    }

    public static CharSequence title(int pos) {
        return TITLES[pos];
    }
}

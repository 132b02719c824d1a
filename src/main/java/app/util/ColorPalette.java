package app.util;

import android.graphics.Color;

/**
 * The 20 background colours of the matting screen, by swatch position.
 */
public class ColorPalette {
    public static final String[] COLORS = {"#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63",
            "#FF9800", "#FFEB3B", "#FFC107", "#8BC34A", "#4CAF50", "#009688", "#00BCD4", "#03A9F4",
            "#2196F3", "#3F51B5", "#673AB7", "#9C27B0", "#795548", "#FFCDD2", "#BBDEFB"};

    public static int getColor(int position) {
        return Color.parseColor(COLORS[position]);
    }
}

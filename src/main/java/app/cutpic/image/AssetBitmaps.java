package app.cutpic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures shipped in assets.
 */
public class AssetBitmaps {

    /**
     * @param assetFileName file name in assets, with its suffix
     * @return the picture, or null when the file is missing or unreadable
     */
    public static Bitmap loadPuzzleBitmap(Context context, String assetFileName) {
        try (InputStream in = context.getAssets().open(assetFileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

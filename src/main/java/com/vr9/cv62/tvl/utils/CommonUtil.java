package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import app.dialog.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time keys and file writes of the ID-photo screens.
 */
public class CommonUtil {

    /** The time shown to the user. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The key a record and its portrait share (currentTime). */
    public static String formatCurrentTime(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(millis));
    }

    /** Keeps bytes in a new file in the app's own folder and returns its path. */
    public static String saveImage(Context context, byte[] bytes) throws IOException {
        File dir = context.getExternalFilesDir("idphoto");
        if (dir == null) dir = new File(context.getFilesDir(), "idphoto");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = File.createTempFile("id_", ".png", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the picture as a JPEG into the album folder (storage root /Pictures/), scaled to the
     * spec's pixel size when one is given.
     */
    public static void saveBitmapToAlbum(Bitmap bitmap, String fileName, Context context, int pixelWidth, int pixelHeight) throws IOException {
        Bitmap out = pixelWidth > 0 && pixelHeight > 0
                ? Bitmap.createScaledBitmap(bitmap, pixelWidth, pixelHeight, true) : bitmap;
        File dir = new File(StoragePaths.storageRoot + "/Pictures");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (FileOutputStream stream = new FileOutputStream(new File(dir, fileName))) {
            if (!out.compress(Bitmap.CompressFormat.JPEG, 100, stream)) throw new IOException("cannot encode " + fileName);
        }
    }

    /** Lets the gallery know about a new file. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

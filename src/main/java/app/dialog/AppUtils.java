package app.dialog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App-wide helpers: remote params, VIP state, analytics, bitmaps and files.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    /** Channel names by days since the first launch; later days have none. */
    private static final String[] DAY_NAMES = {"oneDay", "twoDay", "threeDay", "fourDay", "fiveDay", "sixDay", "sevenDay"};

    public interface ParamsCallback {
        void onResult(boolean success);
    }

    /** Loads the remote params; the config SDK holds them locally, so this answers at once. */
    public static void fetchParams(ParamsCallback callback) {
        callback.onResult(true);
    }

    /** Set only by a restored or completed purchase (MainActivity.markPro). */
    public static boolean isProUnlocked() {
        return SpUtil.getBoolean("isPro", false);
    }

    public static String getVipKey() {
        return BFYConfig.getOtherParamsForKey("vipKey", "vip_forever");
    }

    public static String getAppTitle() {
        return BFYConfig.getOtherParamsForKey("vipTitle", "永久会员");
    }

    public static String getAdJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static void reportEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void reportCountEvent(Context context, String eventId, String key, String value) {
        Log.i(TAG, "event " + eventId + " " + key + "=" + value);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getDayName(long days) {
        return days >= 0 && days < DAY_NAMES.length ? DAY_NAMES[(int) days] : "none";
    }

    /** Whole days from one yyyy-MM-dd date to another; -1 if either does not parse. */
    public static long daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            return Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The file behind a picked image: a file Uri's path, or the media store's data column. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.PNG);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Trims a cut-out to the box around its visible pixels; null if nothing is visible. */
    public static Bitmap cropStickerBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return null;
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** Height of a picture fitted into 1080x1080, never enlarged. */
    public static int fitHeight(int w, int h) {
        return Math.max(w, h) <= 1080 ? h : Math.max(1, h * 1080 / Math.max(w, h));
    }

    /** Width of a picture fitted into 1080x1080, never enlarged. */
    public static int fitWidth(int w, int h) {
        return Math.max(w, h) <= 1080 ? w : Math.max(1, w * 1080 / Math.max(w, h));
    }

    /** Saves a picture into the app's files and returns its path, or "" if it cannot be written. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir("picture");
        if (dir == null) dir = new File(context.getFilesDir(), "picture");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap", e);
            return "";
        }
    }
}

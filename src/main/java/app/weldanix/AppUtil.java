package app.weldanix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers of the travel watermark screens: date keys, toasts, click guard, album save.
 */
public class AppUtil {

    public static int screenWidth;
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static Toast loading;
    private static long lastClickTime;

    /** "yyyy-MM-dd", month 1 to 12 */
    public static String formatDateKey(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public static void saveSelectedDate(String dateKey) {
        PreferenceUtil.put("travelSelectedDate", dateKey);
    }

    public static void saveLastDate(String dateKey) {
        PreferenceUtil.put("travelLastDate", dateKey);
    }

    public static void saveDisplayDate(String dateKey) {
        PreferenceUtil.put("travelDisplayDate", dateKey);
    }

    /** weekday name of a date key, "" if it cannot be read */
    public static String weekdayOf(String dateKey) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateKey));
            return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /** Shows a message; a message that stands for work in progress is hidden by dismissLoading. */
    public static void showToast(Context context, String message) {
        dismissLoading();
        loading = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
    }

    public static void showTip(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /** Makes the top spacer as tall as the status bar, which the screen draws under. */
    public static void applyScreenFit(Activity activity, View spacer) {
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        spacer.setLayoutParams(params);
    }

    public static void applyTypeface(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** true for a tap within 500 ms of the last accepted one */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Writes the picture as PNG into the album (DCIM) and returns its path. */
    public static String saveToAlbum(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}

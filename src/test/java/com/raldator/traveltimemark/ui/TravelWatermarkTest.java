/*
 * Robolectric tests that drive the travel watermark flow through real views. They pick a photo and
 * open WaterPhotoActivity with a template. They move, turn and scale stickers with dispatched
 * touch events, reset the time through the wheel picker and save to the album. Locations come from
 * a faked last known GPS fix and photos from JPEGs written to external storage. Touches are
 * dispatched to the window's decor view, so they pass through the layout the way screen input
 * does. AppDriver supplies launching, clicking, idling and waiting.
 */
package com.raldator.traveltimemark.ui;

import static com.vr9.cv62.tvl.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TravelWatermarkTest {

    /**
     * Darker than the white sticker text and far from red, so near() can tell photo pixels from
     * sticker pixels.
     */
    private static final int GREEN = 0xFF2E7D32;

    @Test
    public void photoTemplateGesturesTimeAndSave() throws Exception {
        // Both colors are green, so the whole 400x300 photo is one color and any non-green pixel
        // in the saved file comes from a sticker.
        File photo = writePhoto("trip.jpg", 400, 300, GREEN, GREEN);
        feedLocation(31.2304, 121.4737);

        MainActivity main = AppDriver.startToMain();
        AppDriver.click(main, com.vr9.cv62.tvl.R.id.tv_photo);
        // The photo button must ask for camera and fine location together before the entry screen
        // opens.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)));
        AppDriver.grantRequested(main);
        TravelTimeMarkActivity entry = AppDriver.follow(TravelTimeMarkActivity.class);
        AppDriver.click(entry, R.id.tv_travel_pick);
        Intent pick = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a file URI, and its path is what gets stored as customBg.
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), PreferenceUtil.getString("customBg", ""));
        waitFor("the photo", () -> ((ImageView) AppDriver.find(entry, R.id.iv_travel_bg)).getDrawable() != null);
        AppDriver.show(entry, "travel-1-entry");

        RecyclerView templates = AppDriver.find(entry, R.id.rv_travel_template);
        templates.findViewHolderForAdapterPosition(3).itemView.performClick();
        WaterPhotoActivity editor = AppDriver.follow(WaterPhotoActivity.class);
        // The sticker and the background load after setup, hence the wait; a watermarkCount of 1
        // means the template's sticker has been placed.
        waitFor("the editor", () -> editor.watermarkCount == 1 && ((ImageView) AppDriver.find(editor, R.id.iv_bg)).getDrawable() != null);
        // width * 3 == height * 4 means a 4:3 frame, the shape of the 400x300 photo: 400 * 3 = 300
        // * 4 = 1200.
        assertEquals(editor.rootLayout.getWidth() * 3, editor.rootLayout.getHeight() * 4);
        assertEquals(editor.twoDigits(editor.dateHour) + ":" + editor.twoDigits(editor.dateMinute), editor.timeText4.getText().toString());
        assertTrue(editor.dateText4.getText().toString().startsWith(editor.dateYear + "." + editor.twoDigits(editor.dateMonth) + "."));
        // The coordinate line shows five decimals, so 31.2304 becomes 31.23040.
        assertEquals("31.23040, 121.47370", editor.localText4.getText().toString());
        ImageView sticker = editor.watermarkViews.get(0);
        assertEquals(View.VISIBLE, editor.editLayout.getVisibility());
        AppDriver.show(editor, "travel-2-editor");

        // one finger drags the selected sticker and its frame
        View decor = editor.getWindow().getDecorView();
        // c is the sticker's center in window coordinates; it is recomputed after each gesture
        // because the sticker moves, turns and scales.
        float[] c = center(sticker);
        float x0 = sticker.getX(), y0 = sticker.getY();
        long t = SystemClock.uptimeMillis();
        touch(decor, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(decor, t, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 15);
        touch(decor, t, MotionEvent.ACTION_MOVE, c[0] + 40, c[1] + 30);
        touch(decor, t, MotionEvent.ACTION_UP, c[0] + 40, c[1] + 30);
        // Two moves of (20, 15) each shift the sticker by the full (40, 30).
        assertEquals(x0 + 40, sticker.getX(), 1);
        assertEquals(y0 + 30, sticker.getY(), 1);
        // The selection frame sits 13 px left of the sticker, matching the 26 px it adds to the
        // width in the selection test.
        assertEquals(sticker.getX() - 13, editor.editLayout.getX(), 1);

        // the corner handle turned 20 degrees around the sticker, 1.2 times as far out
        c = center(sticker);
        float[] h = inWindow(editor.ivRight, editor.ivRight.getWidth() / 2f, editor.ivRight.getHeight() / 2f);
        // (hx, hy) is the handle's offset from the center; each move turns and scales that offset,
        // so the gesture is a pure rotate-and-zoom about the center.
        float hx = h[0] - c[0], hy = h[1] - c[1];
        t = SystemClock.uptimeMillis();
        touch(decor, t, MotionEvent.ACTION_DOWN, h[0], h[1]);
        for (int i = 1; i <= 8; i++) {
            // Steps 1 to 4 each add 5 degrees and 0.05, e.g. step 3 is 15 degrees at 1.15; steps 5
            // to 8 repeat the step 4 point, ending at 20 degrees and 1.2.
            double a = Math.toRadians(5 * Math.min(i, 4));
            float k = 1 + 0.05f * Math.min(i, 4);
            touch(decor, t, MotionEvent.ACTION_MOVE, c[0] + k * (float) (hx * Math.cos(a) - hy * Math.sin(a)),
                    c[1] + k * (float) (hx * Math.sin(a) + hy * Math.cos(a)));
        }
        // The lift is sent back at the starting point, yet the rotation still reads 20, so the up
        // event does not apply a move.
        touch(decor, t, MotionEvent.ACTION_UP, h[0], h[1]);
        assertEquals(20, sticker.getRotation(), 1);
        assertEquals(1.2, sticker.getScaleX(), 0.06);
        assertEquals(sticker.getRotation(), editor.editLayout.getRotation(), 0.01);

        // two fingers 60 apart spread to 90 and turn by 30 degrees over several moves
        float r0 = sticker.getRotation(), s0 = sticker.getScaleX();
        c = center(sticker);
        t = SystemClock.uptimeMillis();
        // Pointer 0 goes down 30 px left of the center, where pinch puts finger 0 at 0 degrees;
        // pointer 1 then joins 30 px to the right.
        touch(decor, t, MotionEvent.ACTION_DOWN, c[0] - 30, c[1]);
        pinch(decor, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, 30, 0);
        // Each move adds 5 px to the radius and 10 degrees, e.g. i = 2 puts the fingers 40 px out
        // at 20 degrees; going from 60 to 90 px apart is the 1.5 factor checked below.
        for (int i = 1; i <= 3; i++) pinch(decor, t, MotionEvent.ACTION_MOVE, c, 30 + 5 * i, 10 * i);
        pinch(decor, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, 45, 30);
        // After pointer 1 lifts, pointer 0 rises where the last move left it: 45 * cos 30 ≈ 39 and
        // 45 * sin 30 = 22.5 from the center.
        touch(decor, t, MotionEvent.ACTION_UP, c[0] - 39, c[1] - 22.5f);
        assertEquals(s0 * 1.5, sticker.getScaleX(), 0.01);
        // Adding 360 and taking the remainder maps a negative reading to the same angle, e.g. -310
        // becomes 50.
        assertEquals(r0 + 30, (sticker.getRotation() + 360) % 360, 0.5);
        AppDriver.show(editor, "travel-3-gestures");

        // delete, then add template 4 from the strip, then replace it by template 3
        AppDriver.click(editor, R.id.ivLeft);
        // Deleting removes the sticker view from pictureLayout and hides the frame.
        assertEquals(0, editor.pictureLayout.getChildCount());
        assertEquals(View.INVISIBLE, editor.editLayout.getVisibility());
        RecyclerView strip = AppDriver.find(editor, R.id.rl_watermark);
        // The strip is given time before its view holders are looked up and tapped.
        AppDriver.idle(600);
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        // watermarkViews grows with each added sticker even after a deletion, so 2 here also
        // counts the deleted one.
        waitFor("a sticker", () -> editor.watermarkViews.size() == 2);
        // This template shows the coordinates with four decimals and hemisphere letters.
        assertEquals("经纬度：31.2304°N, 121.4737°E", editor.localText5Sub.getText().toString());
        AppDriver.idle(600);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor("a sticker", () -> editor.watermarkViews.size() == 3);
        // With three stickers made but only one child, the previous sticker was taken out of the
        // layout when the new one went in.
        assertEquals(1, editor.pictureLayout.getChildCount());

        // the time picker: the row above the current one on each wheel
        AppDriver.click(editor, R.id.tv_time_set);
        AppDriver.idle(1100);
        String[] picked = new String[5];
        int[] wheels = {R.id.wheelYearView, R.id.wheelMonthView, R.id.wheelDayView, R.id.wheelHourView, R.id.wheelMinuteView};
        for (int i = 0; i < 5; i++) {
            ListView wheel = AppDriver.find(editor, wheels[i]);
            // middle is the row at the wheel's center; the row above it is picked, clamped at 0,
            // and its text is kept to compare after confirming.
            int pos = Math.max(0, middle(wheel) - 1);
            // getChildAt takes an index among the visible rows, so the adapter position is offset
            // by the first visible one.
            View row = wheel.getChildAt(pos - wheel.getFirstVisiblePosition());
            wheel.performItemClick(row, pos, 0);
            picked[i] = ((TextView) row).getText().toString();
        }
        AppDriver.idle(100);
        AppDriver.show(editor, "travel-4-time");
        AppDriver.click(editor, R.id.tv_sure);
        // Confirming the time rebuilds the sticker, so the list grows to 4 while the layout keeps
        // one child.
        waitFor("a sticker", () -> editor.watermarkViews.size() == 4);
        // The hour and minute wheels give the time line, and the year, month and day wheels give
        // the start of the date line.
        assertEquals(picked[3] + ":" + picked[4], editor.timeText4.getText().toString());
        assertTrue(editor.dateText4.getText().toString().startsWith(picked[0] + "." + picked[1] + "." + picked[2]));
        assertEquals(1, editor.pictureLayout.getChildCount());
        AppDriver.idle(1100);
        AppDriver.show(editor, "travel-5-retimed");

        // save: the album file holds the photo with the sticker, the save screen shows and shares it
        ImageView last = editor.watermarkViews.get(3);
        // The sticker's box, taken before the save, is where the saved file is searched for white
        // text.
        int sx = (int) last.getX(), sy = (int) last.getY(), sw = last.getWidth(), sh = last.getHeight();
        // Earlier started activities are cleared, so the wait below ends only on the save screen's
        // start.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        AppDriver.idle(600);
        AppDriver.click(editor, R.id.iv_save);
        waitFor("the save", () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        SaveActivity save = AppDriver.follow(SaveActivity.class);
        File saved = new File(save.getIntent().getStringExtra("sharePath"));
        // The file lands directly in DCIM under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), saved.getParentFile());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // The saved width equals the frame view's width rather than the 400 px photo's, so the
        // output is taken at the view's size.
        assertEquals(editor.rootLayout.getWidth(), out.getWidth());
        assertTrue(near(GREEN, out.getPixel(5, 5)));
        assertTrue(near(GREEN, out.getPixel(out.getWidth() - 5, out.getHeight() - 5)));
        // The point 3 px above the sticker's bottom, at its middle, is not green, so the sticker
        // is drawn into the file.
        assertFalse(near(GREEN, out.getPixel(sx + sw / 2, sy + sh - 3)));
        int white = 0;
        for (int x = sx; x < sx + sw; x++) for (int y = sy; y < sy + sh; y++) if (near(Color.WHITE, out.getPixel(x, y))) white++;
        // More than 50 white pixels inside the box show that the sticker's text survived JPEG
        // encoding.
        assertTrue("sticker text in the saved picture", white > 50);
        waitFor("the saved picture", () -> ((ImageView) AppDriver.find(save, R.id.iv_save_picture)).getDrawable() != null);
        AppDriver.show(save, "travel-6-save");
        AppDriver.click(save, R.id.tv_save_share);
        // Sharing goes through a chooser that wraps an ACTION_SEND carrying a content URI from the
        // app's file provider.
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vr9.cv62.tvl.fileprovider", stream.getAuthority());
        AppDriver.click(save, R.id.tv_save_done);
        // Done finishes both the save screen and the editor below it.
        assertTrue(save.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void photoTurnedByItsExifFillsTheFrameUpright() throws Exception {
        // stored 400x300 with a red left quarter; turned by 270 degrees it stands 300x400, red at the bottom
        File photo = writePhoto("turned.jpg", 400, 300, Color.RED, GREEN);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Only the EXIF tag changes and the pixels stay 400x300, so an upright display depends on
        // the editor reading the tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // customBg is set directly, skipping the picker.
        PreferenceUtil.put("customBg", photo.getPath());
        feedLocation(31.2304, 121.4737);
        WaterPhotoActivity editor = open(0).get();
        waitFor("the photo", () -> ((ImageView) AppDriver.find(editor, R.id.iv_bg)).getDrawable() != null);
        AppDriver.idle(100);
        View root = editor.rootLayout;
        // width * 4 == height * 3 means a 3:4 portrait frame, the 300 by 400 shape turned from the
        // stored 400 by 300.
        assertEquals(root.getWidth() * 4, root.getHeight() * 3);
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the root into a bitmap reads what is shown, including how the photo is scaled
        // and turned.
        root.draw(new android.graphics.Canvas(shown));
        // Red 10 px above the bottom and green 10 px below the top show that the red left quarter
        // ended up at the bottom.
        assertTrue(near(Color.RED, shown.getPixel(root.getWidth() / 2, root.getHeight() - 10)));
        assertTrue(near(GREEN, shown.getPixel(root.getWidth() / 2, 10)));
    }

    @Test
    public void tapsSelectAndDeselectAndNothingSelectedBlocksStripAndTime() throws Exception {
        feedLocation(48.8566, 2.3522);
        WaterPhotoActivity editor = open(1).get();
        waitFor("the sticker", () -> editor.watermarkCount == 1);
        ImageView sticker = editor.watermarkViews.get(0);
        View decor = editor.getWindow().getDecorView();
        float[] c = center(sticker);
        long t = SystemClock.uptimeMillis();
        // a tap on the selected sticker deselects it
        touch(decor, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(decor, t, MotionEvent.ACTION_UP, c[0], c[1]);
        // 10000 is the value selectedIndex reads once nothing is selected.
        assertEquals(10000, editor.selectedIndex);
        assertEquals(View.INVISIBLE, editor.editLayout.getVisibility());
        // nothing selected: a strip tap adds nothing, the time picker applies nothing
        RecyclerView strip = AppDriver.find(editor, R.id.rl_watermark);
        AppDriver.idle(600);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppDriver.idle(500);
        assertEquals(1, editor.watermarkViews.size());
        int year = editor.dateYear;
        AppDriver.click(editor, R.id.tv_time_set);
        AppDriver.idle(1100);
        ListView years = AppDriver.find(editor, R.id.wheelYearView);
        // The row below the center year is chosen, so confirming would change the year if a
        // sticker were selected.
        int pos = middle(years) + 1;
        years.performItemClick(years.getChildAt(pos - years.getFirstVisiblePosition()), pos, 0);
        AppDriver.click(editor, R.id.tv_sure);
        AppDriver.idle(1100);
        // dateYear is unchanged and no sticker was rebuilt.
        assertEquals(year, editor.dateYear);
        assertEquals(1, editor.watermarkViews.size());
        // a drag does not move an unselected sticker; its tap selects it and fits the frame round it
        float x0 = sticker.getX();
        t = SystemClock.uptimeMillis();
        touch(decor, t, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(decor, t, MotionEvent.ACTION_MOVE, c[0] + 30, c[1]);
        touch(decor, t, MotionEvent.ACTION_UP, c[0] + 30, c[1]);
        // The down and up around the 30 px move still count as the selecting tap, giving index 0.
        assertEquals(x0, sticker.getX(), 0.01);
        assertEquals(0, editor.selectedIndex);
        assertEquals(View.VISIBLE, editor.editLayout.getVisibility());
        // The frame is 26 px wider than the sticker, 13 px on each side, as the x check below
        // confirms.
        assertEquals(sticker.getWidth() + 26, editor.editLayout.getLayoutParams().width);
        assertEquals(sticker.getX() - 13, editor.editLayout.getX(), 1);
    }

    @Test
    public void noProviderTipsThenResumeWithGpsOnPlacesTheSticker() throws Exception {
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the editor shows the expected toast and places no sticker.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<WaterPhotoActivity> controller = open(2);
        WaterPhotoActivity editor = controller.get();
        AppDriver.idle(1000);
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.watermarkCount);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        feedLocation(-33.8688, 151.2093);
        // Pausing and resuming after GPS is enabled and a fix is set makes the editor place its
        // sticker.
        controller.pause().resume();
        waitFor("the sticker", () -> editor.watermarkCount == 1);
        // Negative coordinates keep their sign and five decimals: -33.8688 shows as -33.86880.
        assertEquals("-33.86880, 151.20930", editor.localText3.getText().toString());
    }

    @Test
    public void resumeAfterDeletingTheStickerDeletesNothingMoreAndCloseLetsGoOfTheBus() throws Exception {
        feedLocation(31.2304, 121.4737);
        ActivityController<WaterPhotoActivity> controller = open(1);
        WaterPhotoActivity editor = controller.get();
        waitFor("the sticker", () -> editor.watermarkCount == 1);
        AppDriver.click(editor, R.id.ivLeft);
        controller.pause().resume();
        // The second delete click, with no sticker left, keeps watermarkCount at 0 rather than
        // going below it.
        AppDriver.click(editor, R.id.ivLeft);
        assertEquals(0, editor.watermarkCount);
        // The editor stays registered on the default EventBus while it is open; closing and then
        // destroying it unregisters it.
        assertTrue(EventBus.getDefault().isRegistered(editor));
        AppDriver.click(editor, R.id.iv_close);
        controller.pause().destroy();
        assertFalse(EventBus.getDefault().isRegistered(editor));
    }

    @Test
    public void albumThatCannotBeWrittenEndsTheMessageWithAFailure() throws Exception {
        feedLocation(31.2304, 121.4737);
        WaterPhotoActivity editor = open(1).get();
        waitFor("the sticker", () -> editor.watermarkCount == 1);
        // a file where the album folder should be
        new FileOutputStream(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM)).close();
        AppDriver.click(editor, R.id.iv_save);
        waitFor("the failure", () -> "存入相册失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast no activity has been started, so the save screen does not open.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    private static int middle(ListView wheel) {
        // pointToPosition gives the adapter position of the row under the wheel's center, or -1
        // when no row is there.
        return wheel.pointToPosition(wheel.getWidth() / 2, wheel.getHeight() / 2);
    }

    private static ActivityController<WaterPhotoActivity> open(int watermarkId) {
        // setup runs create, start, post-create, resume and visible, with watermarkId choosing the
        // template; AppDriver.idle(0) runs before the controller is returned.
        ActivityController<WaterPhotoActivity> controller = Robolectric.buildActivity(WaterPhotoActivity.class,
                new Intent(AppDriver.app(), WaterPhotoActivity.class).putExtra("watermarkId", watermarkId)).setup();
        AppDriver.idle(0);
        return controller;
    }

    private static File writePhoto(String name, int w, int h, int left, int rest) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(rest);
        // Columns 0 to w / 4 - 1 get the left color, e.g. 0..99 for 400 px; JPEG at quality 95
        // keeps colors only close, which is why the checks use near().
        for (int x = 0; x < w / 4; x++) for (int y = 0; y < h; y++) bitmap.setPixel(x, y, left);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void feedLocation(double lat, double lon) {
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        // The fix is stamped with the current time and set as the GPS provider's last known
        // location, which the editor reads.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static boolean near(int expected, int actual) {
        // Each channel must differ by less than 40; alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** A point of a view's own coordinates in its window, through every parent's transform. */
    private static float[] inWindow(View view, float x, float y) {
        float[] pt = {x, y};
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            // The view's own matrix applies its rotation, scale and translation. The layout offset
            // in the parent, less the parent's scroll, then moves the point into parent
            // coordinates. The loop stops when the parent is not a View, leaving window
            // coordinates.
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft() - v.getScrollX();
            pt[1] += v.getTop() - v.getScrollY();
        }
        return pt;
    }

    private static float[] center(View view) {
        return inWindow(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void touch(View decor, long down, int action, float x, float y) {
        // Each event shares the gesture's down time and has a single pointer; the 16 ms of idling
        // after it stands for one frame.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        decor.dispatchTouchEvent(ev);
        ev.recycle();
        AppDriver.idle(16);
    }

    /** Two fingers r from c on a line turned by deg degrees. */
    private static void pinch(View decor, long down, int action, float[] c, float r, float deg) {
        float dx = (float) (r * Math.cos(Math.toRadians(deg))), dy = (float) (r * Math.sin(Math.toRadians(deg)));
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at c - (dx, dy) and finger 1 at c + (dx, dy), so they are 2r apart,
            // e.g. r = 30 gives 60 px.
            coords[i].x = c[0] + (i == 0 ? -dx : dx);
            coords[i].y = c[1] + (i == 0 ? -dy : dy);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Both pointers go in one event from a touchscreen source, so an action code with a
        // pointer index selects which finger goes down or up.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        decor.dispatchTouchEvent(ev);
        ev.recycle();
        AppDriver.idle(16);
    }
}

/*
 * Checks how the main screen reacts to a picked photo by sending it to a local face service.
 * Before each test, the service is started and its URL is set as the bfy.baiduHost system
 * property, and it is stopped afterwards. Photos are drawn with zero, one or two skin-coloured
 * circles and delivered through onActivityResult. The tests then poll until the worker thread's
 * answer shows up: either kept photo bytes in StoragePaths.cachedData or a dialog message. A delay
 * set on the service tests the timeout path.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.baidu.aip.face.LocalFaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.dialog.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    private LocalFaceService service;

    @Before
    public void startService() throws Exception {
        service = LocalFaceService.start();
        System.setProperty("bfy.baiduHost", service.url());
        // Cleared so bytes left by an earlier test cannot satisfy a wait on cachedData.
        StoragePaths.cachedData = null;
    }

    @After
    public void stopService() {
        // The property is cleared here so a later test cannot reach this stopped service through a
        // leftover host.
        System.clearProperty("bfy.baiduHost");
        service.stop();
    }

    /** A photo on a blue wall with the given number of skin-coloured faces, saved as a JPEG. */
    private static Uri photo(int faces) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 80, 190));
        Paint skin = new Paint();
        skin.setColor(Color.rgb(224, 160, 128));
        // The circles have radius 50, centred at x 80 and 280, so two faces fit apart inside the
        // 400 px width.
        for (int i = 0; i < faces; i++) canvas.drawCircle(80 + i * 200, 150, 50, skin);
        // Each face count gets its own file, so photos picked in one test do not overwrite each
        // other.
        File file = new File(AppDriver.app().getCacheDir(), "face" + faces + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static void pick(MainActivity main, Uri photo) {
        // Request code 101 with RESULT_OK is the route by which the picker's result reaches the
        // check.
        main.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(photo));
        AppDriver.idle(0);
    }

    /** Waits (up to 10 s) for the worker thread's answer to reach the screen. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At 500 tries of 20 ms, this waits about 10 s of real time. The looper is idled each
        // round so results posted from the worker run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppDriver.idle(0);
        }
        // Fails the test if the answer never came.
        assertTrue(done.getAsBoolean());
    }

    private static boolean shows(Activity activity, int string) {
        return AppDriver.texts(activity).contains(activity.getString(string));
    }

    @Test
    public void oneFaceClosesTheDialogAndKeepsThePhoto() throws Exception {
        MainActivity main = AppDriver.startToMain();
        pick(main, photo(1));
        assertTrue(shows(main, R.string.in_portrait_recognition));
        await(() -> StoragePaths.cachedData != null);
        // Gives the recognizing dialog time to close.
        AppDriver.idle(500);
        assertFalse(shows(main, R.string.in_portrait_recognition));
        Bitmap kept = BitmapFactory.decodeByteArray(StoragePaths.cachedData, 0, StoragePaths.cachedData.length);
        assertNotNull(kept);
        // The kept bytes must decode to an image as wide as the bitmap the screen holds.
        assertEquals(main.bitmap.getWidth(), kept.getWidth());
        AppDriver.idle(8000);
        // Another 8 s passes with no toast, so a finished check leaves no timeout toast behind.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalFacesNoFaceAndNoAnswer() throws Exception {
        MainActivity main = AppDriver.startToMain();
        pick(main, photo(2));
        await(() -> shows(main, R.string.more_face));
        // Dismisses the several-faces message so the next pick starts from a clear screen.
        AppDriver.click(main, R.id.btn_get_pro);
        AppDriver.idle(500);

        pick(main, photo(0));
        await(() -> shows(main, R.string.no_face));
        // With no face found, no photo bytes are kept.
        assertNull(StoragePaths.cachedData);
        AppDriver.click(main, R.id.iv_data_error_close);
        AppDriver.idle(500);

        service.delayMillis = 3000;
        pick(main, photo(1));
        // The service now answers after 3000 ms of real time, while idle advances only looper
        // time. The timeout therefore fires first, showing the retry toast and closing the dialog.
        AppDriver.idle(7000);
        assertEquals(main.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shows(main, R.string.in_portrait_recognition));
        Thread.sleep(3500); // lets the late answer come in before the service stops
        AppDriver.idle(0);
    }
}

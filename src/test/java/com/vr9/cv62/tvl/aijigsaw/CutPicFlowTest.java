/*
 * Runs the nine-grid screen, CutPicActivity, under Robolectric on a 400x600 photo whose middle
 * 400x400 holds four coloured quadrants, then checks the saved pieces pixel by pixel. GPUImage is
 * shadowed by SoftwareLookup, which applies the lookup filter on the CPU so that filter choices
 * show up in bitmaps. open builds the activity from an intent and keeps its controller in a static
 * field that backAsksThenLeaves destroys. make taps the make button and waits for the screen to
 * finish, and saved reads the written pictures back by name prefix. The tests cover a bordered 2x2
 * split for a free user, nine filtered pieces for a VIP, an ad unlock that fails, and the back
 * dialog.
 */
package com.vr9.cv62.tvl.aijigsaw;

import static com.vr9.cv62.tvl.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.aiface.MattingVipSaveActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog.SpUtil;
import app.dialog.StoragePaths;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * The nine-grid as its user runs it, on a photo of four coloured quadrants.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutPicFlowTest.SoftwareLookup.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class CutPicFlowTest {

    /**
     * Ordered as picture() draws them, with i % 2 as the column and i / 2 as the row: red
     * top-left, green top-right, blue bottom-left, yellow bottom-right.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Test
    public void homeToFourBorderedPiecesAndTheUpsell() throws Exception {
        String picture = picture();
        AppDriver.Media.register();
        AppDriver.Media.add(picture, "Camera", 1);
        MainActivity main = AppDriver.startToMain();
        // a user who refused storage at the start is asked again (dialog type 29)
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(main, R.id.tv_jiu);
        AppDriver.click(main, R.id.tvKnow);
        AppDriver.grantRequested(main);
        AllPhotoActivity picker = AppDriver.follow(AllPhotoActivity.class);
        // Exactly one picture was registered.
        waitFor("the picture", () -> picker.adapter.getItemCount() == 1);
        AppDriver.idle(100);
        picker.rc_all_photo.getChildAt(0).performClick();
        CutPicActivity cut = AppDriver.follow(CutPicActivity.class);
        AppDriver.idle(1000);

        // The assertions below expect style 4 to split into 2 columns by 2 rows, and border colour
        // 0 to be black.
        tap(cut.findViewById(R.id.rv_style), 4);
        AppDriver.click(cut, R.id.tv_tab_border);
        tap(cut.findViewById(R.id.rv_border_color), 0);
        assertEquals(2, cut.columns);
        assertEquals(2, cut.rows);
        assertEquals(Color.BLACK, cut.borderColor);
        Bitmap frame = Bitmap.createBitmap(cut.cropFrameView.getWidth(), cut.cropFrameView.getHeight(), Bitmap.Config.ARGB_8888);
        cut.cropFrameView.draw(new Canvas(frame));
        // The 1:1 frame spans the view's width, so cx / 2 is a quarter of its side. (cx, cy -
        // cx/2) lies on the vertical border line, (cx - cx/2, cy) lies on the horizontal one, and
        // their corner point is inside the top-left piece, which stays transparent.
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        assertEquals(Color.BLACK, frame.getPixel(cx, cy - cx / 2));
        assertEquals(Color.BLACK, frame.getPixel(cx - cx / 2, cy));
        assertEquals(0, Color.alpha(frame.getPixel(cx - cx / 2, cy - cx / 2)));
        make(cut);

        List<Bitmap> pieces = saved("small");
        assertEquals(4, pieces.size());
        for (int i = 0; i < 4; i++) {
            Bitmap piece = pieces.get(i);
            int quadrant = QUADRANTS[i];
            // The 400-pixel square split in two gives pieces 200 wide.
            assertEquals(200, piece.getWidth());
            // Each piece has its colour inside, black at the left edge (x 1) and bottom edge (y
            // 198), and a watermark near (170, 188) far from its colour.
            assertColor(quadrant, piece.getPixel(100, 60));
            assertColor(Color.BLACK, piece.getPixel(1, 100));
            assertColor(Color.BLACK, piece.getPixel(100, 198));
            assertTrue(distance(quadrant, piece.getPixel(170, 188)) > 100); // the watermark of a non-VIP save
        }
        Bitmap merged = saved("android").get(0);
        assertEquals(400, merged.getWidth());
        for (int i = 0; i < 4; i++) {
            // Quadrant centres are at (100 + column*200, 100 + row*200).
            assertColor(QUADRANTS[i], merged.getPixel(100 + i % 2 * 200, 100 + i / 2 * 200));
        }
        // Samples every 40 pixels along the middle column and rows 199 and 398, which must all be
        // border black.
        for (int at = 0; at < 400; at += 40) {
            assertColor(Color.BLACK, merged.getPixel(200, at));
            assertColor(Color.BLACK, merged.getPixel(at, 199));
            assertColor(Color.BLACK, merged.getPixel(at, 398));
        }
        AppDriver.follow(WaterSaveActivity.class);
    }

    @Test
    public void vipMakesUnmarkedFilteredPiecesAndKeepsTheMergedPathForSharing() throws Exception {
        SpUtil.putBoolean("isPro", true);
        CutPicActivity cut = open();
        AppDriver.click(cut, R.id.tv_tab_filter);
        // The check below expects filter position 4 to apply the 1990.png table at full intensity.
        tap(cut.findViewById(R.id.rv_filter), 4);
        Bitmap lut = BitmapFactory.decodeStream(cut.getAssets().open("1990.png"));
        int tinted = SoftwareLookup.lookup(lut, Color.BLUE, 1f);
        assertTrue(distance(Color.BLUE, tinted) > 100);
        // (100, 400) in the view's bitmap lies in the blue quadrant, which spans x 0..199 and y
        // 300..499.
        assertColor(tinted, cut.cropImageView.getViewBitmap().getPixel(100, 400));
        make(cut);

        List<Bitmap> pieces = saved("small");
        assertEquals(9, pieces.size());
        // Piece 6 is row 2, column 0 of the 3x3 grid and covers the blue area. (66, 66) is near
        // its centre, and (113, 125) is where a watermark would sit.
        Bitmap bottomLeft = pieces.get(6);
        assertColor(tinted, bottomLeft.getPixel(66, 66));
        assertColor(tinted, bottomLeft.getPixel(113, 125)); // no watermark for a VIP
        // For a VIP, mattingSaveFileName holds a path that exists as a file.
        assertTrue(new File(SpUtil.getString("mattingSaveFileName", "")).isFile());
        // keyData holds the merged picture, whose point (100, 300) is in the tinted blue quadrant.
        assertColor(tinted, BitmapFactory.decodeByteArray(StoragePaths.keyData, 0, StoragePaths.keyData.length).getPixel(100, 300));
        AppDriver.follow(MattingVipSaveActivity.class);
    }

    @Test
    public void lockedFilterRewardFlowGrantsNothingWithoutAnAd() throws Exception {
        CutPicActivity cut = open();
        // the call a locked filter's tap makes (FilterAdapter): the free-unlock sheet, type 8
        cut.unlockSecondPresetWithAd(2);
        AppDriver.idle(500);
        assertTrue(AppDriver.texts(cut).contains("售价2元滤镜抢先使用"));
        AppDriver.click(cut, R.id.rtl_go_ad);
        assertTrue(AppDriver.texts(cut).contains("视频后解锁当前滤镜"));
        // Two waits let the reward attempt run to its end. Afterwards the error toast shows,
        // filterAdOver2 stays unset, the selection stays at 0 and the sheet is still open.
        AppDriver.idle(2500);
        AppDriver.idle(6000);
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getBoolean("filterAdOver2", false));
        assertEquals(0, cut.tool_view.filterAdapter.selectedPos);
        assertTrue(AppDriver.texts(cut).contains("售价2元滤镜抢先使用"));
        AppDriver.click(cut, R.id.iv_close);
    }

    @Test
    public void backAsksThenLeaves() throws Exception {
        CutPicActivity cut = open();
        AppDriver.click(cut, R.id.iv_back);
        AppDriver.idle(500);
        AppDriver.click(cut, R.id.tv_cancel);
        AppDriver.idle(500);
        assertFalse(cut.isFinishing());
        // Lets BaseActivity's 600 ms fast-click guard pass before the second back tap.
        Thread.sleep(600);
        AppDriver.click(cut, R.id.iv_back);
        AppDriver.idle(500);
        AppDriver.click(cut, R.id.tv_close);
        assertTrue(cut.isFinishing());
        // The screen stays registered while finishing, and only destroy unregisters it.
        assertTrue(EventBus.getDefault().isRegistered(cut));
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(cut));
    }

    /**
     * Set by open() so that a test can drive the lifecycle further.
     */
    private static ActivityController<CutPicActivity> controller;

    /** CutPicActivity as the picker starts it. */
    private static CutPicActivity open() throws Exception {
        Intent intent = new Intent(AppDriver.app(), CutPicActivity.class).putExtra("FILE_PATH", picture());
        controller = Robolectric.buildActivity(CutPicActivity.class, intent).setup();
        CutPicActivity cut = controller.get();
        // The crop view loads the photo asynchronously.
        waitFor("the photo", () -> cut.cropImageView.getViewBitmap() != null);
        AppDriver.idle(1000);
        return cut;
    }

    /** A 400x600 photo whose middle square, the 1:1 crop, holds the quadrants. */
    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            // The quadrants fill rows 100..499, leaving white bands of 100 pixels above and below,
            // so the centred 1:1 crop holds only the quadrants.
            new Canvas(bitmap).drawRect(i % 2 * 200, 100 + i / 2 * 200, i % 2 * 200 + 200, 300 + i / 2 * 200, paint);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG error small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void make(CutPicActivity cut) throws Exception {
        Thread.sleep(600); // BaseActivity's fast-click guard
        AppDriver.click(cut, R.id.iv_make);
        waitFor("the pieces", cut::isFinishing);
    }

    /** The saved pictures in the storage root whose names start so, in name order. */
    private static List<Bitmap> saved(String prefix) {
        // Only files directly in the storage root are listed. They are sorted by path string.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith(prefix));
        java.util.Arrays.sort(files);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (File file : files) {
            bitmaps.add(BitmapFactory.decodeFile(file.getPath()));
        }
        return bitmaps;
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists at the position.
        list.scrollToPosition(position);
        AppDriver.idle(0);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View main = item.findViewById(R.id.cl_main);
        (main != null ? main : item).performClick();
        AppDriver.idle(0);
    }

    /** Equal within JPEG's error. */
    private static void assertColor(int expected, int actual) {
        // The sum of the red, green and blue differences must stay under 40. Alpha is ignored.
        assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual), distance(expected, actual) < 40);
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /**
     * The device's GPU for GPUImage here (Robolectric has no EGL): the lookup filter's shader done
     * per pixel, nearest texel.
     */
    @Implements(GPUImage.class)
    public static class SoftwareLookup {
        /**
         * Robolectric injects the GPUImage being shadowed.
         */
        @RealObject
        GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
            // The filter and its intensity are read by reflection, so the set filter must be a
            // GPUImageLookupFilter.
            GPUImageLookupFilter filter = ReflectionHelpers.getField(real, "filter");
            float intensity = ReflectionHelpers.getField(filter, "intensity");
            Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int y = 0; y < out.getHeight(); y++) {
                for (int x = 0; x < out.getWidth(); x++) {
                    out.setPixel(x, y, lookup(filter.getBitmap(), out.getPixel(x, y), intensity));
                }
            }
            return out;
        }

        static int lookup(Bitmap lut, int color, float intensity) {
            // Blue scaled to 0..63 picks one of 64 tiles, and its fractional part blends the two
            // nearest tiles. For example, blue 128 gives 31.62, which blends tiles 31 and 32 with
            // mix 0.62; blue 255 gives 63.0, which uses tile 63 alone.
            float blue = Color.blue(color) / 255f * 63f, mix = blue - (int) blue;
            int low = texel(lut, (int) Math.floor(blue), color), high = texel(lut, (int) Math.ceil(blue), color);
            int[] channels = new int[3];
            for (int i = 0; i < 3; i++) {
                int shift = 16 - 8 * i;
                float filtered = ((low >> shift) & 255) * (1 - mix) + ((high >> shift) & 255) * mix;
                // An intensity of 1 keeps only the filtered value, and 0 keeps the original.
                channels[i] = Math.round(((color >> shift) & 255) * (1 - intensity) + filtered * intensity);
            }
            return Color.argb(Color.alpha(color), channels[0], channels[1], channels[2]);
        }

        private static int texel(Bitmap lut, int quad, int color) {
            // The tiles are 64x64 and laid out 8 per row, so quad 63 starts at (448, 448). Red
            // picks the column inside the tile and green the row, each rounded to the nearest
            // texel.
            return lut.getPixel(quad % 8 * 64 + Math.round(Color.red(color) / 255f * 63f),
                    quad / 8 * 64 + Math.round(Color.green(color) / 255f * 63f));
        }
    }
}

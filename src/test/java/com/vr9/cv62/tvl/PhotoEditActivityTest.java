/*
 * Drives the photo editor from a generated cut-out portrait placed in StoragePaths.keyData. The
 * tests cover choosing a background from two lists and the export dialog's keep-watermark path,
 * which saves a 295×413 image to Pictures and finishes with result 1001. They also cover the
 * remove-watermark path, which stops at a purchase prompt, and a failed album write, forced by
 * putting a plain file where the Pictures directory goes. portrait also supplies the image files
 * behind records in the other test files. Saved colours are compared channel by channel with a
 * tolerance.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.aiface.WaterSaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import app.dialog.AppUtils;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    /** A cut-out portrait: a red body on a transparent ground, as the ID-photo line hands it on. */
    static byte[] portrait() {
        // A 200×280 bitmap with a red rectangle from x 50 to 150 and y 80 to the bottom. The rest
        // stays fully transparent, because a new ARGB_8888 bitmap starts zeroed, and PNG keeps
        // that alpha.
        Bitmap bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawRect(50, 80, 150, 280, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static PhotoEditActivity start(String background) {
        StoragePaths.keyData = portrait();
        // The pixel extras give 295×413, which is the size the saved image is checked against.
        Intent intent = new Intent(AppDriver.app(), PhotoEditActivity.class)
                .putExtra("type", 1).putExtra("title", "一寸").putExtra("background", background)
                .putExtra("pixelWidth", 295).putExtra("pixelHeight", 413)
                .putExtra("printWidth", 25).putExtra("printHeight", 35).putExtra("printStandard", 300);
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        AppDriver.idle(0);
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle(0);
    }

    private static void awaitStart() throws InterruptedException {
        // Polls at most 250 times at 20 ms each, about 5 s, idling the looper each round until an
        // intent is queued. On timeout it returns without failing.
        for (int i = 0; i < 250 && shadowOf(AppDriver.app()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            AppDriver.idle(0);
        }
    }

    private static int colorOf(int mipmap) {
        // Only pixel (0,0) of the decoded background is read, so each background is taken to be
        // one flat colour.
        return BitmapFactory.decodeResource(AppDriver.app().getResources(), mipmap).getPixel(0, 0);
    }

    @Test
    public void exportKeepingTheWatermarkSavesThePortraitOnTheChosenBackground() throws Exception {
        PhotoEditActivity edit = start("蓝底");
        // Position 1 in the type list and then position 2 in the background list selects "茶绿",
        // which then shows in tv_filter_tip and in backgroundColor.
        tap(edit.rc_background_type, 1);
        tap(edit.rc_background, 2);
        assertEquals("茶绿", edit.tv_filter_tip.getText().toString());
        assertEquals("茶绿", edit.backgroundColor);

        AppDriver.click(edit, R.id.iv_edit_export);
        assertTrue(AppDriver.texts(edit).contains("保留水印保存"));
        // In this export dialog, tv_choice_cancel is the keep-watermark path, while tv_choice_ok
        // leads to the purchase prompt.
        AppDriver.click(edit, R.id.tv_choice_cancel);
        awaitStart();
        AppDriver.follow(WaterSaveActivity.class);
        assertEquals(1001, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());

        // The saved file's name is read back from the mattingSaveFileName preference, under
        // storageRoot/Pictures.
        File file = new File(StoragePaths.storageRoot + "/Pictures/" + SpUtil.getString("mattingSaveFileName", ""));
        byte[] bytes = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        // Pixel (5,5) is in a corner, so it shows the background. Pixel (147,400) is near the
        // bottom middle, where the red body reaches the lower edge.
        assertClose(colorOf(R.mipmap.bg_tea), saved.getPixel(5, 5));
        assertClose(Color.RED, saved.getPixel(147, 400));
        // More than half of the middle strip being lightened shows the watermark was drawn over
        // the portrait.
        assertTrue("watermark", markedShare(saved) > 0.5);
    }

    @Test
    public void removingTheWatermarkNeedsAPurchaseThatTheStandInNeverMakes() {
        PhotoEditActivity edit = start("白底");
        assertEquals("纯白", edit.backgroundColor);
        // "白底" selects index 1 of standardBackgrounds and sets backgroundColor to "纯白".
        assertTrue(edit.standardBackgrounds.get(1).isSelect());
        assertFalse(edit.standardBackgrounds.get(0).isSelect());

        AppDriver.click(edit, R.id.iv_edit_export);
        AppDriver.click(edit, R.id.tv_choice_ok);
        assertTrue(AppDriver.texts(edit).contains("立即开通"));
        // The second ok on the purchase prompt starts nothing, does not unlock pro, and leaves
        // iv_water VISIBLE.
        AppDriver.click(edit, R.id.tv_choice_ok);
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());
        assertFalse(edit.isFinishing());
        assertFalse(AppUtils.isProUnlocked());
        assertEquals(View.VISIBLE, edit.iv_water.getVisibility());
    }

    @Test
    public void aFailedAlbumWriteClosesTheLoadingDialog() throws Exception {
        File pictures = new File(StoragePaths.storageRoot, "Pictures");
        File[] old = pictures.listFiles();
        // File.delete fails on a non-empty directory, so the directory's files are removed first.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        pictures.delete();
        pictures.getParentFile().mkdirs();
        // An empty regular file now sits at Pictures, so any write under Pictures fails. The
        // finally block removes it so later tests can create the directory again.
        assertTrue(pictures.createNewFile());
        try {
            PhotoEditActivity edit = start("蓝底");
            AppDriver.click(edit, R.id.iv_edit_export);
            AppDriver.click(edit, R.id.tv_choice_cancel);
            // Polls up to 100 rounds of a 20 ms sleep plus idle(100) until the loading dialog
            // hides.
            for (int i = 0; i < 100 && edit.dialogLayer.isShow(); i++) {
                Thread.sleep(20);
                AppDriver.idle(100);
            }
            assertFalse(edit.dialogLayer.isShow());
            assertEquals("存入相册失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());
        } finally {
            pictures.delete();
        }
    }

    static void assertClose(int expected, int actual) {
        // d sums the absolute red, green and blue differences and ignores alpha. For example,
        // expected (255,0,0) against (240,10,5) gives 15+10+5=30, which passes the limit of 40.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08x, got #%08x", expected, actual), d < 40);
    }

    /** Share of the red portrait's middle strip that the half-clear watermark lightens. */
    private static double markedShare(Bitmap bitmap) {
        int white = 0, all = 0;
        // The strip is 80 wide and 20 high around the centre. For 295×413 that is x 107 to 186 and
        // y 196 to 215, so all ends at 1600.
        for (int x = bitmap.getWidth() / 2 - 40; x < bitmap.getWidth() / 2 + 40; x++) {
            for (int y = bitmap.getHeight() / 2 - 10; y < bitmap.getHeight() / 2 + 10; y++, all++) {
                int c = bitmap.getPixel(x, y);
                // Pure red (255,0,0) fails the green and blue tests, so only pixels lightened
                // toward white are counted.
                if (Color.red(c) > 200 && Color.green(c) > 80 && Color.blue(c) > 80) white++;
            }
        }
        return (double) white / all;
    }
}

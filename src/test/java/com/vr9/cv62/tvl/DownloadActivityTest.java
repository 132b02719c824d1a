/*
 * Runs the download screen as the editor opens it and checks what its save button does: saving
 * waits on a reward video, and a timer ends the wait with an error toast. Both tests start from
 * the same record and album path, so each run deletes the file first. The first test leaves the ad
 * alone and lets the timer fire. The second drives a RewardCallback by hand with saveToAlbum as
 * its action, so the test controls the order of the ad events.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.dialog.DialogHelper;
import app.dialog.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * This one value is the record's key, the intent's "time" extra and part of the album file
     * name, so the three checks refer to the same photo.
     */
    private static final String TIME = "20260105120000000";

    private static File albumFile() {
        // This is where a finished save is expected to land; its existence is how the tests tell
        // whether a save happened.
        return new File(StoragePaths.storageRoot + "/Pictures/id_" + TIME + ".jpg");
    }

    /** Started as the editor starts it: the new record handed over, not yet in the history. */
    private static DownloadActivity startFromEditor() throws Exception {
        // Removes a file left by an earlier run, so the existence checks only see a file this run
        // wrote.
        albumFile().delete();
        HistoryInfo made = HistoryActivityTest.record("一寸", TIME, "标准蓝");
        Intent intent = new Intent(AppDriver.app(), DownloadActivity.class)
                .putExtra("time", TIME).putExtra("historyBean", made).putExtra("type", 0);
        // visible() attaches the window, so views are laid out before the texts are read.
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().visible().get();
        AppDriver.idle(0);
        return download;
    }

    @Test
    public void keepsTheNewRecordShowsItAndHoldsTheSaveBehindTheRewardVideo() throws Exception {
        DownloadActivity download = startFromEditor();
        // Exactly one row must exist: zero means the activity did not store the handed-over
        // record, and two means it stored it twice.
        assertEquals(1, LitePal.where("currentTime = ?", TIME).find(HistoryInfo.class).size());
        assertTrue(AppDriver.texts(download).contains("一寸"));
        assertEquals(View.VISIBLE, download.iv_download_water.getVisibility());

        AppDriver.click(download, R.id.tv_download_save);
        assertTrue(DialogHelper.currentLayer.isShow());
        // Looper time is pushed past the wait, so the timer started by the save tap fires without
        // a real ad answering.
        AppDriver.idle(6500);
        assertFalse(DialogHelper.currentLayer.isShow());
        assertEquals("数据异常，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(download.isFinishing());
        assertFalse(albumFile().exists());

        AppDriver.click(download, R.id.tv_download_remake);
        // The remake tap must set this result code for the caller.
        assertEquals(1005, shadowOf(download).getResultCode());
    }

    @Test
    public void aFullyWatchedVideoSavesThePhotoWithoutWatermark() throws Exception {
        DownloadActivity download = startFromEditor();
        AppDriver.click(download, R.id.tv_download_save);
        // What the ad SDK reports for a video shown, then one closed early, then one watched.
        RewardCallback callback = new RewardCallback(download, 0, download::saveToAlbum);
        callback.onShowRewardVideo(true);
        AppDriver.idle(0);
        assertFalse(DialogHelper.currentLayer.isShow());
        callback.onCloseRewardVideo(false);
        // This runs past the 6500 ms the first test needs. The early close must have cancelled the
        // timer, so no error toast appears and the activity stays open.
        AppDriver.idle(7000);
        assertFalse(download.isFinishing());
        assertFalse("the cancelled timer stays quiet", "数据异常，请重试".equals(ShadowToast.getTextOfLatestToast()));

        callback.onCloseRewardVideo(true);
        // Gives the save, which may be posted with a delay, time to write the file and finish with
        // code 1001.
        AppDriver.idle(600);
        assertEquals(1001, shadowOf(download).getResultCode());
        assertTrue(download.isFinishing());
        byte[] bytes = Files.readAllBytes(albumFile().toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(295, saved.getWidth());
        int blue = BitmapFactory.decodeResource(AppDriver.app().getResources(), R.mipmap.bg_blue).getPixel(0, 0);
        // A corner pixel must match the blue background resource, and an inner pixel must stay
        // red. If a watermark were drawn over the image, these checks would fail.
        PhotoEditActivityTest.assertClose(blue, saved.getPixel(5, 5));
        PhotoEditActivityTest.assertClose(Color.RED, saved.getPixel(147, 206));
    }
}

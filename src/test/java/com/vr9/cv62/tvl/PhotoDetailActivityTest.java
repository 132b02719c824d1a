/*
 * Opens the photo detail screen for a saved record by its time key and type, and checks that the
 * iv_paiban and iv_print_paiban taps neither finish it nor start another screen, while the back
 * icon finishes it. It also checks that the download-image screen inflates its layout.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void showsTheRecordScreenWhosePrintButtonsDoNothingAndGoesBack() throws Exception {
        // The record is saved before the screen is built, with the same currentTime passed as the
        // "time" extra.
        HistoryActivityTest.record("一寸", "20260108080000000", "标准蓝").save();
        Intent intent = new Intent(AppDriver.app(), PhotoDetailActivity.class)
                .putExtra("time", "20260108080000000").putExtra("type", 1);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        assertTrue(AppDriver.texts(detail).contains("照片详情"));
        AppDriver.click(detail, R.id.iv_paiban);
        AppDriver.click(detail, R.id.iv_print_paiban);
        assertFalse(detail.isFinishing());
        // Nothing was queued by either tap, so the next started activity is still null.
        assertTrue(shadowOf(AppDriver.app()).peekNextStartedActivity() == null);
        AppDriver.click(detail, R.id.iv_edit_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void downloadImageScreenShowsItsLayout() {
        DownloadImageActivity saved = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        assertTrue(AppDriver.texts(saved).contains("保存成功"));
    }
}

/*
 * Opens the image detail pager with the extras it reads: time, type, position, title and a record
 * passed as Serializable. It then checks the page counter, the page count and the background of
 * the first page. The counter shows position plus one over the page count. The count depends on
 * the type and on the record's colour, for both HistoryInfo and HistoryImageInfo records.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.ImagePhoto;
import com.vr9.cv62.tvl.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    /**
     * One currentTime key shared by every record, every ImagePhoto row and every "time" extra in
     * this file.
     */
    private static final String TIME = "20260107090000000";

    private static ImageDetailActivity open(String title, int type, int position, Serializable record) {
        Intent intent = new Intent(AppDriver.app(), ImageDetailActivity.class).putExtra("time", TIME)
                .putExtra("type", type).putExtra("position", position).putExtra("title", title)
                .putExtra("historyBean", record);
        // visible() attaches the window so the ViewPager lays out its pages before they are read.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().visible().get();
        AppDriver.idle(0);
        return detail;
    }

    /** A 形象照 record with its portrait row, as the editor writes them for type 8. */
    private static HistoryImageInfo imageRecord(String color) throws Exception {
        ImagePhoto photo = new ImagePhoto();
        photo.setCurrentTime(TIME);
        photo.setFilePath(CommonUtil.saveImage(AppDriver.app(), PhotoEditActivityTest.portrait()));
        // Only the ImagePhoto row is saved. The HistoryImageInfo is sent unsaved as the
        // historyBean extra.
        photo.save();
        HistoryImageInfo info = new HistoryImageInfo();
        info.setCurrentTime(TIME);
        info.setBackgroundColor(color);
        return info;
    }

    private static String pageOf(ImageDetailActivity detail) {
        return detail.tv_page_num.getText().toString();
    }

    @Test
    public void pagesTheIdPhotoOnItsBackgroundsWithTheCounter() throws Exception {
        HistoryInfo record = HistoryActivityTest.record("一寸", TIME, "标准蓝");
        // Position 2 opens on the third of 7 pages, so the counter reads "3/7".
        ImageDetailActivity detail = open("一寸", 1, 2, record);
        assertEquals(7, detail.vp_detail.getAdapter().getCount());
        assertEquals("3/7", pageOf(detail));
        detail.vp_detail.setCurrentItem(0);
        AppDriver.idle(0);
        assertEquals("1/7", pageOf(detail));

        // After paging back to item 0, the pager's first child is taken as the first page.
        View page = detail.vp_detail.getChildAt(0);
        ImageView photo = page.findViewById(R.id.iv_detail_photo);
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        // imageBeans index 0 backs page 0, and with "标准蓝" its background is bg_blue.
        assertEquals(R.mipmap.bg_blue, detail.imageBeans.get(0).getBackground());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_detail_water).getVisibility());

        AppDriver.click(detail, R.id.iv_edit_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pageCountsFollowTheTypeAndTheRecordColour() throws Exception {
        assertEquals("1/9", pageOf(open("一寸", 1, 0, HistoryActivityTest.record("一寸", TIME, "茶绿"))));
        assertEquals("1/2", pageOf(open("一寸", 0, 0, HistoryActivityTest.record("一寸", TIME, "茶绿"))));
        // Position 22 of 23 pages is the last page. The position is used as given, and 1 is added
        // only for the display, giving "23/23".
        assertEquals("23/23", pageOf(open("一寸", 3, 22, HistoryActivityTest.record("一寸", TIME, "标准蓝"))));
        // Under type 3, "茶绿" gives one more page than "标准蓝" (24 against 23) and also sets the
        // first page's background.
        ImageDetailActivity other = open("一寸", 3, 0, HistoryActivityTest.record("一寸", TIME, "茶绿"));
        assertEquals("1/24", pageOf(other));
        assertEquals(R.mipmap.bg_tea, other.imageBeans.get(0).getBackground());

        // For HistoryImageInfo records the count changes with both colour and type: "粉霞" gives 6
        // and "海蓝" gives 5 under type 1, while "海蓝" under type 2 gives 20.
        assertEquals("1/6", pageOf(open("形象照", 1, 0, imageRecord("粉霞"))));
        assertEquals("1/5", pageOf(open("形象照", 1, 0, imageRecord("海蓝"))));
        assertEquals("1/20", pageOf(open("形象照", 2, 0, imageRecord("海蓝"))));
    }
}

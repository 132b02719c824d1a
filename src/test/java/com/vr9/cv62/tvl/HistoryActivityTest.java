/*
 * Drives the history list screen under Robolectric. Records are written to the LitePal store with
 * record, then the screen is opened and its rows are read, deleted through their swipe menu and
 * tapped. The first test checks newest-first order, removal of one row from both the store and the
 * adapter, and that a tapped row opens the download screen, whose result code 1003 makes the
 * history screen finish with the same code. The second test covers the empty label, the refresh on
 * resume and the delete that empties the list. Both tests compare exact counts, so the store must
 * start with no HistoryInfo rows.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** A made ID photo as the editor keeps it: the record, its composite file and its portrait row. */
    static HistoryInfo record(String title, String currentTime, String color) throws Exception {
        HistoryInfo info = new HistoryInfo();
        // time keeps the first eight characters of currentTime, so currentTime must be at least
        // eight characters long or substring throws.
        info.setTime(currentTime.substring(0, 8));
        info.setCurrentTime(currentTime);
        info.setTitle(title);
        info.setBackgroundColor(color);
        info.setPixelWidth(295);
        info.setPixelHeight(413);
        info.setPrintWidth(25);
        info.setPrintHeight(35);
        // The record's file and the IDPhoto row each get their own saved copy of the same
        // generated portrait.
        info.setFilePath(CommonUtil.saveImage(AppDriver.app(), PhotoEditActivityTest.portrait()));
        IDPhoto photo = new IDPhoto();
        photo.setCurrentTime(currentTime);
        photo.setFilePath(CommonUtil.saveImage(AppDriver.app(), PhotoEditActivityTest.portrait()));
        // Only the IDPhoto row is saved here. The HistoryInfo is returned unsaved, so list tests
        // call save() on it and detail tests pass it as a Serializable extra.
        photo.save();
        return info;
    }

    private static HistoryActivity open() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppDriver.idle(0);
        return history;
    }

    private static String titleAt(HistoryActivity history, int position) {
        // findViewHolderForAdapterPosition returns null for a position the RecyclerView has not
        // bound, so a NullPointerException here means the row is absent or not laid out.
        View row = history.rc_history.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString();
    }

    /** Taps the delete item of the row's right swipe menu. */
    private static void deleteRow(HistoryActivity history, int position) {
        menuItem(history.rc_history.findViewHolderForAdapterPosition(position).itemView).performClick();
        AppDriver.idle(0);
    }

    /**
     * Depth-first search. The first SwipeMenuView that has at least one child yields that first
     * child, which deleteRow taps. A view that is not a ViewGroup fails the loop condition at once
     * and gives null, and so does a tree with no such menu.
     */
    private static View menuItem(View view) {
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            return ((SwipeMenuView) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsNewestFirstDeletesAndOpensARecord() throws Exception {
        // The three saves are in rising currentTime. The list shows the largest first, so position
        // 0 holds the third record and position 1 the second.
        record("一寸", "20260101100000000", "标准蓝").save();
        record("二寸", "20260102100000000", "纯白").save();
        record("小一寸", "20260103100000000", "标准红").save();
        HistoryActivity history = open();
        assertEquals(View.GONE, history.tv_no_history.getVisibility());
        assertEquals("小一寸", titleAt(history, 0));
        assertEquals("二寸", titleAt(history, 1));

        // Deleting position 1 removes the middle record. The store is checked by currentTime, and
        // the oldest record moves up to position 1.
        deleteRow(history, 1);
        assertEquals(1, LitePal.where("currentTime = ?", "20260101100000000").find(HistoryInfo.class).size());
        assertEquals(0, LitePal.where("currentTime = ?", "20260102100000000").find(HistoryInfo.class).size());
        assertEquals(2, history.rc_history.getAdapter().getItemCount());
        assertEquals("一寸", titleAt(history, 1));

        // The tap starts an intent with the record's currentTime as "time" and type 1.
        // peekNextStartedActivity leaves that intent queued rather than taking it off.
        history.rc_history.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(AppDriver.app()).peekNextStartedActivity();
        assertEquals("20260101100000000", started.getStringExtra("time"));
        assertEquals(1, started.getIntExtra("type", -1));
        DownloadActivity download = AppDriver.follow(DownloadActivity.class);
        assertTrue(AppDriver.texts(download).contains("一寸"));
        AppDriver.click(download, R.id.tv_download_done);
        assertEquals(1003, shadowOf(download).getResultCode());
        // The download screen's result is handed to the history screen by hand through
        // receiveResult. The history screen then sets the same 1003 and finishes.
        shadowOf(history).receiveResult(started, 1003, null);
        assertEquals(1003, shadowOf(history).getResultCode());
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryAndTheLastDelete() throws Exception {
        // The controller is kept so that this same instance can be paused and resumed after a
        // record is added.
        ActivityController<HistoryActivity> empty = Robolectric.buildActivity(HistoryActivity.class).setup();
        assertEquals(View.VISIBLE, empty.get().tv_no_history.getVisibility());

        record("一寸", "20260101100000000", "标准蓝").save();
        // A row made while the empty screen was away shows when it comes back.
        empty.pause().resume();
        assertEquals(View.VISIBLE, empty.get().rc_history.getVisibility());
        assertEquals(1, empty.get().rc_history.getAdapter().getItemCount());
        // A second instance is opened for the delete. Deleting its only row swaps the list for the
        // empty label and leaves no rows in the store.
        HistoryActivity history = open();
        deleteRow(history, 0);
        assertEquals(View.VISIBLE, history.tv_no_history.getVisibility());
        assertEquals(View.GONE, history.rc_history.getVisibility());
        assertEquals(0, LitePal.findAll(HistoryInfo.class).size());
    }
}

/*
 * Tests the template flow from the tab through the picker, reward dialog, template editor and save
 * screen, using photos written to Robolectric's external storage. Before each test the setup
 * clears the shared tap guards, registers media and writes three solid-colour JPEGs in two
 * folders. The static helpers then open the picker, wait for its grid and tap the cell of a given
 * file. Tests reach the screens through AppDriver and through SpUtil preference keys, which they
 * set to enter the flow part way and read back to check what a screen stored.
 */
package com.vr9.cv62.tvl.template;

import static com.vr9.cv62.tvl.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dialog.RewardAdHelper;
import app.dialog.SpUtil;
import app.photo.editor.core.feature.reward.TemplateUnlockUtil;

@RunWith(RobolectricTestRunner.class)
public class TemplateFlowTest {

    /**
     * Recreated by the setup for every test; red and green share DCIM/Camera and blue is alone in
     * Pictures/Other.
     */
    File green, red, blue;

    @Before
    public void pictures() throws Exception {
        // The screens' tap guards keep real time in statics shared by the tests of this class.
        BaseActivity.lastClickTime = 0;
        BaseFragment.lastClickTime = 0;
        // Media registration comes before the pictures, since picture() adds each file to it.
        AppDriver.Media.register();
        green = picture("DCIM/Camera", "green.jpg", Color.GREEN);
        red = picture("DCIM/Camera", "red.jpg", Color.RED);
        // Two folders give the folder popup three entries, with "Other" at position 2 (see
        // folderPopupShowsTheChosenFolder).
        blue = picture("Pictures/Other", "blue.jpg", Color.BLUE);
    }

    /**
     * Writes a 300×300 JPEG of one colour and records it with AppDriver.Media under its folder's
     * name, so the picker's grid and folder list can show it.
     */
    static File picture(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        AppDriver.Media.add(file.getPath(), dir.getName(), 0); // equal dates keep this order
        return file;
    }

    /**
     * True only when the screen has the view and it already holds a drawable; a view missing from
     * the layout gives false rather than an error.
     */
    static boolean shows(Activity activity, int id) {
        ImageView view = AppDriver.find(activity, id);
        return view != null && view.getDrawable() != null;
    }

    /**
     * JPEG is lossy, so colours come back shifted and each channel may differ by up to 23. For
     * example, red 0xff0000 read back as 0xf40208 differs by 11, 2 and 8, which counts as near.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24
                && Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    /** The picker with its grid filled; taps the cell that shows the given file. */
    static AllPhotoActivity pick(AllPhotoActivity picker, File file) throws Exception {
        // The file's index among the adapter's items is used as the child index, which matches
        // only while the grid shows its items from position 0. A file not in the grid makes
        // indexOf give -1, getChildAt returns null, and the click throws.
        RecyclerView grid = AppDriver.find(picker, R.id.rc_all_photo);
        waitFor("the grid", () -> grid.getChildCount() > 0);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            paths.add(((app.photo.editor.core.feature.adapter.PhotoAdapter) grid.getAdapter()).items.get(i).getPath());
        }
        grid.getChildAt(paths.indexOf(file.getPath())).performClick();
        AppDriver.idle(0);
        return picker;
    }

    /**
     * Enters the picker directly, without the main tab. It grants storage and sets the preferences
     * the tab sets, with mattingIntoVip true exactly when the named template is still locked.
     */
    static AllPhotoActivity openPicker(String name, boolean mainInto) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SpUtil.put("mainInto", mainInto);
        SpUtil.put("chooseTemplate", true);
        SpUtil.put("mattingIntoName", name);
        SpUtil.put("mattingIntoVip", !TemplateUnlockUtil.isUnlocked(name));
        AllPhotoActivity picker = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        AppDriver.idle(0);
        return picker;
    }

    @Test
    public void lockedTemplateUnlockedByRewardThenSaved() throws Exception {
        MainActivity main = AppDriver.startToMain();
        AppDriver.click(main, R.id.rl_main_template);
        AppDriver.idle(100);
        RecyclerView templates = AppDriver.find(main, R.id.rc_template);
        // Nine templates, and the first one starts locked because nothing has unlocked it yet.
        assertEquals(9, templates.getChildCount());
        View first = templates.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_template_lock).getVisibility());
        first.performClick();
        AllPhotoActivity picker = pick(AppDriver.follow(AllPhotoActivity.class), red);

        // Locked: the free-use dialog with the picked picture; the ad stand-in shows no ad, so the
        // first try times out and the second grants the reward (RewardAdHelper's own rule).
        assertEquals(View.VISIBLE, AppDriver.find(picker, R.id.cl_select_tips).getVisibility());
        waitFor("the picked photo", () -> shows(picker, R.id.iv_user_photo));
        RewardAdHelper.rewardState = 0;
        AppDriver.click(picker, R.id.tv_to_see);
        // Idles long enough for the first try's time-out to pass and its toast to show.
        AppDriver.idle(6500);
        assertEquals("数据异常，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The tap guard keeps real time (see the setup), so a real pause is needed or the second
        // tap would be dropped.
        Thread.sleep(510);
        AppDriver.click(picker, R.id.tv_to_see);
        AppDriver.idle(6500);
        assertTrue(TemplateUnlockUtil.isUnlocked("清新"));
        assertFalse(SpUtil.get("mattingIntoVip", true));
        // The reward both unlocks the template and stores the picked photo for the editor.
        assertEquals(red.getPath(), SpUtil.get("userTemplatePicture", ""));
        assertTrue(picker.isFinishing());

        TemplateActivity edit = AppDriver.follow(TemplateActivity.class);
        waitFor("the template", () -> shows(edit, R.id.iv_template_photo));
        Thread.sleep(510);
        AppDriver.click(edit, R.id.tv_template_save);
        SaveActivity save = AppDriver.follow(SaveActivity.class);
        waitFor("the saved picture", () -> shows(save, R.id.iv_save_picture));
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(save.getIntent().getStringExtra("path")));
        // The output must show the red photo in the middle and the template's frame in a corner.
        Bitmap frame = BitmapFactory.decodeResource(edit.getResources(), R.mipmap.icon_mb_view_1);
        assertTrue(near(Color.RED, out.getPixel(out.getWidth() / 2, out.getHeight() / 2)));
        assertTrue(near(frame.getPixel(1, 1), out.getPixel(2, 2)));

        // Back on the tab the unlocked template shows no lock.
        shadowOf(main).resetIsFinishing();
        main.onResume();
        AppDriver.idle(100);
        assertEquals(View.GONE, templates.getChildAt(0).findViewById(R.id.iv_template_lock).getVisibility());
    }

    @Test
    public void closingTheRewardDialogKeepsTheLock() throws Exception {
        // "复古" has no recorded unlock, so picking shows the reward dialog, and closing it must
        // start nothing and leave the template locked.
        AllPhotoActivity picker = pick(openPicker("复古", true), green);
        AppDriver.click(picker, R.id.iv_close);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertFalse(TemplateUnlockUtil.isUnlocked("复古"));
        assertTrue(SpUtil.get("mattingIntoVip", false));
    }

    @Test
    public void anUnlockRecordedLongAgoStillOpensTheTemplate() throws Exception {
        TemplateUnlockUtil.saveUnlockTime("胶片", 1000L);
        AllPhotoActivity picker = pick(openPicker("胶片", true), green);
        // An unlocked template skips the dialog, so the picker holds no watch button at all.
        assertNull(AppDriver.find(picker, R.id.tv_to_see));
        AppDriver.follow(TemplateActivity.class);
    }

    @Test
    public void changePhotoReturns129AndTheTemplateShowsTheNewPicture() throws Exception {
        TemplateUnlockUtil.saveUnlockTime("清新", 1000L);
        SpUtil.put("mattingIntoName", "清新");
        SpUtil.put("userTemplatePicture", red.getPath());
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The editor is built directly from the preferences set above rather than reached through
        // the picker.
        TemplateActivity edit = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        AppDriver.click(edit, R.id.tv_template_change);
        // Peeking leaves the intent queued for follow below; the same intent is then used to send
        // the picker's result back.
        Intent started = shadowOf(AppDriver.app()).peekNextStartedActivity();
        AllPhotoActivity picker = pick(AppDriver.follow(AllPhotoActivity.class), blue);
        assertEquals(129, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Hands the picker's 129 to the editor as the answer to its own request, which makes it
        // load the newly picked picture.
        shadowOf(edit).receiveResult(started, 129, null);
        waitFor("the template", () -> shows(edit, R.id.iv_template_photo));
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) AppDriver.find(edit, R.id.iv_template_photo)).getDrawable()).getBitmap();
        assertTrue(near(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void resultsFromCameraOrTemplateArePassedUp() {
        // Each pair is the result code the picker receives and the one it must finish with: for
        // example, 1028 arrives and 181 is passed up.
        int[][] cases = {{1028, 181}, {1029, Activity.RESULT_CANCELED}, {1030, 129}};
        for (int[] c : cases) {
            // A fresh picker for each case, because each one finishes.
            AllPhotoActivity picker = openPicker("清新", true);
            picker.onActivityResult(0, c[0], new Intent());
            assertTrue(picker.isFinishing());
            assertEquals(c[1], shadowOf(picker).getResultCode());
        }
    }

    @Test
    public void folderPopupShowsTheChosenFolder() throws Exception {
        AllPhotoActivity picker = openPicker("清新", true);
        RecyclerView grid = AppDriver.find(picker, R.id.rc_all_photo);
        // All three photos show before a folder is chosen.
        waitFor("the grid", () -> grid.getChildCount() == 3);
        AppDriver.click(picker, R.id.tv_get_title);
        RecyclerView folders = (RecyclerView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        waitFor("the folders", () -> folders.getChildCount() == 3);
        folders.getChildAt(2).performClick();
        AppDriver.idle(100);
        assertEquals("Other", ((TextView) AppDriver.find(picker, R.id.tv_get_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        pick(picker, blue);
        // In this flow the picked photo's path is stored under "zPath".
        assertEquals(blue.getPath(), SpUtil.get("zPath", ""));
    }

    @Test
    public void withoutStorageTheTabAsksBeforeThePicker() throws Exception {
        MainActivity main = AppDriver.startToMain();
        // The denial comes after startup, so only the tab's own request is affected.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(main, R.id.rl_main_template);
        AppDriver.idle(100);
        ((RecyclerView) AppDriver.find(main, R.id.rc_template)).getChildAt(1).performClick();
        AppDriver.idle(0);
        // The tapped template (cell 1, "复古") is recorded before any permission is asked for.
        assertEquals("复古", SpUtil.get("mattingIntoName", ""));
        AppDriver.click(main, R.id.tvKnow);
        // Only after the notice and the grant does the picker open.
        AppDriver.grantRequested(main);
        pick(AppDriver.follow(AllPhotoActivity.class), green);
    }
}

/*
 * Exercises the main screen reached through AppDriver.startToMain. The tests cover the bottom tabs
 * with their checked buttons and line views, the back key's sequence of returning home, showing a
 * toast and finishing, and the update marks driven by the bfy.updateVersion system property. They
 * also cover the privacy mark that a resume rereads, and the two module entries that pass through
 * a runtime permission request before starting a module screen. Started intents are read from the
 * application shadow, so start first drops those queued during startup.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.raldator.filtermorandi.ui.FilterActivity;
import com.raldator.watermark_removal.ui.SimplePhotoActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The main screen, with the start's permission request taken off the started list. */
    private static MainActivity start() throws Exception {
        MainActivity main = AppDriver.startToMain();
        // Intents queued during startup are dropped so that later checks see only what the test
        // itself triggers.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return main;
    }

    @After
    public void clear() {
        // One test sets this property to show the update marks. Clearing it after every test keeps
        // later tests on the no-update state.
        System.clearProperty("bfy.updateVersion");
    }

    /** The last screen started since the last look, leaving out permission requests. */
    private static Intent startedScreen() {
        Intent intent;
        // getNextStartedActivity removes each intent as it is read. Intents without a component
        // are skipped, so null means no screen was started since the last read.
        while ((intent = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    private static void back(Activity activity) {
        // Only a key-down event is sent, so the activity's own onKeyDown decides what back does.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(0);
    }

    /** Answers the activity's last permission request as a user who refuses what is not yet held. */
    private static void denyRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Each result is the current checkSelfPermission value. Permissions already held come back
        // as PERMISSION_GRANTED and the rest as PERMISSION_DENIED, which is what a refusing user
        // sends.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        // The answer goes straight to onRequestPermissionsResult with the request code the shadow
        // recorded.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppDriver.idle(0);
    }

    @Test
    public void tabsSwitchBackReturnsHomeThenExitsAndResumeRefreshesMarks() throws Exception {
        System.setProperty("bfy.updateVersion", "2");
        MainActivity main = start();
        // With the property at "2", the home update mark is VISIBLE. Without the property it stays
        // INVISIBLE, as the next test shows.
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());

        AppDriver.click(main, R.id.rl_main_setting);
        assertTrue(main.settingFragment.isVisible() && main.cutFragment.isHidden());
        assertTrue(main.rbt_main_setting.isChecked() && !main.rbt_main_beats.isChecked());
        assertEquals(View.VISIBLE, main.line_three.getVisibility());
        assertEquals(View.GONE, main.line_one.getVisibility());
        assertEquals(View.VISIBLE, main.settingFragment.iv_new_update.getVisibility());
        assertEquals(View.VISIBLE, main.settingFragment.iv_point.getVisibility());

        // Setting PrivacyPolicy to "1" and then pausing and resuming hides both fragments'
        // iv_point. This shows that onResume rereads the preference.
        PreferenceUtil.put("PrivacyPolicy", "1");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertEquals(View.GONE, main.settingFragment.iv_point.getVisibility());
        assertEquals(View.GONE, main.cutFragment.iv_point.getVisibility());

        AppDriver.click(main, R.id.rl_main_template);
        assertTrue(main.templateFragment.isVisible() && main.settingFragment.isHidden());
        assertTrue(main.rbt_main_template.isChecked());
        assertEquals(View.VISIBLE, main.line_two.getVisibility());

        // The first back from a non-home tab returns to the home fragment. The second shows the
        // press-again toast, and only the third finishes the screen.
        back(main);
        assertTrue(main.cutFragment.isVisible() && main.rbt_main_beats.isChecked());
        assertFalse(main.isFinishing());
        back(main);
        assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNewerVersionLeavesTheUpdateMarksHidden() throws Exception {
        MainActivity main = start();
        assertEquals(View.INVISIBLE, main.iv_new_update.getVisibility());
        AppDriver.click(main, R.id.rl_main_setting);
        assertEquals(View.INVISIBLE, main.settingFragment.iv_new_update.getVisibility());
    }

    @Test
    public void moduleEntriesRunTheHostPermissionFlowThenOpenTheModule() throws Exception {
        MainActivity main = start();
        AppDriver.click(main, R.id.tv_sky);
        Activity removal = AppDriver.follow(SimplePhotoActivity.class);
        assertTrue(AppDriver.texts(removal).get(0).startsWith("去水印模块"));

        Thread.sleep(600); // home taps within 500 ms of each other count as one
        AppDriver.click(main, R.id.tv_cut);
        // The filter entry waits on a permission answer before starting its module. The removal
        // entry opened above without one.
        AppDriver.grantRequested(main);
        Activity filter = AppDriver.follow(FilterActivity.class);
        assertTrue(AppDriver.texts(filter).get(0).startsWith("滤镜模块"));
    }

    @Test
    public void refusedModulePermissionsToastAndOpenNothing() throws Exception {
        MainActivity main = start();
        AppDriver.click(main, R.id.tv_cut);
        // Refusing the request asked for by the filter entry gives the camera toast and starts no
        // screen.
        denyRequested(main);
        assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen());

        // Storage is revoked first, so the removal entry has to ask for it. When storage is
        // refused, the entry shows its own toast and opens nothing.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(600);
        AppDriver.click(main, R.id.tv_sky);
        denyRequested(main);
        assertTrue(ShadowToast.showedToast("请到系统设置开启存储权限！"));
        assertNull(startedScreen());
    }
}

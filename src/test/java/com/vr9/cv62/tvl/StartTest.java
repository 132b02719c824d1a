/*
 * Checks the first-run agreement under Robolectric. Agreeing reaches the main screen on the home
 * tab and stores the app version; disagreeing finishes the splash without starting another screen;
 * a stored version makes the splash skip the dialog. Each test drives the app through AppDriver.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.aiface.fragment.CutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lib.base.core.VersionUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAgreementLeadsToTheHomeTab() throws Exception {
        MainActivity main = AppDriver.startToMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tb) instanceof CutFragment);
        assertTrue(main.rbt_main_beats.isChecked());
        // laterLaunchSkipsTheAgreement writes this same key first, so that it starts as a
        // returning user.
        assertEquals(VersionUtil.getVersionName(), PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.click(splash, R.id.tv_disagree);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheAgreement() throws Exception {
        PreferenceUtil.put("app_version", VersionUtil.getVersionName());
        Activity splash = AppDriver.launch();
        // When app_version matches, the splash shows no agreement view, so find returns null.
        assertNull(AppDriver.find(splash, R.id.tv_agree));
        // This process started before app_version was stored, so the splash waits out the SDK init.
        AppDriver.idle(12000);
        AppDriver.follow(MainActivity.class);
    }
}

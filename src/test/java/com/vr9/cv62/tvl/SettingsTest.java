/*
 * Walks the settings rows reached from the home gear icon, which opens SettingActivity, and from
 * the settings tab. It then walks the about screen's rows and the screens they open. Started
 * intents are either taken off the application's queue with nextStarted or launched with
 * AppDriver.follow. Screens that are covered and then uncovered get their pause and resume calls
 * through Instrumentation, as Android would make them.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.raldator.zh.bafenyilib.PageActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The main screen, with the start's permission request taken off the started list. */
    private static MainActivity start() throws Exception {
        MainActivity main = AppDriver.startToMain();
        // Intents queued during startup are dropped so that nextStarted sees only what the taps
        // start.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        return main;
    }

    /** The page the SDK's page screen, started next, shows. */
    private static String shownPage() {
        Activity screen = AppDriver.follow(PageActivity.class);
        // The first child of the screen's content view is taken as its WebView. The last URL
        // loaded into it identifies the page shown.
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    private static Intent nextStarted() {
        return shadowOf(AppDriver.app()).getNextStartedActivity();
    }

    /** Goes away to another screen and back, as the user does. */
    private static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    @Test
    public void settingsRowsFromTheHomeGearAndTheTab() throws Exception {
        MainActivity main = start();
        AppDriver.click(main, R.id.iv_setting);
        SettingActivity settings = AppDriver.follow(SettingActivity.class);

        AppDriver.click(settings, R.id.rl_set_vip);
        // The vip row starts no screen.
        assertNull(nextStarted());
        Thread.sleep(1100); // one guard covers vip, share, feedback and about for 1 s
        AppDriver.click(settings, R.id.rly_share);
        // Share starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT, and its text
        // includes the package name.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getPackageName()));
        Thread.sleep(1100);
        AppDriver.click(settings, R.id.rly_feedback);
        assertEquals("file:///android_asset/feedback.html", shownPage());
        // No sleep is needed before the score row, since it sits outside that guard. It opens the
        // market details URI for the app's own package.
        AppDriver.click(settings, R.id.rly_score);
        assertEquals("market://details?id=" + settings.getPackageName(), nextStarted().getDataString());
        Thread.sleep(1100);
        AppDriver.click(settings, R.id.rly_l_about);
        AppDriver.follow(AboutActivity.class);
        AppDriver.click(settings, R.id.iv_set_back);
        assertTrue(settings.isFinishing());

        AppDriver.click(main, R.id.rl_main_setting);
        // In the settings tab, the fragment's back icon is INVISIBLE.
        assertEquals(View.INVISIBLE, main.settingFragment.iv_set_back.getVisibility());
        AppDriver.click(main, R.id.rly_l_about);
        AppDriver.follow(AboutActivity.class);
    }

    @Test
    public void aboutRowsAndTheHiddenVersionLine() throws Exception {
        MainActivity main = start();
        AppDriver.click(main, R.id.rl_main_setting);
        AppDriver.click(main, R.id.rly_l_about);
        AboutActivity about = AppDriver.follow(AboutActivity.class);
        // The about screen's iv_point is VISIBLE while PrivacyPolicy has not been set to "1".
        assertEquals(View.VISIBLE, about.iv_point.getVisibility());

        AppDriver.click(about, R.id.rl_about_update);
        assertEquals(about.getString(R.string.lastest_version), ShadowToast.getTextOfLatestToast());

        AppDriver.click(about, R.id.rl_setting_score);
        Activity contact = AppDriver.follow(ContactUsActivity.class);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(about); // what Android does to a covered screen
        instrumentation.callActivityOnStop(about);
        AppDriver.click(contact, R.id.iv_back);
        assertTrue(contact.isFinishing());
        // Restart, start and resume bring the about screen back once the contact screen has
        // finished.
        instrumentation.callActivityOnRestart(about);
        instrumentation.callActivityOnStart(about);
        instrumentation.callActivityOnResume(about);

        AppDriver.click(about, R.id.rl_setting_invited);
        HtmlActivity invite = AppDriver.follow(HtmlActivity.class);
        assertEquals("file:///android_asset/invite.html", shadowOf(invite.webView).getLastLoadedUrl());
        AppDriver.click(invite, R.id.iv_screen);
        assertTrue(invite.isFinishing());
        returnTo(about);

        AppDriver.click(about, R.id.rl_about_notice);
        Activity notice = AppDriver.follow(AboutNoticeActivity.class);
        AppDriver.click(notice, R.id.iv_back);
        assertTrue(notice.isFinishing());
        returnTo(about);

        // This row writes PrivacyPolicy "1", hides iv_point and opens the privacy page in
        // PageActivity.
        AppDriver.click(about, R.id.rl_test_google);
        assertEquals("1", PreferenceUtil.getString("PrivacyPolicy", "0"));
        assertEquals(View.GONE, about.iv_point.getVisibility());
        assertEquals("file:///android_asset/privacy.html", shownPage());

        // Five taps on csl_main leave the version line INVISIBLE. The sixth shows it.
        for (int i = 0; i < 5; i++) AppDriver.click(about, R.id.csl_main);
        assertEquals(View.INVISIBLE, about.tv_about_version.getVisibility());
        AppDriver.click(about, R.id.csl_main);
        assertEquals(View.VISIBLE, about.tv_about_version.getVisibility());
        assertTrue(about.tv_about_version.getText().toString().startsWith("Version 1.0.0 / "));

        AppDriver.click(about, R.id.iv_about_back);
        assertTrue(about.isFinishing());
        // Leaving the about screen finishes only that screen, and the main screen stays open.
        assertFalse(main.isFinishing());
    }
}

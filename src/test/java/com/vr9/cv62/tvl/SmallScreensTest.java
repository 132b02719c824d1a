/*
 * Covers three directly started screens. The intro screen advances through stages on timers and
 * then starts MainActivity. The splash-ad screen finishes during setup whether sdkReady is false
 * or true. The URL web screen loads its myUrl extra, takes its title from the page, and on close
 * either goes back in history or finishes.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.vr9.cv62.tvl.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.SpUtil;

/** Screens nothing in the program starts, started directly with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void introRunsItsSevenStepsThenStartGoesToMain() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // After AppDriver.idle(6000) the stage field reads 7. Tapping tv_start then stores isFirst
        // as "1", finishes the screen and starts MainActivity.
        AppDriver.idle(6000);
        assertEquals(7, first.stage);
        AppDriver.click(first, R.id.tv_start);
        assertTrue(first.isFinishing());
        assertEquals("1", SpUtil.getString("isFirst", ""));
        AppDriver.follow(MainActivity.class);
    }

    @Test
    public void splashAdScreenClosesWithOrWithoutReadySdks() {
        // sdkReady lives on the shared App instance. Both values make the screen finish during
        // setup, and with ready SDKs nothing is added to container.
        App.getInstanceSync().sdkReady = false;
        assertTrue(Robolectric.buildActivity(SplashAdActivity.class).setup().get().isFinishing());
        App.getInstanceSync().sdkReady = true;
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        assertTrue(ad.isFinishing());
        assertEquals(0, ad.container.getChildCount());
    }

    @Test
    public void urlScreenShowsThePageItsTitleAndGoesBack() {
        String url = "file:///android_asset/privacy.html";
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class,
                new Intent(AppDriver.app(), UrlActivity.class).putExtra("myUrl", url)).setup().get();
        WebView web = page.agentWeb.getWebCreator().getWebView();
        // The WebView sits two levels below ll_web, as its parent's parent.
        assertEquals(page.ll_web, ((android.view.View) web.getParent()).getParent());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", page.tv_web_title.getText().toString());

        // The shadow's history is filled by hand with two entries, so the first close goes back
        // once instead of finishing. After that one goBack, the second close finishes the screen.
        shadowOf(web).pushEntryToHistory(url); // the engine's history: the page, then a link followed
        web.loadUrl("file:///android_asset/feedback.html");
        shadowOf(web).pushEntryToHistory("file:///android_asset/feedback.html");
        AppDriver.click(page, R.id.iv_close);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        AppDriver.click(page, R.id.iv_close);
        assertTrue(page.isFinishing());

        UrlActivity again = Robolectric.buildActivity(UrlActivity.class,
                new Intent(AppDriver.app(), UrlActivity.class).putExtra("myUrl", url)).setup().get();
        AppDriver.click(again, R.id.iv_finish);
        assertTrue(again.isFinishing());
        // Without a myUrl extra, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(UrlActivity.class).setup().get().isFinishing());
    }
}

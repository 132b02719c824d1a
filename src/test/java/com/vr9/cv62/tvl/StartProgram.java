package com.vr9.cv62.tvl;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app as its user does, agrees to the first-run dialog,
 * allows the permissions, and prints each screen it reaches, the main screen's three tabs included
 * (pictures in target/).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.show(splash, "start-1-splash");
        AppDriver.click(splash, R.id.tv_agree);
        AppDriver.grantRequested(splash);
        AppDriver.idle(1500);
        MainActivity main = AppDriver.follow(MainActivity.class);
        AppDriver.show(main, "start-2-main");
        AppDriver.click(main, R.id.rl_main_template);
        AppDriver.idle(1000);
        AppDriver.show(main, "start-3-template-tab");
        AppDriver.click(main, R.id.rl_main_setting);
        AppDriver.idle(1000);
        AppDriver.show(main, "start-4-settings-tab");
    }
}

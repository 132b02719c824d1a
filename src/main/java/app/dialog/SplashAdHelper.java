package app.dialog;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Splash ad in the given container. The ad SDK offers no splash ad (it never finishes its init),
 * so the listener moves on at once, as it does when the ad is skipped.
 */
public class SplashAdHelper {
    public static void show(Activity activity, ViewGroup container, boolean hideAd, SplashAdListener listener) {
        listener.skipNextPager();
    }
}

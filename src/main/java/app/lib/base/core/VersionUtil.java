/*
 * Reads the app's version name and display name through the App instance.
 */
package app.lib.base.core;

import android.content.pm.PackageManager;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

public class VersionUtil {
    public static String getVersionName() {
        App app = App.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info gives an empty version name instead of an exception.
            return "";
        }
    }

    /** The home screen's title: the app's name. */
    public static String getTitleText() {
        return App.getInstance().getString(R.string.app_name);
    }
}

/*
 * Stand-in for the maker's filter module
 * (com.raldator.filtermorandi.ui, not served). startActivity hands the host's launcher
 * this module's cache folder name and picture path; when the host reports success
 * (permissions held) it opens this plain screen, which says what it stands in for.
 */
package com.raldator.filtermorandi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends Activity {

    public interface Launcher {
        void launch(Activity hostActivity, String cacheDirName, String picPath, List<String> premiumEntryList, Callback callback);
    }

    public interface Callback {
        void onSuccess();
    }

    public static void startActivity(Activity activity, String key, Launcher launcher) {
        String cacheDirName = "filter_morandi";
        String picPath = new File(activity.getExternalCacheDir(), cacheDirName + "/pic").getPath();
        launcher.launch(activity, cacheDirName, picPath, new ArrayList<>(),
                () -> activity.startActivity(new Intent(activity, FilterActivity.class)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("滤镜模块\n(stand-in for com.raldator.filtermorandi.ui)");
        setContentView(text);
    }
}

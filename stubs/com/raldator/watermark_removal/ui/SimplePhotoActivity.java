/*
 * Stand-in for the maker's watermark-removal module
 * (com.raldator.watermark_removal.ui, not served). startActivity hands the host's launcher
 * this module's cache folder name and picture path; when the host reports success
 * (permissions held) it opens this plain screen, which says what it stands in for.
 */
package com.raldator.watermark_removal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimplePhotoActivity extends Activity {

    public interface Launcher {
        void launch(Activity hostActivity, String cacheDirName, String picPath, List<String> premiumEntryList, Callback callback);
    }

    public interface Callback {
        void onSuccess();
    }

    public static void startActivity(Activity activity, String key, Launcher launcher) {
        String cacheDirName = "watermark_removal";
        String picPath = new File(activity.getExternalCacheDir(), cacheDirName + "/pic").getPath();
        launcher.launch(activity, cacheDirName, picPath, new ArrayList<>(),
                () -> activity.startActivity(new Intent(activity, SimplePhotoActivity.class)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("去水印模块\n(stand-in for com.raldator.watermark_removal.ui)");
        setContentView(text);
    }
}

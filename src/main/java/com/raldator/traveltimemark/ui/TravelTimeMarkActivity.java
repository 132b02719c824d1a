/*
 * Lets the host app start the travel watermark screen through its own Launcher, then shows the
 * saved background photo and a two-column grid of ten templates. The picked photo's path is
 * persisted in preferences, so it appears again on the next visit. The grid's adapter receives
 * this activity along with the items.
 */
package com.raldator.traveltimemark.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.weldanix.WatermarkItem;
import app.weldanix.WeldaNixAdapter;

/**
 * Entry of the travel time watermark module: the host's launcher asks for what the module needs,
 * then this screen lets the user pick the background photo ("customBg") and a template.
 */
public class TravelTimeMarkActivity extends BFYBaseActivity {

    /**
     * Marks a result as coming from the gallery picker; any other request code is ignored in
     * onActivityResult.
     */
    private static final int REQUEST_PICK = 1086;

    /** The host's side of the launch: permissions and the module's cache folder. */
    public interface Launcher {
        /**
         * Receives what startActivity builds: the cache folder name, the public DCIM folder path
         * and a premium entry list.
         */
        void launch(Activity hostActivity, String cacheDirName, String picPath, List<String> premiumEntryList, LaunchCallback callback);
    }

    public interface LaunchCallback {
        void onSuccess();
    }

    private ImageView ivBg;

    /** Runs the host's launcher; the screen opens when it reports success. */
    public static void startActivity(Activity activity, String key, Launcher launcher) {
        String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // Nothing starts unless the launcher calls onSuccess; the premium entry list handed over
        // is always empty and the cache folder name is travel.
        launcher.launch(activity, "travel", picPath, new ArrayList<>(),
                () -> activity.startActivity(new Intent(activity, TravelTimeMarkActivity.class)));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_travel_time_mark;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ivBg = findViewById(R.id.iv_travel_bg);
        showBackground();
        findViewById(R.id.iv_travel_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_travel_pick).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK));

        List<WatermarkItem> items = new ArrayList<>();
        // Ten templates with ids 0 to 9, each matching its position in the list.
        for (int i = 0; i < 10; i++) {
            items.add(new WatermarkItem(i));
        }
        RecyclerView templates = findViewById(R.id.rv_travel_template);
        templates.setLayoutManager(new GridLayoutManager(this, 2));
        templates.setAdapter(new WeldaNixAdapter(items, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled picker or a null intent leave the background as it is.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = AppUtils.getFilePathFromUri(this, data.getData());
        // An empty or null path stores nothing and keeps the earlier background.
        if (!TextUtils.isEmpty(path)) {
            PreferenceUtil.put("customBg", path);
            showBackground();
        }
    }

    private void showBackground() {
        // With no saved path, the view keeps whatever its layout shows; Glide is called only for a
        // stored path.
        String path = PreferenceUtil.getString("customBg", "");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).into(ivBg);
        }
    }
}

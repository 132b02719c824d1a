/*
 * Displays and shares a finished travel-watermark image: the preview prefers bytes held in
 * ImageBytesHolder, while sharing always works from the file path passed in the intent.
 */
package com.raldator.traveltimemark.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.weldanix.ActivityEvent;
import app.weldanix.ImageBytesHolder;

/**
 * Result of the travel watermark: shows the saved picture ("sharePath") and shares it. Done closes
 * the editor too (ActivityEvent 4).
 */
public class SaveActivity extends BFYBaseActivity {

    /**
     * Null when the intent lacks the extra; share then does nothing.
     */
    private String sharePath;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_save_travel;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        sharePath = getIntent().getStringExtra("sharePath");
        ImageView picture = findViewById(R.id.iv_save_picture);
        // Glide accepts either a byte array or a path; non-null held bytes win even when a path
        // was passed.
        Glide.with(this).load(ImageBytesHolder.pngBytes != null ? ImageBytesHolder.pngBytes : sharePath).into(picture);
        findViewById(R.id.iv_save_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save_done).setOnClickListener(v -> {
            EventBus.getDefault().post(new ActivityEvent(4));
            finish();
        });
        findViewById(R.id.tv_save_share).setOnClickListener(v -> share());
    }

    private void share() {
        // A missing extra, or a file deleted since saving, makes the share button a no-op with no
        // message.
        if (sharePath == null || !new File(sharePath).exists()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, "com.vr9.cv62.tvl.fileprovider", new File(sharePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app open the content URI that FileProvider returned for the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享"));
    }
}

/*
 * Shows the saved matting result and offers to open the gallery or share the saved file. initView
 * decodes the image bytes in StoragePaths.keyData, displays them and sizes cl_bg to the image's
 * aspect ratio. The gallery and share buttons both need write-storage permission. Without it they
 * record the wanted action in pendingAction, show an explanation dialog and request the
 * permission, and onRequestPermissionsResult carries out that action once the permission is
 * granted. Sharing finds the file by the name stored in SpUtil and hands it out through a
 * FileProvider uri.
 */
package com.vr9.cv62.tvl.aiface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.permission.PermissionCallback;

import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;

import java.io.File;

public class MattingVipSaveActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_photo)
    public ImageView iv_photo;
    @BindView(R.id.cl_bg)
    public ConstraintLayout cl_bg;
    @BindView(R.id.tv_go_pictures)
    public TextView tv_go_pictures;
    @BindView(R.id.tv_go_share)
    public TextView tv_go_share;
    @BindView(R.id.iv_bg_tm)
    public ImageView iv_bg_tm;

    /**
     * Decoded from photoBytes; its width and height set the ratio of cl_bg.
     */
    public Bitmap photoBitmap;

    /**
     * Both start at 1, so the ratio stays "1:1" when no image bytes are present for this screen.
     */
    public int photoWidth = 1;
    public int photoHeight = 1;

    public byte[] photoBytes;

    @Override
    public int getLayout() {
        return R.layout.activity_matting_vip_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        addScaleTouch(iv_close);
        addScaleTouch(tv_go_share);
        addScaleTouch(tv_go_pictures);

        // Read from the static StoragePaths.keyData. When it is null, iv_photo stays empty and the
        // ratio below falls back to 1:1.
        photoBytes = StoragePaths.keyData;

        if (photoBytes != null) {
            photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
            photoWidth = photoBitmap.getWidth();
            photoHeight = photoBitmap.getHeight();

            iv_photo.setImageBitmap(photoBitmap);
        }

        ConstraintLayout.LayoutParams layoutParams = ( ConstraintLayout.LayoutParams)cl_bg.getLayoutParams();
        // For a 1080x1920 image the ratio becomes "1080:1920", so cl_bg keeps the photo's
        // proportions within the constraints the layout gives it.
        layoutParams.dimensionRatio = photoWidth + ":" + photoHeight;
        cl_bg.setLayoutParams(layoutParams);
    }

    /**
     * Set just before a permission request so the result handler knows which button asked. Any
     * value other than 1, including 0, opens the gallery.
     */
    public int pendingAction; // 0=none, 1=share, 2=pictures
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode is not checked, because both buttons use 102. The outcome is read from the
        // current permission state rather than from grantResults, so a denial does nothing.
        if (ContextCompat.checkSelfPermission(MattingVipSaveActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                shareImage();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android.cursor.dir/image");
                startActivity(intent);
            }
        }
    }

    public void shareImage(){
        Log.e("143212413", "save:3");
        // An empty stored name means no saved file is known, and sharing does nothing.
        String fileName = SpUtil.getString("mattingSaveFileName", "");

        if (!fileName.equals("")) {
            Log.e("143212413", "save:4");
            File file;
            // When isJigsaw is set, the stored name is used as a full path. Otherwise it is a name
            // under storageRoot + "/shard/", so "a.jpg" becomes storageRoot/shard/a.jpg.
            if (SpUtil.getBoolean("isJigsaw", false)) {
                file = new File(fileName);
            } else {
                file = new File(StoragePaths.storageRoot + "/shard/" + fileName);
            }

            Log.e("143212413", "save:5");
            if (file.exists()) {
                Log.e("143212413", "save:6");
                Log.e("asfsa1", "分享");

                // The authority is the package name plus ".fileprovider". It must match a provider
                // declared in the manifest, and the file must lie in a path that provider exposes,
                // or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(MattingVipSaveActivity.this, getPackageName() + ".fileprovider", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_go_pictures, R.id.tv_go_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_go_pictures:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingAction = 2;
                    // The permission is requested only from onConfirm, so cancelling the dialog
                    // leaves pendingAction set but requests nothing.
                    DialogHelper.showPermissionDialog(this, 32, new PermissionCallback() {
                        // This request also asks for read access, while the share button asks only
                        // for write.
                        @Override public void onConfirm() { ActivityCompat.requestPermissions(MattingVipSaveActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 102); }
                        @Override public void onCancel() {}
                    });
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("vnd.android.cursor.dir/image");
                    startActivity(intent);
                }
                break;
            case R.id.tv_go_share:
                Log.e("143212413", "save:1 ");
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    pendingAction = 1;
                    DialogHelper.showPermissionDialog(this, 31, new PermissionCallback() {
                        @Override public void onConfirm() { ActivityCompat.requestPermissions(MattingVipSaveActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102); }
                        @Override public void onCancel() {}
                    });
                } else {
                    Log.e("143212413", "save:2");
                    shareImage();
                }
                break;
        }
    }

}

/*
 * Composes the user's photo into a template frame and saves the result. initView titles the screen
 * with the stored template name, picks the frame icon by that name's place in template_names, and
 * loads the photo from SpUtil. The change button runs the photo picker, and onActivityResult
 * reloads the photo. save draws cl_template, frame and photo together, into a JPEG in the public
 * Pictures folder, then hands the path to SaveActivity and closes.
 */
package com.vr9.cv62.tvl.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.ads.filter.AdDialogHelper;
import app.dialog.AppUtils;
import app.dialog.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Puts the picture in SpUtil "userTemplatePicture" into the chosen template ("mattingIntoName").
 * Save writes the result to the album, answers 1028 and opens SaveActivity; back answers 1029.
 * Change photo opens the picker with "mainInto" false and takes its result 129.
 */
public class TemplateActivity extends BaseActivity {

    @BindView(R.id.iv_template_top)
    public ImageView iv_template_top;
    @BindView(R.id.tv_template_title)
    public TextView tv_template_title;
    @BindView(R.id.cl_template)
    public ConstraintLayout cl_template;
    @BindView(R.id.iv_template)
    public ImageView iv_template;
    @BindView(R.id.iv_template_photo)
    public ImageView iv_template_photo;

    /**
     * Set only after a file was written, so later save calls do nothing; a failed write leaves it
     * false and allows another try.
     */
    public boolean saved;

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_template_top);
        tv_template_title.setText(SpUtil.get("mattingIntoName", ""));
        // The name's index is shifted by one before it picks an icon, e.g. the third name (index
        // 2) gives icon 3, while a name not in the array gives -1 + 1 = 0.
        int position = Arrays.asList(getResources().getStringArray(R.array.template_names)).indexOf(SpUtil.get("mattingIntoName", "")) + 1;
        iv_template.setImageResource(AdDialogHelper.getMbViewIcons()[position]);
        showPicture();
    }

    public void showPicture() {
        Glide.with(this).load(SpUtil.get("userTemplatePicture", "")).into(iv_template_photo);
    }

    @OnClick({R.id.iv_template_back, R.id.tv_template_change, R.id.tv_template_save})
    public void onViewClicked(View view) {
        // Clicks that BaseActivity's isFastClick flags are dropped before any branch runs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_template_back:
                setResult(1029, new Intent());
                finish();
                break;
            case R.id.tv_template_change:
                SpUtil.put("mainInto", false);
                startActivityForResult(new Intent(this, AllPhotoActivity.class), 0);
                break;
            case R.id.tv_template_save:
                save();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result 129 reloads. showPicture rereads userTemplatePicture rather
        // than using data, so the new photo appears through that key.
        if (requestCode == 0 && resultCode == 129) {
            showPicture();
        }
    }

    public void save() {
        if (saved) return;
        // The bitmap takes the layout's current size, so the saved picture matches the on-screen
        // pixels; the layout must already have been measured.
        Bitmap bitmap = Bitmap.createBitmap(cl_template.getWidth(), cl_template.getHeight(), Bitmap.Config.ARGB_8888);
        cl_template.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "template_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            AppUtils.showToast(this, getString(R.string.template_save_failed));
            return;
        }
        saved = true;
        // Scanning the path lets the gallery list the new file.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        AppUtils.showToast(this, getString(R.string.template_saved));
        setResult(1028, new Intent());
        startActivity(new Intent(this, SaveActivity.class).putExtra("path", file.getAbsolutePath()));
        finish();
    }
}

/*
 * Shows the cut-out over a chosen background and saves the result. The cut-out comes from
 * StoragePaths.keyData, or from a bundled sample picked by selectYP, and is drawn in iv_matting
 * over iv_bg. The picture area is sized to the cut-out's aspect ratio. The colour and image lists
 * both call selectBackground; colorTab says which one is showing, and picking from one clears the
 * other's selection. save renders cl_matting into a bitmap on the UI thread and writes a PNG on a
 * worker thread. It then passes the file name through SpUtil and the bytes through keyData to a
 * result callback chosen by transparentBg.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.ads.filter.AdDialogHelper;
import app.background.BackgroundColorAdapter;
import app.background.ImageBackgroundAdapter;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;
import app.util.ColorPalette;

import java.io.File;

import per.goweii.anylayer.AnyLayer;

/**
 * 抠图换背景: the cut-out over a colour or an image, saved with the watermark for users who are
 * not VIP.
 */
public class MattingActivity extends BaseActivity {

    @BindView(R.id.cl_matting)
    public ConstraintLayout cl_matting;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_matting)
    public ImageView iv_matting;
    @BindView(R.id.tv_water)
    public TextView tv_water;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.tv_color)
    public TextView tv_color;
    @BindView(R.id.tv_image)
    public TextView tv_image;
    @BindView(R.id.rc_color)
    public RecyclerView rc_color;
    @BindView(R.id.rc_image)
    public RecyclerView rc_image;

    public BackgroundColorAdapter colorAdapter;
    public ImageBackgroundAdapter imageAdapter;
    /**
     * Both lists call selectBackground; this tells which one is on screen.
     */
    public boolean colorTab = true;
    /**
     * touming_big (image 0) stands for no background: it is hidden when the picture is saved.
     */
    public boolean transparentBg = true;
    /**
     * Set once in initView from the pro status and passed to whichever save callback runs.
     */
    public boolean hasWatermark;
    /**
     * The saving dialog, kept so a failed save can dismiss it.
     */
    public AnyLayer loadingDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_matting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(tv_save);
        hasWatermark = !AppUtils.isProUnlocked();
        tv_water.setVisibility(hasWatermark ? View.VISIBLE : View.INVISIBLE);

        // keyData is null for a bundled sample, chosen by selectYP 1..3.
        if (StoragePaths.keyData != null) {
            // decodeByteArray gives a bitmap whose size sets the ratio below.
            iv_matting.setImageBitmap(BitmapFactory.decodeByteArray(StoragePaths.keyData, 0, StoragePaths.keyData.length));
        } else {
            int sample = SpUtil.getInt("selectYP", 0);
            if (sample == 1) iv_matting.setImageResource(R.mipmap.icon_sample_1);
            else if (sample == 2) iv_matting.setImageResource(R.mipmap.icon_sample_2);
            else if (sample == 3) iv_matting.setImageResource(R.mipmap.icon_sample_3);
        }
        // A 600x800 cut-out sets the ratio to "600:800", so cl_matting keeps 3:4. No drawable
        // (selectYP outside 1..3) or a non-positive size leaves the layout ratio as it was.
        Drawable cutout = iv_matting.getDrawable();
        if (cutout != null && cutout.getIntrinsicWidth() > 0 && cutout.getIntrinsicHeight() > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_matting.getLayoutParams();
            layoutParams.dimensionRatio = cutout.getIntrinsicWidth() + ":" + cutout.getIntrinsicHeight();
            cl_matting.setLayoutParams(layoutParams);
        }

        // The colour list starts with -1 and the image list with 0, matching iv_bg showing
        // thumbnailIds[0] and transparentBg starting true.
        colorAdapter = new BackgroundColorAdapter(this, -1);
        rc_color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_color.setAdapter(colorAdapter);
        imageAdapter = new ImageBackgroundAdapter(this, 0);
        rc_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_image.setAdapter(imageAdapter);
        iv_bg.setImageResource(imageAdapter.thumbnailIds[0]);
        // The colour tab is shown first.
        selectTab(true);
    }

    public final void selectTab(boolean color) {
        colorTab = color;
        rc_color.setVisibility(color ? View.VISIBLE : View.GONE);
        rc_image.setVisibility(color ? View.GONE : View.VISIBLE);
        // Both labels are set every time, so only the active tab is drawn in theme blue.
        tv_color.setTextColor(getResources().getColor(color ? R.color.theme_blue : R.color.text_light));
        tv_image.setTextColor(getResources().getColor(color ? R.color.text_light : R.color.theme_blue));
    }

    /**
     * From the colour list index is the swatch + 1; from the image list it is the image position.
     */
    public void selectBackground(int index) {
        // Swatch 3 arrives as index 4 and uses ColorPalette.getColor(3). The image is cleared so
        // that the colour fills iv_bg.
        if (colorTab) {
            imageAdapter.setSelectedPosition(-1);
            transparentBg = false;
            iv_bg.setImageDrawable(null);
            iv_bg.setBackgroundColor(ColorPalette.getColor(index - 1));
        } else {
            colorAdapter.setSelectedPosition(-1);
            // Only image 0 counts as transparent. The background colour is reset so an earlier
            // colour does not show through the image.
            transparentBg = index == 0;
            iv_bg.setBackgroundColor(Color.TRANSPARENT);
            iv_bg.setImageResource(imageAdapter.thumbnailIds[index]);
        }
    }

    /**
     * A locked image is offered for a reward video; once rewarded it stays unlocked on this screen.
     */
    public void onLockedBackgroundClick(int position) {
        // When the reward completes, the image is marked viewed, selected in the list and applied
        // as the background.
        AdDialogHelper.showFreeUnlockDialog(this, position, 1, () -> {
            imageAdapter.viewedFlags.set(position, true);
            imageAdapter.setSelectedPosition(position);
            selectBackground(position);
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; finish runs only if the user agrees.
        AdDialogHelper.showMattingBackDialog(this, "确定放弃当前抠图吗？", this::finish);
    }

    /**
     * Saves what the picture area shows into "shard/" and hands the bytes and the file name on to
     * the result screen.
     */
    public final void save() {
        // currentLayer is read right after showing the dialog, to hold this one.
        DialogHelper.showProductionDialog(this, "保存中…");
        loadingDialog = DialogHelper.currentLayer;
        // Copied so the worker uses the choice made at save time, even if the selection changes
        // meanwhile.
        final boolean transparent = transparentBg;
        // Hiding iv_bg before drawing leaves those pixels transparent in the ARGB_8888 bitmap.
        if (transparent) {
            iv_bg.setVisibility(View.INVISIBLE);
        }
        // cl_matting must already be laid out, because createBitmap rejects a zero width or
        // height.
        final Bitmap picture = Bitmap.createBitmap(cl_matting.getWidth(), cl_matting.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing happens on the UI thread; only the PNG encoding and file work move to the worker
        // thread.
        cl_matting.draw(new Canvas(picture));
        new Thread(() -> {
            // For example, matting_<current millis>.png under storageRoot + "/shard/".
            String fileName = "matting_" + System.currentTimeMillis() + ".png";
            File file = new File(StoragePaths.storageRoot + "/shard/" + fileName);
            // On failure, iv_bg is restored, the dialog is dismissed and a toast is shown, all on
            // the UI thread.
            if (!ImageUtils.save(picture, file, Bitmap.CompressFormat.PNG)) {
                runOnUiThread(() -> {
                    iv_bg.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    AppUtils.showToast(this, "保存失败");
                });
                return;
            }
            // The media scan broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            SpUtil.put("mattingSaveFileName", fileName);
            // keyData now holds the composed picture rather than the bare cut-out, for the next
            // screen.
            StoragePaths.keyData = AppUtils.bitmapToPngBytes(picture);
            // The callback runs on this worker thread; a transparent save uses
            // BgSaveResultCallback.
            if (transparent) {
                new BgSaveResultCallback(this, hasWatermark).call();
            } else {
                new SaveResultCallback(this, hasWatermark).call();
            }
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_color, R.id.tv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_color:
                selectTab(true);
                break;
            case R.id.tv_image:
                selectTab(false);
                break;
        }
    }
}

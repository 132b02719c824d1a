/*
 * Loads one history record by its time key and shows its title and sizes. It rebuilds the picture
 * from the stored portrait and a background chosen by name, falling back to the saved composite
 * file. The preview frame takes the spec's pixel ratio, and that same frame is snapshotted when
 * saving, with the watermark overlay hidden first. Saving runs directly or through
 * showRewardVideo, which passes saveToAlbum to the reward callback. rewardTimer is kept in a field
 * and offered through getRewardTimer.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.ImageUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.utils.CommonUtil;

import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.StoragePaths;
import app.idphoto.common.core.util.FileUtil;

import java.io.IOException;
import java.util.List;

import org.litepal.LitePal;

/**
 * Shows one made ID photo, found by its "time" (currentTime) or handed over as "historyBean" by the
 * editor, whose new record is kept in the history here. The portrait is laid over the record's
 * background and saved to the album at the spec's pixel size: at once for VIP users and singly
 * bought records, otherwise after a fully watched rewarded video (index 0). Results: 1001 saved,
 * 1003 done, 1004 back to the home tab, 1005 make another.
 */
public class DownloadActivity extends BaseActivity {
    @BindView(R.id.csl_download_photo)
    public ConstraintLayout csl_download_photo;
    @BindView(R.id.iv_download_photo)
    public ImageView iv_download_photo;
    @BindView(R.id.iv_download_water)
    public ImageView iv_download_water;
    @BindView(R.id.tv_download_title)
    public TextView tv_download_title;
    @BindView(R.id.tv_download_info)
    public TextView tv_download_info;

    /**
     * Parallel to BACKGROUNDS: entry i names the color whose drawable is BACKGROUNDS[i]. The match
     * loop walks TITLES.length, so both arrays must keep the same order and their 20 entries.
     */
    private static final int[] TITLES = {R.string.standard_blue, R.string.standard_white, R.string.standard_red,
            R.string.standard_blue_white, R.string.standard_gray_white, R.string.bg_fenxia, R.string.bg_tianceng,
            R.string.bg_chalv, R.string.bg_naihuang, R.string.bg_yingzi, R.string.bg_subai, R.string.bg_runhuang,
            R.string.bg_taihui, R.string.bg_hailan, R.string.bg_lenghui, R.string.bg_yahong, R.string.bg_chunlan,
            R.string.bg_jiaohei, R.string.bg_shelv, R.string.bg_lengzi};
    private static final int[] BACKGROUNDS = {R.mipmap.bg_blue, R.mipmap.bg_white, R.mipmap.bg_red,
            R.mipmap.bg_gradient, R.mipmap.bg_gray, R.mipmap.bg_fenxia, R.mipmap.bg_tianceng,
            R.mipmap.bg_tea, R.mipmap.bg_naihuang, R.mipmap.bg_yinzi, R.mipmap.bg_subai, R.mipmap.bg_runhuang,
            R.mipmap.bg_tanhui, R.mipmap.bg_hailan, R.mipmap.bg_lenghui, R.mipmap.bg_yahong, R.mipmap.bg_chunlan,
            R.mipmap.bg_jiaohei, R.mipmap.bg_shelv, R.mipmap.bg_lengzi};

    public HistoryInfo historyInfo;
    /**
     * Null until showRewardVideo first runs; each call replaces it with a newly started timer.
     */
    public CountDownTimer rewardTimer;

    public static CountDownTimer getRewardTimer(DownloadActivity activity) {
        return activity.rewardTimer;
    }

    /** The video is on screen: the loading dialog goes. */
    public static void onRewardShown(DownloadActivity activity) {
        DialogHelper.dismissCurrentLayer();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String time = getIntent().getStringExtra("time");
        // Both lookups below key on time, so without it there is nothing to show.
        if (time == null) {
            finish();
            return;
        }
        historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        List<HistoryInfo> stored = LitePal.where("currentTime = ?", time).find(HistoryInfo.class);
        // A passed bean wins over the stored row; with no bean the stored row is used, and with
        // neither the screen closes. A passed bean not yet stored is saved, so a later open by
        // time alone finds it.
        if (historyInfo == null) {
            if (stored.size() == 0) {
                finish();
                return;
            }
            historyInfo = stored.get(0);
        } else if (stored.size() == 0) {
            historyInfo.save();
        }

        tv_download_title.setText(historyInfo.getTitle());
        tv_download_info.setText(getString(R.string.id_pixel_size, historyInfo.getPixelWidth(), historyInfo.getPixelHeight())
                + "\n" + getString(R.string.id_print_size, historyInfo.getPrintWidth(), historyInfo.getPrintHeight())
                + "\n" + getString(R.string.id_background, historyInfo.getBackgroundColor()));
        // Zero or negative sizes keep the layout's ratio; 295 by 413 px gives the ratio string
        // 295:413.
        if (historyInfo.getPixelWidth() > 0 && historyInfo.getPixelHeight() > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) csl_download_photo.getLayoutParams();
            layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            csl_download_photo.setLayoutParams(layoutParams);
        }

        // The portrait over the background; without a stored portrait, the saved composite.
        String photoPath = historyInfo.getFilePath();
        List<IDPhoto> photos = LitePal.where("currentTime = ?", time).find(IDPhoto.class);
        // Without a portrait row, the composite path is shown and the frame keeps its layout
        // background.
        if (photos.size() != 0) {
            photoPath = photos.get(0).getFilePath();
            for (int i = 0; i < TITLES.length; i++) {
                // The stored color is matched by its localized name; with no match, the frame
                // keeps its layout background.
                if (getString(TITLES[i]).equals(historyInfo.getBackgroundColor())) {
                    csl_download_photo.setBackgroundResource(BACKGROUNDS[i]);
                }
            }
        }
        // A read failure is only logged, leaving the photo view empty; undecodable bytes give a
        // null bitmap, which also clears it.
        try {
            byte[] bytes = FileUtil.readBytes(photoPath);
            iv_download_photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The watermark overlay shows only to users who would need the video to save.
        iv_download_water.setVisibility(isFree() ? View.INVISIBLE : View.VISIBLE);
    }

    public final boolean isFree() {
        // Either the app-wide unlock or this record's single purchase makes saving free.
        return AppUtils.isProUnlocked() || historyInfo.isSingleBuy();
    }

    @OnClick({R.id.iv_download_back, R.id.tv_download_done, R.id.tv_download_save, R.id.tv_download_remake, R.id.tv_download_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_download_back:
                // Back sets no result code, unlike done, remake and home.
                finish();
                break;
            case R.id.tv_download_done:
                setResult(1003);
                finish();
                break;
            case R.id.tv_download_save:
                if (isFree()) {
                    saveToAlbum();
                } else {
                    showRewardVideo();
                }
                break;
            case R.id.tv_download_remake:
                setResult(1005);
                finish();
                break;
            case R.id.tv_download_home:
                setResult(1004);
                finish();
                break;
        }
    }

    /**
     * Waits up to 6 s for the video to show; if none does, the wait ends with a retry toast and
     * nothing is saved. Only a fully watched video saves (RewardCallback, CloseRewardTask).
     */
    public final void showRewardVideo() {
        DialogHelper.showProductionDialog(this, "广告加载中…");
        // 6000 ms in 1000 ms ticks; the ticks do nothing, and only onFinish acts.
        rewardTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DialogHelper.dismissCurrentLayer();
                AppUtils.showToast(DownloadActivity.this, "数据异常，请重试");
            }
        }.start();
        // The ad request starts right after the timer; the reward callback gets index 0 and
        // saveToAlbum as the action for a full view.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), AppUtils.getAdJson(),
                new RewardCallback(this, 0, this::saveToAlbum));
    }

    public final void saveToAlbum() {
        // Hidden before the snapshot so the overlay is left out of the saved bitmap.
        iv_download_water.setVisibility(View.INVISIBLE);
        Bitmap bitmap = ImageUtils.view2Bitmap(csl_download_photo);
        // A record whose currentTime is 123 saves as id_123.jpg.
        String fileName = "id_" + historyInfo.getCurrentTime() + ".jpg";
        try {
            // Passes the spec's pixel width and height along with the on-screen snapshot.
            CommonUtil.saveBitmapToAlbum(bitmap, fileName, this, historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            // The media scan gets the storageRoot/Pictures path built from the same file name,
            // e.g. ending in Pictures/id_123.jpg.
            CommonUtil.scanFile(this, StoragePaths.storageRoot + "/Pictures/" + fileName);
            AppUtils.showToast(this, "成功保存至相册");
            setResult(1001);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, the overlay returns for non-free users and the screen stays open.
            iv_download_water.setVisibility(isFree() ? View.INVISIBLE : View.VISIBLE);
            AppUtils.showToast(this, "存入相册失败");
        }
    }
}

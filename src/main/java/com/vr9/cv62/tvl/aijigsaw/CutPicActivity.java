/*
 * Screen where the user frames an image in a uCrop view, picks a grid preset, border and filter,
 * and saves the result as separate pieces plus one merged picture. initView sets defaults, loads
 * the image named in the intent, and then listens for bus events that change presets, filters or
 * border settings and redraw the grid overlay. Saving runs through cropAndSave,
 * CropResultCallback, SaveCroppedPiecesTask and UiNavigateRunnable, which all read and write this
 * activity's public fields such as pieces, resultBitmap, rows, columns and round. Reward callbacks
 * unlock presets and play a short tips animation.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.plattysoft.leonids.ParticleSystem;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.CropFrameView;
import com.vr9.cv62.tvl.aijigsaw.view.CutPicToolView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import app.core.shared.common.jigsaw.image.ImageProcessor;
import app.core.shared.common.jigsaw.model.Piece;
import app.cutpic.CutPicFinisher;
import app.cutpic.style.StyleResources;
import app.ads.filter.AdDialogHelper;
import app.ads.filter.ImageFilter;
import app.dialog.AppUtils;
import app.dialog.BitmapUtils;
import com.blankj.utilcode.util.FileUtils;
import app.dialog.SpUtil;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CutPicActivity extends BaseActivity {

    /**
     * 展示图片的视图
     */
    public GestureCropImageView cropImageView;
    /**
     * 裁剪框视图
     */
    public OverlayView overlayView;

    /**
     * Grid overlay over the crop area. Only applyCropFrame configures it, and it is redrawn by
     * that method's update call.
     */
    @BindView(R.id.view_crop_frame)
    public CropFrameView cropFrameView;
    @BindView(R.id.ucrop)
    public UCropView mUCropView;
    @BindView(R.id.iv_make)
    public ImageView iv_make;

    /**
     * After a reward, this panel's selectFilter or selectStyle is called so its selection matches
     * the unlocked item.
     */
    @BindView(R.id.tool_view)
    public CutPicToolView tool_view;

    /**
     * 所有子图片
     */
    public List<Piece> pieces;
    /**
     * 合并后的图片
     */
    public Bitmap resultBitmap;
    /**
     * The lookup filter and GPUImage are created on the first applyFilter call and reused on later
     * calls.
     */
    public GPUImageLookupFilter filterProcessor;
    public GPUImage gpuImage;
    /**
     * 裁剪图片的列数（从左到右）
     */
    public int columns;
    /**
     * 裁剪图片的行数（从上到下）
     */
    public int rows;
    /**
     * 是否为圆形图片
     */
    public boolean round;
    /**
     * 合并时图片的边宽
     */
    public int borderWidth;
    /**
     * 合并时图片的边距颜色
     */
    public int borderColor;

    /**
     * 裁剪图片的宽高比，默认为1:1
     */
    public float aspectRatio = 1f;
    /**
     * ImageView裁剪完成后保存文件
     */
    public File outputFile;
    /**
     * 当前原始bitmap
     */
    public Bitmap sourceBitmap;


    /**
     * 裁剪图片的监听器
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Fades the crop view in over 300 ms once the image has loaded.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // If the image fails to load, the screen closes because there is nothing to crop.
            CutPicActivity.this.finish();
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic;
    }


    /**
     * Order matters: initDefaults binds cropImageView through initiateRootViews before
     * loadImageFromIntent hands it the image URI.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化默认参数
        initDefaults();
        // 加载图片
        loadImageFromIntent();
        // 添加点击缩放效果
        addScaleTouch(iv_make);
        addScaleTouch(iv_back);
        // 注册事件监听器
        createEventBus(event -> {
            // Event types: 0 chooses a preset, 3 a filter, 1 a border width and 2 a border color.
            // Any other type returns without redrawing.
            if (event.getType() == 0) {
                // 选择镶嵌图样式
                applyCropPreset((int) event.getData());
            } else if (event.getType() == 3) {
                // 选择滤镜
                final String args[] = event.getData().toString().split(",");
                // Filter data is a comma-separated pair; for example, "5,80" gives filter index 5
                // at intensity 80.
                applyFilter(args[0], args[1]);
            } else {
                // 保存调整好的镶嵌图参数
                if (event.getType() == 1) {
                    borderWidth = (int) event.getData();
                } else if (event.getType() == 2) {
                    // The event carries a style index, which StyleResources turns into a color.
                    borderColor = StyleResources.toColor((int) event.getData());
                } else {
                    return;
                }
                // Width and color changes keep the current grid and only redraw the frame with the
                // new border.
                applyCropFrame(columns, rows, round);
            }
        });
        setupClickListeners();
        particleSmasher = new ParticleSmasher(this);
        // Runs once after the first layout pass: the listener removes itself, resets the border
        // width to 2 and redraws the frame.
        cropFrameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (cropFrameView==null) {
                    return;
                }

                cropFrameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                borderWidth = 2;
                applyCropFrame(columns, rows, round);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the temporary uCrop output file created in loadImageFromIntent.
        if (outputFile != null) {
            FileUtils.delete(outputFile);
        }
    }

    /**
     * 设置点击监听器
     */
    public final void setupClickListeners() {
        addClick(new int[]{R.id.iv_back, R.id.iv_make}, view -> {
            // Ignores rapid repeat taps, so a second save or dialog is not started.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.iv_make:
                    AppUtils.reportEvent(this, "042_.1.0.0_function11");
                    // 会员用户保存无水印图片
                    cropAndSave(!AppUtils.isProUnlocked());
                    break;
                case R.id.iv_back:
                    // 弹出返回确认弹窗
                    AdDialogHelper.showMattingBackDialog(this, "", new CutPicFinisher(this));
                    break;
            }
        });
    }

    /**
     * 观看广告解锁滤镜
     */
    public void unlockSecondPresetWithAd(int preset) {
        // For filters, the reward stores the unlock flag under "filterAdOver" plus the preset and
        // selects the filter. It then blocks input with ban_click for 1 s, plays the tips
        // animation, and after another 2.1 s restores ll_tips and hides the overlay.
        AdDialogHelper.showFreeUnlockDialog(this, preset, 8, new AdDialogHelper.OnRewardListener() {
            @Override
            public void onReward() {
                SpUtil.put("filterAdOver"+preset, true);
                tool_view.selectFilter(preset);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click!=null)
                            ban_click.setVisibility(View.INVISIBLE);
                        playTipsAnimation();

                        new Handler().postDelayed(() -> {
                            if (particleSmasher!=null&&ll_tips!=null) {
                                // Restores ll_tips after the smash effect started near the end of
                                // playTipsAnimation.
                                particleSmasher.reShowView(ll_tips);
                            }
                            if (cl_show_ad_over_tips!=null) {
                                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                ll_tips.clearAnimation();
                            }
                        },2100);
                    }
                },1000);
            }
        });
    }

    /**
     * 观看广告解锁镶嵌图样式
     */
    public void unlockFirstPresetWithAd(int preset) {
        // Same flow as unlockSecondPresetWithAd but for grid styles. Here the flag key is the
        // preset number alone, and the preset is also applied to the frame at once.
        AdDialogHelper.showFreeUnlockDialog(this, preset, 6, new AdDialogHelper.OnRewardListener() {
            @Override
            public void onReward() {
                SpUtil.put(""+preset, true);
                tool_view.selectStyle(preset);
                applyCropPreset(preset);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click!=null)
                            ban_click.setVisibility(View.INVISIBLE);
                        playTipsAnimation();

                        new Handler().postDelayed(() -> {
                            if (particleSmasher!=null&&ll_tips!=null) {
                                particleSmasher.reShowView(ll_tips);
                            }
                            if (cl_show_ad_over_tips!=null) {
                                cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                ll_tips.clearAnimation();
                            }
                        },2100);
                    }
                },1000);

            }
        });
    }
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    /**
     * Made visible for 1 s after a reward, then hidden as the tips animation starts.
     */
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    /**
     * Created in initView. It smashes ll_tips at the end of playTipsAnimation, and the reward
     * callbacks later restore the view through it.
     */
    public ParticleSmasher particleSmasher;

    @BindView(R.id.iv_back)
    public ImageView iv_back;


    /**
     * Timeline after a reward: ll_tips scales from 0.3 to 1 over 500 ms, and a 130-particle burst
     * fires from iv_tips at 100 ms. About 500 ms after the scale ends (roughly 1 s in), ll_tips is
     * smashed, and the caller restores it at 2.1 s.
     */
    public final void playTipsAnimation() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);


        float start = 0.3f;
        float end = 1f;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", start, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", start, end);

        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the burst if the views have been unbound.
                if (cl_show_ad_over_tips==null) {
                    return;
                }

                ParticleSystem explosionField = new ParticleSystem(CutPicActivity.this,130, R.drawable.circle_white_8, 450L);
                explosionField.setSpeedRange(0.2f, 0.35f);
                explosionField.setScaleRange(0.8f, 1.3f);
                explosionField.setAcceleration(0.0001f, 90);
                explosionField.setRotationSpeedRange(90.0f, 180.0f);
                explosionField.setFadeOut(200L, new AccelerateInterpolator());
                explosionField.oneShot(iv_tips,100);
            }
        },100);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The smash runs only while the overlay is still shown and ll_tips has a
                        // non-zero measured width and height.
                        if (cl_show_ad_over_tips!=null&&cl_show_ad_over_tips.getVisibility()==View.VISIBLE) {
                            if (particleSmasher!=null)  {
                                Log.e("asfaf1",ll_tips.getWidth()+"www"+ll_tips.getHeight());

                                if (ll_tips!=null) {
                                    if (ll_tips.getWidth()>0&& ll_tips.getHeight()>0) {
                                        SmashAnimator smashAnimator = particleSmasher.with(ll_tips);
                                        smashAnimator.setStyle(SmashAnimator.STYLE_EXPLOSION);
                                        smashAnimator.setHorizontalMultiple(1.3f);
                                        smashAnimator.setVerticalMultiple(6.0f);
                                        smashAnimator.start();
                                    }
                                }


                            }
                        }
                    }
                },500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    /**
     * 添加图片水印
     */
    public final Bitmap addWatermark(Bitmap bmp) {
        // Draws the watermark resource over bmp through ImageProcessor. SaveCroppedPiecesTask
        // calls this once per piece from its background thread.
        Bitmap watermarkBmp = ImageUtils.getBitmap(R.mipmap.icon_water_maker);
        return ImageProcessor.drawWatermark(bmp, watermarkBmp);
    }

    /**
     * 初始化rootView
     */
    public final void initiateRootViews() {
        cropImageView = mUCropView.getCropImageView(); // 获取裁剪图片的视图
        overlayView = mUCropView.getOverlayView(); // 获取裁剪框的视图
        // 对相关视图进行配置
        overlayView.setShowCropFrame(false);
        overlayView.setShowCropGrid(false);
        cropImageView.setTransformImageListener(transformListener);
        cropImageView.setRotateEnabled(false);
        // A 1:1 target matches the default aspectRatio passed to cropFrameView.
        cropImageView.setTargetAspectRatio(1); // 设置裁剪图片的宽高比例
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * 初始化默认值
     */
    public final void initDefaults() {
        // 初始化视图
        initiateRootViews();
        // 初始化图片参数
        columns = rows = 3;
        // The defaults give a 3x3 square grid with border width 2 and a white border.
        round = false;
        borderWidth =2;
        borderColor = Color.WHITE;
        // 设置默认的裁剪框
        applyCropFrame(columns, rows, false);
    }

    /**
     * 设置镶嵌图参数
     *
     * @param columns
     * @param rows
     * @param round
     */
    public final void applyCropFrame(int columns, int rows, boolean round) {
        // The grid is stored on the activity because CropResultCallback later reads rows, columns
        // and round to split the crop. This keeps the overlay and the saved pieces on the same
        // grid.
        this.columns = columns;
        this.rows = rows;
        this.round = round;
        // Ratio, grid, border and round settings are all pushed before update redraws the frame
        // once.
        cropFrameView.setRatio(aspectRatio);
        cropFrameView.setGrid(columns, rows);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(round);
        cropFrameView.update();
        Log.e("","borderRatio="+borderWidth);
    }

    /**
     * 预设置镶嵌图参数
     *
     * @param preset
     */
    public final void applyCropPreset(int preset) {
        // Maps a preset index to columns, rows and shape; for example, 3 gives a round 3x3 grid
        // and 6 a square 2x3 grid. Unknown values leave the frame unchanged.
        switch (preset) {
            case 0:
                applyCropFrame(3, 3, round = false);
                break;
            case 1:
                applyCropFrame(1, 3, round = false);
                break;
            case 2:
                applyCropFrame(1, 2, round = false);
                break;
            case 3:
                applyCropFrame(3, 3, round = true);
                break;
            case 4:
                applyCropFrame(2, 2, round = false);
                break;
            case 5:
                applyCropFrame(1, 3, round = true);
                break;
            case 6:
                applyCropFrame(2, 3, round = false);
                break;
            case 7:
                applyCropFrame(2, 3, round = true);
                break;
            case 8:
                applyCropFrame(1, 2, round = true);
                break;
            case 9:
                applyCropFrame(2, 2, round = true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片的滤镜
     *
     * @param filterIndex
     * @param intensity
     */
    public final void applyFilter(String filterIndex, String intensity) {
        if (filterProcessor == null) {
            filterProcessor = new GPUImageLookupFilter();
        }
        if (gpuImage == null) {
            gpuImage = new GPUImage(this);
        }
        final int index = Integer.parseInt(filterIndex);

        final float strength = Float.parseFloat(intensity);
        // Index 0 removes the filter by showing the untouched sourceBitmap. Every other index
        // filters sourceBitmap, not the image on screen, so filters never stack.
        if (index == 0) {
            // 撤销滤镜效果，使用原bitmap
            cropImageView.setImageBitmap(sourceBitmap);
        } else {
            Log.e("","index="+index);
            Log.e("","intensity="+intensity);
            // The lookup-table image for the chosen index is loaded from assets.
            String filePathLut = ImageFilter.filterName(index);
            Bitmap bitmap = ImageFilter.loadAssetBitmap(CutPicActivity.this, filePathLut);
            filterProcessor.setBitmap(bitmap);
            // Intensity is scaled to a fraction; for example, 80 becomes 0.8.
            filterProcessor.setIntensity(strength / 100f);
            gpuImage.setFilter(filterProcessor);
            cropImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(sourceBitmap));
        }
    }

    /**
     * 裁剪和保存
     */
    public final void cropAndSave(final boolean isWater) {
        // The loading layer stays up until CropResultCallback reports a failure or
        // UiNavigateRunnable leaves the screen.
        showSavingDialog("正在存入相册");
        Log.e("asfasf", "11");

        // uCrop writes the crop to outputFile as a JPEG at quality 100 and then calls
        // CropResultCallback.
        cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG,
                100,
                new CropResultCallback(this, isWater));

    }


    /**
     * 展示正在裁剪的动画
     */
    public final void showSavingDialog(String text) {
        // A modal that touch-outside and back cannot cancel, with a rotating animation. It is kept
        // in loadingLayer so dismissLoadingLayer can close it from the other classes.
        loadingLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                }).bindData(anyLayer -> {
                    TextView textView = anyLayer.getView(R.id.tv_id_content);
                    textView.setText(text);
                    LinearLayout linearLayout = anyLayer.getView(R.id.ll_dialog_production);
                    Animation rotateAnim = AnimationUtils.loadAnimation(CutPicActivity.this, R.anim.rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotateAnim.setInterpolator(lin);
                    linearLayout.startAnimation(rotateAnim);
                });
        loadingLayer.show();
    }

    /**
     * 加载传递过来的图片
     */
    public final void loadImageFromIntent() {
        // 1. 获取原始图片
        Intent intent = getIntent();
        String path = intent.getStringExtra("FILE_PATH");
        // The intent passes a plain file path, so the file scheme is prepended to form a URI.
        Uri mUri = Uri.parse("file://"+path);

        // This unfiltered copy is what applyFilter always starts from.
        sourceBitmap = ImageProcessor.loadBitmap(this, mUri);
        // 2. 创建输出文件
        File outputDir = new File(Environment.getExternalStorageDirectory(), "");
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }
        File tempDir = new File(outputDir, "");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        // Temporary crop output named by the current time in milliseconds; onDestroy deletes it.
        outputFile = new File(tempDir, new Date().getTime() + ".jpeg");
        // 3. 获取URI
        Uri outputUri = Uri.fromFile(outputFile);
        // 4. 交给UCrop使用
        if (mUri == null || outputUri == null) {
            finish();
            return;
        }
        // Any failure to hand the image to uCrop closes the screen.
        try {
            cropImageView.setImageUri(mUri, outputUri);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 裁剪图片
     *
     * @param src
     * @return
     */
    public final Bitmap cropToAspect(Bitmap src) {
        // The target size comes from AppUtils.fitHeight and fitWidth for the source size, and the
        // bitmap is then scaled to it.
        int height = AppUtils.fitHeight(src.getWidth(), src.getHeight());
        int width = AppUtils.fitWidth(src.getWidth(), src.getHeight());
        return BitmapUtils.scaleBitmap(src, width, height);
    }

    /**
     * 获取保存目录，不存在时创建
     */
    public final String createSaveDirectory() {
        // Returns the external storage root path, creating it if absent; pieces and the merged
        // image are saved under it.
        File file = new File(Environment.getExternalStorageDirectory(), "");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Holds the layer opened by showSavingDialog so dismissLoadingLayer can close it.
     */
    public AnyLayer loadingLayer;

    public final void dismissLoadingLayer() {
        // May be called from several paths; it does nothing when no layer was shown or the layer
        // is already gone.
        if (loadingLayer != null && loadingLayer.isShow()) {
            loadingLayer.dismiss();
        }
    }

    /**
     * 通知图库更新
     */
    public final void broadcastMediaScan(String path) {
        // Asks the media scanner to index the file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }
}

/*
 * Runs a camera preview through CameraController on a CainTextureView, takes one picture, and lets
 * the user retake or confirm it. The activity lifecycle drives the controller: start and stop
 * follow onStart and onStop, resume and pause follow onResume and onPause, and the texture
 * listener hands the surface over. A capture pauses the preview and is kept in capturedBitmap and
 * shown in iv_test; while it is non-null the screen is in review mode. Confirm runs cutOut on a
 * worker thread and posts the outcome to onCutOut on the UI thread. The cutting flag blocks a
 * second confirm and retake in the meantime.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cgfay.camera.widget.CainTextureView;
import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.google.gson.Gson;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.TestBean;

import app.camera.engine.CameraBuilder;
import app.camera.engine.layout.PreviewMeasureListener;
import app.camera.engine.listener.CaptureCallback;
import app.camera.engine.model.AspectRatio;
import app.camera.engine.model.CaptureMode;
import app.camera.engine.param.CameraParam;
import app.camera.engine.presenter.CameraController;
import app.dialog.AppUtils;
import app.dialog.ImageConverter;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Camera for the cut-out: take a picture, retake or confirm. Confirm cuts the person out through
 * the same segmentation service as the picker and goes on as the picker does: MattingActivity and
 * result 1028 when entered from home, else result 131.
 */
public class CutCameraActivity extends BaseActivity {

    @BindView(R.id.layout_camera_preview)
    public CameraMeasureFrameLayout mPreviewLayout;
    @BindView(R.id.iv_camera_flip)
    public ImageView iv_camera_flip;
    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.iv_camera_take)
    public ImageView iv_camera_take;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;
    @BindView(R.id.iv_camera_take_over)
    public ImageView iv_camera_take_over;

    /**
     * Time in ms of the last tap accepted by onViewClicked, used for its 600 ms guard.
     */
    public long lastClickTime;
    public CainTextureView textureView;
    public CameraParam cameraSettings;
    public CameraController cameraController;
    /**
     * Only flipped here, once per switchCamera call; while it is true, flash taps are refused.
     */
    public boolean frontCamera = true; // 当前是否为前置摄像头
    public boolean flashOn = false; // 是否开启闪光灯
    /**
     * Non-null while a captured picture is on screen; onResume, retake and cutOut all depend on
     * it.
     */
    public Bitmap capturedBitmap;
    /**
     * True from the start of cutOut until onCutOut, blocking a second upload and retake.
     */
    public boolean cutting;

    @Override
    public int getLayout() {
        return R.layout.activity_cut_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);

        // Shared camera parameters; its captureMode decides whether the shutter tap takes a
        // picture.
        cameraSettings = CameraParam.getInstance();
        // The controller is created, attached and prepared before the texture view and its
        // listener, which call into it.
        cameraController = new CameraController(this);
        cameraController.attach(this);
        cameraController.prepare();
        textureView = new CainTextureView(this);
        textureView.setSurfaceTextureListener(surfaceListener);
        mPreviewLayout.addView(textureView);
        mPreviewLayout.setOnMeasureListener(new PreviewMeasureListener(mPreviewLayout));

        CameraBuilder.from(this)
                .setAspectRatio(AspectRatio.Ratio_16_9)
                .setCaptureCallback(new CaptureCallback() {
                    @Override
                    public void onCapture(Bitmap bitmap) {
                        // A null capture is ignored, leaving the preview running and the screen
                        // unchanged.
                        if (bitmap == null) {
                            return;
                        }
                        // The preview stops on the captured frame; retake resumes it.
                        cameraController.pause();
                        // Views are touched only inside runOnUiThread, because the callback may
                        // arrive on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null iv_test means the views are no longer bound, so the late
                                // picture is dropped.
                                if (iv_test == null) {
                                    return;
                                }
                                capturedBitmap = bitmap;
                                iv_test.setImageBitmap(bitmap);
                                iv_test.setVisibility(View.VISIBLE);
                                // The shutter bar is swapped for the retake/confirm bar; INVISIBLE
                                // keeps its space in the layout.
                                csl_bottom_gone.setVisibility(View.INVISIBLE);
                                csl_bottom_over.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The controller is released before the base class tears the activity down.
        cameraController.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a capture the preview stays paused until retake.
        if (capturedBitmap == null) {
            cameraController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraController.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start/stop pair with onStart/onStop, and resume/pause with onResume/onPause.
        cameraController.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraController.stop();
    }

    @OnClick({R.id.iv_cancel, R.id.iv_camera_take, R.id.iv_camera_flash, R.id.iv_camera_flip, R.id.tv_restart, R.id.iv_camera_take_over})
    public void onViewClicked(View view) {
        // 防止快速重复点击
        if ((System.currentTimeMillis() - lastClickTime) < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_camera_take:
                // Outside PICTURE mode the shutter tap does nothing.
                if (cameraSettings.captureMode == CaptureMode.PICTURE) {
                    cameraController.takePicture();
                }
                break;
            case R.id.iv_camera_flash: // 切换闪光灯，前置摄像头不支持
                // Refused on the front camera, but the tap still counts toward the 600 ms guard,
                // since lastClickTime is already updated.
                if (frontCamera) {
                    return;
                }
                flashOn = !flashOn;
                cameraController.setFlashLight(flashOn);
                iv_camera_flash.setImageResource(flashOn ? R.mipmap.icon_flash_s : R.mipmap.icon_photo_light);
                break;
            case R.id.iv_camera_flip: // 切换前后摄像头
                // The flash is turned off before leaving the back camera, so flashOn is false on
                // the front camera, where it cannot be toggled back.
                if (!frontCamera && flashOn) {
                    cameraController.setFlashLight(false);
                    flashOn = false;
                    iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                }
                frontCamera = !frontCamera;
                cameraController.switchCamera();
                break;
            case R.id.tv_restart:
                // Retake is refused during an upload, because onCutOut will still finish the
                // screen when the result arrives.
                if (cutting) {
                    return;
                }
                // Clearing the capture lets onResume resume the preview again later.
                capturedBitmap = null;
                iv_test.setVisibility(View.GONE);
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                cameraController.resume();
                break;
            case R.id.iv_camera_take_over:
                cutOut();
                break;
        }
    }

    /**
     * Sends the picture to the segmentation service on a worker thread, as the picker does.
     */
    public final void cutOut() {
        // Nothing has been captured yet, or an upload is already running.
        if (capturedBitmap == null || cutting) {
            return;
        }
        cutting = true;
        AppUtils.showToast(this, getString(R.string.camera_cutting));
        // Held in a final local for the worker thread.
        final Bitmap picture = capturedBitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Request fields for the segmentation service. The keys and URL come from
                // BFYConfig, falling back to the defaults shown; the picture is sent as Base64 of
                // its JPEG bytes.
                Map<String, String> textMap = new LinkedHashMap<>();
                textMap.put("api_key", BFYConfig.getOtherParamsForKey("faceppApiKey", ""));
                textMap.put("api_secret", BFYConfig.getOtherParamsForKey("faceppApiSecret", ""));
                textMap.put("image_base64", ImageConverter.toBase64(AppUtils.bitmapToJpegBytes(picture)));
                textMap.put("return_grayscale", "0");
                String response = AllPhotoActivity.postMultipart(BFYConfig.getOtherParamsForKey("faceppSegmentUrl",
                        "https://api-cn.faceplusplus.com/humanbodypp/v2/segment"), textMap, null);
                byte[] cutout = null;
                // Malformed JSON makes Gson throw a RuntimeException, which is caught here, and a
                // null response parses to null. Both leave cutout null, which onCutOut reports as
                // a failure.
                try {
                    TestBean bean = new Gson().fromJson(response, TestBean.class);
                    if (bean != null && bean.getBody_image() != null) {
                        byte[] decode = Base64.decode(bean.getBody_image(), Base64.DEFAULT);
                        // body_image is decoded from Base64 and then cropped; a null crop result
                        // leaves cutout null.
                        Bitmap result = AppUtils.cropStickerBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                        if (result != null) {
                            cutout = AppUtils.bitmapToPngBytes(result);
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e("CutCameraActivity", "segment answer", e);
                }
                final byte[] data = cutout;
                // The result goes back to the UI thread, since onCutOut shows toasts and starts
                // activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCutOut(data);
                    }
                });
            }
        }).start();
    }

    public final void onCutOut(byte[] data) {
        // Reset first so that, after a failure or while finishing, a later confirm is allowed
        // again.
        cutting = false;
        // The screen is already closing, so the result is dropped.
        if (isFinishing()) {
            return;
        }
        if (data == null) {
            AppUtils.showToast(this, getString(R.string.camera_cut_fail));
            return;
        }
        // selectYP 0 together with keyData tells MattingActivity to show these bytes; it falls
        // back to a bundled sample only when keyData is null.
        SpUtil.putInt("selectYP", 0);
        StoragePaths.keyData = data;
        // From home, this opens MattingActivity itself and returns 1028 with the same intent;
        // otherwise it returns 131 and leaves the next step to the caller.
        if (SpUtil.getBoolean("homeInto", false)) {
            Intent intent = new Intent(this, MattingActivity.class);
            startActivityForResult(intent, 0);
            setResult(1028, intent);
        } else {
            setResult(131, new Intent());
        }
        finish();
    }

    /**
     * Surface events feed the controller: available binds the texture and its size, and a size
     * change passes the new size on.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            cameraController.bindSurfaceTexture(surface);
            cameraController.onSurfaceChanged(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            cameraController.onSurfaceChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            cameraController.onSurfaceDestroyed();
            // Returning true lets the TextureView release the SurfaceTexture after the controller
            // has been told it is gone.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
}

/*
 * Shows a live camera preview, takes a photo and, once the user confirms it, saves it as the
 * user's template picture. initView builds a CameraController, adds a CainTextureView whose
 * surface listener hands its SurfaceTexture to the controller, and registers a capture callback
 * through CameraBuilder. That callback pauses the controller and posts CaptureRunnable to the UI
 * thread, which keeps the bitmap and swaps the shooting bar for the confirm bar. The activity
 * lifecycle callbacks drive the controller (start, resume, pause, stop, release). The confirm
 * button reads several SpUtil flags to decide whether to show a reward dialog first, whether to
 * open TemplateActivity, and whether to return result code 1029 or 1030.
 */
package com.vr9.cv62.tvl.template;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.PlayBean;

import app.photo.editor.core.feature.reward.TemplateUnlockUtil;
import app.reward.callback.CancelableRewardCallback;
import app.dialog.DialogHelper;
import app.dialog.SpUtil;
import app.dialog.AppUtils;
import app.camera.engine.CameraBuilder;
import app.camera.engine.listener.CaptureCallback;
import app.camera.engine.model.AspectRatio;
import app.camera.engine.model.CaptureMode;
import app.camera.engine.param.CameraParam;
import app.camera.engine.presenter.CameraController;
import app.camera.engine.layout.PreviewMeasureListener;

import java.util.List;

import org.litepal.LitePal;

public class CameraTActivity extends BaseActivity {

    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.iv_face_t)
    public ImageView iv_face_t;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.iv_camera_flip)
    public ImageView iv_camera_flip;
    @BindView(R.id.iv_camera_take)
    public ImageView iv_camera_take;
    @BindView(R.id.iv_camera_take_over)
    public ImageView iv_camera_take_over;

    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;
    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.tv_restart)
    public TextView tv_restart;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.layout_camera_preview)
    public CameraMeasureFrameLayout mPreviewLayout;
    /**
     * Time of the last accepted click, used by onViewClicked to drop clicks less than 600 ms
     * apart.
     */
    public long lastClickTime;
    public CainTextureView textureView;
    public CameraParam cameraSettings;
    public CameraController cameraController;
    /**
     * While true, the flash button does nothing; flipping toward the front camera turns the flash
     * off first.
     */
    public boolean frontCamera = true; // 当前是否为前置摄像头
    public boolean flashOn = false; // 是否开启闪光灯
    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.iv_test_mb)
    public ImageView iv_test_mb;

    /**
     * Null until CaptureRunnable runs; confirm checks it is non-null with a positive width before
     * saving it.
     */
    public Bitmap capturedBitmap;
    /**
     * Set just before the bitmap is saved so that later confirm taps or reward callbacks return
     * instead of saving and finishing a second time.
     */
    public boolean templateSaved;

    public TextView tipText;

    public int dotCounter;
    public String tipPrefix;

    public boolean dotsFlag;

    /**
     * Copied from the "mainInto" preference in initView; when true, confirm opens TemplateActivity
     * and returns 1029, otherwise it returns 1030.
     */
    public boolean fromMain = false;
    public CountDownTimer countDownTimer;
    public int facePosition = 1;
    /**
     * Set when the reward succeeds, so the reward dialog is not offered again while this activity
     * lives.
     */
    public boolean vipUnlocked = false;
    @Override
    public int getLayout() {
        return R.layout.activity_camera_t;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);
        addScaleTouch(iv_cancel);
        addScaleTouch(iv_camera_flip);
        addScaleTouch(iv_camera_flash);
        addScaleTouch(iv_camera_take);
        addScaleTouch(tv_restart);
        addScaleTouch(iv_camera_take_over);
        if (SpUtil.getBoolean("mainInto",false)) {
            fromMain = true;
        }

        // The controller is created, attached and prepared before initCamera adds the texture
        // view, because the surface callbacks that view triggers call straight into
        // cameraController.
        cameraSettings = CameraParam.getInstance();
        cameraController = new CameraController(this);
        cameraController.attach(this);
        cameraController.prepare();
        initCamera();

        // With "changeFace" set, position 100 skips the lookup, position 1 queries PlayBean rows
        // whose classes column is the first category, and position 6 queries the role-play
        // category. For position 6 the stored "cos_mPosition" index must lie within the result,
        // since only non-emptiness is checked.
        if (SpUtil.getBoolean("changeFace", false)) {
           facePosition = SpUtil.getInt("changeFacePos", 1);
           if (facePosition!=100){
               if (facePosition == 1){
                   List<PlayBean> all = LitePal.where("classes = ?", "古代的你").find(PlayBean.class);
                   if (all.size()>0){
                       all.get(0).getUrl();
                   }
               }else if (facePosition == 6){
                   List<PlayBean> all = LitePal.where("classes = ?", "角色扮演").find(PlayBean.class);
                   if (all.size()>0){
                       int pos = SpUtil.getInt("cos_mPosition", 0);
                       all.get(pos).getUrl();
                   }
               }
           }

        }
        // Requests a 16:9 preview. The capture callback ignores a null bitmap and leaves the
        // preview running; otherwise it pauses the controller so the preview stops while the user
        // reviews the shot (tv_restart resumes it). View changes are posted to the UI thread
        // through CaptureRunnable.
        CameraBuilder.from(this)
                .setAspectRatio(AspectRatio.Ratio_16_9)
                .setCaptureCallback(new CaptureCallback() {
                    @Override
                    public void onCapture(Bitmap bitmap) {
                        if (bitmap == null) {
                            return;
                        }
                        cameraController.pause();
                        runOnUiThread(new CaptureRunnable(bitmap));
                    }
                });
    }

    /**
     * The texture view is created in code rather than from the layout; its surface listener binds
     * the camera once the surface exists, and PreviewMeasureListener works on the container that
     * holds it.
     */
    public final void initCamera() {
        textureView = new CainTextureView(this);//视图声明
        textureView.addOnTouchScroller(swipeListener);//滑动监听
        textureView.setSurfaceTextureListener(surfaceListener);
        mPreviewLayout.addView(textureView);
        mPreviewLayout.setOnMeasureListener(new PreviewMeasureListener(mPreviewLayout));
    }

    /**
     * Removes any pending dotsRunnable post so the animation cannot touch views after destruction,
     * then releases the controller and cancels the timer before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if(handler!=null){
            handler.removeCallbacks(dotsRunnable);
        }
        cameraController.release();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraController.pause();
    }

    /**
     * The controller follows the activity lifecycle: start/stop pair with onStart/onStop and
     * resume/pause with onResume/onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        cameraController.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraController.stop();
    }
    public Handler handler = new Handler();
    /**
     * Animates one, two or three dots after tipPrefix, one step every 400 ms, and reposts itself
     * only while tipText is non-null. Example: counter 1 gives ".", 2 gives "..", 3 gives "..."
     * and sets dotsFlag, then 4 starts over with ".".
     */
    public Runnable dotsRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            dotCounter++;
            if (tipText != null) {
                if (dotCounter % 3 == 0) {
                    dotsFlag = true;
                    tipText.setText(tipPrefix + "...");
                } else if (dotCounter % 3 == 1) {
                    tipText.setText(tipPrefix + ".");
                } else {
                    tipText.setText(tipPrefix + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };

    /**
     * 处理界面拍照点击事件
     */
    @OnClick({
            R.id.iv_cancel, R.id.iv_camera_take, R.id.iv_camera_flash, R.id.iv_camera_flip, R.id.tv_restart, R.id.iv_camera_take_over})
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
                takePhotoIfPicture(); // 拍照
                break;
            case R.id.iv_camera_flash: // 切换闪光灯
                // Only the back camera's flash is toggled; the icon is updated to match the new
                // state.
                if (frontCamera) {
                    return; // 前置摄像头不支持
                }
                if (flashOn) {
                    cameraController.setFlashLight(false);
                    flashOn = false;
                    iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                } else {
                    cameraController.setFlashLight(true);
                    flashOn = true;
                    iv_camera_flash.setImageResource(R.mipmap.icon_flash_s);
                }
                break;
            case R.id.iv_camera_flip: // 切换前后摄像头
                // When leaving the back camera, a lit flash is switched off and its icon reset
                // first, because the flash button is ignored on the front camera and could not
                // turn it off there.
                if (frontCamera){
                    frontCamera = false;
                }else {
                    if (flashOn){
                        cameraController.setFlashLight(false);
                        flashOn = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    }
                    frontCamera = true;
                }
                // Called after the flag is updated, in both directions.
                cameraController.switchCamera();
                break;
            case R.id.iv_camera_take_over:
                // Confirm needs a captured bitmap with a positive width; otherwise the tap is
                // ignored.
                if (capturedBitmap == null||capturedBitmap.getWidth()<=0) {
                    return;
                }
                Log.e("safsaf","2121");
                // Only when "chooseTemplate" is set and "chooseTemplateType" is 0 does confirm
                // save anything; the changeHead and changeFace branches leave the screen as it is.
                if (SpUtil.getBoolean("chooseTemplate",false)&& SpUtil.getInt("chooseTemplateType",0)==0){
                    // The reward dialog appears only when the reward is not yet unlocked, the user
                    // came from the main screen and "mattingIntoVip" is set; the return after the
                    // dialog leaves saving to the reward callback.
                    if (!vipUnlocked && fromMain && SpUtil.getBoolean("mattingIntoVip",false)){
                        DialogHelper.showFreeUseDialog(this, AppUtils.getAdJson(), new CancelableRewardCallback() {

                            @Override
                            public void onCancel() {
                                // Cancelling the dialog finishes with result 1029 without saving
                                // the picture.
                                Intent intent = new Intent();
                                setResult(1029,intent);
                                finish();
                            }

                            @Override
                            public void onRewardSuccessShow() {
                                // On reward success the callback re-checks the bitmap and
                                // templateSaved, clears "mattingIntoVip", stores the unlock time
                                // under the "mattingIntoName" value, copies that name to
                                // "ab_name", posts event 20, and only then saves the picture and
                                // finishes.
                                vipUnlocked = true;
                                if (capturedBitmap == null||capturedBitmap.getWidth()<=0) {
                                    return;
                                }
                                if (templateSaved) {
                                    return;
                                }
                                SpUtil.putBoolean("mattingIntoVip",false);
                                TemplateUnlockUtil.saveUnlockTime(SpUtil.getString("mattingIntoName", ""), System.currentTimeMillis());
                                SpUtil.putString("ab_name", SpUtil.getString("mattingIntoName", ""));
                                postEventBus(20);
                                templateSaved = true;
                                SpUtil.putString("userTemplatePicture", AppUtils.saveBitmap(capturedBitmap, CameraTActivity.this));
                                // From the main screen, TemplateActivity is started and the result
                                // is 1029 with that intent; otherwise the result is 1030 with an
                                // empty intent. Both paths finish this activity.
                                if (fromMain) {
                                    Intent intent = new Intent(CameraTActivity.this, TemplateActivity.class);
                                    startActivityForResult(intent, 0);
                                    setResult(1029,intent);
                                }else {
                                    Intent intent = new Intent();
                                    setResult(1030,intent);
                                }
                                finish();
                            }
                        },88);
                        return;
                    }
                    // Same save-and-finish steps as the reward path, for users who need no unlock.
                    if (templateSaved) {
                        return;
                    }
                    templateSaved = true;
                    SpUtil.putString("userTemplatePicture", AppUtils.saveBitmap(capturedBitmap, this));
                    if (fromMain) {
                        Intent intent = new Intent(CameraTActivity.this, TemplateActivity.class);
                        startActivityForResult(intent, 0);
                        setResult(1029,intent);
                    }else {
                        Intent intent = new Intent();
                        setResult(1030,intent);
                    }
                    finish();
                }else if (SpUtil.getBoolean("changeHead",false)){
                }else if (SpUtil.getBoolean("changeFace",false)){
                }
                break;
            // Goes back to shooting: hides the confirm bar, shows the shooting bar and face
            // overlay, and resumes the controller paused at capture. capturedBitmap keeps the
            // previous shot until the next capture replaces it.
            case R.id.tv_restart:
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);
                cameraController.resume();
                break;
        }
    }
    /**
     * Carries the captured bitmap from the capture callback to the UI thread. There it stores the
     * bitmap, shows iv_test_mb, and hides the shooting bar and face overlay in favour of the
     * confirm bar.
     */
    private class CaptureRunnable implements Runnable {

        private Bitmap bitmap;

        CaptureRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            capturedBitmap = bitmap;
            iv_test_mb.setVisibility(View.VISIBLE);
            csl_bottom_gone.setVisibility(View.INVISIBLE);
            iv_face_t.setVisibility(View.INVISIBLE);
            csl_bottom_over.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Front and back swipes are ignored; up and down swipes are only logged with their start side
     * and distance.
     */
    public CainTextureView.OnTouchScroller swipeListener = new CainTextureView.OnTouchScroller() {
        @Override
        public void swipeBack() {

        }

        @Override
        public void swipeFrontal() {

        }

        @Override
        public void swipeDown(boolean startInLeft, float distance) {
            Log.d("2005", "swipeDown, startInLeft ? " + startInLeft + ", distance = "
                    + distance);

        }

        @Override
        public void swipeUpper(boolean startInLeft, float distance) {
            Log.d("2005", "swipeUpper, startInLeft ? " + startInLeft + ", distance = "
                    + distance);

        }
    };

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        // Binds the texture before reporting its size, so the controller has a surface when it
        // handles the size.
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            cameraController.bindSurfaceTexture(surface);
            cameraController.onSurfaceChanged(width, height);
            Log.d("2005", "onSurfaceTextureAvailable: ");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            cameraController.onSurfaceChanged(width, height);
            Log.e("2011", "onSurfaceTextureSizeChanged: " + mPreviewLayout.getWidth()
                    + " ,height: " + mPreviewLayout.getHeight());
        }

        // Returning true lets the TextureView release the SurfaceTexture itself after the
        // controller has been told the surface is gone.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            cameraController.onSurfaceDestroyed();
            Log.d("2005", "onSurfaceTextureDestroyed: ");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
    /**
     * 拍照
     */
    public final void takePhotoIfPicture() {
        if (cameraSettings.captureMode == CaptureMode.PICTURE) {
            cameraController.takePicture();
        }
    }
}

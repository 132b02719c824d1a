/*
 * Drives the template path through the in-app camera, from the main tab's first template through
 * the picker's camera button and its notice to CameraTActivity. It then checks switching cameras,
 * the torch flash, a shot, a retake, and the finish that saves the picture, hands result 1029 back
 * and closes the picker as well.
 */
package com.vr9.cv62.tvl.template;

import static com.vr9.cv62.tvl.aiface.CutCameraActivityTest.camera;
import static com.vr9.cv62.tvl.aiface.CutCameraActivityTest.shoot;
import static com.vr9.cv62.tvl.aiface.CutCameraActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.CutCameraActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import app.dialog.SpUtil;
import app.photo.editor.core.feature.reward.TemplateUnlockUtil;

@RunWith(RobolectricTestRunner.class)
public class CameraTActivityTest {

    @Test
    public void templateCameraTakesRetakesAndSavesThePictureForTheTemplate() throws Exception {
        CutCameraActivityTest.addCameras();
        // An unlock recorded at 1000 ms still counts as unlocked (TemplateFlowTest checks this),
        // so the picker goes on without the reward dialog.
        TemplateUnlockUtil.saveUnlockTime("清新", 1000L);
        MainActivity main = AppDriver.startToMain();
        tap(main, R.id.rl_main_template);
        RecyclerView templates = AppDriver.find(main, R.id.rc_template);
        // The first cell is the "清新" template unlocked above.
        templates.getChildAt(0).performClick();
        AppDriver.idle(0);
        AllPhotoActivity picker = AppDriver.follow(AllPhotoActivity.class);
        tap(picker, R.id.tv_camera);
        // The picker shows a notice before the camera permission is asked for, and it must be
        // dismissed before the request exists to be granted.
        AppDriver.click(picker, R.id.tvKnow);
        AppDriver.grantRequested(picker);
        CameraTActivity screen = AppDriver.follow(CameraTActivity.class);
        // The screen opens camera 1 first, and the flip below switches to camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        tap(screen, R.id.iv_camera_flip);
        Camera back = camera(screen.cameraController);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Torch is offered as a supported mode here, so the flash button has a mode to switch to;
        // it then reads back as TORCH.
        shadowOf(back.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        tap(screen, R.id.iv_camera_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());

        shoot(screen, screen.cameraController, true);
        // Taking the picture releases the camera and hides the bottom bar until the retake
        // restores it.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(View.INVISIBLE, screen.csl_bottom_gone.getVisibility());
        Bitmap first = screen.capturedBitmap;
        tap(screen, R.id.tv_restart);
        assertEquals(View.VISIBLE, screen.csl_bottom_gone.getVisibility());
        assertEquals(View.INVISIBLE, screen.csl_bottom_over.getVisibility());
        shoot(screen, screen.cameraController, true);
        Bitmap picture = screen.capturedBitmap;
        // The retake gives a new bitmap, and that later one is what the finish saves.
        assertNotSame(first, picture);

        tap(screen, R.id.iv_camera_take_over);
        assertTrue(screen.isFinishing());
        assertEquals(1029, shadowOf(screen).getResultCode());
        // The finish stores the saved file's path under "userTemplatePicture".
        byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(SpUtil.get("userTemplatePicture", "")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(saved.sameAs(picture));
        CutCameraActivityTest.assertColor(0xfa7052, saved.getPixel(240, 320));
        AppDriver.follow(TemplateActivity.class);
        // The picker's own handling of 1029 is what makes it finish as well.
        shadowOf(picker).receiveResult(screen.getIntent(), 1029, null);
        assertTrue(picker.isFinishing());
    }
}

/*
 * Runs the in-app camera screen under Robolectric against a local segmentation server. setUp
 * passes the server's URL through the bfy.faceppSegmentUrl system property, and tearDown removes
 * it. The static helpers register two shadow cameras, build NV21 preview frames, reach into a
 * controller's camera field, tap past the screens' click guard and shoot a frame. assertBlock and
 * assertColor then check the captured picture and the cut-out decoded from StoragePaths.keyData.
 * Both tests open the camera from the picker, flip, set the flash, shoot, retake and confirm, then
 * check the result code and whether MattingActivity follows.
 */
package com.vr9.cv62.tvl.aiface;

import static com.vr9.cv62.tvl.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;

import com.faceplusplus.api.SegmentServer;
import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.SpUtil;
import app.dialog.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class CutCameraActivityTest {
    /**
     * Frame size in pixels. An NV21 frame is a W*H luma plane followed by an interleaved chroma
     * plane half that size.
     */
    public static final int W = 640, H = 480;

    private SegmentServer server;

    @Before
    public void setUp() throws Exception {
        // Registered before each test, so the screen finds a back camera and a front camera when
        // it opens.
        addCameras();
        server = SegmentServer.start();
        System.setProperty("bfy.faceppSegmentUrl", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this test's server URL from reaching the next test.
        System.clearProperty("bfy.faceppSegmentUrl");
    }

    /** A phone's cameras: back (id 0) mounted at 90 degrees, front (id 1) at 270. */
    public static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // The tests read these ids back through getLastOpenedCameraId: 1 means the front camera is
        // open and 0 means the back one.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** A 640x480 NV21 frame: dark grey, with (if person) a 240x120 orange block in the middle. */
    public static byte[] frame(boolean person) {
        // 640*480 = 307200 luma bytes plus 153600 chroma bytes, 460800 in total.
        byte[] nv21 = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // The block spans x 200..439 and y 180..299, so it is 240 wide and 120 high and
                // centred on (320, 240).
                boolean in = person && x >= 200 && x < 440 && y >= 180 && y < 300;
                nv21[y * W + x] = (byte) (in ? 150 : 30);
                // Chroma is subsampled 2x2, so only even rows and columns write a pair. Chroma row
                // y/2 is W bytes long, and NV21 stores V at x and U at x+1. Outside the block,
                // 128/128 is neutral, which gives grey.
                if (y % 2 == 0 && x % 2 == 0) {
                    nv21[W * H + y / 2 * W + x] = (byte) (in ? 200 : 128);
                    nv21[W * H + y / 2 * W + x + 1] = (byte) (in ? 90 : 128);
                }
            }
        }
        return nv21;
    }

    public static Camera camera(Object controller) {
        // Reads the controller's private camera field by reflection, so a test can drive the
        // shadow of the camera the screen opened.
        return ReflectionHelpers.getField(controller, "camera");
    }

    /** Taps a control as a user would, after the screens' 600 ms guard (wall clock). */
    public static void tap(Activity activity, int id) throws InterruptedException {
        // The guard reads the wall clock, so a real sleep of 610 ms is needed to clear it. Idling
        // then runs the looper work that is already queued.
        Thread.sleep(610);
        AppDriver.idle(700);
        AppDriver.click(activity, id);
    }

    /** Feeds a frame to the open camera, taps the shutter and waits for the retake/confirm bar. */
    public static void shoot(Activity activity, Object controller, boolean person) throws InterruptedException {
        // Delivers the frame to the preview callback the screen registered. Without a frame the
        // shutter takes nothing, as the second test shows.
        shadowOf(camera(controller)).invokePreviewCallback(frame(person));
        tap(activity, R.id.iv_camera_take);
        waitFor("the shot", () -> AppDriver.find(activity, R.id.csl_bottom_over).getVisibility() == View.VISIBLE);
    }

    /** The picture is the frame upright (orange block on dark grey); the cut-out is the block, 120x240. */
    public static void assertBlock(Bitmap cut, Bitmap picture) {
        // The background has luma 30 and neutral chroma, which gives 0x1e1e1e. (240, 320) is the
        // centre of the 480x640 upright picture and lies inside the rotated block.
        assertColor(0x1e1e1e, picture.getPixel(5, 5));
        assertColor(0xfa7052, picture.getPixel(240, 320));
        // Rotated upright, the 240x120 block becomes 120 wide and 240 high. The cut-out may be up
        // to 4 pixels off either way.
        assertEquals(120, cut.getWidth(), 4);
        assertEquals(240, cut.getHeight(), 4);
        assertColor(picture.getPixel(240, 320), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    public static void assertColor(int want, int got) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16), each within 12. Alpha is
        // not checked.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(want >> shift & 0xff, got >> shift & 0xff, 12);
        }
    }

    private CutCameraActivity openFromPicker(AllPhotoActivity picker) throws InterruptedException {
        tap(picker, R.id.tv_camera);
        // The tvKnow button of the dialog must be tapped before the pending permission request is
        // granted.
        AppDriver.click(picker, R.id.tvKnow);
        AppDriver.grantRequested(picker);
        return AppDriver.follow(CutCameraActivity.class);
    }

    @Test
    public void homeCameraTakesRetakesAndCutsOutIntoMatting() throws Exception {
        MainActivity main = AppDriver.startToMain();
        tap(main, R.id.iv_cut_home_picture);
        AllPhotoActivity picker = AppDriver.follow(AllPhotoActivity.class);
        CutCameraActivity screen = openFromPicker(picker);
        Camera front = camera(screen.cameraController);
        // The screen opens the front camera first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        tap(screen, R.id.iv_camera_flip);
        Camera back = camera(screen.cameraController);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Flipping must release the front camera before the back one is opened.
        assertTrue(shadowOf(front).isReleased());
        // The back camera is given off and torch as supported flash modes before the flash tap,
        // which the test expects to select torch.
        shadowOf(back.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        tap(screen, R.id.iv_camera_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());

        shoot(screen, screen.cameraController, true);
        // Taking the shot releases the back camera.
        assertTrue(shadowOf(back).isReleased());
        Bitmap first = screen.capturedBitmap;
        // The 640x480 frame turned upright by the back camera's 90 degrees becomes 480 wide and
        // 640 high.
        assertEquals(480, first.getWidth());
        assertEquals(640, first.getHeight());
        // The preview view shows the same bitmap object that was captured.
        assertSame(first, ((BitmapDrawable) screen.iv_test.getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, screen.csl_bottom_gone.getVisibility());

        tap(screen, R.id.tv_restart);
        assertEquals(View.VISIBLE, screen.csl_bottom_gone.getVisibility());
        assertEquals(View.GONE, screen.iv_test.getVisibility());
        // Retaking opens a fresh Camera object and carries the torch setting over to it.
        assertNotSame(back, camera(screen.cameraController));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(screen.cameraController).getParameters().getFlashMode());

        shoot(screen, screen.cameraController, true);
        Bitmap picture = screen.capturedBitmap;
        assertNotSame(first, picture);
        tap(screen, R.id.iv_camera_take_over);
        waitFor("the cut", screen::isFinishing);
        // Result code 1028 from a picker opened from home is followed by MattingActivity.
        assertEquals(1028, shadowOf(screen).getResultCode());
        AppDriver.follow(MattingActivity.class);
        assertBlock(BitmapFactory.decodeByteArray(StoragePaths.keyData, 0, StoragePaths.keyData.length), picture);

        // Passing this result code back makes the picker finish too.
        shadowOf(picker).receiveResult(screen.getIntent(), 1028, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerNotFromHomeGetsResult131AndAPictureWithoutPersonStays() throws Exception {
        // With homeInto false the screen returns 131 and no MattingActivity is started.
        SpUtil.putBoolean("homeInto", false);
        AllPhotoActivity picker = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        // The first opening passes the permission dialog. The second tap below starts the camera
        // directly, so follow is used alone.
        CutCameraActivity cancelled = openFromPicker(picker);
        tap(cancelled, R.id.iv_cancel);
        assertTrue(cancelled.isFinishing());
        tap(picker, R.id.tv_camera);
        CutCameraActivity screen = AppDriver.follow(CutCameraActivity.class);

        // A tap before the first preview frame takes nothing.
        tap(screen, R.id.iv_camera_take);
        // A short wait lets any work queued by the tap run before the check.
        Thread.sleep(300);
        AppDriver.idle(100);
        assertNull(screen.capturedBitmap);
        assertEquals(View.VISIBLE, screen.csl_bottom_gone.getVisibility());

        // Flash is for the back camera only; going back to the front one turns it off.
        tap(screen, R.id.iv_camera_flash);
        // The front camera keeps the flash off.
        assertFalse(screen.flashOn);
        tap(screen, R.id.iv_camera_flip);
        // These strings equal the FLASH_MODE_OFF and FLASH_MODE_TORCH constants.
        shadowOf(camera(screen.cameraController).getParameters()).setSupportedFlashModes("off", "torch");
        tap(screen, R.id.iv_camera_flash);
        tap(screen, R.id.iv_camera_flip);
        assertFalse(screen.flashOn);
        // Flipping back reopens the front camera, id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // A frame without the block cannot be cut, so the screen stays open and shows the
        // camera_cut_fail toast.
        shoot(screen, screen.cameraController, false);
        tap(screen, R.id.iv_camera_take_over);
        // The cutting flag drops when the attempt ends, whether or not it succeeded.
        waitFor("the cut", () -> !screen.cutting);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.camera_cut_fail), ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.tv_restart);
        shoot(screen, screen.cameraController, true);
        Bitmap picture = screen.capturedBitmap;
        tap(screen, R.id.iv_camera_take_over);
        waitFor("the cut", screen::isFinishing);
        assertEquals(131, shadowOf(screen).getResultCode());
        // Drains every recorded start to prove that none of them targets MattingActivity.
        for (Intent next; (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(screen, MattingActivity.class), next.getComponent());
        }
        assertBlock(BitmapFactory.decodeByteArray(StoragePaths.keyData, 0, StoragePaths.keyData.length), picture);
        // The picker hands 131 on as its own result.
        shadowOf(picker).receiveResult(screen.getIntent(), 131, null);
        assertEquals(131, shadowOf(picker).getResultCode());
    }
}

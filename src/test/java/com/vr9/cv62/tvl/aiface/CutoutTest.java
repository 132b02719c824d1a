/*
 * Drives the picker's cut-out flow under Robolectric. Pictures written to external storage are
 * registered with AppDriver.Media, and the picker lists and filters them by folder. A tap sends
 * the photo to a local segmentation server, and the cut-out lands in StoragePaths.keyData for
 * MattingActivity, which sets backgrounds and saves. setUp starts the server, points
 * bfy.faceppSegmentUrl at it and empties keyData and byteCache so that each test starts with no
 * earlier cut; tearDown stops it. The tests also cover the fail dialog, an empty album, a repeat
 * cut that needs no service, and the VIP save with share and gallery.
 */
package com.vr9.cv62.tvl.aiface;

import static com.vr9.cv62.tvl.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.faceplusplus.api.SegmentServer;
import com.sun.net.httpserver.HttpServer;
import com.vr9.cv62.tvl.AppDriver;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;
import app.util.ColorPalette;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {

    private SegmentServer server;

    @Before
    public void setUp() throws Exception {
        server = SegmentServer.start();
        System.setProperty("bfy.faceppSegmentUrl", server.url());
        AppDriver.Media.register();
        // StoragePaths fields are static, so they must be reset or one test's cut would be visible
        // to the next.
        StoragePaths.keyData = null;
        StoragePaths.byteCache.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("bfy.faceppSegmentUrl");
    }

    /** A JPEG in the given folder: a red disc on white, or plain white when disc is false. */
    private static String picture(String bucket, String name, long dateAdded, boolean disc) throws Exception {
        // The disc has radius 100 and is centred in the 300x400 picture, so the picture's centre
        // is red.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (disc) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            canvas.drawCircle(150, 200, 100, paint);
        }
        // The folder under DCIM is named after the bucket, which the picker shows as a folder
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // dateAdded sets the grid order. The first test expects the newest first: disc (300), then
        // shot (200), then older (100).
        AppDriver.Media.add(file.getPath(), bucket, dateAdded);
        return file.getPath();
    }

    /** The same colour give or take what JPEG changes. */
    private static void assertNear(int expected, int actual) {
        // Checks all four bytes, alpha included, and allows each to differ by up to 16.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 16) {
                throw new AssertionError(Integer.toHexString(expected) + " != " + Integer.toHexString(actual));
            }
        }
    }

    private static void tapItem(RecyclerView list, int position) {
        // Idling lets the list lay out, so a view holder exists at the position.
        AppDriver.idle(1000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Colour rows are tapped on their swatch. Other rows are tapped on the whole item.
        View swatch = item.findViewById(R.id.iv_background_color);
        (swatch != null ? swatch : item).performClick();
        AppDriver.idle(0);
    }

    /** Home "抠图" with storage not yet allowed: the permission dialog, agree, grant, the picker. */
    private static AllPhotoActivity openPicker() throws Exception {
        MainActivity main = AppDriver.startToMain();
        // Denying storage makes the home tap show the explanation dialog and a permission request.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.idle(1000);
        AppDriver.click(main, R.id.iv_cut_home_picture);
        AppDriver.click(main, R.id.tvKnow);
        AppDriver.grantRequested(main);
        AllPhotoActivity picker = AppDriver.follow(AllPhotoActivity.class);
        // The system's permission screen was recorded as started too.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) ;
        // Pictures load in the background, so the test polls until the grid fills.
        waitFor("pictures", () -> picker.photoItems.size() > 0);
        return picker;
    }

    @Test
    public void pickCutOutChooseBackgroundsAndSave() throws Exception {
        String older = picture("Camera", "older.jpg", 100, true);
        String disc = picture("Camera", "disc.jpg", 300, true);
        String shot = picture("Screenshots", "shot.jpg", 200, false);
        AllPhotoActivity picker = openPicker();
        List<String> grid = new ArrayList<>();
        for (int i = 0; i < picker.photoItems.size(); i++) grid.add(picker.photoItems.get(i).getPath());
        // The All view mixes both folders, newest first.
        assertEquals(List.of(disc, shot, older), grid);

        AppDriver.click(picker, R.id.tv_get_title);
        PopupWindow popup = picker.folderPopup.getPopupWindow();
        assertTrue(popup.isShowing());
        // Position 1 selects the Camera folder, as the title check below shows, and the grid then
        // holds its two pictures.
        tapItem((RecyclerView) popup.getContentView(), 1);
        assertFalse(popup.isShowing());
        assertEquals("Camera", picker.tv_get_title.getText().toString());
        assertEquals(2, picker.photoItems.size());
        // Taps disc.jpg, the newest Camera picture, which shows the progress layer while the cut
        // runs.
        tapItem(picker.rc_all_photo, 0);
        assertTrue(picker.mAnyLayer.isShow());
        AppDriver.show(picker, "cutout-1-progress");
        waitFor("the picker to close", picker::isFinishing);
        assertEquals(1028, shadowOf(picker).getResultCode());
        MattingActivity matting = AppDriver.follow(MattingActivity.class);
        // The watermark label shows because isPro is not set.
        assertEquals(View.VISIBLE, matting.tv_water.getVisibility());

        tapItem(matting.rc_color, 2);
        AppDriver.show(matting, "cutout-2-matting");
        // Swatch 2 paints iv_bg with ColorPalette colour 2.
        assertEquals(ColorPalette.getColor(2), ((ColorDrawable) matting.iv_bg.getBackground()).getColor());
        AppDriver.click(matting, R.id.tv_image);
        tapItem(matting.rc_image, 1);
        // Back asks first, and tv_cancel keeps the screen open.
        matting.onBackPressed();
        AppDriver.idle(500);
        AppDriver.show(matting, "cutout-5-back");
        AppDriver.click(matting, R.id.tv_cancel);
        assertFalse(matting.isFinishing());

        AppDriver.click(matting, R.id.tv_save);
        waitFor("the save", matting::isFinishing);
        // The saved file sits in storageRoot/shard under the name stored in mattingSaveFileName.
        File saved = new File(StoragePaths.storageRoot + "/shard/" + SpUtil.getString("mattingSaveFileName", ""));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The corner must carry the top-left colour of bg_sc1, which the test expects image 1 to
        // use as the background.
        int background = BitmapFactory.decodeResource(matting.getResources(), R.mipmap.bg_sc1).getPixel(0, 0);
        assertEquals(background, picture.getPixel(1, 1));
        // The centre keeps the red of the cut-out disc.
        assertNear(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        WaterSaveActivity water = AppDriver.follow(WaterSaveActivity.class);
        AppDriver.show(water, "cutout-6-water");
        AppDriver.click(water, R.id.tv_get_pro);
        // The pay button only shows this toast, and isPro stays false.
        assertEquals("支付服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getBoolean("isPro", false));
    }

    /** A picker started from home as CutFragment starts it, with storage allowed. */
    private static AllPhotoActivity picker() throws Exception {
        // These flags make the picker behave as the home cut-out entry. Storage is already
        // allowed, so no dialog appears.
        SpUtil.putBoolean("isJigsaw", false);
        SpUtil.putBoolean("isSky", false);
        SpUtil.putBoolean("homeInto", true);
        AllPhotoActivity picker = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        waitFor("pictures", () -> picker.photoItems.size() > 0);
        return picker;
    }

    @Test
    public void noPersonOrNoServiceShowsTheCutFailDialog() throws Exception {
        picture("Camera", "wall.jpg", 100, false);
        AllPhotoActivity picker = picker();
        // A plain white picture has no person, so the cut fails.
        tapItem(picker.rc_all_photo, 0);
        waitFor("the cut-fail dialog", () -> AppDriver.find(picker, R.id.tv_cut_tips) != null);
        AppDriver.show(picker, "cutout-7-fail");
        // The dialog's tip text is checked verbatim.
        assertEquals("请从相册重新选择人像照片", ((TextView) AppDriver.find(picker, R.id.tv_cut_tips)).getText().toString());
        AppDriver.click(picker, R.id.btn_share);
        AppDriver.idle(1000);
        assertFalse(picker.mAnyLayer.isShow());
        assertNull(AppDriver.find(picker, R.id.tv_cut_tips));

        // With the server stopped, the next cut fails and shows the same dialog.
        server.stop();
        Thread.sleep(800); // the grid takes no second tap within 800 ms
        tapItem(picker.rc_all_photo, 0);
        waitFor("the cut-fail dialog", () -> AppDriver.find(picker, R.id.tv_cut_tips) != null);
        AppDriver.click(picker, R.id.iv_data_error_close);

        // A proxy's error page in place of the service's JSON.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // The property is read on each cut, so this request goes to the proxy.
        System.setProperty("bfy.faceppSegmentUrl", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        Thread.sleep(800);
        tapItem(picker.rc_all_photo, 0);
        waitFor("the cut-fail dialog", () -> AppDriver.find(picker, R.id.tv_cut_tips) != null);
        proxy.stop(0);
        AppDriver.click(picker, R.id.iv_data_error_close);
        // Cancelling finishes the picker without starting any screen.
        AppDriver.click(picker, R.id.iv_all_cancel);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void anEmptyAlbumOpensAnEmptyGrid() throws Exception {
        SpUtil.putBoolean("homeInto", true);
        AllPhotoActivity picker = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        // folders becomes non-null once loading has finished, even when no pictures were found.
        waitFor("the folders", () -> picker.folders != null);
        assertEquals(0, picker.photoItems.size());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aPhotoCutBeforeOpensFromTheCacheWithoutTheService() throws Exception {
        picture("Camera", "disc.jpg", 100, true);
        AllPhotoActivity first = picker();
        tapItem(first.rc_all_photo, 0);
        waitFor("the first cut", first::isFinishing);
        // Kept so the second cut's bytes can be compared with it.
        byte[] cutOut = StoragePaths.keyData;
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) ;

        // With the service down and keyData cleared, matching bytes show that the second result
        // did not come from the service. byteCache is cleared only in setUp, so it still holds the
        // first cut.
        server.stop();
        StoragePaths.keyData = null;
        AllPhotoActivity second = picker();
        tapItem(second.rc_all_photo, 0);
        waitFor("the second cut", second::isFinishing);
        assertEquals(1028, shadowOf(second).getResultCode());
        assertArrayEquals(cutOut, StoragePaths.keyData);
        MattingActivity matting = AppDriver.follow(MattingActivity.class);
        // Back opens the leave dialog, and tv_close finishes the screen.
        matting.onBackPressed();
        AppDriver.click(matting, R.id.tv_close);
        assertTrue(matting.isFinishing());
    }

    @Test
    public void vipSavesWithoutBackgroundThenSharesAndOpensTheGallery() throws Exception {
        SpUtil.putBoolean("isPro", true);
        Bitmap disc = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(disc).drawCircle(50, 50, 50, paint);
        // A red disc on a transparent 100x100 square is placed straight into keyData, so no cut is
        // needed.
        StoragePaths.keyData = AppUtils.bitmapToPngBytes(disc);
        MattingActivity matting = Robolectric.buildActivity(MattingActivity.class).setup().get();
        AppDriver.idle(1000);
        // The watermark is hidden for a VIP.
        assertEquals(View.INVISIBLE, matting.tv_water.getVisibility());
        AppDriver.click(matting, R.id.tv_image);
        // The test expects image 0 to mean no background, leaving the corner transparent.
        tapItem(matting.rc_image, 0);
        AppDriver.click(matting, R.id.tv_save);
        waitFor("the save", matting::isFinishing);
        File saved = new File(StoragePaths.storageRoot + "/shard/" + SpUtil.getString("mattingSaveFileName", ""));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        assertNear(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        MattingVipSaveActivity vip = AppDriver.follow(MattingVipSaveActivity.class);
        AppDriver.show(vip, "cutout-8-vip");
        // The VIP screen shows the saved picture, at its width.
        assertEquals(picture.getWidth(), ((BitmapDrawable) vip.iv_photo.getDrawable()).getBitmap().getWidth());
        // Storage is denied again before each button, so each one goes through the dialog and the
        // request.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(vip, R.id.tv_go_share);
        AppDriver.click(vip, R.id.tvKnow);
        AppDriver.grantRequested(vip);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shares go through the app's FileProvider authority and point at the saved file's name
        // under shard.
        assertEquals("com.vr9.cv62.tvl.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/shard/" + saved.getName()));

        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(vip, R.id.tv_go_pictures);
        AppDriver.click(vip, R.id.tvKnow);
        AppDriver.grantRequested(vip);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals("vnd.android.cursor.dir/image", gallery.getType());
    }

    /** The next started screen that is not the system's permission screen. */
    private static Intent nextStarted() {
        // Skips recorded permission requests, whose action ends in REQUEST_PERMISSIONS. It returns
        // null once nothing is left.
        Intent intent;
        do {
            intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        } while (intent != null && intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }
}

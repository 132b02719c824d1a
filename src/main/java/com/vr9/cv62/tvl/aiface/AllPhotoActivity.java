/*
 * Lets the user pick a photo from a grid of device images, take a camera shot, or pick one of
 * three built-in samples, then cuts the subject out of the chosen picture through a remote
 * segmentation service. loadFolders fills the grid, and showFolderMenu and refreshPhotoList switch
 * folders. onPhotoSelected scales the picture, opens the progress dialog through startAnim, and
 * runs requestSegmentation on a worker thread. The cut-out bytes go into StoragePaths.keyData, or
 * come from StoragePaths.byteCache when the same image was cut before. The activity then reports a
 * result code and finishes. The destroyed flag, countDownTimer and progressRunnable are shared by
 * the UI thread and worker threads, and onDestroy stops all three.
 */
package com.vr9.cv62.tvl.aiface;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bfy.adlibrary.BFYAdMethod;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;
import com.vr9.cv62.tvl.aiface.view.SquareProgressBar;
import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.TestBean;

import app.permission.PermissionCallback;
import app.background.PhotoAdapter;
import app.aiphoto.module.common.media.bean.PhotoItem;
import app.ads.filter.AdDialogHelper;
import app.aiphoto.module.common.media.selector.FolderPopupWindow;
import app.aiphoto.module.common.media.selector.FoldersCallback;
import app.aiphoto.module.common.media.selector.MediaLoader;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.ImageConverter;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AllPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_all_cancel)
    public ImageView iv_all_cancel;
    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;


    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;
    @BindView(R.id.tv_camera)
    public TextView tv_camera;

    /**
     * The adapter is built over photoItems itself, so every refresh clears and refills that list
     * in place and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    public PhotoAdapter adapter;
    public ArrayList<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Time of the last accepted click in onViewClicked; taps less than 600 ms after it are
     * ignored.
     */
    public long lastClickTime;

    /**
     * Folders from the media scan; index 0 is the folder shown on first load, and its image 0 is
     * never listed (see refreshPhotoList and loadFolders).
     */
    public List<MediaSelectorFolder> folders;
    public FolderPopupWindow folderPopup;

    public MediaLoader mediaLoader = new MediaLoader(this);

    /**
     * Cut-out decoded from the service response and cropped; it is turned into PNG bytes before
     * leaving the screen.
     */
    public Bitmap resultBitmap;

    @BindView(R.id.cl_photo_test)
    public ImageView cl_photo_test;

    public Handler handler = new Handler();
    @BindView(R.id.tv_sky_tips)
    public TextView tv_sky_tips;
    /**
     * Posts textMap as a multipart/form-data body and returns the response text, or the
     * error-stream text for a non-200 status, or "" if any exception is thrown. It blocks for up
     * to 5 s to connect and 30 s to read, so it must be called off the UI thread;
     * requestSegmentation is its only caller here and runs on worker threads.
     */
    public static String postMultipart(String urlStr,
                                       Map<String, String> textMap,
                                       Map<String, String> fileMap) {
        String res = "";
        HttpURLConnection conn = null;
        String BOUNDARY = "-----------12345654321-------------"; //boundary就是request头和上传文件内容的分隔符
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setRequestProperty("Charset", "UTF-8");

            OutputStream out = new DataOutputStream(conn.getOutputStream());


            // text
            if (textMap != null) {
                StringBuffer strBuf = new StringBuffer();
                Iterator iter = textMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String inputName = (String) entry.getKey();
                    String inputValue = (String) entry.getValue();
                    // Entries with a null value are left out entirely, not sent as empty parts.
                    if (inputValue == null) {
                        continue;
                    }
                    // Each part is CRLF, "--" + boundary, CRLF, the disposition header, a blank
                    // line, then the value; for {a: "1"} followed by the closing marker this gives
                    // "\r\n--B\r\nContent-Disposition: form-data;
                    // name=\"a\"\r\n\r\n1\r\n--B--\r\n", with B the boundary.
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                }
                out.write(strBuf.toString().getBytes("UTF-8"));
            }

            // The closing boundary carries two trailing dashes, which ends the body; it is written
            // even when textMap is null.
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            out.write(endData);
            out.flush();
            out.close();

            // 读取返回数据
            StringBuffer strBuf = new StringBuffer();
            BufferedReader reader = null;
            // A non-200 reply is still read and returned, from the error stream, so callers get
            // the service's error body instead of an exception.
            if (conn.getResponseCode() == 200) {
                strBuf = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line).append("\n");
                }
                res = strBuf.toString();
            } else {
                strBuf = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line).append("\n");
                }
                res = strBuf.toString();
            }
            reader.close();

        } catch (Exception e) {
            // On failure res keeps its initial "", which is what the caller receives.
            System.out.println("发送POST请求出错。" + e);
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }
    /**
     * Scaled copy of the picked photo; replaced, and the old one recycled, on each new pick, and
     * later swapped for a snapshot of cl_photo_test when the picture had to be resized.
     */
    public Bitmap selectedBitmap;
    public Bitmap skyBitmap;
    public CountDownTimer countDownTimer;
    /**
     * Set in onDestroy so startAnim, dismissLayer and showCutFailDialog, which can be reached from
     * worker threads and timers, do nothing once the screen is gone.
     */
    public boolean destroyed;

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off so a stray gesture cannot close the screen while a pick is
        // being processed.
        getSwipeBackLayout().setEnableGesture(false);
        destroyed = false;
        addScaleTouch(iv_all_cancel);
        addScaleTouch(tv_camera);
        adapter = new PhotoAdapter(this, photoItems);
        // Three columns of thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rc_all_photo.setLayoutManager(layoutManager);
        rc_all_photo.setAdapter(adapter);


        loadFolders();

        // Logs 0 for sky mode, 1 for jigsaw mode and 2 for neither; isSky is checked first, so it
        // wins when both flags are set.
        Log.e("23123414124", "initView: " + (SpUtil.getBoolean("isSky", false) ? 0 : SpUtil.getBoolean("isJigsaw", false) ? 1 : 2));
        // Read once here; decides whether a finished cut opens MattingActivity or just returns
        // result 131 to the caller.
        fromHome = SpUtil.getBoolean("homeInto", false);
        // The sky tip appears only when isJigsaw is false and isSky is true.
        if (SpUtil.getBoolean("isJigsaw", false)) {
        } else {
            if (SpUtil.getBoolean("isSky", false)) {
                tv_sky_tips.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shown percentage of the fake progress bar, advanced only by progressRunnable and reset to 0
     * in startAnim.
     */
    public int progressValue;

    /**
     * While false, progressRunnable stops reposting itself; set true when the progress dialog
     * binds and false in onDestroy.
     */
    public boolean loading;
    public SquareProgressBar progressBar;

    public boolean fromHome;

    /**
     * Drives the progress dialog with time alone, not real upload progress. From 0 it adds 5 every
     * 100 ms until it reaches 90 (18 steps, about 1.8 s), then adds 1 every 5 s until it reaches
     * 99 (9 steps, 45 s). At 99 nothing is reposted, so the bar waits there until a result sets it
     * to 100.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                if (progressValue < 90) {

                    handler.postDelayed(progressRunnable, 100);
                    progressValue += 5;
                    if (progressBar != null) {
                        progressBar.setProgress(progressValue % 100);
                    }

                } else if (progressValue < 99) {
                    handler.postDelayed(progressRunnable, 5000);
                    progressValue += 1;
                    if (progressBar != null) {
                        progressBar.setProgress(progressValue % 100);
                    }
                }
            }
            Log.e("safas1", "11");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for the camera, MattingActivity and CutPicActivity launches here.
        if (requestCode == 0) {
            // Result 1028 from a child only closes this screen.
            if (resultCode == 1028) {
                finish();
            }
            // Result 131 is passed on to this screen's caller unchanged before closing.
            if (resultCode == 131) {
                Log.e("saf2", "1");
                Intent intent = new Intent();
                setResult(131, intent);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁广告实例
        BFYAdMethod.onDestroy();
        // Set first, so callbacks that arrive during the rest of teardown already see the screen
        // as gone.
        destroyed = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        loading = false;
        // Removing the pending post breaks progressRunnable's self-rescheduling chain; otherwise
        // it would keep posting to the handler after destruction.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked, not the request code; the camera request
        // below asks for CAMERA alone, so index 0 is that grant.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                AppUtils.showToast(this, "当前功能需要获取相机权限");
            }
        }
    }

    @OnClick({R.id.iv_all_cancel, R.id.tv_get_title, R.id.iv_get_title, R.id.tv_camera})
    public void onViewClicked(View view) {
        // Debounce: a second tap within 600 ms of the last accepted one is dropped, so double taps
        // cannot open the camera or the folder menu twice.
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_all_cancel:
                finish();
                break;
            //相册选择图片
            case R.id.tv_get_title:
            case R.id.iv_get_title:
                showFolderMenu(view);

                break;
            //拍照
            case R.id.tv_camera:
                // Without the camera grant, a dialog is shown first, and the system request (code
                // 102) is made only if the user confirms; the grant then opens the camera from
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(AllPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    DialogHelper.showPermissionDialog(AllPhotoActivity.this, 20, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(AllPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openCamera();
                }
                break;
        }
    }

    /**
     * Toggles the folder popup: the first call builds it over the folders list as it is at that
     * moment, later calls dismiss it if it is showing and show it otherwise. Called before
     * loadFolders has delivered, folders is still null.
     */
    public final void showFolderMenu(View anchorView) {
        if (folderPopup == null) {
            folderPopup = new FolderPopupWindow(this, folders);
            folderPopup.setOnFolderClickListener(new FolderPopupWindow.OnFolderClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    refreshPhotoList(position);
                }
            });
        } else {
            // A tap while the popup is open closes it instead of reopening it.
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
                return;
            }
        }
        folderPopup.show(anchorView);
    }

    /**
     * Rebuilds the grid from the chosen folder and puts the folder's name in the title.
     */
    public final void refreshPhotoList(int position) {
        photoItems.clear();
        tv_get_title.setText(folders.get(position).name);
        // For the first folder, image 0 is skipped by starting at 1, the same as in loadFolders;
        // both isJigsaw branches build the list the same way. Paths that are null or contain
        // "jpush_uid" are always left out.
        if (position == 0) {
            if (SpUtil.getBoolean("isJigsaw", false)) {
                for (int i = 1; i < folders.get(position).images.size(); i++) {
                    PhotoItem item = new PhotoItem();
                    item.setPath(folders.get(position).images.get(i).path);
                    item.setSelected(false);
                    if (folders.get(0).images.get(i).path != null && !folders.get(0).images.get(i).path.contains("jpush_uid")) {
                        photoItems.add(item);
                    }
                }
            } else {
                for (int i = 1; i < folders.get(position).images.size(); i++) {
                    PhotoItem item = new PhotoItem();
                    item.setPath(folders.get(position).images.get(i).path);
                    item.setSelected(false);
                    if (folders.get(0).images.get(i).path != null && !folders.get(0).images.get(i).path.contains("jpush_uid")) {
                        photoItems.add(item);
                    }
                }
            }
        } else {
            // Other folders list every image from index 0 on, with the same path filter.
            for (int i = 0; i < folders.get(position).images.size(); i++) {
                PhotoItem item = new PhotoItem();
                item.setPath(folders.get(position).images.get(i).path);
                item.setSelected(false);
                if (folders.get(position).images.get(i).path != null && !folders.get(position).images.get(i).path.contains("jpush_uid")) {
                    photoItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The camera screen is started with request code 0, so its 1028 or 131 result is handled in
     * onActivityResult.
     */
    public final void openCamera() {
        Intent intent = new Intent(this, CutCameraActivity.class);
        startActivityForResult(intent, 0);
    }

    public final void loadFolders() {
        // Scans device media asynchronously; the callback fills photoItems from the first folder
        // and refreshes the grid.
        mediaLoader.scanFolders(true, false, new FoldersCallback() {
            @Override
            public void onFoldersLoaded(List<MediaSelectorFolder> folderList) {
                boolean isJigsaw = SpUtil.getBoolean("isJigsaw", false);
                if (folderList != null && folderList.size() > 0) {
                    Log.e("zxc", "" + folderList.size());
                    // The first load takes the list as is; later loads append to it. photoItems is
                    // cleared, so a second delivery does not list the first folder twice.
                    photoItems.clear();
                    if (folders == null) {
                        folders = folderList;
                    } else {
                        folders.addAll(folderList);
                    }
                    Log.e("mydata0", folders.size() + "");
                    Log.e("mydata0", folders.get(0).cover);
                    Log.e("mydata", folders.get(0).images.size() + "");
                    Log.e("mydata", folders.get(0).images.size() > 1 ? folders.get(0).images.get(1).path : "");

                    // Index 0 of the first folder is skipped, as in refreshPhotoList; with 5
                    // images in that folder, at most 4 grid items result after the path filter.
                    if (isJigsaw) {
                        for (int i = 1; i < folders.get(0).images.size(); i++) {
                            PhotoItem item = new PhotoItem();
                            item.setPath(folders.get(0).images.get(i).path);
                            item.setSelected(false);
                            if (folders.get(0).images.get(i).path != null && !folders.get(0).images.get(i).path.contains("jpush_uid")) {
                                photoItems.add(item);
                            }
                        }
                    } else {
                        for (int i = 1; i < folders.get(0).images.size(); i++) {
                            PhotoItem item = new PhotoItem();
                            item.setPath(folders.get(0).images.get(i).path);
                            item.setSelected(false);
                            if (folders.get(0).images.get(i).path != null && !folders.get(0).images.get(i).path.contains("jpush_uid")) {
                                photoItems.add(item);
                            }
                        }
                    }
                }
                // An empty scan leaves the grid untouched.
                if (photoItems.size() > 0) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Handles a picked grid item. "a0", "a1" and "a2" select samples 1, 2 and 3 and skip the
     * network. Any other path is loaded, shown in the progress dialog and sent for segmentation on
     * a new thread. A null or empty path does nothing.
     */
    public void onPhotoSelected(final String path) {
        if (path != null && !path.equals("")) {
            // onSampleSelected runs before startAnim because it writes selectYP, which the
            // dialog's bindData reads to choose the sample image.
            if (path.equals("a0")) {
                onSampleSelected(1);
                startAnim();
            } else if (path.equals("a1")) {
                onSampleSelected(2);
                startAnim();
            } else if (path.equals("a2")) {
                onSampleSelected(3);
                startAnim();
            } else {
                // Resets the sample choice so the dialog shows the picked photo instead of a
                // sample.
                SpUtil.putInt("selectYP", 0);
                if (selectedBitmap != null) {
                    selectedBitmap.recycle();
                }
                // 重新加载图片,之后找到ImageView宽高重设,根据图片宽高重设,或者直接设置cover

                int targetW = cl_photo_test.getWidth();
                int targetH = cl_photo_test.getHeight();

                // The file is decoded against the current size of cl_photo_test; a failed decode
                // returns before any dialog or timer is started.
                selectedBitmap = ImageUtils.getBitmap(path, targetW, targetH);

                if (selectedBitmap == null) {
                    return;
                }
                startAnim();

                // A bitmap that already fits the view is sent as is. A larger one is first drawn
                // into the view, and the view is snapshotted after layout.
                if (selectedBitmap.getWidth() <= targetW && selectedBitmap.getHeight() <= targetH) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String imageBase64 = ImageConverter.toBase64(AppUtils.bitmapToJpegBytes(selectedBitmap));
                            requestSegmentation(imageBase64);
                        }
                    }).start();


                    return;
                }

                // The view shows the picture so that view2Bitmap can capture it at its laid-out
                // size.
                cl_photo_test.setImageBitmap(selectedBitmap);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_photo_test.getLayoutParams();
                // The view takes the bitmap's aspect ratio; a 1200x1600 bitmap gives "1200:1600",
                // so the view lays out as 3:4.
                layoutParams.dimensionRatio = selectedBitmap.getWidth() + ":" + selectedBitmap.getHeight();
                cl_photo_test.setLayoutParams(layoutParams);

                cl_photo_test.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (cl_photo_test == null) {
                            return;
                        }
                        // Removed at once because global layout fires repeatedly; left in place,
                        // every later layout would snapshot and upload again.
                        cl_photo_test.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Overwrites selectedBitmap with the rendered view, so the upload matches
                        // what is on screen and not the decoded file.
                        selectedBitmap = ImageUtils.view2Bitmap(cl_photo_test);

                        Log.e("asfas", "11");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String imageBase64 = ImageConverter.toBase64(AppUtils.bitmapToJpegBytes(selectedBitmap));
                                requestSegmentation(imageBase64);
                            }
                        }).start();
                    }

                });

            }


        }
    }

    /**
     * Runs on a worker thread. It posts the image, then either uses cached bytes for the same
     * Base64 string or parses the reply on the UI thread. Success stores the cut-out in
     * StoragePaths.keyData and finishes the screen with a result code; failure closes the progress
     * dialog and shows the cut-fail dialog.
     */
    public final void requestSegmentation(String imageBase64) {
        try {
            Map<String, String> textMap = new LinkedHashMap<>();
            // Key, secret and endpoint come from remote config, with "" as the credential default
            // and the public segmentation URL as the endpoint default.
            textMap.put("api_key", BFYConfig.getOtherParamsForKey("faceppApiKey", ""));
            textMap.put("api_secret", BFYConfig.getOtherParamsForKey("faceppApiSecret", ""));
            textMap.put("image_base64", imageBase64);
            // "0" is the value sent for return_grayscale.
            textMap.put("return_grayscale", "0");

            Map<String, String> fileMap = new LinkedHashMap<>();
            fileMap.put("image_base64", imageBase64);

            String response = postMultipart(BFYConfig.getOtherParamsForKey("faceppSegmentUrl", "https://api-cn.faceplusplus.com/humanbodypp/v2/segment"), textMap, fileMap);
            Log.e("2004", "face_body_seg: " + response);
            // The cache is keyed by the exact Base64 string, so only a byte-identical re-upload
            // hits; a hit skips parsing the response.
            if (StoragePaths.byteCache.get(imageBase64) != null && StoragePaths.byteCache.get(imageBase64).length != 0) {
                Log.e("1241414123412", "face_body_seg: " + 1);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                progressBar.setProgress(100);
                handler.removeCallbacks(progressRunnable);
                // Cached PNG bytes become the shared result that the next screen reads.
                StoragePaths.keyData = StoragePaths.byteCache.get(imageBase64);


                // From the home screen the editor opens and this screen reports 1028; otherwise it
                // reports 131 so the caller continues with keyData.
                if (fromHome) {
                    Intent intent = new Intent(this, MattingActivity.class);
                    startActivityForResult(intent, 0);
                    setResult(1028, intent);
                } else {
                    Intent intent = new Intent();
                    setResult(131, intent);
                }
                finish();

            } else {
                // Parsing and dialog handling run on the UI thread because they touch mAnyLayer
                // and the views.
                AllPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            Log.e("asf", "ww" + response);
                            Gson gson = new Gson();
                            TestBean bean = null;
                            try {
                                bean = gson.fromJson(response, TestBean.class);
                            } catch (JsonParseException e) {
                                // A body that is not JSON, such as a proxy's error page, is no
                                // result.
                                e.printStackTrace();
                            }
                            if (bean != null) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                // If the progress dialog is already gone, for example closed by
                                // the 60 s timer, the result is dropped and no fail dialog
                                // appears.
                                if (mAnyLayer == null || !mAnyLayer.isShow()) {
                                    return;
                                }

                                if (bean.getBody_image() != null) {
                                    // body_image is a Base64 image; it is decoded to bytes, then
                                    // to a bitmap, and cropped before use.
                                    byte[] decode = Base64.decode(bean.getBody_image(), Base64.DEFAULT);
                                    StoragePaths.keyData = decode;
                                    resultBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    resultBitmap = AppUtils.cropStickerBitmap(resultBitmap);
                                    progressBar.setProgress(100);
                                    handler.removeCallbacks(progressRunnable);
                                    if (resultBitmap != null) {
                                        // The 500 ms delay leaves the bar visible at 100 before
                                        // the screen changes; PNG encoding then runs on its own
                                        // thread to keep it off the UI thread.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        StoragePaths.keyData = AppUtils.bitmapToPngBytes(resultBitmap);
                                                        // Stores the result under the uploaded Base64 string
                                                        // so the same image is not processed again.
                                                        StoragePaths.byteCache.put(imageBase64, StoragePaths.keyData);


                                                        if (fromHome) {
                                                            Intent intent = new Intent(AllPhotoActivity.this, MattingActivity.class);
                                                            startActivityForResult(intent, 0);
                                                            setResult(1028, intent);
                                                        } else {
                                                            Intent intent = new Intent();
                                                            setResult(131, intent);
                                                        }
                                                        finish();
                                                    }
                                                }).start();
                                            }
                                        }, 500);
                                        return;
                                    } else {
                                        // A response whose image fails to decode or crop closes
                                        // the dialog and falls through to the fail dialog.
                                        mAnyLayer.dismiss();
                                    }

                                } else {
                                    Log.e("asdf13", "3");
                                    mAnyLayer.dismiss();
                                }

                            } else {
                                Log.e("asdf13", "2");
                                if (mAnyLayer != null && mAnyLayer.isShow()) {
                                    mAnyLayer.dismiss();
                                }

                            }
                        } else {
                            Log.e("asdf13", "1");
                            dismissLayer();
                        }
                        // Reached by each outcome that did not return above: no response,
                        // unparseable JSON, no body_image, or an image that could not be used.
                        showCutFailDialog();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including network setup, ends the same way as a failed cut.
            dismissLayer();
            showCutFailDialog();
        }
    }

    /**
     * Shows a modal failure dialog that only its two buttons can close; its wording depends on sky
     * mode, and either button also closes the progress dialog if it is still up.
     */
    public final void showCutFailDialog() {

        if (destroyed) {
            return;
        }
        AnyLayer.with(this).
                contentView(R.layout.dialog_cut_fail)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(anyLayer -> {
                    TextView btn_share = anyLayer.getView(R.id.btn_share);
                    btn_share.setText("去换一张");

                    TextView tv_cut_tips = anyLayer.getView(R.id.tv_cut_tips);
                    TextView tv_title = anyLayer.getView(R.id.tv_title);

                    // In sky mode both the title and the tip are replaced; otherwise only the tip
                    // changes.
                    if (SpUtil.getBoolean("isSky", false)) {
                        tv_cut_tips.setText("请重新选择照片");
                        tv_title.setText("未识别到天空");
                    } else {
                        tv_cut_tips.setText("请从相册重新选择人像照片");
                    }
                })
                .onClick(R.id.btn_share, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Both buttons close the progress dialog as well, so the user returns
                        // straight to the grid.
                        if (mAnyLayer != null && mAnyLayer.isShow()) {
                            mAnyLayer.dismiss();
                        }
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (mAnyLayer != null && mAnyLayer.isShow()) {
                            mAnyLayer.dismiss();
                        }
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    /**
     * Stores the sample number for the dialog, then fakes a 2 s process and finishes as a real cut
     * would, but with keyData cleared to mark that no cut-out bytes exist.
     */
    public final void onSampleSelected(int index) {
        SpUtil.putInt("selectYP", index);
        // 模拟处理
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if the dialog was closed during the 2 s wait.
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    progressBar.setProgress(100);
                    handler.removeCallbacks(progressRunnable);
                    StoragePaths.keyData = null;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fromHome) {
                                Intent intent = new Intent(AllPhotoActivity.this, MattingActivity.class);
                                startActivityForResult(intent, 0);
                                setResult(1028, intent);
                            } else {
                                Intent intent = new Intent();
                                setResult(131, intent);
                            }

                            finish();
                        }
                    }, 500);


                }

            }
        }, 2000);
    }

    /**
     * Jigsaw flow: hands the file path to CutPicActivity, clears any earlier cut-out, reports 1028
     * and closes, so the cutting happens on that screen instead.
     */
    public void onJigsawPhotoSelected(String path) {
        Intent intent = new Intent(this, CutPicActivity.class);
        intent.putExtra("FILE_PATH", path);
        StoragePaths.keyData = null;
        startActivityForResult(intent, 0);
        setResult(1028, intent);
        finish();

    }

    /**
     * Opens the progress dialog and starts a 60 s timeout that closes it and shows a retry toast.
     * Any earlier timer is cancelled first, so only one timeout runs at a time.
     */
    public final void startAnim() {
        if (destroyed) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms total with 1 s ticks; only onFinish does anything.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                dismissLayer();
                AppUtils.showToast(AllPhotoActivity.this, getResources().getString(R.string.try_again));
            }
        };

        countDownTimer.start();


        // Each call builds a new layer; mAnyLayer always refers to the latest one, which the
        // result handlers check with isShow.
        mAnyLayer = AnyLayer.with(AllPhotoActivity.this);
        mAnyLayer.contentView(R.layout.dialog_photo_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Closing the dialog by any route stops the progress animation.
                        if (handler != null) {
                            handler.removeCallbacks(progressRunnable);
                        }
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                }).bindData(anyLayer -> {
            ConstraintLayout constraintLayout = anyLayer.getView(R.id.cl_dialog_production);

            final ImageView iv_photo = anyLayer.getView(R.id.iv_photo);
            progressBar = anyLayer.getView(R.id.progress);

            // Progress restarts from 0 each time the dialog binds, 50 ms before the first step.
            progressValue = 0;
            loading = true;
            handler.postDelayed(progressRunnable, 50);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();

            // Outside sky mode, selectYP 1 to 3 shows a fixed sample image; 0 shows the picked
            // photo sized to its aspect ratio.
            if (!SpUtil.getBoolean("isSky", false)) {
                if (SpUtil.getInt("selectYP", 0) == 1) {
                    iv_photo.setImageResource(R.mipmap.icon_sample_1);
                    return;
                } else if (SpUtil.getInt("selectYP", 0) == 2) {
                    iv_photo.setImageResource(R.mipmap.icon_sample_2);
                    return;
                } else if (SpUtil.getInt("selectYP", 0) == 3) {
                    iv_photo.setImageResource(R.mipmap.icon_sample_3);
                    return;
                } else if (SpUtil.getInt("selectYP", 0) == 0) {
                    if (selectedBitmap == null) {
                        return;
                    }
                    int width = selectedBitmap.getWidth();
                    int height = selectedBitmap.getHeight();

                    // Height for a 203-unit-wide image of the same aspect; a 1000x1500 bitmap
                    // gives 203*1500/1000 = 304, and adding 24 gives a 328 dp container.
                    int newHeight = 203 * height / width;

                    layoutParams.height = SizeUtils.dp2px(newHeight + 24);
                    constraintLayout.setLayoutParams(layoutParams);

                    iv_photo.setImageBitmap(selectedBitmap);
                }
            } else {
                // Sky mode sizes the dialog from skyBitmap the same way and shows nothing if it is
                // null.
                if (skyBitmap == null) {
                    return;
                }
                int width = skyBitmap.getWidth();
                int height = skyBitmap.getHeight();

                int newHeight = 203 * height / width;

                layoutParams.height = SizeUtils.dp2px(newHeight + 24);
                constraintLayout.setLayoutParams(layoutParams);

                iv_photo.setImageBitmap(skyBitmap);
            }

        }).
                show();


    }

    /**
     * Can be called from the timer and from worker threads, so the dismissal is posted to the UI
     * thread; it also closes any ad dialogs.
     */
    public final void dismissLayer() {
        if (destroyed) {
            return;
        }
        
        AllPhotoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDialogHelper.dismissDialogs();
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
            }
        });
    }
}

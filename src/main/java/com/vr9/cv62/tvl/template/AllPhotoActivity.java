/*
 * A full-screen photo picker. On start it checks storage permission and reads flags saved in
 * SpUtil to set the tip text and the mode. It then scans the device media folders through
 * MediaLoader and fills a three-column grid; the tenth cell spans the whole row and holds an
 * empty-path placeholder. Tapping the title opens a folder popup that refills the same items list.
 * The camera button asks for camera permission and starts CameraTActivity, and its result codes
 * are mapped to this activity's own result. usePicture stores the chosen path, then either opens
 * TemplateActivity or returns result 129; when the mattingIntoVip flag asks for it, a reward
 * dialog comes first. The finishing flag is shared state that stops further loads and picks once
 * the screen is leaving.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;

import app.permission.PermissionCallback;
import app.photo.editor.core.feature.adapter.PhotoAdapter;
import app.reward.callback.CancelableRewardCallback;
import app.photo.editor.core.feature.reward.TemplateUnlockUtil;
import app.ads.filter.AdDialogHelper;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.SpUtil;
import app.aiphoto.module.common.media.bean.PhotoItem;
import app.aiphoto.module.common.media.selector.FolderPopupWindow;
import app.aiphoto.module.common.media.selector.FoldersCallback;
import app.aiphoto.module.common.media.selector.MediaLoader;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AllPhotoActivity extends BaseActivity {

    @BindView(R.id.tv_camera)
    ConstraintLayout tv_camera;
    @BindView(R.id.iv_all_cancel)
    ImageView iv_all_cancel;
    @BindView(R.id.cl_top)
    ImageView cl_top;
    @BindView(R.id.cl_screen)
    ConstraintLayout cl_screen;
    @BindView(R.id.tv_sky_tips)
    TextView tv_sky_tips;
    @BindView(R.id.rc_all_photo)
    RecyclerView rc_all_photo;
    @BindView(R.id.tv_get_title)
    TextView tv_get_title;
    @BindView(R.id.cl_photo_test)
    ImageView cl_photo_test;


    /**
     * Backing list shared with the adapter. Every refill clears and rebuilds it in place, so the
     * adapter only sees the change after notifyDataSetChanged.
     */
    private ArrayList<PhotoItem> items = new ArrayList<>();
    private MediaLoader mediaLoader = new MediaLoader(this);
    private boolean photosLoaded = false;
    /**
     * Folders from the media scan. For index 0 the fill loops start at image 1, skipping its first
     * image; other folders are used whole.
     */
    private List<MediaSelectorFolder> folders;
    private FolderPopupWindow folderPopup;
    /**
     * Time of the last accepted click, used by onViewClicked to drop taps that come within 600 ms.
     */
    private long lastClickTime;
    private PhotoAdapter adapter;
    /**
     * Saved changeFacePos value, defaulting to 1, read in initView to choose which PlayBean class
     * to query.
     */
    private int facePos = 1;
    /**
     * Set once the reward has been shown; while true, usePicture skips the reward dialog.
     */
    private boolean vipActive = false;
    /**
     * Counter advanced by dotsRunnable; its value modulo 3 picks how many dots follow
     * loadingPrefix.
     */
    private int dotCount;
    private TextView loadingText;
    private boolean showDots;
    private String loadingPrefix;

    /**
     * True when the saved mainInto flag is set; a picked picture then opens TemplateActivity
     * instead of returning a result.
     */
    private boolean mainInto;
    /**
     * Set when a picture is accepted or the activity is destroyed; loadPhotos and usePicture
     * return early once it is true.
     */
    private boolean finishing;
    private View anchorView;
    private CountDownTimer timer;
    private Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo2;


    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both storage permissions must already be granted; otherwise the activity finishes at
        // once with a toast and does not request them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getSwipeBackLayout().setEnableGesture(false);
            setStatusHeight(cl_top);
            addScaleTouch(iv_all_cancel);
            finishing = false;
            if (SpUtil.get("changeHead", false) || SpUtil.get("changeFace", false)) {
                SpUtil.put("show_insert_2", true);
            }
            if (SpUtil.get("mainInto", false)) {
                mainInto = true;
            }
            // The tip text depends on whether a background or a template is being chosen; chooseBg
            // wins when both flags are set.
            if (SpUtil.get("chooseBg", false)) {
                tv_sky_tips.setText("点击拍照或选择一张背景图");
            } else if (SpUtil.get("chooseTemplate", false)) {
                tv_sky_tips.setText("点击拍照或选择一张图片");
                SpUtil.get("chooseTemplateType", 0);
            }
            adapter = new PhotoAdapter(this, items);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            // 第 10 项占满一行
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 9 is where the fill loops put the empty-path placeholder, so it
                    // takes all 3 columns. Positions 0-8 fill three rows, 9 fills a row by itself,
                    // and 10 starts the next row.
                    if (position == 9) {
                        return 3;
                    }
                    return 1;
                }
            });
            rc_all_photo.setLayoutManager(manager);
            rc_all_photo.setAdapter(adapter);
            // Runs after the adapter is set, because the scan callback calls
            // adapter.notifyDataSetChanged.
            loadPhotos();
            Log.e("343124141", "initView: banner_ai_effect_" + SpUtil.get("changeFacePos", 1));
            if (!SpUtil.get("aiFace", false) && !SpUtil.get("chooseBg", false) && !SpUtil.get("changeHead", false)
                    && !SpUtil.get("changeFace", false) && SpUtil.get("chooseTemplate", false) && SpUtil.get("chooseTemplateType", 0) != 0) {
                SpUtil.get("chooseTemplateType", 0);
            }
            // In the face change flow, the saved position selects a PlayBean class from LitePal: 1
            // and 6 query named classes, and other values do nothing. An empty query result
            // returns from initView early.
            if (SpUtil.get("changeFace", false)) {
                facePos = SpUtil.get("changeFacePos", 1);
                List<PlayBean> data;
                switch (facePos) {
                    case 1:
                        data = LitePal.where("classes = ?", "古代的你").find(PlayBean.class);
                        if (data.size() > 0) {
                            data.get(0).getUrl();
                        } else {
                            return;
                        }
                        break;
                    case 6:
                        data = LitePal.where("classes = ?", "角色扮演").find(PlayBean.class);
                        if (data.size() > 0) {
                            int pos = SpUtil.get("cos_mPosition", 0);
                            data.get(pos).getUrl();
                        } else {
                            return;
                        }
                        break;
                    default:
                        break;

                }
            }
        } else {
            finish();
            AppUtils.showToast(this, "存储权限缺失请重启应用");
        }

    }

    /**
     * Scans media folders asynchronously and rebuilds items from folder 0, starting at its second
     * image. Null paths and paths containing jpush_uid are dropped, and an empty-path placeholder
     * is inserted once 9 items are in. Does nothing once finishing is set.
     */
    private void loadPhotos() {
        if (finishing) {
            return;
        }
        mediaLoader.scanFolders(true, false, new FoldersCallback() {
            @Override
            public void onFoldersLoaded(List<MediaSelectorFolder> resultFolders) {
                if (resultFolders != null && resultFolders.size() > 0) {
                    // A later callback appends to the existing list instead of replacing it, so
                    // index 0 stays the folder from the first load; the grid is refilled from it.
                    if (folders == null) {
                        folders = resultFolders;
                    } else {
                        folders.addAll(resultFolders);
                    }
                    items.clear();
                    for (int j = 1; j < folders.get(0).images.size(); j++) {
                        // Example: after 9 kept photos this adds the placeholder at index 9, so
                        // the next photo lands at index 10. The check never fires again, because
                        // the size is past 9 from then on.
                        if (items.size() == 9) {
                            PhotoItem photoItem = new PhotoItem();
                            photoItem.setPath("");  // 空路径作为占位项
                            photoItem.setSelected(false);
                            items.add(photoItem);
                        }
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setPath(folders.get(0).images.get(j).path);
                        photoItem.setSelected(false);
                        // The item is built before the filter, so a rejected path is simply not
                        // added and the next image is tried.
                        if (folders.get(0).images.get(j).path != null && !folders.get(0).images.get(j).path.contains("jpush_uid")) {

                            items.add(photoItem);
                        }
                    }
                }
                if (items.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Resets selectYP to 0 and starts CameraTActivity with request code 0, which onActivityResult
     * handles.
     */
    private void openCamera() {
        SpUtil.put("selectYP", 0);
        Intent intent = new Intent(AllPhotoActivity.this, CameraTActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked; the camera opens when it is CAMERA and
        // was granted. The request code is not compared.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    AppUtils.showToast(AllPhotoActivity.this, "当前功能需要获取相机权限");
                }
            }
        }
    }


    @OnClick({R.id.tv_camera, R.id.iv_all_cancel, R.id.cl_mid, R.id.tv_get_title})
    public void onViewClicked(View view) {
        // Taps within 600 ms of the last accepted tap are ignored; the time is updated only for
        // accepted taps.
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.tv_camera:
                // Without camera permission, a dialog comes first. Confirming requests CAMERA with
                // code 102, and the answer arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AdDialogHelper.showPermissionDialog(
                            AllPhotoActivity.this, 5,
                            new PermissionCallback() {

                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(AllPhotoActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, 102);

                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(
                                            AllPhotoActivity.this,
                                            getResources().getString(R.string.no_permission),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                    return;
                }
                openCamera();
                break;
            case R.id.iv_all_cancel:
                finish();
                break;

            // The title and the middle area both toggle the folder popup.
            case R.id.tv_get_title:
            case R.id.cl_mid:
                showFolderPopup(view);
                break;
        }
    }


    /**
     * On first use, builds the popup from the folders reference held at that moment and wires item
     * clicks to showFolder. Later calls toggle it: a showing popup is dismissed, and a hidden one
     * is shown at view.
     */
    private void showFolderPopup(View view) {
        if (folderPopup == null) {
            folderPopup = new FolderPopupWindow(this, folders);
            folderPopup.setOnFolderClickListener(new FolderPopupWindow.OnFolderClickListener() {
                @Override
                public void onItemClick(@NonNull View label, int position) {
                    showFolder(position);
                }
            });
        } else {
            // 第二次点击即收起
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
                return;
            }
        }

        folderPopup.show(view);
    }


    /**
     * 按文件夹显示
     */
    private void showFolder(int currentFolder) {
        items.clear();
        tv_get_title.setText(folders.get(currentFolder).name);
        if (currentFolder == 0) {
            for (int i = 1; i < folders.get(currentFolder).images.size(); i++) {
                if (items.size() == 9) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath("");  // 空路径作为占位项
                    photoItem.setSelected(false);
                    items.add(photoItem);
                }
                PhotoItem photoItem = new PhotoItem();
                photoItem.setPath(folders.get(currentFolder).images.get(i).path);
                photoItem.setSelected(false);
                items.add(photoItem);

            }
        } else {
            for (int i = 0; i < folders.get(currentFolder).images.size(); i++) {
                if (i == 9) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setPath("");  // 空路径作为占位项
                    photoItem.setSelected(false);
                    items.add(photoItem);
                }
                PhotoItem photoItem = new PhotoItem();
                photoItem.setPath(folders.get(currentFolder).images.get(i).path);
                photoItem.setSelected(false);
                items.add(photoItem);
            }
        }
        adapter.bindAnchor(anchorView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for both CameraTActivity and TemplateActivity. Result 1028 maps
        // to 181, 1030 maps to 129, and 1029 just closes the screen.
        if (requestCode == 0) {
            if (resultCode == 1028) {
                setResult(181, new Intent());
                finish();
            }
            if (resultCode == 1029) finish();
            if (resultCode == 1030) {
                setResult(129, new Intent());
                finish();
            }
        }

    }

    /**
     * Entry point for a chosen picture path. A null or empty path is ignored, and so is any call
     * once finishing is set or the views are unbound (tv_camera null).
     */
    public void usePicture(String filePath) {
        if (finishing || tv_camera == null || filePath == null || filePath.equals("")) {
            return;
        }
        // The reward dialog appears only when the screen was entered from main, the mattingIntoVip
        // flag is set and no reward has been shown yet; otherwise the path is used at once.
        if (vipActive || !mainInto || !SpUtil.get("mattingIntoVip", false)) {
            // Set before finish so that repeated picks during closing are ignored.
            finishing = true;
            SpUtil.put("userTemplatePicture", filePath);
            Intent intent = null;
            if (mainInto) {
                intent = new Intent(AllPhotoActivity.this, TemplateActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent = new Intent();
                setResult(129, intent);
            }
            finish();
        } else {
            // The path is saved as zPath before the dialog, so it survives even if the reward flow
            // does not come back here.
            SpUtil.put("zPath", filePath);
            DialogHelper.showFreeUseDialog(AllPhotoActivity.this, AppUtils.getAdJson(), new CancelableRewardCallback() {
                @Override
                public void onRewardSuccessShow() {
                    if (SpUtil.get("026-2.0.1-function11", false)) {
                        AppUtils.reportCountEvent(AllPhotoActivity.this, "027-2.0.1-function12", "type", SpUtil.get("templateClasses", ""));
                    }
                    // Set before the finishing check, so the reward counts for this instance even
                    // when the screen is already leaving.
                    vipActive = true;
                    if (finishing || tv_camera == null) {
                        return;
                    }
                    // Clears the flag, records the unlock time under the saved mattingIntoName and
                    // posts event 20, then continues like the direct path.
                    SpUtil.put("mattingIntoVip", false);
                    TemplateUnlockUtil.saveUnlockTime(SpUtil.get("mattingIntoName", ""), System.currentTimeMillis());
                    SpUtil.put("ab_name", SpUtil.get("mattingIntoName", ""));
                    postEventBus(20);
                    finishing = true;
                    SpUtil.put("userTemplatePicture", filePath);
                    Intent intent = null;
                    if (mainInto) {
                        intent = new Intent(AllPhotoActivity.this, TemplateActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        intent = new Intent();
                        setResult(129, intent);
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    // Cancelling closes the screen without setting a result.
                    finish();
                }
            }, 887);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending dot updates and cancels the timer. It then sets finishing, so later
        // usePicture calls and the reward callback return early.
        if (handler != null) {
            handler.removeCallbacks(dotsRunnable);
        }
        if (timer != null) {
            timer.cancel();
        }
        finishing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Event 22 is posted on every pause, not only when leaving for good.
        postEventBus(22);
    }

    /**
     * Cycles the loading text every 400 ms: dotCount 1 gives ".", 2 gives "..", and 3 gives "...".
     * It reschedules itself only while loadingText is non-null, and onDestroy removes any pending
     * run.
     */
    private Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            dotCount++;
            if (loadingText != null) {
                if (dotCount % 3 == 0) {
                    showDots = true;
                    loadingText.setText(loadingPrefix + "...");
                } else if (dotCount % 3 == 1) {
                    loadingText.setText(loadingPrefix + ".");
                } else {
                    loadingText.setText(loadingPrefix + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };

}

/*
 * Runs the app's main screen: three tab fragments share one container, a picked image is checked
 * for faces by a remote service, and startup runs checks for remote config, payment state, updates
 * and a full-screen ad. initView registers class lists from remote config, builds the fragments,
 * then runs the pay check, the version comparison and the ad. Tab clicks, the back key and
 * activity results all go through switchFragment and setTabState, which share the static
 * currentTab index. For request codes 101 and 102 the image is decoded on a worker thread and sent
 * to detectFace, while a loading layer and a seven-second timer run on the UI thread.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.fadai.particlesmasher.ParticleSmasher;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.aiface.fragment.CutFragment;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.FaceResult;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TemplateFragment;

import app.core.lib.common.data.registry.ClassRegistry;
import app.dialog.ImageConverter;
import app.dialog.BitmapUtils;
import app.dialog.AppUtils;
import app.dialog.BaiduTokenFetcher;
import app.core.lib.common.util.HttpClient;
import app.core.lib.common.util.ParamEncoder;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;
import com.gyf.immersionbar.BarHide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class MainActivity extends BaseActivity {

    /**
     * Index into fragments of the visible tab (0 beats, 1 template, 2 setting). It is static, so
     * every instance in the process shares it, and switchFragment reads it as the tab to hide
     * before overwriting it.
     */
    public static int currentTab = 0;

    /**
     * Created once per activity instance; createFragments lists these three in this order, so
     * their positions are the tab indexes used everywhere else.
     */
    public CutFragment cutFragment = new CutFragment();
    public TemplateFragment templateFragment = new TemplateFragment();
    public SettingFragment settingFragment = new SettingFragment();

    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;


    /**
     * Millisecond time of the last back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    public long lastBackPressTime;

    @BindView(R.id.line_one)
    public TextView line_one;
    @BindView(R.id.line_two)
    public TextView line_two;
    @BindView(R.id.line_three)
    public TextView line_three;
    @BindView(R.id.rl_save_tip)
    public RelativeLayout rl_save_tip;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    /**
     * Bound from include_layout. The tab methods recolour it, and showBeatsTab and showTemplateTab
     * return early while it is null, as it is after unbind.
     */
    @BindView(R.id.include_layout)
    public LinearLayout tab_layout;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.rbt_main_beats)
    public RadioButton rbt_main_beats;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;
    @BindView(R.id.rbt_main_template)
    public RadioButton rbt_main_template;

    /**
     * The order matters: indexes 0, 1 and 2 are the pos values given to switchFragment and the
     * values stored in currentTab.
     */
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(cutFragment);
        fragments.add(templateFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Turns off the swipe-back gesture for this screen.
        getSwipeBackLayout().setEnableGesture(false);

        // An empty string means the config key is absent, so registration is skipped. Cap and head
        // lists go to register with tags 1 and 2; history and cosplay lists go to registerHistory
        // with tags 3 and 4.
        String capClasses = BFYConfig.getOtherParamsForKey("capClasses", "");
        String headClasses = BFYConfig.getOtherParamsForKey("headClasses", "");
        if (!capClasses.equals("")) {
            ClassRegistry.register(capClasses, "1");
        }
        if (!headClasses.equals("")) {
            ClassRegistry.register(headClasses, "2");
        }

        String playHistoryClasses = BFYConfig.getOtherParamsForKey("playHistoryClasses", "");
        String playCosplayClasses = BFYConfig.getOtherParamsForKey("playCosplayClassesNew", "");
        if (!playHistoryClasses.equals("")) {
            ClassRegistry.registerHistory(playHistoryClasses, "3");
        }
        if (!playCosplayClasses.equals("")) {
            ClassRegistry.registerHistory(playCosplayClasses, "4");
        }

        // Builds the tab list, sets fragmentManager and shows tab 0; switchFragment depends on
        // both fields, so this has to run before any tab switch.
        initFragments();

        // 验证支付状态
        PayUtil.checkOrderForHome(App.getInstance(), this,
                "YOUR_PAY_APP_ID",
                "YOUR_PAY_APP_SECRET",
                AppUtils.getVipKey(), AppUtils.getAppTitle(),
                BFYConfig.getOtherParamsForKey("money", "12.5"),
                true, this::markPro);


        new ParticleSmasher(this);
        Log.e("3213123", "initView: ");

        // parseInt throws NumberFormatException if either version string is empty or not numeric.
        // App.hasNewVersion ends up true only when the server version is newer.
        int newVersion = Integer.parseInt(BFYConfig.getUpdateVersion());
        int currentVersion = Integer.parseInt(BFYConfig.getAppVersionCode());
        // Example: server version 12 against installed 11 shows the update badge, while 11 against
        // 11 clears App.hasNewVersion.
        if (newVersion > currentVersion) {
            markUpdateAvailable();
        } else {
            App.hasNewVersion = false;
        }


        showFullScreenAd();
    }

    /**
     * Passed as the callback to the order check; it stores the pro flag in SpUtil under isPro.
     */
    public final void markPro() {
        SpUtil.put("isPro", true);
    }

    /**
     * Sets the shared flag and shows the badge. It reads iv_new_update, so it needs the views to
     * be bound already.
     */
    public final void markUpdateAvailable() {
        App.hasNewVersion = true;
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 101 and 102 return an image Uri in data. A null Intent carries no image, so
        // nothing starts and only the result-code checks below run.
        if (requestCode == 101 || requestCode == 102) {
            if (null == data) return;
            // A seven-second guard: if detectFace has not cancelled it by then, onFinish closes
            // the loading layer and shows the try-again toast. Its one-second ticks do nothing.
            countDownTimer = new CountDownTimer(7000, 1000) {
                @Override
                public void onTick(long l) {

                }
                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    AppUtils.showToast(MainActivity.this, getResources().getString(R.string.try_again));
                }
            };
            countDownTimer.start();
            // Loading type 1 shows the portrait-recognition text. The layer is stored in
            // mAnyLayer, which the detect runnables dismiss later.
            showProgressDialog(1);
            Uri uri = data.getData();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The decode bound is half the screen in each direction; for example, a 1080x2340
            // screen gives 540x1170.
            int maxWidth = metrics.widthPixels / 2;
            int maxHeight = metrics.heightPixels / 2;
            // Decoding and the blocking network call run off the UI thread, and detectFace posts
            // its UI work back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The field bitmap is what gets cached as JPEG bytes when exactly one face is
                    // found. The second decode of the same Uri is the copy that is encoded and
                    // sent.
                    bitmap = BitmapUtils.decodeSampledBitmap(
                            AppUtils.getFilePathFromUri(MainActivity.this, uri),
                            maxWidth,
                            maxHeight
                    );
                    Bitmap processed = BitmapUtils.decodeSampledBitmap(
                            AppUtils.getFilePathFromUri(MainActivity.this, uri),
                            maxWidth,
                            maxHeight
                    );
                    detectFace(requestCode, ImageConverter.toBase64(AppUtils.bitmapToJpegBytes(processed)));
                }
            }).start();
        }
        // These result codes are checked whatever the request code. 1001 returns to the beats tab.
        // 1004 does the same with a transparent tab bar, but only when another tab is showing.
        // RESULT_OK, 1003 and 1005 do nothing.
        if (resultCode == RESULT_OK || resultCode == 1003) {

        } else if (resultCode == 1001) {
            showBeatsTab();

        } else if (resultCode == 1005) {

        } else if (resultCode == 1004) {
            if (currentTab != 0) {
                tab_layout.setBackgroundColor(getResources().getColor(R.color.alp));
                switchFragment(0);
                setTabState(true, false, false);
                currentTab = 0;
            }

        }
    }

    /**
     * Runs on the worker thread. It builds the request map, encodes it, fetches a token and posts
     * synchronously, then picks one runnable for the UI thread. error_code 0 with face_num 1
     * closes the loading layer, cancels the timer and stores bitmap's JPEG bytes in
     * StoragePaths.cachedData. error_code 0 with any other face count shows the no-face dialog as
     * type 1, and any other error_code shows it as type 0. A null reply only closes the loading
     * layer. It returns the raw reply, or null after an exception.
     */
    public final String detectFace(final int requestCode, final String fileBase64) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("image", fileBase64);
            // Asks for face shape and face type along with detection; the image is sent inline as
            // Base64.
            map.put("face_field", "faceshape,facetype");
            map.put("image_type", "BASE64");

            String param = ParamEncoder.encode(map);
            String accessToken = BaiduTokenFetcher.fetchToken();
            String result = HttpClient.post("https://aip.baidubce.com/rest/2.0/face/v3/detect", accessToken, "application/json", param);
            System.out.println(result);
            Runnable runnable = null;
            if (result != null) {
                FaceResult faceResult = new Gson().fromJson(result, FaceResult.class);
                if (faceResult.getError_code() == 0) {
                    if (faceResult.getResult().getFace_num() == 1) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                if (countDownTimer != null) countDownTimer.cancel();
                                StoragePaths.cachedData = AppUtils.bitmapToJpegBytes(bitmap);
                            }
                        };
                    } else {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (mAnyLayer != null && mAnyLayer.isShow()) {
                                    mAnyLayer.dismiss();
                                }
                                if (countDownTimer != null) countDownTimer.cancel();
                                showNoFaceDialog(1);
                            }
                        };
                    }
                } else {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (mAnyLayer != null && mAnyLayer.isShow()) {
                                mAnyLayer.dismiss();
                            }
                            if (countDownTimer != null) countDownTimer.cancel();
                            showNoFaceDialog(0);
                        }
                    };
                }
            } else {
                dismissLoadingDialog();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
            }
            // Every branch posts here, so timer cancelling and dialog changes happen on the UI
            // thread.
            runOnUiThread(runnable);
            return result;

        } catch (Exception e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Can be called from the worker thread because the check and the dismiss are posted to the UI
     * thread. It does nothing if no layer is showing.
     */
    public final void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
            }
        });
    }

    /**
     * Set in onActivityResult before the progress layer appears. The detect runnables cancel it,
     * and each new request replaces it with a fresh timer.
     */
    public CountDownTimer countDownTimer;

    /**
     * Replaces mAnyLayer with a new layer that cannot be dismissed by touch or the back key.
     * loadingType 0 sets the ID text, 1 sets the portrait-recognition text, and any other value
     * keeps the layout's own text. The content spins with a linear rotate animation while shown.
     */
    public final void showProgressDialog(int loadingType) {
        mAnyLayer = AnyLayer.with(MainActivity.this);
        mAnyLayer
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createBottomInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createBottomOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    TextView tv_id_content = layer.getView(R.id.tv_id_content);
                    if (loadingType == 0) {
                        tv_id_content.setText(getResources().getString(R.string.id_in_progress));
                    } else if (loadingType == 1) {
                        tv_id_content.setText(getResources().getString(R.string.in_portrait_recognition));
                    }

                    LinearLayout ll_dialog_production = layer.getView(R.id.ll_dialog_production);
                    Animation rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
                    rotate.setInterpolator(new LinearInterpolator());

                    ll_dialog_production.startAnimation(rotate);
                })
                .show();
    }

    /**
     * Written by the decode thread in onActivityResult and read by the one-face runnable on the UI
     * thread.
     */
    public Bitmap bitmap = null;

    /**
     * 设置标签切换状态
     *
     * @param homeSelect 主页选中状态
     * @param effSelect  效果选中状态
     * @param settingSelect 设置选中状态
     */
    public final void setTabState(boolean homeSelect, boolean effSelect, boolean settingSelect) {
        // Keeps the status bar hidden on every tab change.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        rbt_main_beats.setChecked(homeSelect);
        rbt_main_template.setChecked(effSelect);
        rbt_main_setting.setChecked(settingSelect);
        // Each underline follows the same flag as its radio button and is shown only when that
        // flag is true.
        line_one.setVisibility(homeSelect ? View.VISIBLE : View.GONE);
        line_two.setVisibility(effSelect ? View.VISIBLE : View.GONE);
        line_three.setVisibility(settingSelect ? View.VISIBLE : View.GONE);
    }

    /**
     * Not stored in mAnyLayer, so dismissLoadingDialog does not close it. Type 1 swaps in the
     * more-faces text; any other type keeps the layout's default text. Either listed button closes
     * it.
     */
    public final void showNoFaceDialog(final int type) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View v) {
                        return AnimHelper.createAlphaInAnim(v);
                    }

                    @Override
                    public Animator outAnim(View v) {
                        return AnimHelper.createAlphaOutAnim(v);
                    }
                })
                .bindData(layer -> {
                    TextView tv_update_tip = layer.getView(R.id.tv_update_tip);
                    if (type == 1) {
                        tv_update_tip.setText(getResources().getString(R.string.more_face));
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close, R.id.btn_get_pro)
                .show();
    }

    @OnClick({R.id.rl_main_beats, R.id.rl_main_setting, R.id.rl_main_template})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_beats:
                showBeatsTab();
                break;
            // The settings tab reports an event, then does inline the same colour, switch, state
            // and index steps that the other two tabs do in their own methods.
            case R.id.rl_main_setting:
                AppUtils.reportEvent(MainActivity.this, "039_.2.0.0_function16");
                tab_layout.setBackgroundColor(getResources().getColor(R.color.white));
                switchFragment(2);
                setTabState(false, false, true);
                currentTab = 2;
                break;
            case R.id.rl_main_template:
                showTemplateTab();
                break;
        }
    }

    public void showBeatsTab() {
        // Returns early while the views are unbound, which covers calls from onActivityResult or
        // onKeyDown after unbind.
        if (tab_layout == null) return;
        tab_layout.setBackgroundColor(getResources().getColor(R.color.white));
        switchFragment(0);
        setTabState(true, false, false);
        currentTab = 0;
    }

    public void showTemplateTab() {
        if (tab_layout == null) return;
        tab_layout.setBackgroundColor(getResources().getColor(R.color.white));
        switchFragment(1);
        setTabState(false, true, false);
        currentTab = 1;
        AppUtils.reportEvent(MainActivity.this, "050_.1.0.0_function19");//埋点统计
    }

    /**
     * Forwards to the template fragment so other code can ask it to refresh.
     */
    public void refreshTemplate() {
        if (templateFragment != null) {
            templateFragment.refreshTemplates();
        }
    }

    /**
     * Hides the fragment at currentTab, then shows the one at pos, adding it to container tb on
     * first use, and records pos. commitAllowingStateLoss does not throw after state is saved, for
     * example when called from onActivityResult, but the change can be lost if the activity is
     * recreated. When pos equals currentTab, the same fragment is hidden and shown in one
     * transaction.
     */
    public final void switchFragment(int pos) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment to = fragments.get(pos);
        if (to.isAdded()) {
            transaction.hide(fragments.get(currentTab)).show(to);
        } else {
            transaction.hide(fragments.get(currentTab)).add(R.id.tb, to);
        }
        transaction.commitAllowingStateLoss();
        // Callers set currentTab again after this call, to the same value.
        currentTab = pos;
    }

    /**
     * currentTab is static: a new instance in the same process starts again on the home tab, as
     * setTabState shows.
     */
    public final void initFragments() {
        // Reset first because the static value may hold a tab from an earlier instance. replace
        // then puts fragment 0 into tb, so later switchFragment calls find it already added.
        currentTab = 0;
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(currentTab));
        transaction.commit();
        setTabState(true, false, false);
    }

    //全屏广告
    public final void showFullScreenAd() {
        // Pro users skip the ad. The callbacks ignore every outcome, including errors.
        if (AppUtils.isProUnlocked()) {
            return;
        }
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void onRewardSuccessShow() {

            }

            @Override
            public void OnClose() {

            }

            @Override
            public void error(boolean success, String msg, int code) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the template tab, back returns to the beats tab. On any other tab, including
        // settings, the first press shows a toast and a second press within 2000 ms finishes the
        // activity. For example, presses at t=10000 and t=11500 exit, while presses at t=10000 and
        // t=12500 show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 1) {
                showBeatsTab();
                return true;
            }
            long nowTime = System.currentTimeMillis();
            if ((nowTime - lastBackPressTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the request is checked. A denied camera or storage
        // permission shows the same toast; a granted one does nothing.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the isPhotoCamera flag each time the screen resumes, then tells each of the three
        // fragments to refresh.
        SpUtil.put("isPhotoCamera", false);
        if (cutFragment != null) {
            cutFragment.updatePointVisibility();
        }
        if (templateFragment != null) {
            templateFragment.onParentResume();
        }
        if (settingFragment != null) {
            settingFragment.refreshPointVisibility();
        }
        Log.e("aswwf1", "1");
    }
}

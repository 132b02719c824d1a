/*
 * Builds and shows the app's modal popups through AnyLayer: a spinning "in production" notice, a
 * per-screen permission explainer, a watermark-removal offer and a free-use offer, the last two
 * both leading into a reward video. Each show method configures a layer in one builder chain,
 * binding its views when the layer is shown, wiring its buttons, then calling show(). State shared
 * across calls lives in two static fields: currentLayer holds the production notice so
 * dismissCurrentLayer can close it later, and permissionShowing keeps a second permission dialog
 * from stacking on one still open. The permission flow also reads and writes one preference flag
 * per type code, which limits that dialog to one showing per code.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.ads.filter.AdDialogHelper;
import app.permission.PermissionCallback;
import app.callback.RewardCallback;
import app.reward.callback.CancelableRewardCallback;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 弹窗管理类
 */

public class DialogHelper {

    /**
     * Set only by showPermissionDialog's sibling showProductionDialog; the other dialogs here are
     * never stored in it, so dismissCurrentLayer cannot close them. Holds the last production
     * layer even after it is dismissed, which is why callers check isShow() first.
     */
    public static AnyLayer currentLayer;

    /**
     * 取消当前弹窗
     */
    public static void dismissCurrentLayer() {
        // Closes whatever production layer was last shown, if it is still on screen. Calling it
        // with nothing shown, or twice in a row, does nothing because of the null and isShow()
        // check.
        try {
            if (currentLayer != null && currentLayer.isShow()) {
                currentLayer.dismiss();
            }
        } catch (Exception e) {
            // Any exception from the layer, for example one whose window is already gone, is
            // printed and swallowed so the caller's flow carries on.
            e.printStackTrace();
        }
    }

    /**
     * 生产中时弹窗提示
     */
    public static void showProductionDialog(Context context, String message) {
        // The layer is kept in currentLayer before show() so that dismissCurrentLayer can close
        // it; touching outside and the back key are both disabled, so only code can dismiss this
        // notice.
        currentLayer = AnyLayer.with(context)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tvContent = anyLayer.getView(R.id.tv_id_content);
                    // An empty message keeps whatever text the layout already has. message must
                    // not be null, since equals is called on it directly.
                    if (!message.equals("")) {
                        tvContent.setText(message);
                    }
                    LinearLayout linearLayout = anyLayer.getView(R.id.ll_dialog_production);
                    Animation circle_anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    // A linear interpolator keeps the rotation at a constant speed instead of
                    // easing in and out on every turn.
                    LinearInterpolator interpolator = new LinearInterpolator();  //设置旋转速度（匀速）
                    circle_anim.setInterpolator(interpolator);
                    // The spin is started on the container view, not the text, and keeps running
                    // for as long as the rotate animation resource defines.
                    linearLayout.startAnimation(circle_anim);  //开始旋转
                });
        // Showing a new production notice replaces the reference in currentLayer, so an earlier
        // one still on screen can no longer be closed through dismissCurrentLayer.
        currentLayer.show();
    }


    /**
     * Guards against stacking permission dialogs: set to true just before one is shown and reset
     * by the dismiss listener through setPermissionShowing. It is a plain static field with no
     * locking, so it relies on all calls arriving on the UI thread.
     */
    public static boolean permissionShowing = false;

    /**
     * 权限提示弹窗
     */
    @SuppressLint("SetTextI18n")
    public static void showPermissionDialog(BaseActivity activity, int type, PermissionCallback permissionCallback) {
        // Each type code from 0 to 32 has its own preference flag, which either button of the
        // dialog sets to true. Once a flag is set, a later call with that code shows only a toast
        // telling the user to grant the permission in system settings, and returns without showing
        // the dialog. For example, after type 8 has been answered once, "CropActivity" is true, so
        // the next call with 8 just toasts the camera message. Codes outside 0 to 32 skip this
        // check entirely.
        switch (type) {
            case 0:
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    // Codes 0 and 1 toast through the platform Toast with the activity as context;
                    // every other code uses ToastUtils.showShort, which takes no context.
                    Toast.makeText(activity, "请到系统设置中开启储存权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 1:
                if (PreferenceUtil.getBoolean("is_home_location", false)) {
                    Toast.makeText(activity, "请到系统设置中开启相机权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 2:
                if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 3:
                if (PreferenceUtil.getBoolean("is_Shard_Activity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 4:
                if (PreferenceUtil.getBoolean("apk_permission", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 5:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 6:
                if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 7:
                if (PreferenceUtil.getBoolean("CutDiagramFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 8:
                if (PreferenceUtil.getBoolean("CropActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 9:
                if (PreferenceUtil.getBoolean("CutDiagramFragment1", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 10:
                if (PreferenceUtil.getBoolean("CropActivity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 11:
                if (PreferenceUtil.getBoolean("CropActivity2", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 12:
                if (PreferenceUtil.getBoolean("CropActivity3", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 13:
                if (PreferenceUtil.getBoolean("CropActivity4", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 14:
                if (PreferenceUtil.getBoolean("CropActivity5", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 15:
                if (PreferenceUtil.getBoolean("CropActivity6", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 16:
                if (PreferenceUtil.getBoolean("CropActivity7", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 17:
                if (PreferenceUtil.getBoolean("CropActivity8", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 18:
                if (PreferenceUtil.getBoolean("CropActivity9", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 19:
                if (PreferenceUtil.getBoolean("CropActivity10", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 20:
                if (PreferenceUtil.getBoolean("CropActivity11", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 21:
                if (PreferenceUtil.getBoolean("CropActivity12", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 22:
                if (PreferenceUtil.getBoolean("CropActivity13", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 23:
                if (PreferenceUtil.getBoolean("CropActivity14", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 24:
                if (PreferenceUtil.getBoolean("CropActivity15", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 25:
                if (PreferenceUtil.getBoolean("CropActivity16", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 26:
                if (PreferenceUtil.getBoolean("CropActivity17", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 27:
                if (PreferenceUtil.getBoolean("CropActivity18", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 28:
                if (PreferenceUtil.getBoolean("CropActivity19", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 29:
                if (PreferenceUtil.getBoolean("CropActivity20", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 30:
                if (PreferenceUtil.getBoolean("CropActivity21", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 31:
                if (PreferenceUtil.getBoolean("CropActivity22", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 32:
                if (PreferenceUtil.getBoolean("CropActivity23", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
        }
        // Reached only when the type's flag is still false, or the code has no flag. If a
        // permission dialog is already open this call is dropped silently, and its callback is
        // never invoked.
        if (permissionShowing) {
            return;
        }
        permissionShowing = true;
        // Background taps and the back key are disabled, so the only ways out are the two buttons,
        // each of which calls exactly one of onConfirm or onCancel.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    // Both dismiss stages clear the guard, so it is reset as soon as dismissal
                    // starts even if the dismissed stage runs later.
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                        setPermissionShowing(false);
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        setPermissionShowing(false);
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {

                        return AnimHelper.createAlphaInAnim(contentView);

                    }

                    @Override
                    public Animator outAnim(View contentView) {

                        return AnimHelper.createAlphaOutAnim(contentView);

                    }
                })
                .bindData(anyLayer -> {
                    TextView tvContent = anyLayer.getView(R.id.tvContent);
                    String txt = "";
                    // Chooses the explanation from the same code. The camera group listed below is
                    // exactly the set of codes whose earlier toast names the camera permission;
                    // code 0 gets the long storage and phone-state text, and every other code,
                    // including ones outside 0 to 32, falls to the short storage text.
                    switch (type) {
                        case 0:
                            txt = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                                    "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                            break;
                        case 1:
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 20:
                        case 22:
                        case 23:
                        case 24:
                        case 26:
                            txt = "相机权限：用于拍摄照片！";
                            break;

                        default:
                            txt = "存储权限：用于获取图片资源和保存图片!";
                            break;

                    }
                    tvContent.setText(txt);
                })
                .onClick((anyLayer, v) -> {
                    // The callback runs before the layer is dismissed and before the flag is
                    // saved, so code inside onConfirm still sees the flag as false and
                    // permissionShowing as true.
                    permissionCallback.onConfirm();
                    anyLayer.dismiss();
                    // Maps the code back to the same preference key tested at the top of the
                    // method; the two lists must stay in step or a code would keep showing the
                    // dialog, or be blocked by another code's answer.
                    String key = "";
                    switch (type) {
                        case 0:
                            // Code 0 also clears "isFirst_show", whichever button is pressed.
                            PreferenceUtil.put("isFirst_show", false);
                            key = "is_splash_phone";
                            break;
                        case 1:
                            key = "is_home_location";
                            break;
                        case 2:
                            key = "is_Shard_Activity";
                            break;
                        case 3:
                            key = "is_Shard_Activity1";
                            break;
                        case 4:
                            key = "apk_permission";
                            break;
                        case 5:
                            key = "is_SettingFragment";
                            break;
                        case 6:
                            key = "is_WallPaperActivity";
                            break;
                        case 7:
                            key = "CutDiagramFragment";
                            break;
                        case 8:
                            key = "CropActivity";
                            break;
                        case 9:
                            key = "CutDiagramFragment1";
                            break;
                        case 10:
                            key = "CropActivity1";
                            break;
                        case 11:
                            key = "CropActivity2";
                            break;
                        case 12:
                            key = "CropActivity3";
                            break;
                        case 13:
                            key = "CropActivity4";
                            break;
                        case 14:
                            key = "CropActivity5";
                            break;
                        case 15:
                            key = "CropActivity6";
                            break;
                        case 16:
                            key = "CropActivity7";
                            break;
                        case 17:
                            key = "CropActivity8";
                            break;
                        case 18:
                            key = "CropActivity9";
                            break;
                        case 19:
                            key = "CropActivity10";
                            break;
                        case 20:
                            key = "CropActivity11";
                            break;
                        case 21:
                            key = "CropActivity12";
                            break;
                        case 22:
                            key = "CropActivity13";
                            break;
                        case 23:
                            key = "CropActivity14";
                            break;
                        case 24:
                            key = "CropActivity15";
                            break;
                        case 25:
                            key = "CropActivity16";
                            break;
                        case 26:
                            key = "CropActivity17";
                            break;
                        case 27:
                            key = "CropActivity18";
                            break;
                        case 28:
                            key = "CropActivity19";
                            break;
                        case 29:
                            key = "CropActivity20";
                            break;
                        case 30:
                            key = "CropActivity21";
                            break;
                        case 31:
                            key = "CropActivity22";
                            break;
                        case 32:
                            key = "CropActivity23";
                            break;
                        default:
                            // For a code with no key, the dialog still closes and the callback
                            // still fires, but nothing is saved, so the dialog will appear again
                            // next time.
                            return;
                    }
                    // Marking the key true is what makes the next call with this code toast
                    // instead of opening the dialog.
                    PreferenceUtil.put(key, true);
                }, R.id.tvKnow)
                .onClick((anyLayer, v) -> {
                    // The refuse button mirrors the confirm button step for step except that it
                    // calls onCancel; declining also records the key, so the dialog is not shown
                    // again for that code.
                    permissionCallback.onCancel();
                    anyLayer.dismiss();
                    String key = "";
                    switch (type) {
                        case 0:
                            PreferenceUtil.put("isFirst_show", false);
                            key = "is_splash_phone";
                            break;
                        case 1:
                            key = "is_home_location";
                            break;
                        case 2:
                            key = "is_Shard_Activity";
                            break;
                        case 3:
                            key = "is_Shard_Activity1";
                            break;
                        case 4:
                            key = "apk_permission";
                            break;
                        case 5:
                            key = "is_SettingFragment";
                            break;
                        case 6:
                            key = "is_WallPaperActivity";
                            break;
                        case 7:
                            key = "CutDiagramFragment";
                            break;
                        case 8:
                            key = "CropActivity";
                            break;
                        case 9:
                            key = "CutDiagramFragment1";
                            break;
                        case 10:
                            key = "CropActivity1";
                            break;
                        case 11:
                            key = "CropActivity2";
                            break;
                        case 12:
                            key = "CropActivity3";
                            break;
                        case 13:
                            key = "CropActivity4";
                            break;
                        case 14:
                            key = "CropActivity5";
                            break;
                        case 15:
                            key = "CropActivity6";
                            break;
                        case 16:
                            key = "CropActivity7";
                            break;
                        case 17:
                            key = "CropActivity8";
                            break;
                        case 18:
                            key = "CropActivity9";
                            break;
                        case 19:
                            key = "CropActivity10";
                            break;
                        case 20:
                            key = "CropActivity11";
                            break;
                        case 21:
                            key = "CropActivity12";
                            break;
                        case 22:
                            key = "CropActivity13";
                            break;
                        case 23:
                            key = "CropActivity14";
                            break;
                        case 24:
                            key = "CropActivity15";
                            break;
                        case 25:
                            key = "CropActivity16";
                            break;
                        case 26:
                            key = "CropActivity17";
                            break;
                        case 27:
                            key = "CropActivity18";
                            break;
                        case 28:
                            key = "CropActivity19";
                            break;
                        case 29:
                            key = "CropActivity20";
                            break;
                        case 30:
                            key = "CropActivity21";
                            break;
                        case 31:
                            key = "CropActivity22";
                            break;
                        case 32:
                            key = "CropActivity23";
                            break;
                        default:
                            return;
                    }
                    PreferenceUtil.put(key, true);
                }, R.id.tvNotKnow)
                .show();
    }

    public static void showWatermarkRemovalDialog(BaseActivity activity, String adJson, RewardCallback rewardCallback) {
        // Shows an offer to remove the watermark by watching a reward video; the close icon and
        // the decline text both dismiss it without calling rewardCallback.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_watermark_removal)
                .cancelableOnClickKeyBack(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Stops the looping Lottie animation once the layer is gone; without this
                        // the infinite repeat set in bind would keep running on the detached view.
                        LottieAnimationView lavTest = anyLayer.getView(R.id.lav_test);
                        lavTest.cancelAnimation();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // The animation JSON and the images it references are both read from the
                        // "try_water/" assets folder, so the two paths must point at the same
                        // place.
                        LottieAnimationView lavTest = anyLayer.getView(R.id.lav_test);
                        //图片根目录地址
                        lavTest.setImageAssetsFolder("try_water/");
                        //json数据
                        lavTest.setAnimation("try_water/water1.json");
                        //一直循环
                        lavTest.setRepeatCount(ValueAnimator.INFINITE);
                        lavTest.playAnimation();
                        TextView textView = anyLayer.getView(R.id.tv_water_m);
                        // When the pro state is unlocked, the drawables around the button text are
                        // removed and only the text is shown.
                        if (AppUtils.isProUnlocked()) {
                            textView.setCompoundDrawables(null, null, null, null);
                        }


                    }
                })
                .onClick(R.id.tv_to_see, (anyLayer, v) -> {
                    // Ignores a repeated fast tap so that one offer cannot start two reward
                    // videos.
                    if (BaseActivity.isFastClick()) {
                        return;
                    }
                    // The layer stays open while the video plays. Only the success callback closes
                    // it, and only if it is still showing, so a failed or skipped video leaves the
                    // offer on screen and rewardCallback untouched.
                    RewardAdHelper.showRewardVideo(activity, true,
                            () -> {
                                if (rewardCallback != null) {
                                    rewardCallback.onRewardSuccessShow();
                                }
                                if (anyLayer != null && anyLayer.isShow())
                                    anyLayer.dismiss();
                            }, 0);

                })
                .onClickToDismiss((anyLayer, v) -> {
                    // Runs on either close control before the layer dismisses, reporting a count
                    // event tagged with the stored "air_name" value, or an empty string if none is
                    // stored.
                    AppUtils.reportCountEvent(activity, "088-2.1.0-function73", "type", SpUtil.getString("air_name", ""));
                }, R.id.iv_close, R.id.tv_not_see)
                .show();


    }

    public static void showFreeUseDialog(BaseActivity activity, String adJson, CancelableRewardCallback rewardCallback, int adType) {
        // Codes 44, 33, 1590, 9 and 160 skip the offer dialog: a rotating notice appears, and two
        // seconds later the reward video starts on its own. Every other code shows the free-use
        // dialog and waits for the user to tap.
        if (adType == 44 || adType == 33 || adType == 1590 || adType == 9 || adType == 160) {
            // Of the five codes, only 160 fails this test, so 160 gets the face-swap wording and
            // 44, 33, 1590 and 9 get the template-unlock wording.
            if (adType == 44 || adType == 33 || adType == 1590 || adType != 160) {
                AdDialogHelper.showRotatingDialog(activity, "视频后解锁当前模板");
            } else {
                AdDialogHelper.showRotatingDialog(activity, "广告后，立即换脸");
            }
            // A no-argument Handler posts to the calling thread's looper, so this method has to be
            // called from a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    {
                        // The video only starts if the rotating notice is still on screen after
                        // two seconds. If it was dismissed earlier the whole flow stops and the
                        // callback is never called.
                        if (AdDialogHelper.rotateLayer != null && AdDialogHelper.rotateLayer.isShow()) {
                            AdDialogHelper.rotateLayer.dismiss();
                            // The boolean passed to showRewardVideo is true for every auto-play
                            // code except 160. On this path a rewarded video only ever produces
                            // onRewardSuccessShow, never onCancel.
                            RewardAdHelper.showRewardVideo(activity, adType != 160,
                                    () -> {
                                        if (rewardCallback != null) {
                                            rewardCallback.onRewardSuccessShow();
                                        }
                                    }, 0);
                        }
                    }

                }
            }, 2000);
        } else {
            AnyLayer.with(activity)
                    .contentView(R.layout.dialog_free_use)
                    .cancelableOnClickKeyBack(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(activity.getResources().getColor(R.color.black_cc))
                    .gravity(Gravity.CENTER)
                    .bindData(new LayerManager.IDataBinder() {
                        @Override
                        public void bind(AnyLayer anyLayer) {
                            LinearLayout cl = anyLayer.getView(R.id.cl_select_tips);
                            // Codes 887 and 205 show the tips row with the user's photo, loaded by
                            // Glide from the path stored under "zPath". Other codes hide the row
                            // as INVISIBLE, so it still takes up its space in the layout.
                            if (adType == 887 || adType == 205) {
                                cl.setVisibility(View.VISIBLE);
                                ImageView iv_user_photo = anyLayer.getView(R.id.iv_user_photo);
                                Glide.with(activity)
                                        .load(SpUtil.getString("zPath", ""))
                                        .into(iv_user_photo);
                            } else {
                                cl.setVisibility(View.INVISIBLE);

                            }
                        }
                    })
                    .onClick(R.id.tv_to_see, (anyLayer, v) -> {
                        if (BaseActivity.isFastClick()) {
                            return;
                        }

                        // Works like the watermark offer: the dialog stays open during the video
                        // and is closed only from the success callback, after rewardCallback has
                        // been told.
                        RewardAdHelper.showRewardVideo(activity, true,
                                () -> {
                                    if (rewardCallback != null) {
                                        rewardCallback.onRewardSuccessShow();
                                    }
                                    if (anyLayer != null && anyLayer.isShow())
                                        anyLayer.dismiss();
                                }, 0);
                    })
                    .onClick(R.id.iv_close, (anyLayer, v) -> {
                        // The layer is dismissed first and onCancel runs after it. Unlike the
                        // success path there is no null check here, so rewardCallback must be
                        // non-null for this button to work.
                        anyLayer.dismiss();
                        rewardCallback.onCancel();
                    })
                    .show();
        }

    }

    public static boolean setPermissionShowing(boolean value) {
        // Used by the permission dialog's dismiss listener to reopen the guard. The value is
        // returned unchanged so a caller can set and test it in one expression.
        DialogHelper.permissionShowing = value;
        return value;
    }
}

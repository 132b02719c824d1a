/*
 * Builds the app's AnyLayer pop-ups: a bottom dialog that unlocks an item by watching a rewarded
 * video, a spinning wait dialog, a bottom confirm dialog with close and cancel buttons, and a
 * permission explanation dialog. It also reports an analytics event for each step of the ad flow.
 * The unlock path runs showFreeUnlockDialog, then RewardClickListener on the go-ad button, a
 * two-second wait dialog, DismissRunnable, showUnlockPrompt and requestRewardedAd. On reward,
 * requestRewardedAd closes the stored layers and calls the caller's OnRewardListener. All state is
 * static and shared by every caller: the showing flags block duplicate dialogs, dialogLayer and
 * secondLayer hold the layers the reward closes, and rotateLayer and rotateImage hold the wait
 * dialog. For each listed context type, SpUtil flags make the permission dialog appear only until
 * one of its buttons has been pressed.
 */
package app.ads.filter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.dialog.AppUtils;
import app.dialog.SpUtil;
import app.permission.PermissionCallback;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 描述:广告 Dialog 辅助类
 */
public class AdDialogHelper {

    // type: 0模版 1背景 6拼图网格 8滤镜 10抠图模板

    public static ImageView rotateImage;
    /**
     * The wait dialog opened last by showRotatingDialog. DismissRunnable dismisses it after the
     * delay and requests the video only if it is still showing. It is never reset to null, so it
     * may refer to a layer that is already dismissed.
     */
    public static AnyLayer rotateLayer;
    /**
     * Preview images for types 0 and 10, indexed directly by position, so position must lie in
     * 0..9 (ten entries).
     */
    public static int[] mbViewIcons={R.mipmap.touming_big,R.mipmap.icon_mb_view_1, R.mipmap.icon_mb_view_2, R.mipmap.icon_mb_view_8, R.mipmap.icon_mb_view_4, R.mipmap.icon_mb_view_5, R.mipmap.icon_mb_view_6, R.mipmap.icon_mb_view_7, R.mipmap.icon_mb_view_3, R.mipmap.icon_mb_view_9,};
    /**
     * Background images for type 1, indexed directly by position, so position must lie in 0..15
     * (sixteen entries).
     */
    public static int[] bgImages={R.mipmap.touming_big,R.mipmap.bg_sc1, R.mipmap.bg_sc2, R.mipmap.bg_sc3, R.mipmap.bg_sc4, R.mipmap.bg_sc5, R.mipmap.bg_sc6, R.mipmap.bg_sc7, R.mipmap.bg_sc8, R.mipmap.bg_sc9, R.mipmap.bg_sc10, R.mipmap.bg_sc11, R.mipmap.bg_sc12,R.mipmap.bg_sc13,R.mipmap.bg_sc14,R.mipmap.bg_sc15};
    /**
     * Three grid images, chosen through the position mapping in showFreeUnlockDialog rather than
     * by position itself.
     */
    public static int[] jigsawIcons ={R.mipmap.icon_mb_jigsaw_1,R.mipmap.icon_mb_jigsaw_2,R.mipmap.icon_mb_jigsaw_3};
    /**
     * Filter previews for type 8, indexed directly by position, so position must lie in 0..14
     * (fifteen entries).
     */
    public static int[] filterIcons = {R.mipmap.icon_beauty_filter_0,R.mipmap.icon_beauty_filter_1,R.mipmap.icon_beauty_filter_2,R.mipmap.icon_beauty_filter_3,R.mipmap.icon_beauty_filter_4,R.mipmap.icon_beauty_filter_5,R.mipmap.icon_beauty_filter_6,R.mipmap.icon_beauty_filter_7,R.mipmap.icon_beauty_filter_8,R.mipmap.icon_beauty_filter_9,R.mipmap.icon_beauty_filter_10,R.mipmap.icon_beauty_filter_11,R.mipmap.icon_beauty_filter_12,R.mipmap.icon_beauty_filter_13,R.mipmap.icon_beauty_filter_14};

    /**
     * Opens the bottom unlock dialog for the item at position of the given type, unless one is
     * already open. Touch-outside and the back key are disabled, so the dialog closes only through
     * iv_close, the reward path or dismissDialogs. Tapping rtl_go_ad hands over to a
     * RewardClickListener, which carries context, type and listener on to the video request.
     */
    public static void showFreeUnlockDialog(Context context, int position, int type, AdDialogHelper.OnRewardListener listener) {
        // freeDialogShowing stays true from the set below until onDismissed, so repeated taps
        // while the dialog is open or closing are ignored.
        if (freeDialogShowing) {
            return;
        }
        // Set before the layer is built, so a second call made while this one is building or
        // showing returns at the check above.
        setFreeDialogShowing(true);
        AnyLayer.with(context)
                .contentView(R.layout.dialog_free_get_mb)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.dialog_bg))//屏幕背景色
                .onClickToDismiss(R.id.iv_close)
                .gravity(Gravity.BOTTOM)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // The guard is cleared only once the exit animation has finished, not when
                        // dismissing starts.
                        setFreeDialogShowing(false);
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
                })
                .bindData(layer -> {
                    // Placement C is reported every time the dialog binds. Types with no event id
                    // in trackAdPlacementC report nothing.
                    AdDialogHelper.showAdPlacementC(context,type);
                    // The same layer goes into both shared slots, so both requestRewardedAd and
                    // dismissDialogs close this dialog. A later showMattingBackDialog overwrites
                    // dialogLayer, but secondLayer still points here.
                    setDialogLayer(layer);
                    setSecondLayer(layer);
                    ImageView iv_mb_bg = layer.getView(R.id.iv_mb_bg);
                    TextView tv_text_tips = layer.getView(R.id.tv_text_tips);
                    ImageView iv_vip = layer.getView(R.id.iv_vip);
                    addPressScaleEffect(iv_vip);
                    // Type picks the image array and the tip. Type 0 keeps the layout's own tip
                    // text. A type with no branch, such as 5, leaves both the image and the tip as
                    // the layout defines them. Position must be inside the chosen array, or the
                    // lookup throws ArrayIndexOutOfBoundsException.
                    if (type == 0) {
                        iv_mb_bg.setImageResource(AdDialogHelper.getMbViewIcons()[position]);
                    } else if (type == 1) {
                        iv_mb_bg.setImageResource(AdDialogHelper.getBgImages()[position]);
                        tv_text_tips.setText("售价2元背景抢先使用");
                    } else if (type == 6) {
                        // Grid positions map to jigsaw images instead of indexing them. Position 1
                        // shows index 2, position 4 shows index 0, and any other position, e.g. 3
                        // or 0, shows index 1.
                        if (position == 1) {
                            iv_mb_bg.setImageResource(AdDialogHelper.getJigsawIcons()[2]);
                        } else if (position == 4) {
                            iv_mb_bg.setImageResource(AdDialogHelper.getJigsawIcons()[0]);
                        } else {
                            iv_mb_bg.setImageResource(AdDialogHelper.getJigsawIcons()[1]);
                        }
                        tv_text_tips.setText("售价2元网格样式抢先使用");
                    } else if (type == 8) {
                        // The filter position indexes filterIcons directly; for example, position
                        // 14 is the last filter and 15 would throw.
                        iv_mb_bg.setImageResource(AdDialogHelper.getFilterIcons()[position]);
                        tv_text_tips.setText("售价2元滤镜抢先使用");
                    } else if (type == 10) {
                        iv_mb_bg.setImageResource(AdDialogHelper.getMbViewIcons()[position]);
                        tv_text_tips.setText("售价2元抠图模板抢先使用");
                    }
                    TextView tv_go_ad = layer.getView(R.id.tv_go_ad);
                    RelativeLayout rtl_go_ad = layer.getView(R.id.rtl_go_ad);
                    // When BFYMethod reports review state, or reports that ads are not shown, the
                    // button loses its compound drawables. The click handler registered below is
                    // the same in both cases, so the video flow still starts.
                    if (BFYMethod.isReviewState() || !BFYMethod.isShowAdState()) {
                        tv_go_ad.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                    // addPressScaleEffect never consumes touches, so the onClick registered for
                    // rtl_go_ad below still fires after the press animation.
                    addPressScaleEffect(rtl_go_ad);
                })
                .onClick(R.id.rtl_go_ad, new RewardClickListener(context, type, listener))
                .show();
    }

    /**
     * Shrinks the view to 90% over 50 ms on ACTION_DOWN and restores it to full size on ACTION_UP.
     * Every branch returns false, so the touch is never consumed and click handling on the same
     * view still runs. It replaces any touch listener already set on the view. Only ACTION_DOWN
     * and ACTION_UP change the scale.
     */
    public static void addPressScaleEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v != null) {
                            // ViewPropertyAnimator starts from the current scale, so a release
                            // during the shrink animates straight back to 1 from wherever it had
                            // reached.
                            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        if (v != null) {
                            v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            return false;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Guard for showFreeUnlockDialog. It is set true before the layer is built and reset only in
     * that layer's onDismissed.
     */
    public static boolean freeDialogShowing = false;
    /**
     * Guard for showPermissionDialog. It is reset as soon as dismissing starts, so a new
     * permission dialog may open while the previous one is still fading out.
     */
    public static boolean permissionDialogShowing = false;
    /**
     * Layer closed on reward and by dismissDialogs. Both showFreeUnlockDialog and
     * showMattingBackDialog write it, so it holds whichever of them bound last.
     */
    public static AnyLayer dialogLayer;
    /**
     * Second layer closed on reward and by dismissDialogs; only showFreeUnlockDialog writes it.
     */
    public static AnyLayer secondLayer;

    /**
     * 看完广告后解锁
     */
    public static void showUnlockPrompt(Context context, int type, AdDialogHelper.OnRewardListener listener) {
        // Called by DismissRunnable once the wait dialog is closed; the call adds nothing to
        // requestRewardedAd.
        requestRewardedAd(context, type, listener);
    }

    /**
     * 显示旋转弹窗
     */
    public static void showRotatingDialog(Context context, String message) {
        // Back and outside touch are disabled, so this dialog stays until its layer is dismissed,
        // which in the unlock path is done by DismissRunnable. The layer and image are stored in
        // static fields, so a second call replaces the references to the first dialog.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_ad_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Stops the rotation when the dialog closes. The static image reference is
                        // kept, so this acts on whichever image was stored last.
                        if (getRotateImage() != null) {
                            getRotateImage().clearAnimation();
                        }
                    }
                })
                .bindData(layer -> {
                    // Stored before the animation starts, so DismissRunnable, which fires two
                    // seconds after the click, can find and close this layer.
                    rotateLayer = layer;
                    setRotateImage(layer.getView(R.id.iv_rote));
                    TextView tv_message = layer.getView(R.id.tv_message);
                    tv_message.setText(message);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
                    // fillAfter keeps the animation's end state applied after it finishes instead
                    // of resetting the image.
                    animation.setFillAfter(true);
                    getRotateImage().startAnimation(animation);
                }).show();
    }

    /**
     * Callback for the close button of showMattingBackDialog; it is invoked after that dialog's
     * layer is told to dismiss.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 抠图退出弹框
     */
    public static void showMattingBackDialog(Context context, String titleText, OnCloseListener listener) {
        // tv_cancel only dismisses the dialog, while tv_close dismisses it and then calls
        // listener, which must not be null. Unlike the other dialogs here, the back key is not
        // disabled. Storing the layer in dialogLayer means dismissDialogs or a reward will also
        // close it.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_matting_back)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.dialog_bg))//屏幕背景色
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.tv_cancel)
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
                .bindData(layer -> {
                    setDialogLayer(layer);
                    TextView title = layer.getView(R.id.tv_title);
                    title.setText(titleText);
                    TextView tv_close = layer.getView(R.id.tv_close);
                    TextView tv_cancel = layer.getView(R.id.tv_cancel);
                    addPressScaleEffect(tv_cancel);
                    addPressScaleEffect(tv_close);
                }).onClick(R.id.tv_close, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View view) {
                layer.dismiss();
                // Runs after dismiss is requested, so the listener sees the dialog already
                // closing.
                listener.onClose();//关闭弹框
            }
        }).show();
    }

    /**
     * 显示权限对话框
     */
    @SuppressLint("SetTextI18n")
    public static void showPermissionDialog(BaseActivity activity, int contextType, PermissionCallback callback) {
        // This is the first gate. For each listed contextType, a true SpUtil flag means a button
        // was already pressed, because both buttons write that flag. In that case only a toast
        // pointing to system settings is shown, and callback is never called. Unlisted types, e.g.
        // 1 or 2, skip the gate and show the dialog every time. Example: contextType 5 reads
        // is_SettingFragment; after either button it is true, so the next call toasts the camera
        // hint and returns.
        switch (contextType) {
            case 0:
                // Case 0 toasts through Toast.makeText on the activity; most other cases use
                // ToastUtils.showShort.
                if (SpUtil.getBoolean("is_splash_phone", false)) {
                    Toast.makeText(activity, "请到系统设置中开启储存权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 3:
                if (SpUtil.getBoolean("is_Shard_Activity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 4:
                if (SpUtil.getBoolean("apk_permission", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 5:
                if (SpUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 6:
                if (SpUtil.getBoolean("is_WallPaperActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 7:
                if (SpUtil.getBoolean("CutDiagramFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 8:
                if (SpUtil.getBoolean("CropActivity", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 9:
                if (SpUtil.getBoolean("CutDiagramFragment1", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 10:
                if (SpUtil.getBoolean("CropActivity1", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 11:
                if (SpUtil.getBoolean("CropActivity2", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 12:
                if (SpUtil.getBoolean("CropActivity3", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 13:
                if (SpUtil.getBoolean("CropActivity4", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 14:
                if (SpUtil.getBoolean("CropActivity5", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 15:
                if (SpUtil.getBoolean("CropActivity6", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 16:
                if (SpUtil.getBoolean("CropActivity7", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 17:
               if (SpUtil.getBoolean("CropActivity8", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 18:
                if (SpUtil.getBoolean("CropActivity9", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 19:
                if (SpUtil.getBoolean("CropActivity10", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 20:
                if (SpUtil.getBoolean("CropActivity11", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 21:
                if (SpUtil.getBoolean("CropActivity12", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 22:
                if (SpUtil.getBoolean("CropActivity13", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 23:
                if (SpUtil.getBoolean("CropActivity14", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 24:
                if (SpUtil.getBoolean("CropActivity15", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 25:
                if (SpUtil.getBoolean("CropActivity16", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 26:
                if (SpUtil.getBoolean("CropActivity17", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;
            case 27:
                if (SpUtil.getBoolean("CropActivity18", false)) {
                    ToastUtils.showShort("请到系统设置中开启储存权限！");
                    return;
                }
                break;

            // Cases 101–103 and 201–203 follow the same pattern with their own keys. Cases 101–103
            // again toast through the activity.
            case 101:
                if (SpUtil.getBoolean("is_home_location", false)) {
                    Toast.makeText(activity, "请到系统设置中开启储存权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 102:
                if (SpUtil.getBoolean("is_home_location1", false)) {
                    Toast.makeText(activity, "请到系统设置中开启储存权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 103:
                if (SpUtil.getBoolean("is_home_location2", false)) {
                    Toast.makeText(activity, "请到系统设置中开启储存权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 201:
                if (SpUtil.getBoolean("is_Shard_Activity", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 202:
                if (SpUtil.getBoolean("is_Shard_Activity202", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
            case 203:
                if (SpUtil.getBoolean("is_Shard_Activity203", false)) {
                    ToastUtils.showShort("请到系统设置中开启相机权限！");
                    return;
                }
                break;
        }
        // This is the second gate, checked after the flag gate. Only one permission dialog is open
        // at a time, and a call made while one is showing returns without calling callback.
        if (permissionDialogShowing) return;
        permissionDialogShowing = true;
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60))//屏幕背景色
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {
                        // Cleared at the start of the fade-out. The reset in onDismissed below
                        // repeats it and has no further effect.
                        permissionDialogShowing = false;
                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        permissionDialogShowing = false;
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    String content;
                    // The body text is chosen by contextType, and several types share the same
                    // wording. Any type without a case, including those the gate skipped, gets the
                    // default storage text.
                    switch (contextType) {
                        case 0:
                            content = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                                    "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                            break;
                        case 3:
                            content = "存储权限：用于您从相册选取照片以及将特效图片保存至系统相册\n\n";
                            break;
                        case 8:
                            content = "存储权限：用于您从相册选取图片制作海报，以及将制作的海报保存至系统相册！";
                            break;
                        case 4:
                            content = "存储权限：用于您将特效图片的分享以及保存至系统相册";
                            break;
                        case 5:
                            content = "相机权限：用于拍摄图片以制作模板！";
                            break;
                        case 6:
                            content = "存储权限：用于您将图片保存至相册";
                            break;
                        case 7:
                            content = "存储权限：用于分享模板图片";
                            break;
                        case 9:
                            content = "存储权限：用于您将图片保存至相册!";
                            break;
                        case 10:
                            content = "存储权限：用于您将图片保存至相册!";
                            break;
                        case 11:
                            content = "存储权限：用于您将图片保存至相册!";
                            break;
                        case 12:
                            content = "存储权限：用于您将图片保存至相册!";
                            break;
                        case 13:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 14:
                            content = "相机权限：用于拍摄照片！";
                            break;
                        case 15:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 16:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 17:
                            content = "相机权限：用于拍摄图片以制作证件照！";
                            break;
                        case 18:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 19:
                            content = "相机权限：用于拍摄图片以制作证件照！";
                            break;
                        case 20:
                            content = "相机权限：用于拍摄照片！";
                            break;
                        case 21:
                            content = "相机权限：用于拍摄照片！";
                            break;
                        case 22:
                            content = "相机权限：用于拍摄照片！";
                            break;
                        case 23:
                            content = "相机权限：用于拍摄照片！";
                            break;
                        case 24:
                            content = "存储权限：用于图片的保存与分享！";
                            break;
                        case 25:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 26:
                            content = "存储权限：用于您获取本地相册图片资源！";
                            break;
                        case 27:
                            content = "存储权限：用于您将图片保存至相册!";
                            break;
                        case 101:
                            content = "存储权限：用于您从相册选取照片以及将特效图片保存至系统相册\n\n";
                            break;
                        case 102:
                            content = "存储权限：用于您从相册选取照片以及将特效图片保存至系统相册\n\n";
                            break;
                        case 103:
                            content = "存储权限：用于您从相册选取照片以及将特效图片保存至系统相册\n\n";
                            break;
                        case 201:
                            content = "相机权限：用于拍摄图片以实现功能!";
                            break;
                        case 202:
                            content = "相机权限：用于拍摄图片以实现功能!";
                            break;
                        case 203:
                            content = "相机权限：用于拍摄图片以实现功能!";
                            break;
                        default:
                            content = "存储权限：用于您从相册选取照片以及将特效图片保存至系统相册！";
                            break;
                    }
                    tvContent.setText(content);
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Confirm button (tvKnow). callback.onConfirm runs first, then the layer
                        // is dismissed, then the flag for this type is written. Each flag written
                        // here is the key the gate at the top reads for the same type, so after
                        // this the dialog for that type no longer appears. Unlisted types write
                        // nothing and keep showing the dialog.
                        callback.onConfirm();
                        layer.dismiss();
                        switch (contextType) {
                            case 0:
                                // Context 0 also stores isFirst_show as false, and the cancel
                                // button does the same.
                                SpUtil.putBoolean("isFirst_show", false);
                                SpUtil.putBoolean("is_splash_phone", true);
                                break;
                            case 3:
                                SpUtil.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                SpUtil.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                SpUtil.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                SpUtil.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                SpUtil.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                SpUtil.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                SpUtil.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 10:
                                SpUtil.putBoolean("CropActivity1", true);
                                break;
                            case 11:
                                SpUtil.putBoolean("CropActivity2", true);
                                break;
                            case 12:
                                SpUtil.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                SpUtil.putBoolean("CropActivity4", true);
                                break;
                            case 14:
                                SpUtil.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                SpUtil.putBoolean("CropActivity6", true);
                                break;
                            case 16:
                                SpUtil.putBoolean("CropActivity7", true);
                                break;
                            case 17:
                                SpUtil.putBoolean("CropActivity8", true);
                                break;
                            case 18:
                                SpUtil.putBoolean("CropActivity9", true);
                                break;
                            case 19:
                                SpUtil.putBoolean("CropActivity10", true);
                                break;
                            case 20:
                                SpUtil.putBoolean("CropActivity11", true);
                                break;
                            case 21:
                                SpUtil.putBoolean("CropActivity12", true);
                                break;
                            case 22:
                                SpUtil.putBoolean("CropActivity13", true);
                                break;
                            case 23:
                                SpUtil.putBoolean("CropActivity14", true);
                                break;
                            case 24:
                                SpUtil.putBoolean("CropActivity15", true);
                                break;
                            case 25:
                                SpUtil.putBoolean("CropActivity16", true);
                                break;
                            case 26:
                                SpUtil.putBoolean("CropActivity17", true);
                                break;
                            case 27:
                                SpUtil.putBoolean("CropActivity18", true);
                                break;
                            case 101:
                                SpUtil.putBoolean("is_home_location", true);
                                break;
                            case 102:
                                SpUtil.putBoolean("is_home_location1", true);
                                break;
                            case 103:
                                SpUtil.putBoolean("is_home_location2", true);
                                break;
                            case 201:
                                SpUtil.putBoolean("is_Shard_Activity", true);
                                break;
                            case 202:
                                SpUtil.putBoolean("is_Shard_Activity202", true);
                                break;
                            case 203:
                                SpUtil.putBoolean("is_Shard_Activity203", true);
                                break;
                        }

                    }


                }, R.id.tvKnow).onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Cancel button (tvNotKnow). It writes the same flags as the confirm
                        // button, so declining also stops later dialogs for this type and leaves
                        // only the settings toast. Only the callback method differs: onCancel
                        // instead of onConfirm.
                        callback.onCancel();
                        layer.dismiss();
                        switch (contextType) {
                            case 0:
                                SpUtil.putBoolean("isFirst_show", false);
                                SpUtil.putBoolean("is_splash_phone", true);
                                break;
                            case 3:
                                SpUtil.putBoolean("is_Shard_Activity1", true);
                                break;
                            case 4:
                                SpUtil.putBoolean("apk_permission", true);
                                break;
                            case 5:
                                SpUtil.putBoolean("is_SettingFragment", true);
                                break;
                            case 6:
                                SpUtil.putBoolean("is_WallPaperActivity", true);
                                break;
                            case 7:
                                SpUtil.putBoolean("CutDiagramFragment", true);
                                break;
                            case 8:
                                SpUtil.putBoolean("CropActivity", true);
                                break;
                            case 9:
                                SpUtil.putBoolean("CutDiagramFragment1", true);
                                break;
                            case 10:
                                SpUtil.putBoolean("CropActivity1", true);
                                break;
                            case 11:
                                SpUtil.putBoolean("CropActivity2", true);
                                break;
                            case 12:
                                SpUtil.putBoolean("CropActivity3", true);
                                break;
                            case 13:
                                SpUtil.putBoolean("CropActivity4", true);
                                break;
                            case 14:
                                SpUtil.putBoolean("CropActivity5", true);
                                break;
                            case 15:
                                SpUtil.putBoolean("CropActivity6", true);
                                break;
                            case 16:
                                SpUtil.putBoolean("CropActivity7", true);
                                break;
                            case 17:
                                SpUtil.putBoolean("CropActivity8", true);
                                break;
                            case 18:
                                SpUtil.putBoolean("CropActivity9", true);
                                break;
                            case 19:
                                SpUtil.putBoolean("CropActivity10", true);
                                break;
                            case 20:
                                SpUtil.putBoolean("CropActivity11", true);
                                break;
                            case 21:
                                SpUtil.putBoolean("CropActivity12", true);
                                break;
                            case 22:
                                SpUtil.putBoolean("CropActivity13", true);
                                break;
                            case 23:
                                SpUtil.putBoolean("CropActivity14", true);
                                break;
                            case 24:
                                SpUtil.putBoolean("CropActivity15", true);
                                break;
                            case 25:
                                SpUtil.putBoolean("CropActivity16", true);
                                break;
                            case 26:
                                SpUtil.putBoolean("CropActivity17", true);
                                break;
                            case 27:
                                SpUtil.putBoolean("CropActivity18", true);
                                break;
                            case 101:
                                SpUtil.putBoolean("is_home_location", true);
                                break;
                            case 102:
                                SpUtil.putBoolean("is_home_location1", true);
                                break;
                            case 103:
                                SpUtil.putBoolean("is_home_location2", true);
                                break;
                            case 201:
                                SpUtil.putBoolean("is_Shard_Activity", true);
                                break;
                            case 202:
                                SpUtil.putBoolean("is_Shard_Activity202", true);
                                break;
                            case 203:
                                SpUtil.putBoolean("is_Shard_Activity203", true);
                                break;
                        }
                    }

                }, R.id.tvNotKnow)
                .show();
    }

    /**
     * Plays the rewarded video. Only when the reward arrives does it report placement B, close
     * both shared layers and then call listener. This callback has no other path, so without a reward
     * the layers stay open and listener is never called.
     */
    public static void requestRewardedAd(Context context, int type, AdDialogHelper.OnRewardListener listener) {
        RewardAd.showRewardVideo(context, false, new RewardAd.RewardCallback() {
            @Override
            public void onReward() {
                // 用户获得奖励后的回调
                AdDialogHelper.showAdPlacementB(context, type);
                // Each slot may be null before any dialog has bound, or may hold a layer that is
                // no longer shown, hence both checks. When the free dialog put the same layer into
                // both slots, the second check looks at that same layer.
                if (getDialogLayer() != null && getDialogLayer().isShow()) {
                    getDialogLayer().dismiss();
                }
                if (getSecondLayer() != null && getSecondLayer().isShow()) {
                    getSecondLayer().dismiss();
                }
                // Called after the layers are asked to close, so the listener runs while the
                // unlock dialog is closing.
                listener.onReward();
            }
        });
    }

    /**
     * Placement A is reported by RewardClickListener when the go-ad button is tapped. Each of
     * these three show methods only forwards to its track method.
     */
    public static void showAdPlacementA(Context context, int type) {
        trackAdPlacementA(context, type);
    }
    /**
     * Placement B is reported in requestRewardedAd when the reward arrives.
     */
    public static void showAdPlacementB(Context context, int type) {
        trackAdPlacementB(context, type);
    }
    /**
     * Placement C is reported when showFreeUnlockDialog binds its view.
     */
    public static void showAdPlacementC(Context context, int type) {
        trackAdPlacementC(context, type);
    }
    /**
     * Maps type to an event id and passes it to AppUtils.reportEvent. Types 0, 1, 5, 6, 8 and 10
     * have ids; any other type returns without reporting. Example for type 8: this method reports
     * the ad14 id on tap, B reports ad16 on reward, and C reports ad13 when the dialog opens.
     */
    public static void trackAdPlacementA(Context context, int type) {
        String eventId;
        switch (type) {
            case 0:
                eventId = "009_.1.0.0_ad2";
                break;
            case 1:
                eventId = "013_.1.0.0_ad6";
                break;
            case 5:
                eventId = "025_.1.0.0_ad18";
                break;
            case 6:
                eventId = "029_.1.0.0_ad22";
                break;
            case 8:
                eventId = "021_.1.0.0_ad14";
                break;
            case 10:
                eventId = "056_.1.0.0_ad26";
                break;
            default:
                return;
        }
        AppUtils.reportEvent(context, eventId);
    }

    /**
     * Same mapping for the rewarded step. Types 0, 1, 5, 6, 8 and 10 report; any other type
     * returns.
     */
    public static void trackAdPlacementB(Context context, int type) {
        String eventId;
        switch (type) {
            case 0:
                eventId = "011_.1.0.0_ad4";
                break;
            case 1:
                eventId = "015_.1.0.0_ad8";
                break;
            case 5:
                eventId = "027_.1.0.0_ad20";
                break;
            case 6:
                eventId = "031_.1.0.0_ad24";
                break;
            case 8:
                eventId = "023_.1.0.0_ad16";
                break;
            case 10:
                eventId = "058_.1.0.0_ad28";
                break;
            default:
                return;
        }
        AppUtils.reportEvent(context, eventId);
    }

    /**
     * Same mapping for the dialog-opened step. Here only types 0, 1, 5, 6 and 8 have ids, so type
     * 10 reaches default and returns without reporting.
     */
    public static void trackAdPlacementC(Context context, int type) {
        String eventId;
        switch (type) {
            case 0:
                eventId = "008_.1.0.0_ad1";
                break;
            case 1:
                eventId = "012_.1.0.0_ad5";
                break;
            case 5:
                eventId = "024_.1.0.0_ad17";
                break;
            case 6:
                eventId = "028_.1.0.0_ad21";
                break;
            case 8:
                eventId = "020_.1.0.0_ad13";
                break;

            default:
                return;
        }
        AppUtils.reportEvent(context, eventId);
    }

    /**
     * Closes whichever shared layers are still showing. Any exception from the checks or the
     * dismiss calls is caught and printed, so it never reaches the caller. Neither field is
     * cleared, so later checks rely on isShow.
     */
    public static void dismissDialogs() {
        try {
            if (dialogLayer != null && dialogLayer.isShow()) {
                dialogLayer.dismiss();
            }
            if (secondLayer != null && secondLayer.isShow()) {
                secondLayer.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter stores the value in the shared static field and returns it, so a call can be
     * used inline.
     */
    public static AnyLayer setDialogLayer(AnyLayer value) {
        dialogLayer = value;
        return dialogLayer;
    }

    public static boolean setFreeDialogShowing(boolean value) {
        freeDialogShowing = value;
        return freeDialogShowing;
    }

    /**
     * Implemented by callers of showFreeUnlockDialog and showUnlockPrompt; requestRewardedAd calls
     * it once for each reward granted.
     */
    public interface OnRewardListener {
        void onReward();
    }

    public static AnyLayer getDialogLayer() {
        return dialogLayer;
    }

    public static AnyLayer setSecondLayer(AnyLayer value) {
        secondLayer = value;
        return secondLayer;
    }

    public static AnyLayer getSecondLayer() {
        return secondLayer;
    }

    /**
     * The getters return the shared arrays themselves, so writing into a returned array changes
     * what every later dialog shows.
     */
    public static int[] getMbViewIcons() {
        return mbViewIcons;
    }

    public static int[] getBgImages() {
        return bgImages;
    }

    public static int[] getJigsawIcons() {
        return jigsawIcons;
    }

    public static int[] getFilterIcons() {
        return filterIcons;
    }

    /**
     * Written only by showRotatingDialog, and read back there and in that dialog's dismiss
     * listener.
     */
    public static ImageView setRotateImage(ImageView value) {
        rotateImage = value;
        return rotateImage;
    }

    public static ImageView getRotateImage() {
        return rotateImage;
    }
}

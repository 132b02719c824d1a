/*
 * Home-screen fragment that sets up its title and touch effects, then routes each of six taps
 * either to an editor activity from an external library or to the in-app photo picker
 * AllPhotoActivity. For FilterActivity, SimplePhotoActivity and TravelTimeMarkActivity it passes a
 * lambda that runs PermissionUtil.checkAndRequest and calls the library's callback only when
 * access is granted; otherwise it shows a toast. The two picker entries first write preference
 * flags. They then open the picker at once, or show a permission dialog whose confirm button
 * requests storage access, and onRequestPermissionsResult opens the picker after the grant.
 */
package com.vr9.cv62.tvl.aiface.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.filtermorandi.ui.FilterActivity;
import com.raldator.traveltimemark.ui.TravelTimeMarkActivity;
import com.raldator.watermark_removal.ui.SimplePhotoActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.permission.PermissionCallback;
import app.dialog.DialogHelper;
import app.dialog.PermissionUtil;
import app.dialog.SpUtil;
import app.dialog.AppUtils;
import app.lib.base.core.VersionUtil;

import java.util.ArrayList;
import java.util.List;

public class CutFragment extends BaseFragment {

    @BindView(R.id.iv_point_home)
    public ImageView iv_point;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    private List<String> images = new ArrayList<>();
    @BindView(R.id.tv_sky)
    public TextView tv_sky;
    @BindView(R.id.iv_setting)
    public ImageView iv_setting;
    @BindView(R.id.tv_jiu)
    public TextView tv_jiu;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.iv_cut_home_picture)
    public ImageView iv_cut_home_picture;
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.tv_cut)
    public TextView tv_cut;
    @BindView(R.id.tv_photo)
    public TextView tv_photo;

    @Override
    public int getLayoutId() {
        // Layout that CutFragment_ViewBinding searches. Every bound id must exist in it with the
        // declared view type, or binding throws.
        return R.layout.fragment_cut;
    }

    @Override
    public void finishCreateView(Bundle state) {
        tv_title.setText(VersionUtil.getTitleText());
        setStatusHeight(iv_top);
        // Checked only here; onResume just calls super, so a later change to either stored value
        // takes effect only when the view is rebuilt or this method is called again.
        updatePointVisibility();
        addScaleTouchTime(tv_sky);
        addScaleTouchTime(tv_jiu);
        addScaleTouchTime(tv_cut);
        addScaleTouchTime(tv_photo);
        addScaleTouchTime(iv_setting);
    }

    /**
     * Hides the dot once the stored "PrivacyPolicy" value (written when About opens the privacy
     * page) equals the remote one. Both default to "0", so when neither is set they match and the
     * dot is hidden. This method never makes the dot visible again.
     */
    public void updatePointVisibility() {
        // Public, so it may be called while the fragment is detached; it then returns without
        // touching iv_point.
        if (!isAdded()) {
            return;
        }
        String code = PreferenceUtil.getString("PrivacyPolicy", "0");
        String TEXT_VERSION = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0");
        // The values are compared as strings, not numbers, so "2" and "02" do not match and the
        // dot stays.
        if (code.equals(TEXT_VERSION)) {
            iv_point.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request can deliver empty arrays, and the length check keeps index 0 from
        // throwing. requestCode is not checked, and only the first permission and its result are.
        // Any grant from this fragment whose first entry is WRITE_EXTERNAL_STORAGE opens the
        // picker with request code 0.
        if (permissions.length != 0) {
            if (permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
            }
        }
    }

    @OnClick({R.id.iv_cut_home_picture, R.id.tv_jiu, R.id.tv_photo, R.id.tv_cut, R.id.tv_sky, R.id.iv_setting})
    public void onViewClicked(View view) {
        // Returns with no action when isFastClick reports true. This is on top of the debouncing
        // listener installed by the binding class.
        if (isFastClick()) return;
        Log.e("saasfa1sf3", "1a1");
        switch (view.getId()) {
            case R.id.tv_cut:
                // The library calls this lambda with its own host activity, cache directory name,
                // picture path, entry list and callback. All but the callback are passed to
                // checkAndRequest with request code 1085, and only a grant calls
                // callback.onSuccess.
                FilterActivity.startActivity(requireActivity(), "YOUR_SDK_KEY", (hostActivity, cacheDirName, picPath, premiumEntryList, callback) -> PermissionUtil.checkAndRequest(hostActivity, cacheDirName, 1085, picPath, premiumEntryList, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            callback.onSuccess();
                        } else {
                            // The toast text lists only the permissions still missing, storage
                            // first and then camera. With both denied the two labels are joined in
                            // that order; if both are held despite a refusal, the inserted text is
                            // empty.
                            String message = "";
                            if (!PermissionUtil.hasPermissions(requireContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                message = message + "存储";
                            }
                            if (!PermissionUtil.hasPermissions(requireContext(), new String[]{"android.permission.CAMERA"})) {
                                message = message + "相机";
                            }
                            AppUtils.showToast(requireContext(), "请到设置-应用-权限管理中开启" + message + "权限");

                        }
                    }
                }));
                break;
            case R.id.iv_cut_home_picture:
                // The count event is sent only when the channel is not "none"; the event on the
                // next line is reported on every tap.
                if (!App.channel.equals("none")) {
                    AppUtils.reportCountEvent(requireActivity(), "006-2.0.1-new6", App.channel, "抠图");
                }
                AppUtils.reportEvent(requireContext(), "035_.1.0.0_function4");
                // These flags are written before the permission check, so they stay stored even if
                // the dialog is cancelled. This entry clears isJigsaw and isSky and sets homeInto.
                SpUtil.putBoolean("isJigsaw", false);
                SpUtil.putBoolean("isSky", false);
                SpUtil.putBoolean("homeInto", true);
                if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    // Dialog id 28 here and 29 for the grid entry. Confirming requests storage
                    // with request code 0, and the picker then opens from
                    // onRequestPermissionsResult rather than here. Cancel does nothing.
                    DialogHelper.showPermissionDialog((BaseActivity) requireActivity(), 28, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                } else {
                    // Every picker launch in this fragment uses request code 0, whether started
                    // directly or after a grant.
                    startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
                }

                break;
            case R.id.tv_sky:

                // Same pattern as the tv_cut entry, but with request code 101. A refusal always
                // shows one fixed storage toast, without checking which permission is missing.
                SimplePhotoActivity.startActivity(requireActivity(), "YOUR_SDK_KEY", (hostActivity, cacheDirName, picPath, premiumEntryList, callback) -> {
                    Log.e("2131`32", "onApply: ");
                    PermissionUtil.checkAndRequest(hostActivity, cacheDirName, 101, picPath, premiumEntryList, new PermissionUtil.PermissionResultListener() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                callback.onSuccess();
                            } else {
                                Toast.makeText(requireActivity(), "请到系统设置开启存储权限！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                });


                break;
            case R.id.tv_jiu:
                if (!App.channel.equals("none")) {
                    AppUtils.reportCountEvent(requireActivity(), "006-2.0.1-new6", App.channel, "九宫格");
                }
                AppUtils.reportEvent(requireContext(), "041_.1.0.0_function10");
                // Only isJigsaw is written here. isSky and homeInto keep whatever an earlier tap
                // stored; for example, homeInto stays true after the iv_cut_home_picture entry was
                // used.
                SpUtil.putBoolean("isJigsaw", true);
                if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    DialogHelper.showPermissionDialog((BaseActivity) requireActivity(), 29, new PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                } else {
                    startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
                }
                break;
            case R.id.tv_photo:
                // Uses request code 1085, the same as the tv_cut entry.
                TravelTimeMarkActivity.startActivity(requireActivity(), "YOUR_SDK_KEY", (hostActivity, cacheDirName, picPath, premiumEntryList, callback) -> PermissionUtil.checkAndRequest(hostActivity, cacheDirName, 1085, picPath, premiumEntryList, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            callback.onSuccess();
                        } else {
                            String message = "";
                            // Storage counts as missing if either the write or the read permission
                            // is not held. The second label here is for ACCESS_FINE_LOCATION
                            // rather than the camera.
                            if (!PermissionUtil.hasPermissions(requireContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
                                message = message + "存储";
                            }
                            if (!PermissionUtil.hasPermissions(requireContext(), new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                                message = message + "定位";
                            }
                            AppUtils.showToast(requireContext(), "请到设置-应用-权限管理中开启" + message + "权限");

                        }
                    }
                }));
                break;
            case R.id.iv_setting:
                AppUtils.reportEvent(requireContext(), "039_.2.0.0_function16");
                // Last case, so no break is needed; a view id not listed in the switch does
                // nothing.
                startActivity(new Intent(requireContext(), SettingActivity.class));
        }
    }

}

/*
 * Gets the user's consent and runtime permissions. showAgreementDialog shows a modal consent layer
 * whose two buttons report to a PermissionCallback. checkAndRequest answers at once when every
 * needed permission is already granted. Otherwise it adds a view-less RequestFragment to the host,
 * which asks the system, removes itself when the answer arrives and tells the listener whether all
 * the permissions are now held.
 */
package app.dialog;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vr9.cv62.tvl.R;

import java.io.File;
import java.util.List;

import app.permission.PermissionCallback;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * First-run agreement and runtime permissions.
 */
public class PermissionUtil {

    /**
     * Gets true only when every permission of the request is granted.
     */
    public interface PermissionResultListener {
        void onResult(boolean granted);
    }

    /** The user agreement and privacy consent; only its two buttons close it. */
    public static void showAgreementDialog(Activity activity, PermissionCallback callback) {
        // The layer fades in and out over a black_cc backdrop, and each button closes it and calls
        // its own side of the callback.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_agreement)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.black_cc))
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
                .onClickToDismiss((layer, v) -> callback.onConfirm(), R.id.tv_agree)
                .onClickToDismiss((layer, v) -> callback.onCancel(), R.id.tv_disagree)
                .show();
    }

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The host's side of a feature module's launch: makes the module's cache folder and asks for
     * the permissions the modules use (storage, and for request 1085 also camera and location).
     * The listener hears whether all of them are held.
     */
    public static void checkAndRequest(Activity hostActivity, String cacheDirName, int requestCode, String picPath,
                                       List<String> premiumEntryList, PermissionResultListener listener) {
        // The cache folder is made before any check, so it exists even when the permissions are
        // then denied; mkdirs does nothing if the folder is already there.
        new File(hostActivity.getExternalCacheDir(), cacheDirName).mkdirs();
        String[] permissions = requestCode == 1085
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When all of them are already granted, the listener hears true synchronously and no
        // fragment is added.
        if (hasPermissions(hostActivity, permissions)) {
            listener.onResult(true);
            return;
        }
        // The fields are set before the commit because the fragment's onCreate reads them to make
        // its request; the host must be a FragmentActivity for the cast below.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        fragment.listener = listener;
        ((FragmentActivity) hostActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitNowAllowingStateLoss();
    }

    /** Asks from inside the host, so the answer comes back here and not to the host's own handler. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        PermissionResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asks as soon as the fragment is created, so adding the fragment is what starts the
            // system dialog.
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] asked, @NonNull int[] grantResults) {
            // The fragment removes itself first, then rechecks every permission instead of reading
            // grantResults, so the listener gets true only if all are held, including ones granted
            // earlier.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onResult(hasPermissions(requireContext(), permissions));
        }
    }
}

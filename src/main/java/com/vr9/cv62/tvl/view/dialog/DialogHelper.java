/*
 * Builds the export dialogs on one AnyLayer base. choice fills the title, the text and the two
 * buttons, and makes the second button and the close icon dismiss the layer. Each public method
 * then adds its own button actions and shows the layer. The callbacks run from the click listeners
 * once the user has chosen.
 */
package com.vr9.cv62.tvl.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.R;

import app.dialog.AppUtils;
import per.goweii.anylayer.AnyLayer;

/**
 * The ID-photo export dialogs: keep or remove the watermark, the VIP offer and its success note.
 * All three use dialog_id_choice (title, text, confirm, second choice, close).
 */
public class DialogHelper {

    /**
     * Watermark choice: the confirm button calls onRemoveWatermark and the second button calls
     * onKeepWatermark.
     */
    public interface WatermarkCallback {
        void onKeepWatermark();

        void onRemoveWatermark();
    }

    public interface DialogCallback {
        void onConfirm();
    }

    public static void showWatermarkDialog(Activity activity, WatermarkCallback callback) {
        choice(activity, R.string.id_watermark_title, activity.getString(R.string.id_watermark_content),
                R.string.id_watermark_remove, R.string.id_watermark_keep)
                .onClickToDismiss((layer, v) -> callback.onRemoveWatermark(), R.id.tv_choice_ok)
                .onClickToDismiss((layer, v) -> callback.onKeepWatermark(), R.id.tv_choice_cancel)
                .show();
    }

    /** The VIP offer; onConfirm follows a completed purchase. */
    public static void showVipDialog(Activity activity, int type, DialogCallback callback) {
        // The price comes from the remote config key money, falling back to 12.5, and is used both
        // in the dialog text and as the amount paid.
        String money = BFYConfig.getOtherParamsForKey("money", "12.5");
        choice(activity, R.string.id_vip_title, activity.getString(R.string.id_vip_content, money),
                R.string.id_vip_buy, R.string.id_not_now)
                .onClickToDismiss((layer, v) -> {
                    // The goods info is set before pay, so the purchase carries the VIP key and
                    // the app title; onConfirm is passed to PayUtil as its completion callback.
                    PayUtil.setGoodInfo(AppUtils.getVipKey(), AppUtils.getAppTitle());
                    PayUtil.pay(activity, money, callback::onConfirm);
                }, R.id.tv_choice_ok)
                .show();
    }

    /**
     * Single-button note: a cancel value of 0 hides the second button, leaving the confirm button
     * and the close icon.
     */
    public static void showVipSuccessDialog(Activity activity, DialogCallback callback) {
        choice(activity, R.string.id_vip_success_title, activity.getString(R.string.id_vip_success_content),
                R.string.id_confirm, 0)
                .onClickToDismiss((layer, v) -> callback.onConfirm(), R.id.tv_choice_ok)
                .show();
    }

    /**
     * Outside taps don't close the layer, but the back key does; the backdrop uses dialog_bg.
     */
    private static AnyLayer choice(Activity activity, int title, String content, int ok, int cancel) {
        return AnyLayer.with(activity)
                .contentView(R.layout.dialog_id_choice)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .bindData(layer -> {
                    ((TextView) layer.getView(R.id.tv_choice_title)).setText(title);
                    ((TextView) layer.getView(R.id.tv_choice_content)).setText(content);
                    ((TextView) layer.getView(R.id.tv_choice_ok)).setText(ok);
                    TextView second = layer.getView(R.id.tv_choice_cancel);
                    // 0 is the marker for no second button; any other value is used as a string
                    // resource id.
                    if (cancel == 0) second.setVisibility(View.GONE);
                    else second.setText(cancel);
                })
                .onClickToDismiss(R.id.tv_choice_cancel, R.id.iv_choice_close);
    }
}

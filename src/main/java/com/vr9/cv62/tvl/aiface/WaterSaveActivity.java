/*
 * Screen shown after a watermarked save, offering a purchase: iv_close finishes it and tv_get_pro
 * starts a payment through PayUtil.
 */
package com.vr9.cv62.tvl.aiface;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;

import app.dialog.AppUtils;

public class WaterSaveActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.rc_dialog_photo)
    public AutoPollRecyclerView rc_dialog_photo;
    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;

    @Override
    public int getLayout() {
        return R.layout.activity_water_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        addScaleTouch(iv_close);
        addScaleTouch(tv_get_pro);

    }

    /**
     * The product is set from AppUtils' VIP key and app title before paying. The price is the
     * "money" entry from BFYConfig, or "12.5" when that entry is absent.
     */
    public final void startPay() {
        PayUtil.setGoodInfo(AppUtils.getVipKey(), AppUtils.getAppTitle());
        PayUtil.pay(WaterSaveActivity.this, BFYConfig.getOtherParamsForKey("money", "12.5"), () -> {

        });
    }

    @OnClick({R.id.iv_close, R.id.tv_get_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_get_pro:
                startPay();
                break;
        }
    }
}

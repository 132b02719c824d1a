/*
 * Shows one saved picture: initView loads the file path from the "path" extra into iv_save_picture
 * through Glide, and both the back arrow and the done button only finish the screen.
 */
package com.vr9.cv62.tvl.template;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows the picture TemplateActivity saved (extra "path").
 */
public class SaveActivity extends BaseActivity {

    @BindView(R.id.iv_save_top)
    public ImageView iv_save_top;
    @BindView(R.id.iv_save_picture)
    public ImageView iv_save_picture;

    @Override
    public int getLayout() {
        return R.layout.activity_template_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off here, so the screen closes through its buttons rather than by a
        // drag.
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_save_top);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(iv_save_picture);
    }

    @OnClick({R.id.iv_save_back, R.id.tv_save_done})
    public void onViewClicked(View view) {
        finish();
    }
}

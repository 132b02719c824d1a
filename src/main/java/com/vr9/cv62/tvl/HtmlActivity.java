/*
 * Loads a page bundled in the app's assets into a WebView, and a tap on iv_screen closes the
 * screen; startActivity opens it with no extras.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * The About screen's invite page, shipped with the app in assets.
 */
public class HtmlActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayout() {
        return R.layout.activity_html;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView.loadUrl("file:///android_asset/invite.html");
        iv_screen.setOnClickListener(v -> finish());
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HtmlActivity.class));
    }
}

/*
 * Shows the page given in the myUrl extra in an AgentWeb view inside ll_web, with the page title
 * copied into the header. The static startActivity puts the URL into the intent. initView finishes
 * at once when the URL is null or empty, which leaves agentWeb null, so each lifecycle method
 * checks it first. Pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.dialog.SpUtil;
import app.dialog.AppUtils;

public class UrlActivity extends BaseActivity {
    @BindView(R.id.iv_notch)
    public ImageView iv_notch;
    @BindView(R.id.ll_web)
    public LinearLayout ll_web;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_web_title)
    public TextView tv_web_title;
    @BindView(R.id.iv_finish)
    public ImageView iv_finish;
    public AgentWeb agentWeb;

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);
        String myUrl = getIntent().getStringExtra("myUrl");
        if (myUrl == null || myUrl.equals("")) {
            finish();
            return;
        }
        // Two usage events are reported on each open. The second one's type depends on whether
        // home_print_image is stored as empty.
        AppUtils.reportCountEvent(this, "085-2.1.0-function70", "type", "印鸽");
        AppUtils.reportCountEvent(this, "083-2.1.0-function68", "type", SpUtil.getString("home_print_image", "").equals("") ? "通用图片版" : "制作成功图片版");
        // MATCH_PARENT in both directions makes the web view fill ll_web.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setMainFrameErrorView(R.layout.layout_web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(myUrl);
        // iv_finish always leaves at once, while iv_close below first steps back through the web
        // view's history.
        iv_finish.setOnClickListener(v -> finish());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history allows, so the screen closes only from the
                // first loaded page.
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.back();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Only onReceivedTitle adds anything: it writes the page title into tv_web_title while that
     * view is bound. The other overrides just call the default behavior.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tv_web_title != null) {
                tv_web_title.setText(title);
            }
        }
    };

    /**
     * Pause and resume reach AgentWeb's web lifecycle only when the web view was created in
     * initView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the web view is never created when no URL was passed
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * The URL travels in the myUrl extra that initView reads; a null or empty URL makes the new
     * screen close at once.
     */
    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, UrlActivity.class);
        intent.putExtra("myUrl", url);
        activity.startActivity(intent);
    }
}

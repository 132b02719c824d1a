/*
 * Stand-in for the maker's bafenyilib SDK (not served): its page screen, which openUrl starts for
 * the feedback and privacy pages (a file: page cannot be handed to another app).
 */
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(getIntent().getDataString());
    }
}

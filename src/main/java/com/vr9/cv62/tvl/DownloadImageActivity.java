/*
 * A screen that supplies only its layout resource; initView leaves the inflated views untouched.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

public class DownloadImageActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_download_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}

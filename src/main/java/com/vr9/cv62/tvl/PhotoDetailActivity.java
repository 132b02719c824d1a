/*
 * Opens the detail screen for one history record. The record is looked up by matching the "time"
 * extra against currentTime, and the first match is taken when several rows share that time. The
 * back button finishes the activity.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import java.util.List;

import org.litepal.LitePal;

public class PhotoDetailActivity extends BaseActivity {
    @BindView(R.id.iv_photo_detail)
    public ImageView iv_photo_detail;
    @BindView(R.id.iv_paiban)
    public ImageView iv_paiban;
    @BindView(R.id.iv_print_paiban)
    public ImageView iv_print_paiban;
    @BindView(R.id.tv_edit_title)
    public TextView tv_edit_title;

    @Override
    public int getLayout() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives null for time and 0 for type.
        String time = getIntent().getStringExtra("time");
        int type = getIntent().getIntExtra("type", 0);
        List<HistoryInfo> historyInfoList = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
        // An empty query result skips the block, so the screen opens with no record loaded.
        if (historyInfoList.size() != 0) {
            HistoryInfo historyInfo = historyInfoList.get(0);
        }
    }


    @OnClick({R.id.iv_edit_back, R.id.iv_paiban, R.id.iv_print_paiban})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back: {
                finish();
                break;
            }
        }
    }
}

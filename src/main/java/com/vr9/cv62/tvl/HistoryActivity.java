/*
 * Shows the saved HistoryInfo records in a swipeable list, in reverse of the order LitePal returns
 * them, or a placeholder text when there are none. Tapping a row opens DownloadActivity for that
 * record's time. Swiping a row reveals a delete button that removes the matching rows from the
 * database and reloads the list. historyList is shared by the click and delete handlers, so their
 * positions index the same reversed list the adapter shows. Some result codes from
 * DownloadActivity are passed up to this screen's caller, and this screen then closes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.blankj.utilcode.util.SizeUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import photo.tool.app.core.adapter.HistoryAdapter;
import photo.tool.app.core.listener.OnItemClickListener;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.rc_history)
    public SwipeRecyclerView rc_history;
    @BindView(R.id.tv_no_history)
    public TextView tv_no_history;
    /**
     * Reversed copy of the table as it was last loaded; row positions from the adapter and the
     * swipe menu index into it.
     */
    public List<HistoryInfo> historyList;
    public HistoryAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        historyList = LitePal.findAll(HistoryInfo.class);
        // An empty table shows only the placeholder and builds no adapter, which leaves adapter
        // null for onResume to detect.
        if (historyList.size() == 0) {
            tv_no_history.setVisibility(View.VISIBLE);
            rc_history.setVisibility(View.GONE);
        } else {
            // Reversed so rows appear opposite to the order findAll returns: for example, rows A,
            // B, C are shown as C, B, A.
            Collections.reverse(historyList);
            tv_no_history.setVisibility(View.GONE);
            rc_history.setVisibility(View.VISIBLE);
            adapter = new HistoryAdapter(this, historyList, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The click handler reads historyList when the tap happens, so after a delete
                    // replaces the list, positions still match the refreshed adapter.
                    Intent intent = new Intent(HistoryActivity.this, DownloadActivity.class);
                    intent.putExtra("time", historyList.get(position).getCurrentTime());
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onItemAction(int position) {

                }
            });
            // Each row gets a single right-side swipe item, a delete icon 60 dp wide and 116 dp
            // tall, converted to pixels for the screen density.
            SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
                SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryActivity.this);
                deleteItem.setImage(R.mipmap.icon_history_delete);
                // 各种文字和图标属性设置。
                deleteItem.setBackground(R.drawable.bg_history_swipe);
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setTextSize(16);
                deleteItem.setWidth(SizeUtils.dp2px(60F));
                deleteItem.setHeight(SizeUtils.dp2px(116F));

                rightMenu.addMenuItem(deleteItem);
            };
            OnItemMenuClickListener mItemMenuClickListener = (bridge, position) -> {
                bridge.closeMenu();
                if (historyList != null && historyList.size() > 0) {
                    // The delete matches on currentTime, so every row sharing that time is
                    // removed. The whole table is then reloaded and reversed instead of one entry
                    // being dropped, which keeps positions in line with the database.
                    LitePal.deleteAll(HistoryInfo.class, "currentTime = ?", historyList.get(position).getCurrentTime());
                    if (adapter != null) {
                        historyList = LitePal.findAll(HistoryInfo.class);
                        // Deleting the last row switches to the placeholder, and the adapter still
                        // receives the empty list.
                        if (historyList.size() == 0) {
                            tv_no_history.setVisibility(View.VISIBLE);
                            rc_history.setVisibility(View.GONE);
                        } else {
                            Collections.reverse(historyList);
                            tv_no_history.setVisibility(View.GONE);
                            rc_history.setVisibility(View.VISIBLE);
                        }
                        adapter.updateData(historyList);
                    }
                }

            };
            // SwipeRecyclerView rejects a menu creator once an adapter is set, so the creator and
            // the listener are set before setAdapter.
            rc_history.setSwipeMenuCreator(mSwipeMenuCreator);
            rc_history.setOnItemMenuClickListener(mItemMenuClickListener);
            rc_history.setLayoutManager(new LinearLayoutManager(this));
            rc_history.setAdapter(adapter);
        }
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        // The close button is the only bound id, and it just finishes the activity.
        switch (view.getId()) {
            case R.id.iv_size_close: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 1001, 1003 and 1005 are copied into this screen's own result before it finishes,
        // so the code reaches whichever screen started this one. Any other result leaves this
        // screen open.
        if (resultCode == 1001 || resultCode == 1003 || resultCode == 1005) {
            if (resultCode == 1001) {
                setResult(1001);
                finish();
            } else if (resultCode == 1003) {
                setResult(1003);
                finish();
            } else if (resultCode == 1005) {
                setResult(1005);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so rows changed elsewhere appear. An empty result leaves the
        // adapter and the visibility unchanged; a screen that opened empty is built now.
        historyList = LitePal.findAll(HistoryInfo.class);
        if (historyList.size() != 0) {
            Collections.reverse(historyList);
            if (adapter == null) {
                initView(null);
            } else {
                adapter.updateData(historyList);
            }
        }
    }
}

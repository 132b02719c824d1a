/*
 * Inflates view_cut_pic_tool and wires it up. There are three horizontal lists and three top tabs,
 * and each tab shows one panel at a time. Two border sub-tabs switch the border adapter between
 * colour and material. There are also two seek bars. Border width posts while the user drags.
 * Filter intensity posts only when the touch ends and the selected filter is not position 0.
 * Picking a filter posts through the adapter callback. Every message goes to the default EventBus.
 */
package com.vr9.cv62.tvl.aijigsaw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.adapter.CutPicToolForBorderColorAdapter;
import com.vr9.cv62.tvl.aijigsaw.adapter.CutPicToolForStyleAdapter;

import org.greenrobot.eventbus.EventBus;

import app.cutpic.filter.FilterAdapter;
import app.dialog.EventMessage;

/**
 * The nine-grid's tool panel: tabs for grid styles, border (width, colours, materials) and
 * filters (with intensity). Choices reach CutPicActivity as EventMessages: 0 style, 1 border
 * width, 2 border colour or material, 3 "filter,intensity".
 */
public class CutPicToolView extends LinearLayout {

    /**
     * ARGB text colours for the active and the inactive tab.
     */
    private static final int SELECTED = 0xFFFEC168, NORMAL = 0xFF371A07;

    public final CutPicToolForStyleAdapter styleAdapter;
    public final CutPicToolForBorderColorAdapter borderAdapter;
    public final FilterAdapter filterAdapter;
    /**
     * Parallel with tabs by index: tab i shows panel i.
     */
    private final View[] panels;
    private final TextView[] tabs;
    private final TextView[] borderTabs;
    private final SeekBar intensityBar;

    public CutPicToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_cut_pic_tool, this);
        styleAdapter = new CutPicToolForStyleAdapter(context);
        borderAdapter = new CutPicToolForBorderColorAdapter(context);
        // The callback reads the selection from filterAdapter.selectedPos inside postFilter.
        filterAdapter = new FilterAdapter(context, index -> postFilter());
        setList(R.id.rv_style, styleAdapter);
        setList(R.id.rv_border_color, borderAdapter);
        setList(R.id.rv_filter, filterAdapter);

        // Must be filled before showPanel(0) below, which loops over it.
        panels = new View[]{findViewById(R.id.rv_style), findViewById(R.id.ll_border), findViewById(R.id.ll_filter)};
        tabs = new TextView[]{findViewById(R.id.tv_tab_style), findViewById(R.id.tv_tab_border), findViewById(R.id.tv_tab_filter)};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(v -> showPanel(tab));
        }
        // Starts on the style panel with its tab highlighted.
        showPanel(0);

        borderTabs = new TextView[]{findViewById(R.id.tv_border_color), findViewById(R.id.tv_border_material)};
        for (int i = 0; i < borderTabs.length; i++) {
            // Index 0 is colour and 1 is material, in borderTabs order; it is passed to
            // borderAdapter.update.
            final int styleType = i;
            borderTabs[i].setOnClickListener(v -> {
                borderAdapter.update(styleType);
                highlight(borderTabs, styleType);
            });
        }
        highlight(borderTabs, 0);

        this.<SeekBar>findViewById(R.id.sb_border_width).setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes made by code, so restoring a value with setProgress posts nothing.
                if (fromUser) {
                    EventBus.getDefault().post(new EventMessage(1, progress));
                }
            }
        });
        intensityBar = findViewById(R.id.sb_filter_intensity);
        intensityBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With position 0 selected, releasing the bar posts nothing.
                if (filterAdapter.selectedPos != 0) {
                    postFilter();
                }
            }
        });
    }

    public void selectStyle(int preset) {
        styleAdapter.setSelectedPosition(preset);
    }

    public void selectFilter(int preset) {
        filterAdapter.selectItem(preset);
    }

    private void postFilter() {
        // Example: filter 4 at intensity 60 posts type 3 with the text "4,60".
        EventBus.getDefault().post(new EventMessage(3, filterAdapter.selectedPos + "," + intensityBar.getProgress()));
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private void showPanel(int index) {
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == index ? VISIBLE : GONE);
        }
        highlight(tabs, index);
    }

    /**
     * Static, so it serves both the main tabs and the border sub-tabs.
     */
    private static void highlight(TextView[] views, int index) {
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(i == index ? SELECTED : NORMAL);
        }
    }

    /**
     * Empty defaults, so each anonymous listener overrides only the callback it uses.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}

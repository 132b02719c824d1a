/*
 * Stand-in for zyyoona7's WheelView (com.zyyoona7:wheelview, not served): a vertical list whose row
 * in the middle is the selected one. A row is selected by tapping it, by scrolling it to the middle
 * or by setSelectedItemPosition; each selection is reported to the listener.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final int rowHeight;
    private List<T> data = new ArrayList<>();
    private OnItemSelectedListener<T> listener;
    private Typeface typeface;
    private int selected = INVALID_POSITION;
    private boolean centerPending;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are fixed at 40dp here, and attrs reach only ListView, unlike the library, which
        // reads its own wheel attributes such as item text size and colours.
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setOnItemClickListener((parent, view, position, id) -> setSelectedItemPosition(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int middle = pointToPosition(getWidth() / 2, getHeight() / 2);
                if (scrollState == SCROLL_STATE_IDLE && middle != INVALID_POSITION) {
                    setSelectedItemPosition(middle);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // first and last rows can reach the middle too
        int pad = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - rowHeight) / 2);
        if (pad != getPaddingTop()) setPadding(0, pad, 0, pad);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void layoutChildren() {
        // a newly selected row is laid out in the middle
        if (centerPending) {
            centerPending = false;
            setSelectionFromTop(selected, 0);
        }
        super.layoutChildren();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidateViews();
    }

    public void setData(List<T> list) {
        data = list;
        setAdapter(new ArrayAdapter<T>(getContext(), 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                row.setGravity(Gravity.CENTER);
                row.setText(String.valueOf(getItem(position)));
                style(row, position);
                if (typeface != null) row.setTypeface(typeface);
                return row;
            }
        });
    }

    private void style(TextView row, int position) {
        // Sizes and colours are fixed here, while the library offers setters for the selected and
        // normal text size and colour, which this stub lacks.
        row.setTextSize(position == selected ? 18 : 15);
        row.setTextColor(position == selected ? Color.BLACK : Color.GRAY);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) style((TextView) getChildAt(i), getFirstVisiblePosition() + i);
        centerPending = true;
        requestLayout();
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}

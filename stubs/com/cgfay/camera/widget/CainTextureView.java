/*
 * Stand-in for CainCamera's widget (not served): the camera preview TextureView. It tells its
 * touch scrollers about horizontal and vertical swipes across the preview.
 */
package com.cgfay.camera.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class CainTextureView extends TextureView {

    private final List<OnTouchScroller> scrollers = new ArrayList<>();
    private float downX, downY;

    public CainTextureView(Context context) {
        super(context);
    }

    public void addOnTouchScroller(OnTouchScroller scroller) {
        scrollers.add(scroller);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                int slop = getWidth() / 10;
                boolean startInLeft = downX < getWidth() / 2f;
                for (OnTouchScroller scroller : scrollers) {
                    if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > slop) {
                        if (dx > 0) scroller.swipeBack(); else scroller.swipeFrontal();
                    } else if (Math.abs(dy) > slop) {
                        if (dy > 0) scroller.swipeDown(startInLeft, dy); else scroller.swipeUpper(startInLeft, -dy);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchScroller {
        void swipeBack();

        void swipeFrontal();

        void swipeDown(boolean startInLeft, float distance);

        void swipeUpper(boolean startInLeft, float distance);
    }
}

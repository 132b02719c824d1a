/*
 * Stand-in for the ms Banner widget (not served): the home screen binds one and sets nothing on
 * it, so it is a plain container.
 */
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

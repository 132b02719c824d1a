/*
 * Stand-in for ParticleSmasher (not served): the library lays a full-window overlay view over
 * the activity, on which its particle bursts are drawn.
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ParticleSmasher extends View {

    public ParticleSmasher(Activity activity) {
        super(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

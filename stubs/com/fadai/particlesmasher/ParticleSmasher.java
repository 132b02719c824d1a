/*
 * Stand-in for ParticleSmasher (not served): the library lays a full-window overlay view over
 * the activity, on which its particle bursts are drawn.
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ParticleSmasher extends View {

    final List<SmashAnimator> running = new ArrayList<>();

    public ParticleSmasher(Activity activity) {
        super(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Prepares a burst of the view; {@link SmashAnimator#start()} hides it and scatters its pixels. */
    public SmashAnimator with(View view) {
        return new SmashAnimator(this, view);
    }

    /** Shows a smashed view again as it was. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (SmashAnimator animator : running) {
            animator.draw(canvas);
        }
    }
}

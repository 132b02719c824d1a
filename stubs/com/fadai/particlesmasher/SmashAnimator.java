/*
 * Stand-in for ParticleSmasher's SmashAnimator (not served): takes a snapshot of the view, hides
 * the view and throws the snapshot's pixels outwards as fading particles on the smasher's overlay.
 */
package com.fadai.particlesmasher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Random;

public class SmashAnimator {

    public static final int STYLE_EXPLOSION = 1;
    private static final int STEP = 8;

    private final ParticleSmasher smasher;
    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style = STYLE_EXPLOSION;
    private float horizontalMultiple = 3f;
    private float verticalMultiple = 3f;
    private long duration = 1000;
    private float[] x, y, dx, dy;
    private int[] colors;
    private float progress;

    SmashAnimator(ParticleSmasher smasher, View view) {
        this.smasher = smasher;
        this.view = view;
    }

    /**
     * The style is stored but never read, so every burst here flies outward from the view's
     * centre; in ParticleSmasher the other styles make the particles drop or float to one side
     * instead.
     */
    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontalMultiple = multiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        verticalMultiple = multiple;
        return this;
    }

    public void start() {
        int w = view.getWidth(), h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        smasher.getLocationInWindow(base);
        int cols = (w + STEP - 1) / STEP, rows = (h + STEP - 1) / STEP, n = cols * rows;
        x = new float[n]; y = new float[n]; dx = new float[n]; dy = new float[n]; colors = new int[n];
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            int px = (i % cols) * STEP, py = (i / cols) * STEP;
            colors[i] = shot.getPixel(px, py);
            x[i] = at[0] - base[0] + px;
            y[i] = at[1] - base[1] + py;
            // explosion: every particle flies away from the view's centre
            dx[i] = (px - w / 2f + (random.nextFloat() - 0.5f) * STEP) * horizontalMultiple * random.nextFloat();
            dy[i] = (py - h / 2f + (random.nextFloat() - 0.5f) * STEP) * verticalMultiple * random.nextFloat();
        }
        shot.recycle();
        view.setVisibility(View.INVISIBLE);
        smasher.running.add(this);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            smasher.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smasher.running.remove(SmashAnimator.this);
                smasher.invalidate();
            }
        });
        animator.start();
    }

    void draw(Canvas canvas) {
        float size = STEP * (1f - progress * 0.6f);
        for (int i = 0; i < colors.length; i++) {
            if (Color.alpha(colors[i]) == 0) {
                continue;
            }
            paint.setColor(colors[i]);
            paint.setAlpha((int) (Color.alpha(colors[i]) * (1f - progress)));
            canvas.drawCircle(x[i] + dx[i] * progress, y[i] + dy[i] * progress, size / 2f, paint);
        }
    }
}

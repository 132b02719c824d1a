/*
 * Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids:LeonidsLib, not served): a one-shot
 * burst of a drawable's particles from a view's centre, drawn on an overlay over the activity and
 * removed when the particles' time to live is over.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final long timeToLive;
    private final float dpToPx;
    private final Bitmap image;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationMin, rotationMax;
    private float acceleration, accelerationAngle;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        dpToPx = activity.getResources().getDisplayMetrics().density;
        Drawable drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme());
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(image));
    }

    /** Speeds in dp per millisecond. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    /** Acceleration in dp per ms², towards angle degrees (0 = right, 90 = down). */
    public ParticleSystem setAcceleration(float value, int angle) {
        acceleration = value;
        accelerationAngle = angle;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationMin = minRotationSpeed;
        rotationMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutMillis = millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits numParticles at once from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        int n = Math.min(numParticles, maxParticles);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        float cx = at[0] + emitter.getWidth() / 2f, cy = at[1] + emitter.getHeight() / 2f;
        float[] vx = new float[n], vy = new float[n], scale = new float[n], spin = new float[n], start = new float[n];
        for (int i = 0; i < n; i++) {
            double angle = Math.toRadians(random.nextFloat() * 360f);
            float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * dpToPx;
            vx[i] = (float) (speed * Math.cos(angle));
            vy[i] = (float) (speed * Math.sin(angle));
            scale[i] = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            spin[i] = rotationMin + random.nextFloat() * (rotationMax - rotationMin);
            // Each particle starts at a random angle from 0 to 360 degrees; in Leonids, particles
            // start unrotated unless an initial rotation range is set.
            start[i] = random.nextFloat() * 360f;
        }
        float ax = (float) (acceleration * dpToPx * Math.cos(Math.toRadians(accelerationAngle)));
        float ay = (float) (acceleration * dpToPx * Math.sin(Math.toRadians(accelerationAngle)));
        Overlay overlay = new Overlay(activity);
        overlay.draw = (canvas, t) -> {
            Matrix matrix = new Matrix();
            Paint paint = overlay.paint;
            float left = timeToLive - t;
            paint.setAlpha(fadeOutMillis > 0 && left < fadeOutMillis
                    ? (int) (255 * (1f - fadeOutInterpolator.getInterpolation(1f - left / fadeOutMillis))) : 255);
            for (int i = 0; i < n; i++) {
                matrix.reset();
                matrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
                matrix.postRotate(start[i] + spin[i] * t / 1000f);
                matrix.postScale(scale[i], scale[i]);
                matrix.postTranslate(cx + vx[i] * t + ax * t * t / 2f, cy + vy[i] * t + ay * t * t / 2f);
                canvas.drawBitmap(image, matrix, paint);
            }
        };
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive).setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            overlay.time = (float) a.getAnimatedValue();
            overlay.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(overlay);
            }
        });
        animator.start();
    }

    interface Frame {
        void draw(Canvas canvas, float t);
    }

    static class Overlay extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Frame draw;
        float time;

        Overlay(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] at = new int[2];
            getLocationInWindow(at);
            canvas.translate(-at[0], -at[1]);
            draw.draw(canvas, time);
        }
    }
}

// Stand-in for AnyLayer 2.x (per.goweii.anylayer), written for this project from its call sites.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Ready-made content animations for LayerManager.IAnim.
 */
public final class AnimHelper {

    private static final long DURATION = 250L;

    private AnimHelper() {
    }

    /** Slides the target up from below the bottom of its parent to its place. */
    public static Animator createBottomInAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", distanceToBottom(target), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** Slides the target down from where it is until it is below the bottom of its parent. */
    public static Animator createBottomOutAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", distanceToBottom(target));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** Fades the target in from transparent. */
    public static Animator createAlphaInAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        animator.setDuration(DURATION);
        return animator;
    }

    /** Fades the target out from its current alpha. */
    public static Animator createAlphaOutAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f);
        animator.setDuration(DURATION);
        return animator;
    }

    /** Distance from the target's top to its parent's bottom; the screen height before layout. */
    private static float distanceToBottom(View target) {
        if (target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent.getHeight() > 0) {
                return parent.getHeight() - target.getTop();
            }
        }
        return target.getResources().getDisplayMetrics().heightPixels;
    }
}

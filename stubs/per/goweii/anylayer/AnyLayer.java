// Stand-in for AnyLayer 2.x (per.goweii.anylayer), written for this project from its call sites.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog-like layer: the content layout sits in a full-size overlay on the activity's decor
 * view. Configure it fluently, then call show(). The setters change this instance and return it.
 */
public final class AnyLayer {

    private final Activity activity;
    private final List<Click> clicks = new ArrayList<>();
    private int contentLayoutId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnLayerDismissListener dismissListener;

    private FrameLayout overlay;
    private View content;
    private Animator inAnimator;
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    /** The context must be an Activity or wrap one. */
    public static AnyLayer with(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalArgumentException("AnyLayer needs an Activity context");
        }
        return new AnyLayer((Activity) c);
    }

    public AnyLayer contentView(int layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    /** Gravity of the content inside the overlay; Gravity.CENTER when not set. */
    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    /**
     * Accepted for the caller's sake. This stand-in has no default content animation, so the
     * duration is not used; animations from contentAnim keep their own durations.
     */
    public AnyLayer defaultContentAnimDuration(long duration) {
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        return addClicks(listener, false, viewId, new int[0]);
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        return addClicks(listener, false, viewId, viewIds);
    }

    /** Clicking any of these views dismisses the layer. */
    public AnyLayer onClickToDismiss(int... viewIds) {
        return addClicks(null, true, viewIds);
    }

    /** Clicking the view calls the listener, then dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return addClicks(listener, true, viewId, new int[0]);
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        return addClicks(listener, true, viewId, viewIds);
    }

    private AnyLayer addClicks(LayerManager.OnLayerClickListener listener, boolean dismiss, int viewId, int[] more) {
        clicks.add(new Click(viewId, listener, dismiss));
        return addClicks(listener, dismiss, more);
    }

    private AnyLayer addClicks(LayerManager.OnLayerClickListener listener, boolean dismiss, int[] viewIds) {
        for (int id : viewIds) {
            clicks.add(new Click(id, listener, dismiss));
        }
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    /** Finds a view in the content; null before the first show(). */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(activity).inflate(contentLayoutId, overlay, false);
        FrameLayout.LayoutParams params = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) content.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        // The content swallows its own taps so that only taps on the background count as outside.
        content.setClickable(true);
        overlay.addView(content, params);
        overlay.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        overlay.setFocusable(true);
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        for (Click click : clicks) {
            View view = content.findViewById(click.viewId);
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        inAnimator = contentAnim == null ? null : contentAnim.inAnim(content);
        if (inAnimator != null) {
            inAnimator.start();
        }
    }

    /** isShow() is false at once; the overlay goes when the out-animation (if any) ends. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        if (inAnimator != null) {
            inAnimator.cancel();
            inAnimator = null;
        }
        final View leaving = overlay;
        Animator outAnimator = contentAnim == null ? null : contentAnim.outAnim(content);
        if (outAnimator == null) {
            remove(leaving);
            return;
        }
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(leaving);
            }
        });
        outAnimator.start();
    }

    private void remove(View leaving) {
        if (leaving.getParent() instanceof ViewGroup) {
            ((ViewGroup) leaving.getParent()).removeView(leaving);
        }
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    /** One click binding: the listener (may be null) and whether the click dismisses. */
    private final class Click implements View.OnClickListener {
        final int viewId;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        Click(int viewId, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.viewId = viewId;
            this.listener = listener;
            this.dismiss = dismiss;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(AnyLayer.this, v);
            }
            if (dismiss) {
                dismiss();
            }
        }
    }
}

// Stand-in for AnyLayer 2.x (per.goweii.anylayer), written for this project from its call sites.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Holds the callback types that AnyLayer accepts.
 */
public final class LayerManager {

    private LayerManager() {
    }

    /** Creates the content's show and hide animations. Either may return null for none. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Runs once the content is inflated and attached, so getView works inside it. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /** Receives a click on a view inside the layer's content. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    /** onDismissing runs when dismissal starts, onDismissed once the layer is removed. */
    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }
}

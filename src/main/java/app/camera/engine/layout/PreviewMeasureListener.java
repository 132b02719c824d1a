package app.camera.engine.layout;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.R;

/**
 * Sizes the preview inside the layout to 9:16, as wide as the layout allows. When the room left
 * under it holds the bottom tab, the preview keeps to the top; otherwise it is centred. Runs once.
 */
public class PreviewMeasureListener implements CameraMeasureFrameLayout.OnMeasureListener {

    private final CameraMeasureFrameLayout layout;

    public PreviewMeasureListener(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMeasure(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int tabHeight = layout.getResources().getDimensionPixelSize(R.dimen.camera_tab_height);
        int previewWidth = width;
        int previewHeight = width * 16 / 9;
        if (previewHeight > height) {
            previewHeight = height;
            previewWidth = height * 9 / 16;
        }
        int gravity = height - previewHeight >= tabHeight ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        for (int i = 0; i < layout.getChildCount(); i++) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            lp.width = previewWidth;
            lp.height = previewHeight;
            lp.gravity = gravity;
        }
        layout.setOnMeasureListener(null);
    }
}

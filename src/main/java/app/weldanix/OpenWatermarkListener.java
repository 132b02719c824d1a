/*
 * Opens WaterPhotoActivity for one template when its list item is tapped, passing the template id
 * as the "watermarkId" int extra; taps that AppUtil.isFastClick reports as too quick are dropped.
 */
package app.weldanix;

import android.content.Intent;
import android.view.View;

import com.raldator.traveltimemark.ui.WaterPhotoActivity;

public class OpenWatermarkListener implements View.OnClickListener {
    public final WeldaNixAdapter adapter;
    public final int watermarkId;

    public OpenWatermarkListener(WeldaNixAdapter adapter, int watermarkId) {
        this.adapter = adapter;
        this.watermarkId = watermarkId;
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        Intent intent = new Intent(adapter.activity, WaterPhotoActivity.class);
        intent.putExtra("watermarkId", watermarkId);
        adapter.activity.startActivity(intent);
    }
}

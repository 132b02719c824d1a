package com.vr9.cv62.tvl.aiface;

import app.ads.filter.Callback;

// Invoked once the image with its background has been saved; the follow-up runs on the UI thread.
public class BgSaveResultCallback implements Callback {

    public final MattingActivity activity;
    public final boolean hasWatermark;

    public BgSaveResultCallback(MattingActivity activity, boolean hasWatermark) {
        this.activity = activity;
        this.hasWatermark = hasWatermark;
    }

    @Override
    public void call() {
        // View changes are posted to the UI thread. The activity stays referenced until the posted
        // runnable runs.
        activity.runOnUiThread(new BgSaveResultRunnable(this));
    }

}

package com.vr9.cv62.tvl.aiface;

import app.ads.filter.Callback;

// Invoked once the image has been saved; the follow-up runs on the UI thread.
public class SaveResultCallback implements Callback {

    public final MattingActivity activity;
    public final boolean hasWatermark;
    public SaveResultCallback(MattingActivity activity, boolean hasWatermark) {
        this.activity = activity;
        this.hasWatermark = hasWatermark;
    }

    @Override
    public void call() {
        // The activity stays referenced until the posted runnable runs. hasWatermark picks the
        // screen that follows.
        activity.runOnUiThread(new SaveResultRunnable(this));
    }

}

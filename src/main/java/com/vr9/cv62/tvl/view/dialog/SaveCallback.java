package com.vr9.cv62.tvl.view.dialog;

/**
 * Called on the worker thread once a picture is written.
 */
public interface SaveCallback {
    void onSaved();
}

/*
 * Stand-in for the maker's ad SDK com.bfy.adlibrary (not served): full-screen video callbacks.
 */
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void OnClose();

    void error(boolean success, String msg, int code);
}

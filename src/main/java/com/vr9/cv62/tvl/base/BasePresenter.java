/*
 * A presenter contract with a single call to release its view.
 */
package com.vr9.cv62.tvl.base;

public interface BasePresenter {
    void detachView();
}

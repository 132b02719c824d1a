/*
 * Stand-in for ImmersionBar (not served): which bars to hide.
 */
package com.gyf.immersionbar;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_SHOW_BAR
}

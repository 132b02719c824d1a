/*
 * Stand-in for SwipeBackLayout (not served): only the switch that the screens turn off.
 */
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {

    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}

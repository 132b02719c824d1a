/*
 * One callback, fired when the splash step ends and the app moves on.
 */
package app.dialog;

public interface SplashAdListener {
    void skipNextPager();
}

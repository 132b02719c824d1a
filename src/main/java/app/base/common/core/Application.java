package app.base.common.core;

/**
 * The tab the main screen shows, as the SDK's version line reports it.
 */
public class Application {
    public static int nowTab;
}

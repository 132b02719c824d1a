/*
 * Stand-in for the maker's bafenyilib SDK (not served): its remote configuration, read here from
 * local values. The values ship in assets/bfy_config.properties; a Java system property named
 * "bfy.<key>" overrides one (the start command and the tests use that to point service
 * addresses at local stand-in servers).
 */
package com.raldator.zh.bafenyilib.config;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class BFYConfig {

    private static Properties values;

    private static synchronized Properties values() {
        if (values == null) {
            values = new Properties();
            try (InputStream in = PreferenceUtil.application().getAssets().open("bfy_config.properties")) {
                values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // No local values: every key answers its default.
            }
        }
        return values;
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        return System.getProperty("bfy." + key, values().getProperty(key, defValue));
    }

    public static boolean getTenseCity() {
        return Boolean.parseBoolean(getOtherParamsForKey("tenseCity", "false"));
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    public static String getUpdateVersion() {
        return getOtherParamsForKey("updateVersion", getAppVersionCode());
    }

    public static String getAppVersionCode() {
        try {
            android.app.Application app = PreferenceUtil.application();
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "1";
        }
    }
}

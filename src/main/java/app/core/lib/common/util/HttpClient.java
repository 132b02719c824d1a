/*
 * Sends one POST per call through HttpURLConnection, to a URL that serviceUrl may move onto a
 * configured host. It returns the whole response body as a UTF-8 string. The connection is
 * disconnected on every path, including the IOException thrown for a status outside 2xx.
 */
package app.core.lib.common.util;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the Baidu AI REST services with the access token as a query parameter.
 */
public class HttpClient {

    public static String post(String url, String accessToken, String contentType, String body) throws IOException {
        // The token is appended after a new '?', so url is expected to carry no query string of
        // its own.
        HttpURLConnection conn = (HttpURLConnection) new URL(serviceUrl(url) + "?access_token=" + accessToken).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status outside 200 to 299 throws; for example, 404/100 = 4. The message names
            // the url as passed in, not the rewritten one.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The body is read in 8 KB chunks until the stream ends.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    result.write(buffer, 0, n);
                }
                return result.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The config value "baiduHost" (e.g. http://127.0.0.1:8080), when set, takes the place of the
     * address in front of the service path.
     */
    public static String serviceUrl(String url) {
        String host = BFYConfig.getOtherParamsForKey("baiduHost", "");
        return host.isEmpty() ? url : host + url.replaceFirst("^https?://[^/]+", "");
    }
}

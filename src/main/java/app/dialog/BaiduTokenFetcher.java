/*
 * Fetches an OAuth access token from Baidu's token service with the client-credentials grant.
 * fetchToken reads the API key and secret key from BFYConfig's extra parameters and passes them to
 * requestToken. requestToken sends one GET, reads the body as JSON and returns its access_token
 * field, or null if any step fails.
 */
package app.dialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.core.lib.common.util.HttpClient;
import com.raldator.zh.bafenyilib.config.BFYConfig;

public class BaiduTokenFetcher {
    public static String fetchToken() {
        String apiKey = BFYConfig.getOtherParamsForKey("baiduApiKey", "");
        String secretKey = BFYConfig.getOtherParamsForKey("baiduSecretKey", "");
        return requestToken(apiKey, secretKey);
    }

    /**
     * The credentials go straight into the query string. Any exception returns null: a connection
     * error, an IOException from getInputStream on an error status, a body that is not JSON, or a
     * missing access_token key.
     */
    public static String requestToken(String apiKey, String secretKey) {
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=" + apiKey + "&client_secret=" + secretKey;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(HttpClient.serviceUrl(authHost));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // Every response header is written to stderr as key--->values before the body is read.
            Map<String, List<String>> headers = conn.getHeaderFields();
            for (String key : headers.keySet()) {
                System.err.println(key + "--->" + headers.get(key));
            }
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            String result = "";
            // Lines are joined with no separator; the JSON parser does not need the line breaks.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            JSONObject json = new JSONObject(result);
            return json.getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            // The finally block runs on both the success and the failure path, so the reader is
            // closed before the connection is disconnected.
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace(System.err);
            }
            if (conn != null) conn.disconnect();
        }

        // Reached only after the catch block has logged the failure.
        return null;
    }
}

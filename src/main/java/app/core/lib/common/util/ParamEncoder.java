package app.core.lib.common.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Request parameters as a JSON object body.
 */
public class ParamEncoder {

    public static String encode(Map<String, String> params) {
        return new Gson().toJson(params);
    }
}

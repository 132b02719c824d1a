/*
 * Encodes bytes to Base64 text with no line breaks (NO_WRAP).
 */
package app.dialog;

import android.util.Base64;

public class ImageConverter {
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

/*
 * Static slot where SaveBitmapTask leaves the PNG bytes of the last render.
 */
package app.weldanix;

public class ImageBytesHolder {
    public static byte[] pngBytes;
}

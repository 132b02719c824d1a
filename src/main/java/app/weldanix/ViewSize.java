package app.weldanix;

/** Width and height of a watermark sticker, in pixels. */
public class ViewSize {
    public int width;
    public int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

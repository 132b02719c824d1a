package app.idphoto.common.core.util;

/**
 * Pictures of the extra (type 2) detail pages. Nothing in this app loads them, so they stay null
 * and those pages show empty.
 */
public class ExtraPages {
    public static byte[] extraPage;
    public static byte[] blueExtraPage;
    public static byte[] whiteExtraPage;
    public static byte[] fullExtraPage;
}

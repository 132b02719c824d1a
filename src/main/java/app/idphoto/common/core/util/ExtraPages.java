package app.idphoto.common.core.util;

/**
 * Pictures of the extra (type 2) detail pages. Nothing loads them in this app (they are promo
 * pages that need the ad service), so they stay null and those pages show empty.
 */
public class ExtraPages {
    public static byte[] extraPage;
    public static byte[] blueExtraPage;
    public static byte[] whiteExtraPage;
    public static byte[] fullExtraPage;
}

/*
 * Holds shared static storage locations under external storage, an app directory and a storage
 * root, plus static byte arrays and a map used as in-memory caches.
 */
package app.dialog;

import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoragePaths {

    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "expresscarpooling";
    /**
     * Falls back to a fixed path when external storage is not mounted. appDir uses the external
     * storage directory without checking its state.
     */
    public static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    public static byte[] cachedData = null;
    public static byte[] keyData = null, certData = null;

    public static String weixinPayPackage = "com.fisd6.rdq.jmnqa.weixinpay";
    private static final String netCachePath = appDir + File.separator + "net_cache";
    private static final String imagePath = appDir + File.separator + "image";
    private static final String servicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/service";
    private static final String updatePath = appDir + File.separator + "update" + File.separator + "apk";
    private static final String certificatePath = storageRoot + "/certificate/";
    /**
     * The LinkedHashMap keeps keys in insertion order and has no synchronization of its own.
     */
    public static Map<String, byte[]> byteCache = new LinkedHashMap<String, byte[]>();
}

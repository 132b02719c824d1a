package com.vr9.cv62.tvl.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The app on Robolectric's device, set up as a phone is: external storage mounted and OpenGL ES 2
 * reported, before the app's own start. The card keeps one path, since the app keeps paths on it in
 * static fields, and starts empty for each test.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        File card = new File("target/sdcard").getAbsoluteFile();
        delete(card);
        card.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(card.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        super.onCreate();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}

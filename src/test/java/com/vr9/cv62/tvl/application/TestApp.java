package com.vr9.cv62.tvl.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app on Robolectric's device, set up as a phone is: external storage mounted and OpenGL ES 2
 * reported, before the app's own start.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        super.onCreate();
    }
}

package com.vr9.cv62.tvl.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The app on Robolectric's device, set up as a phone is: external storage mounted and OpenGL ES 2
 * reported, before the app's own start.
 */
public class TestApp extends App {
    /** One card for the whole run, as a phone has one: the app keeps paths on it in static fields. */
    private static Path card;

    @Override
    public void onCreate() {
        try {
            if (card == null) card = Files.createTempDirectory(Paths.get("target"), "sdcard").toAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        super.onCreate();
    }
}

/*
 * Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform 7.2.8). The served AAR
 * does not run on the JVM: its classes fail bytecode verification, and its engine is a component
 * loaded at run time with Android native libraries and Tencent's network service. Here fixes come
 * from Android's own LocationManager (last known, then updates from the GPS or network provider)
 * and place names from Geocoder; without an address the place is the coordinates.
 * Errors: 1 when no provider is enabled, 404 without the location permission.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TencentLocationManager {

    private static TencentLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /** Returns 0; the result comes to the listener on the main thread. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener updates = location -> deliver(listener, location);
        requests.put(listener, updates);
        try {
            Location last = null;
            boolean enabled = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) continue;
                enabled = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                locationManager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
            }
            if (!enabled) {
                fail(listener, 1, "no location provider enabled");
            } else if (last != null) {
                Location fix = last;
                handler.post(() -> deliver(listener, fix));
            }
        } catch (SecurityException e) {
            fail(listener, 404, "location permission missing");
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener updates = requests.remove(listener);
        if (updates != null) {
            locationManager.removeUpdates(updates);
        }
    }

    private void fail(TencentLocationListener listener, int error, String reason) {
        handler.post(() -> {
            if (requests.containsKey(listener)) listener.onLocationChanged(null, error, reason);
        });
    }

    private void deliver(TencentLocationListener listener, Location location) {
        if (!requests.containsKey(listener)) return;
        Fix fix = new Fix(location.getLatitude(), location.getLongitude());
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.latitude, fix.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    fix.city = orElse(address.getLocality() != null ? address.getLocality() : address.getAdminArea(), fix.city);
                    fix.district = orElse(address.getSubLocality(), "");
                    fix.street = orElse(address.getThoroughfare(), "Unknown");
                }
            } catch (Exception e) {
                // no address for this fix: the coordinates stand for the place
            }
        }
        listener.onLocationChanged(fix, 0, "OK");
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static final class Fix implements TencentLocation {
        final double latitude;
        final double longitude;
        String city;
        String district = "";
        String town = "Unknown";
        String street = "Unknown";

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            city = String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public String getCity() { return city; }

        public String getDistrict() { return district; }

        public String getTown() { return town; }

        public String getStreet() { return street; }
    }
}

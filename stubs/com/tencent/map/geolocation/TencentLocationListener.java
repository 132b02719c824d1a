/*
 * Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform): the listener that hears
 * fixes (error 0) or failures.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}

/*
 * Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform): a location fix with its
 * place names. See TencentLocationManager for why the served SDK is not used.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getCity();

    String getDistrict();

    String getTown();

    String getStreet();
}

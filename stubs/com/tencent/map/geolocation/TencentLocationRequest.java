/*
 * Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform): a location request.
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }
}

/*
 * Holds one client object, set up with connect, read and write timeouts in seconds, and turns GET
 * and POST calls into request objects. Each request method fills a t.b builder from a URL and
 * optional headers or a string or byte body. It then passes the request to doRequest, which runs
 * it on the shared client. An IllegalArgumentException from the builder and an IOException from
 * the call both become a TencentCloudSDKException. Interceptors, an authenticator and a proxy are
 * handed straight to that same shared client.
 */
package com.tencentcloudapi.common.http;

import com.tencentcloudapi.common.exception.TencentCloudSDKException;

import h.y.a.b;
import h.y.a.o_2;
import h.y.a.p_2;
import h.y.a.q_2;
import h.y.a.r_2;
import h.y.a.t;
import h.y.a.u;
import h.y.a.v;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpConnection {
    public r_2 client;

    public HttpConnection(Integer connTimeout, Integer readTimeout, Integer writeTimeout) {
        client = new r_2();
        client.a(connTimeout, TimeUnit.SECONDS);
        client.b(readTimeout, TimeUnit.SECONDS);
        client.c(writeTimeout, TimeUnit.SECONDS);
    }

    public void addInterceptors(p_2 interceptor) {
        client.u().add(interceptor);
    }

    /**
     * The exception text is the IOException's class name and message joined by a hyphen: a
     * java.net.SocketTimeoutException with message "timeout" becomes
     * "java.net.SocketTimeoutException-timeout". The original exception is not attached as the
     * cause.
     */
    public v doRequest(t request) throws TencentCloudSDKException {
        try {
            return client.a(request).a();
        } catch (IOException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
    }

    /**
     * Only an IllegalArgumentException thrown while building is converted, with the same
     * class-name-hyphen-message text as doRequest. The request is complete before doRequest runs.
     */
    public v getRequest(String url) throws TencentCloudSDKException {
        t request = null;;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.b();
            request = builder.a();
        } catch (IllegalArgumentException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
        return doRequest(request);
    }

    /**
     * Same as the one-argument GET, except the caller's headers object also goes to the builder
     * before the no-argument b() call.
     */
    public v getRequest(String url, o_2 headers) throws TencentCloudSDKException {
        t request = null;;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(headers);
            builder.b();
            request = builder.a();
        } catch (IllegalArgumentException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
        return doRequest(request);
    }

    public v postRequest(String url, String params) throws TencentCloudSDKException {
        // Prepare the media type of the request body
        q_2 mediaType = q_2.a("application/x-www-form-urlencoded");
        t request = null;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(u.a(mediaType, params));
            request = builder.a();
        } catch (IllegalArgumentException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
        return doRequest(request);
    }

    public v postRequest(String url, String params, o_2 headers) throws TencentCloudSDKException {
        // Prepare the media type of the request body
        q_2 mediaType = q_2.a(headers.a("Content-Type"));
        t request = null;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(u.a(mediaType, params));
            builder.a(headers);
            request = builder.a();
        } catch (IllegalArgumentException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
        return doRequest(request);
    }

    /**
     * Byte-array form of the overload above, with the same header-derived media type and the same
     * conversion of builder errors.
     */
    public v postRequest(String url, byte[] params, o_2 headers) throws TencentCloudSDKException {
        // Prepare the media type of the request body
        q_2 mediaType = q_2.a(headers.a("Content-Type"));
        t request = null;
        try {
            t.b builder = new t.b();
            builder.b(url);
            builder.a(u.a(mediaType, params));
            builder.a(headers);
            request = builder.a();
        } catch (IllegalArgumentException ex) {
            throw new TencentCloudSDKException(ex.getClass().getName() + "-" + ex.getMessage());
        }
        return doRequest(request);
    }

    public void setAuthenticator(b authenticator) {
        client.a(authenticator);
    }

    public void setProxy(Proxy proxy) {
        client.a(proxy);
    }
}

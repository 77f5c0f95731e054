package com.baidu.media;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

/**
 * Adds proxy, TLS socket factory and connection spec settings on top of HttpStack2.
 */
public interface HttpClientConfig extends HttpStack2 {

    /**
     * Set proxy when executing.
     *
     * @param proxy used to connect to.
     */
    void setProxy(Proxy proxy);


    /**
     * Set ssl socket factory.
     *
     * @param factory to use
     */
    void setSslSocketFactory(SSLSocketFactory factory);

    /**
     * Set connectionSpec.
     *
     * @param spec to use
     */
    void setConnectionSpec(NetRequestConfig.ConnectionSpec spec);
}

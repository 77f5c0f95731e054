package com.baidu.media;

/**
 * The protocols a connection may speak, named as in ALPN; mapped to OkHttp's Protocol by {@link ProtocolMapper}
 * and offered to TLS sockets by the socket adapters. toString() gives the ALPN name.
 */
public enum HttpProtocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    private final String protocol;

    HttpProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}

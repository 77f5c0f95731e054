package com.baidu.media;

import java.io.IOException;

/**
 * HTTP protocol of a response built by hand (retry interceptor, WebSocket and download bridges):
 * the protocols negotiated by the okhttp stack, each named by its ALPN id ("http/1.1", "h2"...).
 * toString gives that id back; get parses it.
 */
public enum Protocol2 {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    private final String protocol;

    Protocol2(String protocol) {
        this.protocol = protocol;
    }

    /** The protocol named by an ALPN id such as "http/1.1"; an unknown id throws IOException. */
    public static Protocol2 get(String protocol) throws IOException {
        for (Protocol2 p : values()) {
            if (p.protocol.equals(protocol)) {
                return p;
            }
        }
        throw new IOException("Unexpected protocol: " + protocol);
    }

    @Override
    public String toString() {
        return protocol;
    }
}

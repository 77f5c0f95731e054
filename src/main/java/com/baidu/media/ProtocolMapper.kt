/*
 * Maps each listed HttpProtocol constant to the OkHttp Protocol of the same name. Any value not
 * listed falls back to HTTP/1.1.
 */
package com.baidu.media

import okhttp3.Protocol

object ProtocolMapper {

    fun toProtocol(zybProtocol: HttpProtocol): Protocol {
        return when (zybProtocol) {
            HttpProtocol.HTTP_1_0 -> Protocol.HTTP_1_0
            HttpProtocol.HTTP_1_1 -> Protocol.HTTP_1_1
            HttpProtocol.SPDY_3 -> Protocol.SPDY_3
            HttpProtocol.HTTP_2 -> Protocol.HTTP_2
            HttpProtocol.H2_PRIOR_KNOWLEDGE -> Protocol.H2_PRIOR_KNOWLEDGE
            HttpProtocol.QUIC -> Protocol.QUIC
            else -> Protocol.HTTP_1_1
        }
    }
}

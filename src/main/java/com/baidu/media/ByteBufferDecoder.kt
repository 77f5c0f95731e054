/*
 * Copies a ByteBuffer's remaining bytes into an okio Buffer and returns them as a MEMORY source
 * with a null MIME type; Factory wraps each buffer in a new decoder.
 */
package com.baidu.media

import java.nio.ByteBuffer
import okio.Buffer

/** Handles decoding a [ByteBuffer] into a [BufferedSource]. */
internal class ByteBufferDecoder(
    private val data: ByteBuffer,
    private val options: CacheOptions,
) : ImageFetcher {

    override suspend fun fetch(): NoInstances {
        // The finally block rewinds the buffer to zero even when copying throws, so the same
        // buffer can be fetched again.
        val source = try {
            Buffer().apply { write(data) }
        } finally {
            // Reset the buffer's position.
            data.position(0)
        }
        return MimeSource(source.fromSource(options.context), null, DataSource5.MEMORY)
    }

    internal class Factory : ImageFetcherFactory<ByteBuffer> {
        override fun create(data: ByteBuffer, options: CacheOptions, imageLoader: DidResult): ImageFetcher
            = ByteBufferDecoder(data, options)
    }
}

/*
 * Decodes a ByteBuffer holding an APNG into a FrameSeqDecoder wrapped as a Resource2. handles
 * accepts a buffer only when the DISABLE_ANIMATION_APNG_DECODER option is false and ApngChecker
 * recognises the bytes. decode checks the bytes again and builds an ApngDecoder that reads through
 * a provider that rewinds the same buffer. The resulting resource reports the buffer's limit as
 * its size and releases the decoder when recycled.
 */
package com.baidu.homework.common.net.img.apng;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ApngChecker;
import com.baidu.media.ApngDecoder;
import com.baidu.media.ByteBufferProvider;
import com.baidu.media.ByteBufferStream;
import com.baidu.media.FrameSeqDecoder;
import com.baidu.media.RequestOptions;
import com.baidu.media.Resource2;
import com.baidu.media.ValueDecoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferAnimationDecoder implements ValueDecoder<ByteBuffer, FrameSeqDecoder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs a decoder with a size in bytes, taken from the source buffer's limit.
     */
    public static class FrameSeqDecoderResource implements Resource2<FrameSeqDecoder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final FrameSeqDecoder decoder;
        private final int size;

        FrameSeqDecoderResource(FrameSeqDecoder decoder2, int size2) {
            this.decoder = decoder2;
            this.size = size2;
        }

        @Override
        @NonNull
        public FrameSeqDecoder get() {
            return this.decoder;
        }

        @Override
        @NonNull
        public Class<FrameSeqDecoder> getResourceClass() {
            return FrameSeqDecoder.class;
        }

        @Override
        public int getSize() {
            return this.size;
        }

        /**
         * Releasing the decoder here ties its lifetime to this resource.
         */
        @Override
        public void recycle() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732, new Class[0], Void.TYPE).isSupported) {
                this.decoder.release();
            }
        }
    }

    public boolean handles(@NonNull ByteBuffer source, @NonNull RequestOptions options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, options}, this, changeQuickRedirect, false, 6727, new Class[]{ByteBuffer.class, RequestOptions.class}, Boolean.TYPE);
        // The disable flag is checked first, so when it is true, && short-circuits and the bytes
        // are never scanned; the option value is cast to Boolean and unboxed.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : !((Boolean) options.get(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER)).booleanValue() && ApngChecker.isApng(new ByteBufferStream(source));
    }

    @Override
    @Nullable
    public Resource2<FrameSeqDecoder> decode(@NonNull final ByteBuffer source, int width, int height, @NonNull RequestOptions options) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(width), new Integer(height), options}, this, changeQuickRedirect, false, 6728, new Class[]{ByteBuffer.class, Integer.TYPE, Integer.TYPE, RequestOptions.class}, Resource2.class);
        if (proxyResult.isSupported) {
            return (Resource2) proxyResult.result;
        }
        // Each getByteBuffer call rewinds the shared source to position 0, so every read starts at
        // the first byte wherever earlier reads stopped. The cast makes the call bind to
        // Buffer.position rather than the ByteBuffer override found in newer Java versions.
        ByteBufferProvider byteBufferProvider = new ByteBufferProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ByteBuffer getByteBuffer() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6731, new Class[0], ByteBuffer.class);
                if (proxyResult.isSupported) {
                    return (ByteBuffer) proxyResult.result;
                }
                ((Buffer) source).position(0);
                return source;
            }
        };
        // A buffer that is not an APNG returns null instead of a resource.
        if (ApngChecker.isApng(new ByteBufferStream(source))) {
            // The size is source.limit(); for example, a buffer holding a 4096-byte file with
            // limit 4096 reports 4096.
            return new FrameSeqDecoderResource(new ApngDecoder(byteBufferProvider, null), source.limit());
        }
        return null;
    }
}

/*
 * Wraps a decoded animation in an APNGDrawable resource when the decoder is an ApngDecoder, and
 * returns null for any other FrameSeqDecoder. The request's NO_ANIMATION_BOUNDS_MEASURE option is
 * read and handed to the drawable. The returned resource reports its size through the drawable and
 * stops it when recycled.
 */
package com.baidu.homework.common.net.img.apng;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ApngDecoder;
import com.baidu.media.DrawableResource;
import com.baidu.media.FrameSeqDecoder;
import com.baidu.media.RequestOptions;
import com.baidu.media.Resource2;
import com.baidu.media.ResourceTranscoder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FrameDrawableTranscoder implements ResourceTranscoder<FrameSeqDecoder, Drawable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public Resource2<Drawable> transcode(@NonNull Resource2<FrameSeqDecoder> resource2, @NonNull RequestOptions options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resource2, options}, this, changeQuickRedirect, false, 6735, new Class[]{Resource2.class, RequestOptions.class}, Resource2.class);
        if (proxyResult.isSupported) {
            return (Resource2) proxyResult.result;
        }
        FrameSeqDecoder decoder = resource2.get();
        // Cast to Boolean and unboxed, so the options must yield a value for this key; it is read
        // before the decoder type is checked.
        boolean noBounds = ((Boolean) options.get(AnimationDecoderOption.NO_ANIMATION_BOUNDS_MEASURE)).booleanValue();
        if (decoder instanceof ApngDecoder) {
            final APNGDrawable drawable = new APNGDrawable((ApngDecoder) decoder);
            // hs is called with false and u7h with the option value, both before the drawable is
            // wrapped and returned.
            drawable.hs(false);
            drawable.u7h(noBounds);
            // The anonymous resource captures drawable, so getSize and recycle act on that same
            // instance.
            return new DrawableResource<Drawable>(drawable) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @NonNull
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public int getSize() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Integer.TYPE);
                    // The size comes from drawable.gtk(), not from the source byte count used by
                    // ByteBufferAnimationDecoder.
                    return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : drawable.gtk();
                }

                @Override
                public void initialize() {
                    // Delegates to DrawableResource.initialize unless a proxied result is
                    // supported.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], Void.TYPE).isSupported) {
                        super.initialize();
                    }
                }

                @Override
                public void recycle() {
                    // Recycling stops the drawable; the decoder is not released here.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Void.TYPE).isSupported) {
                        drawable.stop();
                    }
                }
            };
        }
        return null;
    }
}

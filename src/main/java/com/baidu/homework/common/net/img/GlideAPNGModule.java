/*
 * Adds APNG support to Glide after the base module's own registration, only while the
 * GLIDE_SUPPORT_APNG preference is true. Streams and byte buffers both decode to ApngFrame, which
 * is then transcoded to a Drawable or a Bitmap.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.baidu.media.GlideRegistry;
import com.baidu.media.ApngFrame;
import com.baidu.media.BaseGlideModule;
import com.baidu.homework.common.net.img.apng.ByteBufferAnimationDecoder;
import com.baidu.homework.common.net.img.apng.FrameBitmapTranscoder;
import com.baidu.homework.common.net.img.apng.FrameDrawableTranscoder;
import com.baidu.homework.common.net.img.apng.StreamAnimationDecoder;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib.LibPreference;

import java.io.InputStream;
import java.nio.ByteBuffer;

@GlideModule
public class GlideAPNGModule extends BaseGlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull GlideRegistry registry) {
        if (!PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 6409, new Class[]{Context.class, Glide.class, GlideRegistry.class}, Void.TYPE).isSupported) {
            // Base registration runs first, whatever the preference says.
            super.registerComponents(context, glide, registry);
            // The preference is read only here, when Glide registers components, so a later change
            // needs a new registration to take effect.
            if (PreferenceUtils.getBoolean(LibPreference.GLIDE_SUPPORT_APNG)) {
                // One decoder instance serves both inputs: the stream decoder wraps it, so stream
                // and buffer data share the same decoding path.
                ByteBufferAnimationDecoder byteBufferDecoder = new ByteBufferAnimationDecoder();
                registry.registerDecoder(InputStream.class, ApngFrame.class, new StreamAnimationDecoder(byteBufferDecoder));
                registry.registerDecoder(ByteBuffer.class, ApngFrame.class, byteBufferDecoder);
                registry.registerTranscoder(ApngFrame.class, Drawable.class, new FrameDrawableTranscoder());
                // The Bitmap transcoder receives the value of glide.kxT() when it is constructed.
                registry.registerTranscoder(ApngFrame.class, Bitmap.class, new FrameBitmapTranscoder(glide.kxT()));
            }
        }
    }
}

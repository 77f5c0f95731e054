/*
 * Turns a decoded animation into a still Bitmap by taking frame 0 from the FrameSeqDecoder and
 * converting it with BitmapFrames, reusing bitmaps from the BitmapPool given to the constructor.
 */
package com.baidu.homework.common.net.img.apng;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.BitmapFrames;
import com.baidu.media.BitmapPool;
import com.baidu.media.FrameSeqDecoder;
import com.baidu.media.RequestOptions;
import com.baidu.media.Resource2;
import com.baidu.media.ResourceTranscoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class FrameBitmapTranscoder implements ResourceTranscoder<FrameSeqDecoder, Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to BitmapFrames.convert on every transcode.
     */
    private final BitmapPool bitmapPool;

    public FrameBitmapTranscoder(BitmapPool bitmapPool2) {
        this.bitmapPool = bitmapPool2;
    }

    @Override
    @Nullable
    public Resource2<Bitmap> transcode(@NonNull Resource2<FrameSeqDecoder> resource2, @NonNull RequestOptions options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resource2, options}, this, changeQuickRedirect, false, 6734, new Class[]{Resource2.class, RequestOptions.class}, Resource2.class);
        if (proxyResult.isSupported) {
            return (Resource2) proxyResult.result;
        }
        FrameSeqDecoder decoder = resource2.get();
        try {
            // Only the first frame is kept; later frames are not read.
            return BitmapFrames.convert(decoder.getFrame(0), this.bitmapPool);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Image-load target for one URL and one row of the message adapter. A successful load caches the
 * drawable in the adapter's titleImgs under its URL and refreshes that row. A cleared or failed
 * load removes the URL's entry so the row stops using it.
 */
package com.dradenor.yike.mvp.plugin.chat2.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.BackgroundTarget;
import com.baidu.media.ResourceTransition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MixChat2MessageAdapter$1 extends BackgroundTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter that owns the titleImgs cache and receives the row refresh.
     */
    final MixChat2MessageAdapter this$0;
    /**
     * Key under which the loaded drawable is cached and later removed.
     */
    final String val$url;
    final int val$position;

    MixChat2MessageAdapter$1(MixChat2MessageAdapter this$0, String val$url, int val$position) {
        this.this$0 = this$0;
        this.val$url = val$url;
        this.val$position = val$position;
    }

    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 70628, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.this$0.titleImgs.remove(this.val$url);
    }

    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 70629, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default failure handling runs first, then the cache entry for this URL is dropped.
        super.onLoadFailed(errorDrawable);
        this.this$0.titleImgs.remove(this.val$url);
    }

    public void onResourceReady(@NonNull Drawable resource, @Nullable ResourceTransition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 70627, new Class[]{Drawable.class, ResourceTransition.class}, Void.TYPE).isSupported) {
            return;
        }
        this.this$0.titleImgs.put(this.val$url, resource);
        // With isForbidChange set, the row is refreshed at once on the current thread; otherwise
        // the refresh is posted to the main looper.
        if (this.this$0.isForbidChange) {
            this.this$0.notifyItemChanged(this.val$position);
            return;
        }
        // A new main-looper Handler is created for each successful load.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MixChat2MessageAdapter$1$1(this));
    }

    public void onResourceReady(@NonNull Object obj, @Nullable ResourceTransition transition) {
        if (PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 70630, new Class[]{Object.class, ResourceTransition.class}, Void.TYPE).isSupported) {
            return;
        }
        // The untyped overload casts to Drawable and delegates to the typed one; a non-Drawable
        // resource throws ClassCastException.
        this.onResourceReady((Drawable) obj, transition);
    }

}

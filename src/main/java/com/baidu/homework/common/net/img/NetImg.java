/*
 * Builds and starts a Glide image load for an ImageView. Each setter stores one option on the
 * instance and returns it, and into(ImageView, Fragment) reads those fields in one pass to
 * configure a RequestBuilder and then start the load. The request is tied to the fragment when one
 * is given; otherwise it is tied to the view's context, and it is skipped when that context is a
 * finishing or destroyed Activity. An optional BindCallback is wrapped in a RequestListener that
 * reports at most one outcome per into call, tracked by the shared isBindCallbackInvoked flag.
 * Most methods first ask PatchProxy for a replacement result and return it when one is supported.
 */
package com.baidu.homework.common.net.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.media.BaseTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetImg {
    /**
     * Shared by the PatchProxy.proxy calls below; when a call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null unless transition() was called; into applies it only when it is set.
     */
    private TransitionOptions mTransitionOptions;

    /**
     * Private, so instances come only from create().
     */
    private NetImg() {
    }

    /**
     * Each call yields a new builder, so options from one request carry into another only if the
     * same instance is reused.
     */
    public static NetImg create() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6717, new Class[0], NetImg.class);
        return proxyResult.isSupported ? (NetImg) proxyResult.result : new NetImg();
    }

    /**
     * Returns false for a null context or for an Activity that is finishing or destroyed, and true
     * for any other context, such as an Application; into uses it before starting Glide on the
     * view's context.
     */
    public static boolean isValidContextForGlide(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6721, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return false;
                }
                if (activity.isDestroyed()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Wrapped by into in a RequestListener; for one into call, at most one of these two methods
     * runs.
     */
    public interface BindCallback {
        void onError(ImageView imageView);

        void onSuccess(Drawable drawable, ImageView imageView);
    }

    public NetImg bindCallback(BindCallback bindCallback2) {
        this.bindCallback = bindCallback2;
        return this;
    }

    /**
     * Only ARGB_8888 changes the decode format; any other config, including the default RGB_565,
     * maps to PREFER_RGB_565 in into.
     */
    public NetImg decodeConfig(Bitmap.Config config) {
        this.mDecodeConfig = config;
        return this;
    }

    public NetImg density(int density2) {
        this.mBitmapDensity = density2;
        return this;
    }

    /**
     * Null clears the per-request strategy, so the fallback chain in getDownloadSampleStrategy
     * applies.
     */
    public NetImg downsampleStrategy(@Nullable DownsampleStrategy strategy) {
        this.downloadStrategy = strategy;
        return this;
    }

    /**
     * Zero means no error drawable, because into calls error() only for a nonzero id.
     */
    public NetImg error(int errorImageId2) {
        this.errorImageId = errorImageId2;
        return this;
    }

    /**
     * Order is the per-request strategy, then the adaptor's global one, then
     * DownsampleStrategy.DEFAULT as the last fallback.
     */
    DownsampleStrategy getDownloadSampleStrategy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6720, new Class[0], DownsampleStrategy.class);
        if (proxyResult.isSupported) {
            return (DownsampleStrategy) proxyResult.result;
        }
        if (this.downloadStrategy != null) {
            return this.downloadStrategy;
        }
        DownsampleStrategy strategy = NetImgAdaptor.getDownsampleStrategy();
        return strategy != null ? strategy : DownsampleStrategy.DEFAULT;
    }

    /**
     * Same as into(imageView, null): the request is tied to the view's context and the returned
     * RequestBuilder is dropped.
     */
    public void into(ImageView imageView) {
        if (!PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 6718, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            into(imageView, null);
        }
    }

    public NetImg load(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sets both sides. For example, override(100) makes into request 100x100, while override(0) or
     * a negative size leaves sizing to Glide, because into checks that both values are above zero.
     */
    public NetImg override(int size) {
        this.mWidth = size;
        this.mHeight = size;
        return this;
    }

    /**
     * The placeholder, and with it defaultScaleType, take effect only when this id is nonzero.
     */
    public NetImg placeholder(int defaultImageId2) {
        this.defaultImageId = defaultImageId2;
        return this;
    }

    public NetImg resizeBitmap(boolean isResize) {
        this.resizeBitmap = isResize;
        return this;
    }

    /**
     * defScaleType is set on the view before loading, errorScaleType after a failed load that is
     * reported to the bind callback, and successScaleType selects Glide's crop or fit transform.
     */
    public NetImg scaleTypes(ImageView.ScaleType defScaleType, ImageView.ScaleType errorScaleType2, ImageView.ScaleType successScaleType2) {
        this.defaultScaleType = defScaleType;
        this.errorScaleType = errorScaleType2;
        this.successScaleType = successScaleType2;
        return this;
    }

    public NetImg transformer(BaseTransformation transformation) {
        this.transformer = transformation;
        return this;
    }

    @NonNull
    @CheckResult
    public NetImg transition(@NonNull TransitionOptions transitionOptions) {
        this.mTransitionOptions = transitionOptions;
        return this;
    }

    /**
     * Returns the configured RequestBuilder after the load has started, or null when no fragment
     * is given and the view's context fails isValidContextForGlide. Passing a fragment skips that
     * check and ties the request to the fragment.
     */
    public RequestBuilder into(ImageView imageView, Fragment fragment) {
        RequestBuilder requestBuilder;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageView, fragment}, this, changeQuickRedirect, false, 6719, new Class[]{ImageView.class, Fragment.class}, RequestBuilder.class);
        if (proxyResult.isSupported) {
            return (RequestBuilder) proxyResult.result;
        }
        // Reset on every call, so a reused NetImg can report once more for the new request.
        this.isBindCallbackInvoked = false;
        if (fragment != null) {
            requestBuilder = Glide.with(fragment).load(this.url);
        } else if (!isValidContextForGlide(imageView.getContext())) {
            return null;
        } else {
            requestBuilder = Glide.with(imageView.getContext()).load(this.url);
        }
        if (this.errorImageId != 0) {
            requestBuilder.error(this.errorImageId);
        }
        if (this.defaultImageId != 0) {
            // The default scale type is applied only together with a placeholder, and before the
            // load starts.
            if (this.defaultScaleType != null) {
                imageView.setScaleType(this.defaultScaleType);
            }
            requestBuilder.placeholder(this.defaultImageId);
        }
        if (this.transformer != null) {
            requestBuilder.transform(this.transformer);
        }
        // With the -1 defaults the override is skipped and Glide sizes the image itself.
        if (this.mWidth > 0 && this.mHeight > 0) {
            requestBuilder.override(this.mWidth, this.mHeight);
        }
        // Example: decodeConfig(Bitmap.Config.ALPHA_8) falls through to default and decodes as
        // PREFER_RGB_565.
        switch (this.mDecodeConfig) {
            case ARGB_8888:
                requestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            default:
                requestBuilder.format(DecodeFormat.PREFER_RGB_565);
                break;
        }
        // Only the Glide transform is chosen here; the view's scale type is not changed on
        // success. FIT_XY and FIT_CENTER, for example, both map to fitCenter.
        if (this.successScaleType != null) {
            switch (this.successScaleType) {
                case CENTER_CROP:
                    requestBuilder.centerCrop();
                    break;
                case CENTER_INSIDE:
                    requestBuilder.centerInside();
                    break;
                default:
                    requestBuilder.fitCenter();
                    break;
            }
        }
        if (this.mTransitionOptions != null) {
            requestBuilder.transition(this.mTransitionOptions);
        }
        // Applied on every request, following the order described on getDownloadSampleStrategy.
        requestBuilder.downsample(getDownloadSampleStrategy());
        if (this.bindCallback != null) {
            // Attached only when a callback exists. Both methods return false, so Glide still puts
            // the error drawable or the loaded resource into the view itself.
            requestBuilder.listener(new RequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target imageTarget, boolean z) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e, obj, imageTarget, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6722, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    // The flag stops onError and onSuccess from both firing, or either firing
                    // twice, within one into call.
                    if (!NetImg.this.isBindCallbackInvoked) {
                        NetImg.this.isBindCallbackInvoked = true;
                        NetImg.this.bindCallback.onError(imageView);
                        // The error scale type is set after the callback runs, and only on the
                        // first reported failure.
                        if (NetImg.this.errorScaleType != null) {
                            imageView.setScaleType(NetImg.this.errorScaleType);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object obj, Object obj2, Target imageTarget, DataSource dataSource3, boolean z) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj, obj2, imageTarget, dataSource3, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6723, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return ((Boolean) patchProxyResult.result).booleanValue();
                    }
                    // A resource that is not a Drawable is not reported and leaves the flag unset,
                    // so a later failure could still reach onError.
                    if (!NetImg.this.isBindCallbackInvoked && (obj instanceof Drawable)) {
                        NetImg.this.isBindCallbackInvoked = true;
                        NetImg.this.bindCallback.onSuccess((Drawable) obj, imageView);
                    }
                    return false;
                }
            });
        }
        // Starts the load with the view as Glide's target; Glide replaces any earlier request on
        // that view.
        requestBuilder.into(imageView);
        return requestBuilder;
    }

    public NetImg override(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    public NetImg scaleTypes(ImageView.ScaleType successScaleType2) {
        this.successScaleType = successScaleType2;
        return this;
    }

    private String url;
    /**
     * Zero means no placeholder.
     */
    private int defaultImageId;
    private int errorImageId;
    /**
     * The default RGB_565 makes into decode with PREFER_RGB_565 unless decodeConfig sets
     * ARGB_8888.
     */
    private Bitmap.Config mDecodeConfig = Bitmap.Config.RGB_565;
    private BindCallback bindCallback;
    private ImageView.ScaleType successScaleType;
    private ImageView.ScaleType errorScaleType;
    private ImageView.ScaleType defaultScaleType;
    /**
     * -1 means unset; into applies override only when both sizes are positive.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private BaseTransformation transformer;
    private boolean resizeBitmap = true;
    private int mBitmapDensity = -1;
    /**
     * Set by the listener the first time it reports, and cleared at the start of each into call.
     */
    private boolean isBindCallbackInvoked;
    /**
     * Null defers to the adaptor-level strategy, then to DownsampleStrategy.DEFAULT.
     */
    private DownsampleStrategy downloadStrategy = null;
}

/*
 * Wraps Glide's RequestOptions so that every builder call returns a GlideOptions, which lets a
 * chain such as new GlideOptions().centerCrop().override(200) keep the subclass type to its end.
 * Static factories start a new instance and apply one setting to it. The six no-argument factories
 * instead build their instance lazily, autoClone it and cache it in a static field. Every method
 * except the deprecated transforms first calls PatchProxy.proxy with its boxed arguments, their
 * declared types, the changeQuickRedirect field, a static flag and a fixed id. When the result
 * reports isSupported, its value is returned instead; otherwise the RequestOptions superclass does
 * the work and its return is cast to GlideOptions.
 */
package com.baidu.homework.common.net.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.DecodeFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The casts of superclass results to GlideOptions hold because those methods return either this
 * object or a copy made through clone, and Object.clone keeps the runtime class, so a copy of a
 * GlideOptions is still a GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Every method below passes this hook to the proxy; while it gives no support for a call, that
     * method runs its normal body. Being public, static and non-final, it can be assigned from
     * outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These six fields are null until their matching no-argument factory first runs. After that
     * they hold an auto-cloned instance, so a later builder call on a cached object works on a
     * copy and the object the next caller gets stays unchanged.
     */
    private static GlideOptions centerCropOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions fitCenterOptions;
    private static GlideOptions noAnimationOptions;
    private static GlideOptions noTransformationOptions;

    @CheckResult
    @NonNull
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> imageTransformation) {
        // Static factories pass null as the receiver and true as the static flag, while instance
        // methods pass this and false. A new instance is made on every call, so the transformation
        // is never shared between results of this factory.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageTransformation}, null, changeQuickRedirect, true, 6435, new Class[]{Transformation.class}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().transform(imageTransformation);
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6433, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // The instance is created on the first call only, and every later call returns that same
        // object.
        if (centerCropOptions == null) {
            // autoClone must come last. Put first, it would lock the bare instance, centerCrop
            // would then return an unlocked copy, and that copy would be cached, leaving callers
            // free to change the shared object.
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions centerInsideTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6432, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Built the same way as the center-crop cache: the transformation is applied first and the
        // result is locked by autoClone afterwards.
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions circleCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6434, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // This cache is separate from the center-crop one, so each factory hands out its own
        // locked instance.
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions decodeTypeOf(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 6438, new Class[]{Class.class}, GlideOptions.class);
        // A new instance whose decode resource class is cls, built through the decode override
        // below.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().decode(cls);
    }

    @CheckResult
    @NonNull
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, null, changeQuickRedirect, true, 6421, new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        // Unlike the transform factories, argument-taking factories like this one are not cached,
        // because each call may pass a different value.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, null, changeQuickRedirect, true, 6441, new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        // The strategy is stored on a new instance, and the override below keeps the GlideOptions
        // return type.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, null, changeQuickRedirect, true, 6444, new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        // Sets the format that Glide's bitmap encoder uses when it writes bitmaps, on a new
        // instance.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().encodeFormat(compressFormat);
    }

    @CheckResult
    @NonNull
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int i) {
        // The int is boxed by hand because the proxy takes an Object[], and Integer.TYPE in the
        // Class[] records that the declared parameter is a primitive int. The annotation limits
        // the value to 0 through 100, for example 90.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 6443, new Class[]{Integer.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().encodeQuality(i);
    }

    @CheckResult
    @NonNull
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 6425, new Class[]{Drawable.class}, GlideOptions.class);
        // The annotation allows a null drawable, which is passed straight on to error(Drawable).
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions fitCenterTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6431, new Class[0], GlideOptions.class);
        // If the proxy supplies a result, the fitCenterOptions cache is neither read nor filled.
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (fitCenterOptions == null) {
            // As with the other cached factories, autoClone runs after fitCenter so that the
            // cached object carries the transformation and is locked.
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions formatOf(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, null, changeQuickRedirect, true, 6439, new Class[]{DecodeFormat.class}, GlideOptions.class);
        // Sets the decode format, such as DecodeFormat.PREFER_RGB_565, on a new instance.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().format(decodeFormat);
    }

    @CheckResult
    @NonNull
    public static GlideOptions frameOf(@IntRange(from = 0) long j) {
        // The long is boxed with Long.TYPE as its declared type. It is the frame time in
        // microseconds that Glide's frame option expects, and the annotation requires it to be 0
        // or more.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 6440, new Class[]{Long.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().frame(j);
    }

    @CheckResult
    @NonNull
    public static GlideOptions noAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6445, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (noAnimationOptions == null) {
            // The animation setting goes through dontAnimate before the lock, by the same ordering
            // rule as the transform caches.
            noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static GlideOptions noTransformation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6436, new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        if (noTransformationOptions == null) {
            // dontTransform is applied before autoClone, so the cached instance is locked with
            // transformations turned off.
            noTransformationOptions = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideOptions option(@NonNull Option<T> cacheOption, @NonNull T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheOption, t}, null, changeQuickRedirect, true, 6437, new Class[]{Option.class, Object.class}, GlideOptions.class);
        // T ties the value to the option's type at compile time, but in the Class[] both
        // parameters appear only as Option and Object.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().set(cacheOption, t);
    }

    @CheckResult
    @NonNull
    public static GlideOptions overrideOf(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 6428, new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        // The first argument is the width and the second the height, so overrideOf(200, 100) asks
        // for a 200 by 100 target.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().override(i, i2);
    }

    @CheckResult
    @NonNull
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 6423, new Class[]{Drawable.class}, GlideOptions.class);
        // Nullable like errorOf(Drawable). This drawable is shown while the load is running.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, null, changeQuickRedirect, true, 6422, new Class[]{Priority.class}, GlideOptions.class);
        // Priority orders this request against others that are waiting.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().priority(priority);
    }

    @CheckResult
    @NonNull
    public static GlideOptions signatureOf(@NonNull Key cacheKey2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheKey2}, null, changeQuickRedirect, true, 6430, new Class[]{Key.class}, GlideOptions.class);
        // The key becomes part of the cache key, so changing it makes results cached under the
        // earlier key miss.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().signature(cacheKey2);
    }

    @CheckResult
    @NonNull
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 6420, new Class[]{Float.TYPE}, GlideOptions.class);
        // The annotation limits f to 0 through 1. For example, 0.5 on a 400 by 300 target asks
        // Glide to load at about 200 by 150.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().sizeMultiplier(f);
    }

    @CheckResult
    @NonNull
    public static GlideOptions skipMemoryCacheOf(boolean z) {
        // A boolean reaches the proxy as a Byte of 1 or 0 while the Class[] declares Boolean.TYPE.
        // The same encoding is used by every boolean method here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6427, new Class[]{Boolean.TYPE}, GlideOptions.class);
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().skipMemoryCache(z);
    }

    @CheckResult
    @NonNull
    public static GlideOptions timeoutOf(@IntRange(from = 0) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 6442, new Class[]{Integer.TYPE}, GlideOptions.class);
        // Timeout for the fetch, which must be 0 or more per the annotation.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().timeout(i);
    }

    @CheckResult
    @NonNull
    public static GlideOptions errorOf(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 6426, new Class[]{Integer.TYPE}, GlideOptions.class);
        // An overload taking a resource id. Its proxy call differs from the Drawable overload in
        // the Class[] entry and in the id passed.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().error(i);
    }

    @CheckResult
    @NonNull
    public static GlideOptions overrideOf(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 6429, new Class[]{Integer.TYPE}, GlideOptions.class);
        // The single size is used for both dimensions, so overrideOf(200) matches overrideOf(200,
        // 200).
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().override(i);
    }

    @CheckResult
    @NonNull
    public static GlideOptions placeholderOf(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 6424, new Class[]{Integer.TYPE}, GlideOptions.class);
        // The resource-id counterpart of placeholderOf(Drawable), with its own proxy id.
        return proxy.isSupported ? (GlideOptions) proxy.result : new GlideOptions().placeholder(i);
    }

    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> requestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestBuilder}, this, changeQuickRedirect, false, 6488, new Class[]{BaseRequestOptions.class}, GlideOptions.class);
        // Merges the settings of another options object into this one, or into a copy when this
        // instance is auto-cloning.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.apply(requestBuilder);
    }

    @NonNull
    public GlideOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6490, new Class[0], GlideOptions.class);
        // Unlike the builder methods, this one has no CheckResult because it changes this instance
        // and returns it. The cached factories depend on that, since the object they store is the
        // one it returns.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.autoClone();
    }

    @CheckResult
    @NonNull
    public GlideOptions centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6474, new Class[0], GlideOptions.class);
        // Instance form used by centerCropTransform. On a locked instance with autoClone on, the
        // crop lands on a copy.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6478, new Class[0], GlideOptions.class);
        // The instance form called by centerInsideTransform; the cast follows the rule described
        // on the class.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions circleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6480, new Class[0], GlideOptions.class);
        // The instance form called by circleCropTransform.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 6465, new Class[]{Class.class}, GlideOptions.class);
        // The instance form called by decodeTypeOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.decode(cls);
    }

    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6470, new Class[0], GlideOptions.class);
        // Turns off hardware bitmap configs for images decoded under these options.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, 6450, new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        // The instance form used by diskCacheStrategyOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6487, new Class[0], GlideOptions.class);
        // The instance form that noAnimation applies before the lock.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideOptions dontTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6486, new Class[0], GlideOptions.class);
        // The instance form that noTransformation applies before the lock.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, 6471, new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        // The instance form called by downsampleOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, 6466, new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        // The instance form called by encodeFormatOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.encodeFormat(compressFormat);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6467, new Class[]{Integer.TYPE}, GlideOptions.class);
        // The value is boxed exactly as in encodeQualityOf, but the false flag and the receiver
        // this mark it as an instance call.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.encodeQuality(i);
    }

    @CheckResult
    @NonNull
    public GlideOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6476, new Class[0], GlideOptions.class);
        // The instance form called by fitCenterTransform.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, 6469, new Class[]{DecodeFormat.class}, GlideOptions.class);
        // The instance form called by formatOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.format(decodeFormat);
    }

    @CheckResult
    @NonNull
    public GlideOptions frame(@IntRange(from = 0) long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 6468, new Class[]{Long.TYPE}, GlideOptions.class);
        // Takes the same microsecond frame time as frameOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.frame(j);
    }

    @NonNull
    public GlideOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6489, new Class[0], GlideOptions.class);
        // Locks without turning on auto-cloning, so later changes to this instance are rejected
        // rather than applied to a copy. Clone it first if a changed version is needed.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.lock();
    }

    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6449, new Class[]{Boolean.TYPE}, GlideOptions.class);
        // When true, the load may only be served from cache and does not fetch from the source.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.onlyRetrieveFromCache(z);
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6473, new Class[0], GlideOptions.class);
        // Unlike centerCrop, this form does not make the transformation required, so a resource
        // type it cannot transform loads unchanged instead of failing.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new Class[0], GlideOptions.class);
        // The optional counterpart of centerInside, under the same rule as optionalCenterCrop.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6479, new Class[0], GlideOptions.class);
        // The optional counterpart of circleCrop.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6475, new Class[0], GlideOptions.class);
        // The optional counterpart of fitCenter.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 6451, new Class[]{Priority.class}, GlideOptions.class);
        // The instance form called by priorityOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> cacheOption, @NonNull Y y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheOption, y}, this, changeQuickRedirect, false, 6464, new Class[]{Option.class, Object.class}, GlideOptions.class);
        // The instance form called by the static option factory, with a separate proxy id.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.set(cacheOption, y);
    }

    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key cacheKey2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheKey2}, this, changeQuickRedirect, false, 6462, new Class[]{Key.class}, GlideOptions.class);
        // The instance form called by signatureOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.signature(cacheKey2);
    }

    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 6446, new Class[]{Float.TYPE}, GlideOptions.class);
        // Range and example as in sizeMultiplierOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.sizeMultiplier(f);
    }

    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6459, new Class[]{Boolean.TYPE}, GlideOptions.class);
        // The boolean is carried to the proxy as a Byte, as in skipMemoryCacheOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.skipMemoryCache(z);
    }

    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, 6458, new Class[]{Resources.Theme.class}, GlideOptions.class);
        // The theme is used when resolving drawable resources; null is allowed by the annotation.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public GlideOptions timeout(@IntRange(from = 0) int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6472, new Class[]{Integer.TYPE}, GlideOptions.class);
        // The instance form called by timeoutOf.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.timeout(i);
    }

    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... imageTransformationArr) {
        // This method calls the superclass directly, without the proxy check, so the hook cannot
        // replace its behaviour. It is final and deprecated, and transform(Transformation...) is
        // the varargs form in use.
        return (GlideOptions) super.transforms(imageTransformationArr);
    }

    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6448, new Class[]{Boolean.TYPE}, GlideOptions.class);
        // Boolean encoded as a Byte for the proxy, like the other flag setters.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.useAnimationPool(z);
    }

    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6447, new Class[]{Boolean.TYPE}, GlideOptions.class);
        // Same Byte encoding for its boolean argument.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }

    @CheckResult
    public GlideOptions clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], GlideOptions.class);
        // Returns a copy of this instance. The copy keeps GlideOptions as its runtime class, so
        // the cast holds, and it starts out unlocked, so it can be changed even when this instance
        // is locked.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6456, new Class[]{Drawable.class}, GlideOptions.class);
        // The instance form called by errorOf(Drawable).
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6454, new Class[]{Drawable.class}, GlideOptions.class);
        // The fallback drawable is shown when the requested model is null, unlike error, which is
        // shown when a load fails.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> imageTransformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageTransformation}, this, changeQuickRedirect, false, 6483, new Class[]{Transformation.class}, GlideOptions.class);
        // Adds the transformation without making it required, as with the other optional forms.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalTransform(imageTransformation);
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 6460, new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        // Width first, then height, as in overrideOf(int, int).
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.override(i, i2);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6452, new Class[]{Drawable.class}, GlideOptions.class);
        // The instance form called by placeholderOf(Drawable).
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6457, new Class[]{Integer.TYPE}, GlideOptions.class);
        // Resource-id overload, told apart from error(Drawable) by Integer.TYPE in the Class[] and
        // by its own id.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.error(i);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6455, new Class[]{Integer.TYPE}, GlideOptions.class);
        // Resource-id counterpart of fallback(Drawable).
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.fallback(i);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> cls, @NonNull Transformation<Y> imageTransformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, imageTransformation}, this, changeQuickRedirect, false, 6484, new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        // Applies the transformation only to resources of class cls and does not make it required.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.optionalTransform(cls, imageTransformation);
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6461, new Class[]{Integer.TYPE}, GlideOptions.class);
        // Square override, where 200 means 200 by 200.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.override(i);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6453, new Class[]{Integer.TYPE}, GlideOptions.class);
        // The instance form called by placeholderOf(int).
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.placeholder(i);
    }

    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> imageTransformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageTransformation}, this, changeQuickRedirect, false, 6481, new Class[]{Transformation.class}, GlideOptions.class);
        // A required transformation that replaces the ones set before it, so centerCrop() followed
        // by transform(x) keeps only x. bitmapTransform builds on this method.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(imageTransformation);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... imageTransformationArr) {
        // The whole varargs array is placed as one element of the Object[], with
        // Transformation[].class as its type. A patch therefore receives the array, not the
        // separate transformations.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageTransformationArr}, this, changeQuickRedirect, false, 6482, new Class[]{Transformation[].class}, GlideOptions.class);
        // The superclass receives the whole array in one call, so all the transformations are set
        // together.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(imageTransformationArr);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> cls, @NonNull Transformation<Y> imageTransformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, imageTransformation}, this, changeQuickRedirect, false, 6485, new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        // Registers a required transformation for resources of class cls only.
        return proxy.isSupported ? (GlideOptions) proxy.result : (GlideOptions) super.transform(cls, imageTransformation);
    }
}

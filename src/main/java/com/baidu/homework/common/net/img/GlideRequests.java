/*
 * Hands out Glide request builders typed as GlideRequest, so callers get the app's own builder
 * type back from as..., download... and load... calls. Most methods first pass their arguments to
 * PatchProxy.proxy together with the shared changeQuickRedirect; when the returned result reports
 * isSupported, that value is returned and the normal body never runs. Otherwise each
 * RequestManager override forwards to a ...Typed twin, which calls the superclass and casts the
 * returned RequestBuilder to GlideRequest. Those casts rely on the superclass building its
 * builders through as(Class), which this class overrides to construct a GlideRequest.
 * setRequestOptions wraps any plain RequestOptions in GlideOptions, and the loadAsObject overloads
 * and numbered load_ aliases reuse the loadTyped paths.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

/**
 * Request manager that hands out the app's typed {@link GlideRequest} builders.
 * Every method first lets a Robust hot-fix patch take over the call.
 */
public class GlideRequests extends RequestManager {
    /**
     * Static, so a single value is shared by every instance. Each guarded method hands it to
     * PatchProxy.proxy along with its boxed arguments, an int constant of its own, its parameter
     * types and its declared return type. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds no state of its own. All four arguments go straight to RequestManager, whose inherited
     * glide and context fields asTyped later passes into each new builder.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override // com.bumptech.glide.RequestManager
    @NonNull
    public RequestManager addDefaultRequestListener(RequestListener requestListener) {
        // The parameter and return types passed here match this override's signature (returning
        // RequestManager), while the typed twin below passes GlideRequests as its own return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 6705, new Class[]{RequestListener.class}, RequestManager.class);
        // True means a patch handled the call. Its result is cast to the declared return type and
        // the body below is skipped; any other case falls through to the normal path.
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        // The raw RequestListener reaches the RequestListener<Object> parameter of the typed twin
        // through an unchecked conversion. The twin hands back this same manager cast to
        // GlideRequests.
        return addDefaultRequestListenerTyped(requestListener);
    }

    @Override // com.bumptech.glide.RequestManager
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6707, new Class[]{RequestOptions.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        // Routed through applyDefaultRequestOptionsTyped, so the merge into the defaults happens
        // while holding this manager's lock.
        return applyDefaultRequestOptionsTyped(requestOptions);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 6689, new Class[]{Class.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The raw Class reaches the generic asTyped unchecked. Unless a patch supplies a builder,
        // the result is a newly constructed GlideRequest.
        return asTyped(cls);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder asBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Example path: asBitmap() to asBitmapTyped() to RequestManager.asBitmap(), which creates
        // its builder with as(Bitmap.class) and so lands back in asTyped before the bitmap decode
        // options are applied.
        return asBitmapTyped();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder asDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6702, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The superclass builds every load(...) builder on asDrawable(), so with virtual dispatch
        // those loads come back through this override. A patch taking over asDrawable therefore
        // also changes what every load overload returns.
        return asDrawableTyped();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder asFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The builder's resource type is File, so the request yields a file rather than a decoded
        // image.
        return asFileTyped();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder asGif() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Like asBitmap, the superclass reaches asTyped here, this time with GifDrawable as the
        // resource class.
        return asGifTyped();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder download(@Nullable Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6691, new Class[]{Object.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The model, which may be null, is attached to a File builder made by the superclass
        // rather than to a Drawable builder.
        return downloadTyped(model);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder downloadOnly() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Same as download without a model; the caller attaches one later on the returned builder.
        return downloadOnlyTyped();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6701, new Class[]{Bitmap.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Every load override follows this shape: a patch check, then the matching loadTyped
        // overload. The result is a Drawable builder even when the model is a Bitmap.
        return loadTyped(bitmap);
    }

    @Override // com.bumptech.glide.RequestManager
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6706, new Class[]{RequestOptions.class}, RequestManager.class);
        if (result.isSupported) {
            return (RequestManager) result.result;
        }
        // Replaces the defaults outright, whereas applyDefaultRequestOptions above merges into the
        // existing ones.
        return setDefaultRequestOptionsTyped(requestOptions);
    }

    @Override // com.bumptech.glide.RequestManager
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // The method is void, so a supported patch carries no value back and simply ends the call.
        if (PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6688, new Class[]{RequestOptions.class}, void.class).isSupported) {
            return;
        }
        // A GlideOptions is handed to the superclass as given; any other RequestOptions is
        // wrapped. An unpatched call therefore always gives the superclass a GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply merges the given options into a fresh GlideOptions. The caller's object
            // is not the one stored.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @NonNull
    public GlideRequests addDefaultRequestListenerTyped(RequestListener<Object> requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 6673, new Class[]{RequestListener.class}, GlideRequests.class);
        if (result.isSupported) {
            return (GlideRequests) result.result;
        }
        // The superclass returns this manager, so the cast to GlideRequests holds for an unpatched
        // call.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    public synchronized GlideRequests applyDefaultRequestOptionsTyped(@NonNull RequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6671, new Class[]{RequestOptions.class}, GlideRequests.class);
        if (result.isSupported) {
            return (GlideRequests) result.result;
        }
        // Holds this manager's lock for the whole merge, including the patch check.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asTyped(@NonNull Class<ResourceType> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 6670, new Class[]{Class.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // This is the only place in the class that constructs a builder. The type argument follows
        // resourceClass: asTyped(File.class) yields a GlideRequest<File>. Every as... and load...
        // path in the class ends here unless a patch intervenes.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmapTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The cast holds because RequestManager.asBitmap() obtained its builder through the
        // overridden as(), which produced a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawableTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676, new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The superclass reaches as(Drawable.class) here, which resolves to asTyped. Every
        // loadTyped call further down passes through this method.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> asFileTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6687, new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // As with the other as... twins, the superclass's builder comes from the overridden as(),
        // so the unchecked cast succeeds.
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> asGifTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6675, new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Same pattern with GifDrawable as the resource type.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadTyped(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6686, new Class[]{Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Unlike loadTyped, the model is attached to a File builder, and the cast keeps the
        // GlideRequest<File> type for the caller.
        return (GlideRequest) super.download(obj);
    }

    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnlyTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6685, new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The superclass builds this through as(File.class), so it is already a GlideRequest when
        // cast.
        return (GlideRequest) super.downloadOnly();
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6700, new Class[]{Drawable.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // A null drawable is passed down unchanged; the builder is still created and the null
        // model handled later by the request.
        return loadTyped(drawable);
    }

    @NonNull
    public synchronized GlideRequests setDefaultRequestOptionsTyped(@NonNull RequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 6672, new Class[]{RequestOptions.class}, GlideRequests.class);
        if (result.isSupported) {
            return (GlideRequests) result.result;
        }
        // Synchronized like applyDefaultRequestOptionsTyped, so replacing and merging defaults
        // cannot interleave on one manager.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6698, new Class[]{Uri.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // A Uri model follows the same route: patch check, loadTyped(Uri), then the superclass's
        // asDrawable-based load.
        return loadTyped(uri);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6697, new Class[]{File.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // File model; it resolves to loadTyped(File), not to asFile, so the result is still a
        // Drawable builder.
        return loadTyped(file);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 6696, new Class[]{Integer.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // The annotations accept either a drawable or a raw resource id, and the boxed Integer may
        // be null.
        return loadTyped(num);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6693, new Class[]{Object.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Java picks this overload only when the argument's static type matches none of the
        // specific ones. For example, a String held in an Object variable comes here and reaches
        // super.load(Object), not load(String).
        return loadTyped(obj);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6699, new Class[]{String.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // String models, typically urls or paths, take the loadTyped(String) route.
        return loadTyped(str);
    }

    @Override // com.bumptech.glide.RequestManager
    @Deprecated
    @CheckResult
    public RequestBuilder load(@Nullable URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6695, new Class[]{URL.class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Still deprecated like the superclass method, yet it keeps a patch check before reaching
        // loadTyped(URL).
        return loadTyped(url);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6694, new Class[]{byte[].class}, RequestBuilder.class);
        if (result.isSupported) {
            return (RequestBuilder) result.result;
        }
        // Byte arrays go through loadTyped(byte[]), where the superclass decodes them as image
        // data.
        return loadTyped(bytes);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6716, new Class[]{Bitmap.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the same builder as loadTyped, typed only as Object. A supported patch's result
        // is returned as is, with no cast, so its type is whatever the patch produced.
        return loadTyped(bitmap);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6715, new Class[]{Drawable.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Each loadAsObject has its own constant for PatchProxy, separate from the matching load
        // and loadTyped, so each layer can be patched on its own.
        return loadTyped(drawable);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6713, new Class[]{Uri.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Same Object-typed return for a Uri model; callers must cast it back to use builder
        // methods.
        return loadTyped(uri);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6712, new Class[]{File.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // File models again resolve to a Drawable builder here, not to a File one.
        return loadTyped(file);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@DrawableRes @Nullable @RawRes Integer num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 6711, new Class[]{Integer.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null Integer is passed through to loadTyped like the other nullable models.
        return loadTyped(num);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6708, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Same overload-resolution rule as load(Object): only an argument whose static type
        // matches no specific overload lands here.
        return loadTyped(obj);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6714, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // String variant; the unpatched result is a GlideRequest<Drawable> widened to Object.
        return loadTyped(str);
    }

    @Deprecated
    @CheckResult
    public Object loadAsObject(@Nullable URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6710, new Class[]{URL.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reaches loadTyped(URL), which has no patch check of its own, so this check is the only
        // patch point on this path.
        return loadTyped(url);
    }

    @CheckResult
    @NonNull
    public Object loadAsObject(@Nullable byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6709, new Class[]{byte[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Byte-array variant, following the same route as load(byte[]).
        return loadTyped(bytes);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 6677, new Class[]{Bitmap.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // super.load(bitmap) builds on the overridden asDrawable(), so the raw cast to
        // GlideRequest holds.
        return (GlideRequest) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 6678, new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The superclass applies its drawable loading to the builder that asDrawable produced,
        // which keeps it a GlideRequest.
        return (GlideRequest) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6679, new Class[]{String.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The most common path for url strings: load(String) to loadTyped(String) to the
        // superclass, then back through asDrawable and asTyped.
        return (GlideRequest) super.load(str);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6680, new Class[]{Uri.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Same cast reasoning as the other loadTyped overloads.
        return (GlideRequest) super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6681, new Class[]{File.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The File is loaded as a model on a Drawable builder.
        return (GlideRequest) super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@DrawableRes @Nullable @RawRes Integer num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 6682, new Class[]{Integer.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The resource id is passed on as a model; the superclass handles resolving it.
        return (GlideRequest) super.load(num);
    }

    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> loadTyped(@Nullable URL url) {
        // Calls the superclass directly with no PatchProxy step. Patching this route is only
        // possible through load(URL) or loadAsObject(URL).
        return (GlideRequest) super.load(url);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 6683, new Class[]{byte[].class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The bytes go into the builder as the model; the cast follows the same asDrawable route.
        return (GlideRequest) super.load(bytes);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> loadTyped(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6684, new Class[]{Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Catch-all for models of any other type; the superclass decides whether it can load them.
        return (GlideRequest) super.load(obj);
    }

    /** load(Bitmap) under the name the callers that load a bitmap use. */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_11(@Nullable Bitmap bitmap) {
        // Has no patch check of its own, so patching loadTyped(Bitmap) also changes what this
        // returns.
        return loadTyped(bitmap);
    }

    /** load(String) under the name the callers that load a url use. */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_13(@Nullable String url) {
        // Delegates unchanged, so a null url reaches the superclass as a null model.
        return loadTyped(url);
    }

    /** load(Integer) under the name the callers that load a drawable resource use. */
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_16(@DrawableRes @Nullable Integer resourceId) {
        // Has no patch check of its own; a patch on loadTyped(Integer) also covers this alias.
        return loadTyped(resourceId);
    }
}

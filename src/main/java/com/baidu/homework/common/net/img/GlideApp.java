/*
 * Thin static facade over Glide's static methods that casts the request managers Glide returns to
 * GlideRequests. All methods except the two deprecated ones first offer the call to the Robust
 * patch proxy and return the patched result when one applies. The with overloads choose the
 * lifecycle Glide binds requests to from the argument type, while init and tearDown install or
 * clear the global Glide instance and are meant for tests.
 */
package com.baidu.homework.common.net.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public final class GlideApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    private GlideApp() {
    }

    /**
     * Glide.get creates the global instance on first use, applying the registered Glide modules,
     * and returns that same instance afterwards.
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6412, new Class[]{Context.class}, Glide.class);
        return result.isSupported ? (Glide) result.result : Glide.get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6415, new Class[]{Context.class}, GlideRequests.class);
        // The cast throws ClassCastException unless the request manager Glide returns is a
        // GlideRequests.
        return result.isSupported ? (GlideRequests) result.result : (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6416, new Class[]{Activity.class}, GlideRequests.class);
        // Glide ties these requests to the activity's lifecycle when called on the main thread.
        return result.isSupported ? (GlideRequests) result.result : (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6417, new Class[]{FragmentActivity.class}, GlideRequests.class);
        return result.isSupported ? (GlideRequests) result.result : (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 6418, new Class[]{Fragment.class}, GlideRequests.class);
        // Requests are tied to this support fragment's lifecycle.
        return result.isSupported ? (GlideRequests) result.result : (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // Unlike the other overloads, this one and init(Glide) skip the patch proxy, so a runtime
        // patch cannot replace them.
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6419, new Class[]{View.class}, GlideRequests.class);
        // Glide looks up the fragment or activity that holds the view to choose the lifecycle.
        return result.isSupported ? (GlideRequests) result.result : (GlideRequests) Glide.with(view);
    }

    @Deprecated
    @VisibleForTesting
    @SuppressLint({"VisibleForTests"})
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @VisibleForTesting
    @SuppressLint({"VisibleForTests"})
    public static void tearDown() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6414, new Class[0], Void.TYPE).isSupported) {
            // Clears the global instance, so the next get or with builds a new one.
            Glide.tearDown();
        }
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6410, new Class[]{Context.class}, File.class);
        // May return null, as annotated, when no cache directory is available.
        return result.isSupported ? (File) result.result : Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cacheName}, null, changeQuickRedirect, true, 6411, new Class[]{Context.class, String.class}, File.class);
        // cacheName names the subdirectory inside the app's cache directory.
        return result.isSupported ? (File) result.result : Glide.getPhotoCacheDir(context, cacheName);
    }

    @VisibleForTesting
    @SuppressLint({"VisibleForTests"})
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        if (!PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, 6413, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE).isSupported) {
            // Builds the global instance from the options on this builder.
            Glide.init(context, builder);
        }
    }
}

/*
 * Resolves one host name through a native adapter and reports the outcome to a caller-supplied
 * callback on a caller-supplied executor. Each resolve call first destroys any earlier adapter. It
 * then builds a fresh one from the request context, the skip flag and the host, and asks native
 * code to start the lookup for the chosen address family. Native code calls back into onResult,
 * which hops to the executor, frees the adapter and delivers the result. One lock guards the
 * adapter handle, and a handle of zero marks that no adapter is live.
 */
package com.dradenor.org.chromium.net.impl;

import androidx.annotation.GuardedBy;

import com.dradenor.org.chromium.base.annotations.CalledByNative;
import com.dradenor.org.chromium.base.annotations.JNINamespace;
import com.dradenor.org.chromium.base.annotations.NativeClassQualifiedName;
import com.dradenor.org.chromium.net.CronetEngine;

import java.util.concurrent.Executor;

@JNINamespace("cronet")
public class CronetDnsResolver implements CronetEngine.DnsResolver {

    private final CronetUrlRequestContext mRequestContext;
    private final String mHost;
    private final VersionSafeCallbacks.DnsResolveCallback mCallback;
    private final Executor mExecutor;
    private final Object mDnsResolverAdapterLock = new Object(); // Lock for variables below.
    /**
     * Native adapter handle; zero means none is live, so destroy checks it first and resets it to
     * zero afterwards.
     */
    @GuardedBy("mDnsResolverAdapterLock")
    private long mDnsResolverAdapter;

    /**
     * Read only when an adapter is created, so a change applies to the next resolve call, not to
     * one already under way.
     */
    private boolean mSkipZybDnsRules = false;

    CronetDnsResolver(CronetUrlRequestContext requestContext, String host, CronetEngine.DnsResolveCallback callback, Executor executor) {
        mRequestContext = requestContext;
        mHost = host;
        mCallback = new VersionSafeCallbacks.DnsResolveCallback(callback);
        mExecutor = executor;
    }

    @CalledByNative
    private void onResult(int status, String host, String[] ips) {
        // The callback runs on mExecutor, not on the thread native code called from; if posting
        // throws, failWithException frees the adapter instead.
        postTaskToExecutor(new Runnable() {
            @Override
            public void run() {
                synchronized (mDnsResolverAdapterLock) {
                    // The adapter is freed before the result is delivered; the zeroed handle
                    // turns any later destroy into a no-op.
                    destroyAdapterLocked();
                    mCallback.onResult(status, host, ips);
                }
            }
        });
    }

    private void postTaskToExecutor(Runnable runnable) {
        try {
            mExecutor.execute(runnable);
        } catch (Exception e) {
            failWithException(new Exception("Exception posting task to executor", e));
        }
    }

    /**
     * Returns early once the handle is zero, so running after onResult's cleanup, or twice, does
     * nothing further.
     */
    private void failWithException(Exception exception){
        synchronized (mDnsResolverAdapterLock) {
            if (isDoneLocked()) {
                return;
            }
            destroyAdapterLocked();
        }
    }

    @GuardedBy("mDnsResolverAdapterLock")
    private boolean isDoneLocked() {
        return mDnsResolverAdapter == 0;
    }

    @GuardedBy("mDnsResolverAdapterLock")
    private void destroyAdapterLocked() {
        if (mDnsResolverAdapter == 0) {
            return;
        }
        CronetDnsResolverJni.get().destroy(mDnsResolverAdapter, this);
        mDnsResolverAdapter = 0;
    }

    // dnsType: 0 = IPv4 and IPv6, 1 = IPv4 only, 2 = IPv6 only.
    private int resolveImpl(int dnsType) {
        // Destroying first means a repeated call, for example resolveIPv4 then resolve, frees the
        // first adapter before the second handle is stored, so at most one is held at a time.
        synchronized (mDnsResolverAdapterLock) {
            destroyAdapterLocked();
            mDnsResolverAdapter =
                    CronetDnsResolverJni.get().createDnsResolverAdapter(
                            this, mRequestContext.getUrlRequestContextAdapter(), mSkipZybDnsRules, mHost);
            // The new handle goes straight to the native resolve under the same lock, so no
            // destroy can run between creation and the start of the lookup.
            return CronetDnsResolverJni.get().resolve(mDnsResolverAdapter, this, dnsType);
        }
    }

    @Override
    public void resolveIPv4() {
        resolveImpl(1);
    }

    @Override
    public void resolveIPv6() {
        resolveImpl(2);
    }

    @Override
    public void resolve() {
        resolveImpl(0);
    }

    @Override
    public void setSkipZybDnsRules(boolean skip) {
        mSkipZybDnsRules = skip;
    }

    public interface Natives {
        long createDnsResolverAdapter(CronetDnsResolver resolver,
                                      long nativeContextAdapter, boolean skip, String host);
        @NativeClassQualifiedName("DnsResolverAdapter")
        void destroy(long nativeDnsResolverAdapter, CronetDnsResolver caller);
        @NativeClassQualifiedName("DnsResolverAdapter")
        int resolve(long nativeDnsResolverAdapter, CronetDnsResolver caller, int dnsType);
    }
}

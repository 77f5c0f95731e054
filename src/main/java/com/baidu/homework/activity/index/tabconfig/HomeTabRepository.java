/*
 * Coordinates the home-tab config request for each user scope: concurrent callers share one POST,
 * a successful result is reused, and results left over from an earlier identity are dropped. load
 * reads the current scope from HomeTabCache, checks it against RepositoryState, and then replays a
 * stored result, joins the PendingRequest already in flight, or starts Net.post. The success and
 * error listeners go through acceptResponse and complete, which check identity and generation
 * again under the repository lock before storing a result and collecting callbacks. Callbacks
 * handled by notifyCallback are posted to the main looper and checked once more before they run.
 * bootstrapUser lets consumeBootstrap report whether a bootstrap load for the same scope already
 * covers a refresh.
 */
package com.baidu.homework.activity.index.tabconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.media.LogConfig2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public final class HomeTabRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created single instance. Every read and write of state and bootstrapUser happens
     * inside a block synchronized on this object.
     */
    private static final HomeTabRepository instance = new HomeTabRepository();
    /**
     * Scope recorded by the last loadBootstrap call. consumeBootstrap clears it, and so does any
     * identity change, so a later consume under another scope returns false.
     */
    private String bootstrapUser;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RepositoryState state = new RepositoryState();

    public interface ResultCallback {
        /**
         * snapshot is null when load gets a null context. fromNetwork is true only when a
         * validated response was stored and the stored snapshot's source is NETWORK.
         */
        void onResult(HomeTabCache.Snapshot snapshot, boolean fromNetwork);
    }

    /* Tracks the user identity, its generation and the in-flight / last successful request. */
    public static final class RepositoryState {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String identity;
        private PendingRequest inflight;
        private PendingRequest lastCompleted;
        /**
         * Incremented on each identity change. PendingRequest keeps the value it was created with,
         * so any request made before a change fails matchesRequest afterwards.
         */
        private long generation;

        RepositoryState() {
        }

        /**
         * Returns true only when a known identity is replaced by a different one; the first
         * identity is adopted without a generation bump. Example: null then "anonymous" returns
         * false and generation stays 0; "anonymous" then "u1" returns true, generation becomes 1,
         * and both request slots are emptied.
         */
        boolean updateIdentity(String nextIdentity) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nextIdentity}, this, changeQuickRedirect, false, 1014, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            String str = this.identity;
            if (str == null) {
                this.identity = nextIdentity;
                return false;
            } else if (str.equals(nextIdentity)) {
                return false;
            } else {
                this.identity = nextIdentity;
                this.generation++;
                // Emptying the slots makes isCurrent reject the old request when its network reply
                // arrives later.
                this.inflight = null;
                this.lastCompleted = null;
                return true;
            }
        }

        /**
         * Prefers the last successful request for this identity, then the one already in flight,
         * and only otherwise creates a new one. A new request starts with inFlight false; load is
         * what sets it.
         */
        PendingRequest obtainRequest(String nextIdentity) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nextIdentity}, this, changeQuickRedirect, false, 1015, new Class[]{String.class}, PendingRequest.class);
            if (proxyResult.isSupported) {
                return (PendingRequest) proxyResult.result;
            }
            updateIdentity(nextIdentity);
            PendingRequest pendingRequest = this.lastCompleted;
            if (pendingRequest != null) {
                return pendingRequest;
            }
            if (this.inflight == null) {
                this.inflight = new PendingRequest(this.identity, this.generation);
            }
            return this.inflight;
        }

        /**
         * True only if the request matches the current identity and generation and still occupies
         * the in-flight slot. Once complete clears that slot, a second completion of the same
         * request is refused.
         */
        boolean isCurrent(PendingRequest request) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1017, new Class[]{PendingRequest.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            return matchesRequest(request) && this.inflight == request;
        }

        /**
         * Checks only identity and generation, not the slot, so a request that has already
         * completed still matches while its scope is unchanged.
         */
        boolean matchesRequest(PendingRequest request) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1016, new Class[]{PendingRequest.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            return request.generation == this.generation && request.identity.equals(this.identity);
        }

        /**
         * Clears the in-flight slot whatever the outcome, but only a success is kept as
         * lastCompleted. After a failure the next load therefore builds a fresh request instead of
         * reusing the failed one. Returns false for a stale request and changes nothing.
         */
        boolean complete(PendingRequest request, boolean success) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1018, new Class[]{PendingRequest.class, Boolean.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (!isCurrent(request)) {
                return false;
            }
            this.inflight = null;
            if (success) {
                this.lastCompleted = request;
            }
            return true;
        }

        boolean hasInflight() {
            return this.inflight != null;
        }
    }

    private HomeTabRepository() {
    }

    /**
     * Lets a caller apply a scope change straight away: old requests become stale and
     * bootstrapUser is cleared.
     */
    public synchronized void refreshIdentity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1001, new Class[0], Void.TYPE).isSupported) {
            checkIdentity(HomeTabCache.currentUserScope());
        }
    }

    public static HomeTabRepository getInstance() {
        return instance;
    }

    public void loadBootstrap(Context context, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 999, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            load(context, callback, true);
        }
    }

    public void refresh(Context context, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 998, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            load(context, callback, false);
        }
    }

    /**
     * Shared by loadBootstrap and refresh; bootstrap only decides whether bootstrapUser is
     * recorded.
     */
    private void load(final Context context, ResultCallback callback, boolean bootstrap) {
        if (!PatchProxy.proxy(new Object[]{context, callback, Byte.valueOf(bootstrap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1000, new Class[]{Context.class, ResultCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // With no context, nothing is requested and the callback is invoked synchronously on
            // the calling thread, not through the main handler.
            if (context == null) {
                LogConfig2.homeMain.w("HomeTabs.Repository", "request_skipped reason=null_context bootstrap=" + bootstrap);
                if (callback != null) {
                    callback.onResult(null, false);
                    return;
                }
                return;
            }
            final PendingRequest request;
            String identity = HomeTabCache.currentUserScope();
            synchronized (this) {
                // The identity check comes first so that a scope change clears bootstrapUser
                // before the new scope is written.
                checkIdentity(identity);
                if (bootstrap) {
                    this.bootstrapUser = identity;
                }
                request = this.state.obtainRequest(identity);
                // result is set only on a request that succeeded. It is replayed with fromNetwork
                // false even if it first came from the network.
                if (request.result != null) {
                    LogConfig2.homeMain.i("HomeTabs.Repository", "reuse_success request=" + System.identityHashCode(request) + " generation=" + request.generation + " bootstrap=" + bootstrap);
                    notifyCallback(request, callback, request.result, false);
                    return;
                }
                // The callback is registered before the inFlight check, so a caller joining a
                // running request is notified by that request's completion.
                if (callback != null) {
                    request.callbacks.add(callback);
                }
                if (request.inFlight) {
                    LogConfig2.homeMain.i("HomeTabs.Repository", "join_inflight request=" + System.identityHashCode(request) + " generation=" + request.generation + " callbacks=" + request.callbacks.size());
                    return;
                }
                // Setting inFlight inside the lock ensures only the first caller for a request
                // posts it. The network call itself is made after the lock is released.
                request.inFlight = true;
                request.startedAt = SystemClock.elapsedRealtime();
            }
            LogConfig2.homeMain.i("HomeTabs.Repository", "request_start method=POST request=" + System.identityHashCode(request) + " generation=" + request.generation + " bootstrap=" + bootstrap + " loggedIn=" + (!"anonymous".equals(identity)));
            Net.post(context.getApplicationContext(), HomeTabConfig.TabsRequest.create(), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResponse(HomeTabConfig response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1010, new Class[]{HomeTabConfig.class}, Void.TYPE).isSupported) {
                        // A null result means the payload was rejected. The cached snapshot is
                        // delivered with storeResult false, so the request is not kept and the
                        // next load retries.
                        HomeTabConfig accepted = HomeTabConfigValidator.validateConfig(response);
                        LogConfig2.homeMain.i("HomeTabs.Repository", "response request=" + System.identityHashCode(request) + " rawCount=" + (response == null || response.tabs == null ? 0 : response.tabs.size()) + " acceptedCount=" + (accepted == null ? 0 : accepted.tabs.size()));
                        if (accepted == null) {
                            LogConfig2.homeMain.w("HomeTabs.Repository", "fallback request=" + System.identityHashCode(request) + " reason=invalid_payload");
                            HomeTabRepository.this.complete(request, HomeTabCache.resolve(context.getApplicationContext()), false, false);
                            return;
                        }
                        // A null return means the request went stale. complete would refuse it
                        // anyway, so its waiting callbacks are not notified.
                        HomeTabCache.Snapshot networkSnapshot = HomeTabRepository.this.acceptResponse(request, accepted);
                        if (networkSnapshot != null) {
                            // fromNetwork follows the source of the snapshot that
                            // HomeTabCache.store returned, not simply the fact that a reply
                            // arrived.
                            HomeTabRepository.this.complete(request, networkSnapshot, networkSnapshot.source == HomeTabCache.Source.NETWORK, true);
                        }
                    }
                }

                @Override // com.baidu.homework.common.net.Net.SuccessListener
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1011, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResponse((HomeTabConfig) obj);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.net.Net.ErrorListener
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1012, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // A null error or missing error code is logged as errorNo -1.
                        LogConfig2.homeMain.w("HomeTabs.Repository", "fallback request=" + System.identityHashCode(request) + " reason=request_error errorNo=" + (error == null || error.getErrorCode() == null ? -1 : error.getErrorCode().getErrorNo()));
                        // A request error falls back in the same way as an invalid payload: cached
                        // snapshot, nothing stored, and the next load sends a new request.
                        HomeTabRepository.this.complete(request, HomeTabCache.resolve(context.getApplicationContext()), false, false);
                    }
                }
            });
        }
    }

    /**
     * Stores the config only for a request that is still current. The check and the write share
     * one lock, so the identity cannot change between them.
     */
    private HomeTabCache.Snapshot acceptResponse(PendingRequest request, HomeTabConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request, config}, this, changeQuickRedirect, false, 1005, new Class[]{PendingRequest.class, HomeTabConfig.class}, HomeTabCache.Snapshot.class);
        if (proxyResult.isSupported) {
            return (HomeTabCache.Snapshot) proxyResult.result;
        }
        synchronized (this) {
            checkIdentity(HomeTabCache.currentUserScope());
            if (!this.state.isCurrent(request)) {
                LogConfig2.homeMain.w("HomeTabs.Repository", "response_ignored request=" + System.identityHashCode(request) + " reason=stale_request generation=" + request.generation);
                return null;
            }
            return HomeTabCache.store(request.identity, config);
        }
    }

    /**
     * storeResult marks success. It decides whether the request becomes lastCompleted and whether
     * its result can be replayed.
     */
    private void complete(PendingRequest request, HomeTabCache.Snapshot snapshot, boolean fromNetwork, boolean storeResult) {
        if (!PatchProxy.proxy(new Object[]{request, snapshot, Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(storeResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1003, new Class[]{PendingRequest.class, HomeTabCache.Snapshot.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            List<ResultCallback> callbacks;
            synchronized (this) {
                // The identity is checked again because the scope may have changed while the
                // request was running. A change bumps the generation and makes this request stale.
                checkIdentity(HomeTabCache.currentUserScope());
                if (!this.state.complete(request, storeResult)) {
                    LogConfig2.homeMain.w("HomeTabs.Repository", "completion_ignored request=" + System.identityHashCode(request) + " reason=stale_request generation=" + request.generation);
                    return;
                }
                if (storeResult) {
                    request.result = snapshot;
                }
                // Callbacks are copied and cleared under the lock and then notified outside it.
                // Each waiting callback is therefore notified once by this completion.
                callbacks = new ArrayList<>(request.callbacks);
                request.callbacks.clear();
            }
            LogConfig2.homeMain.i("HomeTabs.Repository", "request_complete request=" + System.identityHashCode(request) + " succeeded=" + storeResult + " fromNetwork=" + fromNetwork + " source=" + (snapshot == null ? "NONE" : snapshot.source) + " digest=" + (snapshot == null ? "" : snapshot.digest) + " callbacks=" + callbacks.size() + " elapsedMs=" + (SystemClock.elapsedRealtime() - request.startedAt));
            for (ResultCallback callback : callbacks) {
                notifyCallback(request, callback, snapshot, fromNetwork);
            }
        }
    }

    /**
     * A null callback is skipped. Delivery is deferred to the main looper, and matchesRequest is
     * checked again there, so a result is still dropped if the identity changed after the post.
     */
    private void notifyCallback(final PendingRequest request, final ResultCallback callback, final HomeTabCache.Snapshot snapshot, final boolean fromNetwork) {
        if (!PatchProxy.proxy(new Object[]{request, callback, snapshot, Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1004, new Class[]{PendingRequest.class, ResultCallback.class, HomeTabCache.Snapshot.class, Boolean.TYPE}, Void.TYPE).isSupported && callback != null) {
            this.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1013, new Class[0], Void.TYPE).isSupported) {
                        synchronized (HomeTabRepository.this) {
                            HomeTabRepository.this.checkIdentity(HomeTabCache.currentUserScope());
                            if (!HomeTabRepository.this.state.matchesRequest(request)) {
                                LogConfig2.homeMain.w("HomeTabs.Repository", "callback_ignored request=" + System.identityHashCode(request) + " reason=identity_changed generation=" + request.generation);
                                return;
                            }
                        }
                        // onResult runs outside the lock, so the callback may call back into the
                        // repository.
                        callback.onResult(snapshot, fromNetwork);
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the current scope equals the one recorded by loadBootstrap and no
     * request is in flight. bootstrapUser is cleared either way, so this works once per bootstrap.
     * Example: a bootstrap under "anonymous" has finished and consume runs under "anonymous", so
     * it returns true; if that request were still running, it would return false.
     */
    public synchronized boolean consumeBootstrap() {
        boolean skipRefresh;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String identity = HomeTabCache.currentUserScope();
        checkIdentity(identity);
        if (!identity.equals(this.bootstrapUser) || this.state.hasInflight()) {
            skipRefresh = false;
        } else {
            skipRefresh = true;
        }
        LogConfig2.homeMain.i("HomeTabs.Repository", "consume_bootstrap skipRefresh=" + skipRefresh);
        this.bootstrapUser = null;
        return skipRefresh;
    }

    /**
     * Applies the scope to RepositoryState. Only a real change is logged and clears bootstrapUser.
     */
    private void checkIdentity(String nextIdentity) {
        if (!PatchProxy.proxy(new Object[]{nextIdentity}, this, changeQuickRedirect, false, 1006, new Class[]{String.class}, Void.TYPE).isSupported && this.state.updateIdentity(nextIdentity)) {
            LogConfig2.homeMain.i("HomeTabs.Repository", "identity_changed generation=" + this.state.generation + " loggedIn=" + (!"anonymous".equals(nextIdentity)));
            this.bootstrapUser = null;
        }
    }

    /**
     * identity and generation fix which scope the request belongs to. callbacks, inFlight and
     * result are changed only inside the repository lock.
     */
    public static final class PendingRequest {
        final List<ResultCallback> callbacks = new ArrayList();
        final long generation;
        boolean inFlight;
        final String identity;
        /**
         * Set only when the request completed successfully. load checks it to replay the snapshot
         * without a new POST.
         */
        HomeTabCache.Snapshot result;
        /**
         * Set when the POST starts and used only for the elapsedMs log on completion.
         */
        long startedAt;

        PendingRequest(String identity2, long generation2) {
            this.identity = identity2;
            this.generation = generation2;
        }
    }
}

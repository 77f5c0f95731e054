/*
 * Hands out OkHttpClient builders derived from one shared base client, letting registered
 * observers adjust each builder before the caller gets it. The factory itself is a singleton held
 * by the nested INSTANCE class, and the base client comes from a DelayInitializer whose creator
 * calls createOKHttpClient. Observers live in a list guarded by the factory's monitor, so
 * registering, unregistering and the observer pass in createClientBuilder never run at the same
 * time.
 */
package com.baidu.homework.common.net.factory;

import com.baidu.homework.common.utils.DelayInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class OkHttpClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registration order is the order in which onCreated runs; registerObserver keeps duplicates
     * out, and unregistering an absent observer changes nothing.
     */
    private final List<IObserver> observerList = new ArrayList();
    /**
     * The creator's create() runs createClient, which builds the base client through
     * createOKHttpClient; createClientBuilder reads the result with get().
     */
    private final DelayInitializer<OkHttpClient> mOkHttpClient = new DelayInitializer(new DelayInitializer.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OkHttpClient createClient() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], OkHttpClient.class);
            if (result.isSupported) {
                return (OkHttpClient) result.result;
            }
            return createOKHttpClient();
        }

        @Override
        public Object create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Object.class);
            return result.isSupported ? result.result : this.createClient();
        }
    });

    private OkHttpClientFactory() {
    }

    private static OkHttpClient createOKHttpClient() {
        // A Robust patch result, when supported, replaces the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6400, new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        } else {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Arguments in ThreadPoolExecutor order: no core threads, at most Integer.MAX_VALUE
            // threads, a 60-second idle keep-alive and a SynchronousQueue, which stores no tasks;
            // threads are non-daemon and named by the given string.
            ThreadPoolExecutorImpl executor = new ThreadPoolExecutorImpl(0, 2147483647, 60L, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("Zyb-OkHttp-Dis", false));
            okHttpClientBuilder.dispatcher(new Dispatcher(executor));
            return okHttpClientBuilder.build();
        }
    }

    public static OkHttpClientFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6396, new Class[0], OkHttpClientFactory.class);
        // Reads the holder's static field, which the JVM creates once, when the holder class is
        // first initialized.
        return result.isSupported ? (OkHttpClientFactory) result.result : com.baidu.homework.common.net.factory.OkHttpClientFactory.INSTANCE.INSTANCE;
    }

    public OkHttpClient.Builder createClientBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6399, new Class[0], OkHttpClient.Builder.class);
        if (result.isSupported) {
            return (OkHttpClient.Builder) result.result;
        } else {
            // newBuilder keeps the base client's settings and shares its dispatcher and connection
            // pool, so every client built here reuses the same thread pool unless an observer
            // replaces it.
            OkHttpClient.Builder builder = this.mOkHttpClient.get().newBuilder();

            synchronized(this) {
                Iterator iterator = this.observerList.iterator();

                // onCreated runs under the lock and must not register or unregister observers,
                // since that would change the list during this iteration.
                while(iterator.hasNext()) {
                    IObserver callback = (IObserver)iterator.next();
                    callback.onCreated(builder);
                }

                return builder;
            }
        }
    }

    public synchronized void registerObserver(IObserver callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 6397, new Class[]{IObserver.class}, Void.TYPE).isSupported) {
            if (!this.observerList.contains(callback)) {
                this.observerList.add(callback);
            }

        }
    }

    public synchronized void unregisterObserver(IObserver callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 6398, new Class[]{IObserver.class}, Void.TYPE).isSupported) {
            if (this.observerList.contains(callback)) {
                this.observerList.remove(callback);
            }

        }
    }

    public interface IObserver {
        void onCreated(OkHttpClient.Builder builder);
    }

    public static class INSTANCE {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final OkHttpClientFactory INSTANCE;

        static {
            INSTANCE = new OkHttpClientFactory();
        }

        private INSTANCE() {
        }
    }
}

/*
 * Re-resolves the IPv4 addresses of the host in a given URL through a CronetEngine DNS resolver
 * and saves the public ones under the preference key cronet_doh_server_ips. scheduleResolve runs
 * the lookup at once or posts it to the main looper after a delay. resolveHost pulls the hostname
 * from the URL and hands it to DohQueryExecutor, whose listener compares the answer with the IP
 * list given at construction. DohIpCache reads the same key back.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.org.chromium.net.CronetEngine;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 域名解析DohHostResolver
 * 用于Cronet DnsResolver
 */
public class DohHostResolver {
    private final String url;
    /**
     * Semicolon-separated IP list that resolved addresses are compared against; it is fixed for
     * the life of this object.
     */
    private final String expectedIps;

    DohHostResolver(@NonNull String requestedUrl, @NonNull String cachedIps, @NonNull Context context) {
        this.url = requestedUrl;
        this.expectedIps = cachedIps;
        this.ipStore = new SharedPrefIpStore(context);
        this.dohQuerier = new DohQueryExecutor();
        this.scheduler = new MainThreadScheduler();
    }

    private StringStore ipStore;
    private TokenCallback dohQuerier;
    private DelayedRunner scheduler;

    private void clearStoredIps() {
        ipStore.set("");
    }

    private void resolveHost() {
        String requestedUrl = url;
        String hostname;

        // A malformed URL is treated like one with no host, so no lookup is started.
        try {
            hostname = new URL(requestedUrl).getHost();
        } catch (MalformedURLException exception) {
            exception.printStackTrace();
            hostname = "";
        }

        if (hostname.isEmpty()) {
            return;
        }

        dohQuerier.onResult(hostname, DnsResolverConfig.QueryType.QueryType_IPv4, new DnsResolverConfig.ResultListener() {
            @Override
            public void onResult(int statusCode, @Nullable String errorMessage, @Nullable String[] returnedIps) {
                // A non-zero status drops the answer and leaves the stored value untouched.
                if (statusCode != 0) {
                    return;
                }
                // A changed list is filtered and saved; an unchanged list, or a null one,
                // overwrites the stored value with an empty string.
                if (ipsChanged(returnedIps)) {
                    DohHostResolver.this.storeIps(returnedIps);
                } else {
                    DohHostResolver.this.clearStoredIps();
                }
            }
        });
    }

    private boolean isPrivateAddress(@NonNull String ip) {
        int[] parts = parseIpv4(ip);
        if (parts == null) {
            return true;
        }
        int first = parts[0];
        if (first == 127) {
            return true;
        }
        if (first == 10) {
            return true;
        }
        int second = parts[1];
        if (first == 172 && second >= 16 && second <= 31) {
            return true;
        }
        if (first == 192 && second == 168) {
            return true;
        }
        return first == 169 && second == 254;
    }

    private void storeIps(@NonNull String[] returnedIps) {
        ipStore.set(joinPublicIps(returnedIps));
    }

    private String joinPublicIps(@NonNull String[] ips) {
        StringBuilder csv = new StringBuilder();
        for (String ip : ips) {
            if (isPrivateAddress(ip)) {
                continue;
            }
            if (csv.length() > 0) {
                csv.append(';');
            }
            csv.append(ip);
        }
        return csv.toString();
    }

    @Nullable
    private int[] parseIpv4(String ip) {
        // Fewer than four dot-separated parts, such as an address with no dots, gives null. More
        // than four parts are kept, and a non-numeric part makes Integer.parseInt throw
        // NumberFormatException.
        String[] octets = ip.split("\\.");
        if (octets.length < 4) {
            return null;
        }
        int[] values = new int[octets.length];
        for (int i = 0; i < octets.length; i++) {
            values[i] = Integer.parseInt(octets[i]);
        }
        return values;
    }

    private boolean ipsChanged(@Nullable String[] resolvedIps) {
        if (resolvedIps == null) {
            return false;
        }
        // Sorting both arrays makes the check ignore order. It sorts the caller's resolvedIps in
        // place, so storeIps then joins them in sorted order. A differing count returns before any
        // sorting.
        String[] stored = expectedIps.split(";");
        if (stored.length != resolvedIps.length) {
            return true;
        }
        Arrays.sort(stored);
        Arrays.sort(resolvedIps);
        return !Arrays.equals(stored, resolvedIps);
    }

    void scheduleResolve(long delayMillis) {
        // A zero delay resolves synchronously on the calling thread; any other value goes through
        // the scheduler.
        if (delayMillis == 0) {
            resolveHost();
        } else {
            final DohHostResolver self = this;
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    self.resolveHost();
                }
            }, delayMillis);
        }
    }

    public static class SharedPrefIpStore implements StringStore {
        private final Context context;

        SharedPrefIpStore(Context ctx) {
            this.context = ctx;
        }

        @Override
        public void set(String value) {
            // set and get use this one key, so DohIpCache.loadIps sees what resolveHost last
            // wrote.
            CronetPrefs.putString3(context, "cronet_doh_server_ips", value);
        }

        @Override
        public String get() {
            return CronetPrefs.getString3(context, "cronet_doh_server_ips");
        }
    }

    public static class DohQueryExecutor implements TokenCallback {
        private DohQueryExecutor() {
        }

        @Override
        public void onResult(final String hostname, DnsResolverConfig.QueryType ipType, final DnsResolverConfig.ResultListener listener) {
            // Each call creates its own cached thread pool, and both the lookup task and the
            // resolver's executor use it.
            ExecutorService pool = Executors.newCachedThreadPool();
            final Executor poolExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    pool.execute(command);
                }
            };
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    CronetEngine activeEngine = BackgroundExecutors.getInstance().getCronetEngine();
                    // Without an engine the listener is never called, so nothing is stored or
                    // cleared.
                    if (activeEngine == null) {
                        return;
                    }
                    CronetEngine.DnsResolver resolver = activeEngine.newDnsResolver(hostname, listener::onResult, poolExecutor);
                    resolver.setSkipZybDnsRules(true);
                    resolver.resolveIPv4();
                }
            });
        }
    }

    public static class MainThreadScheduler implements DelayedRunner {
        private MainThreadScheduler() {
            // no-op
        }

        @Override
        public void postDelayed(Runnable task, long delay) {
            // A new Handler on the main looper is made for each call, so the task runs on the main
            // thread once the delay has passed.
            new Handler(Looper.getMainLooper()).postDelayed(task, delay);
        }
    }

    public static class DohIpCache {
        private StringStore store;

        DohIpCache(@NonNull Context context) {
            this.store = new SharedPrefIpStore(context);
        }

        @NonNull
        String loadIps() {
            return store.get();
        }
    }
}

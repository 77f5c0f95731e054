// Stand-in for the Baidu HTTP DNS SDK (com.baidu.bdhttpdns), which no registry serves: it keeps the
// settings it is given but reaches no HTTP DNS server, so every lookup answers "no result" and the
// callers fall back to the system resolver.
package com.baidu.bdhttpdns;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The HTTP DNS service, one per process (kxT). */
public final class ddddd {

    /** How strictly expired or unverified answers are used. */
    public enum ddddd_2 {
        POLICY_TOLERANT,
        POLICY_STRICT
    }

    private static volatile ddddd instance;

    private final Context context;
    private volatile boolean logEnabled;
    private volatile String accountId;
    private volatile String secret;
    private volatile boolean useExpiredIp;
    private volatile boolean preResolveOnNetworkChange;
    private volatile boolean clearCacheOnNetworkChange;
    private volatile ddddd_2 policy = ddddd_2.POLICY_TOLERANT;
    private final List<String> preResolveHosts = Collections.synchronizedList(new ArrayList<String>());

    private ddddd(Context context) {
        this.context = context;
    }

    /** The service of the process, created on first use with the application context. */
    public static ddddd kxT(Context context) {
        if (instance == null) {
            synchronized (ddddd.class) {
                if (instance == null) {
                    instance = new ddddd(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return instance;
    }

    /** Switches the SDK's own log output. */
    public void sE(boolean enabled) {
        this.logEnabled = enabled;
    }

    /** The account id; an empty one is refused. */
    public void hs(String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("account id is empty");
        }
        this.accountId = id;
    }

    /** The account secret; an empty one is refused. */
    public void zdgvp5f(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("secret is empty");
        }
        this.secret = value;
    }

    /** Whether expired cached addresses may be answered. */
    public void jzkjipz(boolean enabled) {
        this.useExpiredIp = enabled;
    }

    /** Whether a network change clears the cache and resolves the preset hosts again. */
    public void YDjFRQ(boolean clearCache, boolean preResolve) {
        this.clearCacheOnNetworkChange = clearCache;
        this.preResolveOnNetworkChange = preResolve;
    }

    public void u7h(ddddd_2 value) {
        this.policy = value != null ? value : ddddd_2.POLICY_TOLERANT;
    }

    /** Hosts to resolve ahead of use. */
    public void ezzf0(ArrayList<String> hosts) {
        preResolveHosts.clear();
        if (hosts != null) {
            preResolveHosts.addAll(hosts);
        }
    }

    /** Looks host up; without a reachable HTTP DNS server the answer carries no address. */
    public j7i9 s_p(String host, boolean cacheOnly) {
        return new j7i9(j7i9.j7i9_1.STATUS_NO_RESULT, j7i9.j7i9_2.RESOLVE_NONE, new ArrayList<String>());
    }
}

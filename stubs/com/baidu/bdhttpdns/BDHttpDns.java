// Stand-in for the Baidu HTTP DNS SDK (com.baidu.bdhttpdns), which no registry serves: it keeps the
// settings it is given but reaches no HTTP DNS server, so every lookup answers "no result" and the
// callers fall back to the system resolver.
package com.baidu.bdhttpdns;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The HTTP DNS service, one per process (getService). */
public final class BDHttpDns {

    /** How strictly expired or unverified answers are used. */
    public enum CachePolicy {
        POLICY_TOLERANT,
        POLICY_STRICT
    }

    private static volatile BDHttpDns instance;

    private final Context context;
    private volatile boolean logEnabled;
    private volatile String accountId;
    private volatile String secret;
    private volatile boolean httpsRequestEnabled;
    private volatile boolean preResolveOnNetworkChange;
    private volatile boolean clearCacheOnNetworkChange;
    private volatile CachePolicy policy = CachePolicy.POLICY_TOLERANT;
    private final List<String> preResolveHosts = Collections.synchronizedList(new ArrayList<String>());

    private BDHttpDns(Context context) {
        this.context = context;
    }

    /** The service of the process, created on first use with the application context. */
    public static BDHttpDns getService(Context context) {
        if (instance == null) {
            synchronized (BDHttpDns.class) {
                if (instance == null) {
                    instance = new BDHttpDns(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return instance;
    }

    /** Switches the SDK's own log output. */
    public void setLogEnable(boolean enabled) {
        this.logEnabled = enabled;
    }

    /** The account id; an empty one is refused. */
    public void setAccountID(String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("account id is empty");
        }
        this.accountId = id;
    }

    /** The account secret; an empty one is refused. */
    public void setSecret(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("secret is empty");
        }
        this.secret = value;
    }

    /** Whether the HTTP DNS server is asked over HTTPS. */
    public void setHttpsRequestEnable(boolean enabled) {
        this.httpsRequestEnabled = enabled;
    }

    /** Whether a network change clears the cache and resolves the preset hosts again. */
    public void setNetworkSwitchPolicy(boolean clearCache, boolean preResolve) {
        this.clearCacheOnNetworkChange = clearCache;
        this.preResolveOnNetworkChange = preResolve;
    }

    public void setCachePolicy(CachePolicy value) {
        this.policy = value != null ? value : CachePolicy.POLICY_TOLERANT;
    }

    /** Hosts to resolve ahead of use. */
    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.clear();
        if (hosts != null) {
            preResolveHosts.addAll(hosts);
        }
    }

    /** Looks host up; without a reachable HTTP DNS server the answer carries no address. */
    public BDHttpDnsResult syncResolve(String host, boolean cacheOnly) {
        return new BDHttpDnsResult(BDHttpDnsResult.ResolveStatus.STATUS_NO_RESULT, BDHttpDnsResult.ResolveType.RESOLVE_NONE, new ArrayList<String>());
    }
}

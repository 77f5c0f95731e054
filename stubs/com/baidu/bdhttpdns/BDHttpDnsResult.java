// Stand-in for the Baidu HTTP DNS SDK (com.baidu.bdhttpdns), which no registry serves: the answer of
// one lookup (see BDHttpDns).
package com.baidu.bdhttpdns;

import java.util.ArrayList;

/** Answer of a lookup: its status, where it came from (its resolve type) and the IPv4 addresses. */
public final class BDHttpDnsResult {

    /** Status of the lookup. */
    public enum ResolveStatus {
        STATUS_OK,
        STATUS_NO_RESULT,
        STATUS_ERROR
    }

    /** Source of the addresses. */
    public enum ResolveType {
        RESOLVE_NONE,
        RESOLVE_FROM_DNS,
        RESOLVE_FROM_HTTPDNS_CACHE,
        RESOLVE_FROM_HTTPDNS_EXPIRED_CACHE
    }

    private final ResolveStatus status;
    private final ResolveType source;
    private final ArrayList<String> addresses;

    BDHttpDnsResult(ResolveStatus status, ResolveType source, ArrayList<String> addresses) {
        this.status = status;
        this.source = source;
        this.addresses = addresses;
    }

    public ResolveStatus getResolveStatus() {
        return status;
    }

    public ResolveType getResolveType() {
        return source;
    }

    public ArrayList<String> getIpv4List() {
        return addresses;
    }
}

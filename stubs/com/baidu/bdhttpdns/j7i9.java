// Stand-in for the Baidu HTTP DNS SDK (com.baidu.bdhttpdns), which no registry serves: the answer of
// one lookup (see ddddd).
package com.baidu.bdhttpdns;

import java.util.ArrayList;

/** Answer of a lookup: its status (j7i9), where it came from (gtk) and the addresses (ddddd). */
public final class j7i9 {

    /** Status of the lookup. */
    public enum j7i9_1 {
        STATUS_OK,
        STATUS_NO_RESULT,
        STATUS_ERROR
    }

    /** Source of the addresses. */
    public enum j7i9_2 {
        RESOLVE_NONE,
        RESOLVE_FROM_DNS,
        RESOLVE_FROM_HTTPDNS_CACHE,
        RESOLVE_FROM_HTTPDNS_EXPIRED_CACHE
    }

    private final j7i9_1 status;
    private final j7i9_2 source;
    private final ArrayList<String> addresses;

    j7i9(j7i9_1 status, j7i9_2 source, ArrayList<String> addresses) {
        this.status = status;
        this.source = source;
        this.addresses = addresses;
    }

    public j7i9_1 j7i9() {
        return status;
    }

    public j7i9_2 gtk() {
        return source;
    }

    public ArrayList<String> ddddd() {
        return addresses;
    }
}

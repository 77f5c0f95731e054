package com.baidu.media;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * URL fragments whose pages the web activity does not open itself but hands to
 * ActivityRedirector (a URL containing any of them is intercepted). Holds no rule until one is
 * configured, so no page is intercepted by default.
 */
public final class InterceptRules {

    private static final List<String> PREFIXES = new CopyOnWriteArrayList<>();

    private InterceptRules() {
    }

    /** The current fragments, read-only. */
    public static List<String> getInterceptPrefixes() {
        return Collections.unmodifiableList(PREFIXES);
    }
}

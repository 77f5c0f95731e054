package com.baidu.media;

/**
 * Splits request URLs for statistics and logs: the address part (without query and fragment) is the key
 * that requests to the same endpoint share, and the only part written to logs.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * Splits a URL into (address without query and fragment, query without '?'); the query is "" when there
     * is none. A null URL gives ("", "").
     */
    public static Pair2<String, String> splitUrl(String url) {
        if (url == null) {
            return new Pair2<>("", "");
        }
        String withoutFragment = url;
        int hash = withoutFragment.indexOf('#');
        if (hash >= 0) {
            withoutFragment = withoutFragment.substring(0, hash);
        }
        int question = withoutFragment.indexOf('?');
        if (question < 0) {
            return new Pair2<>(withoutFragment, "");
        }
        return new Pair2<>(withoutFragment.substring(0, question), withoutFragment.substring(question + 1));
    }

    /** Same as {@link #splitUrl(String)}. */
    public static Pair2<String, String> parse(String url) {
        return splitUrl(url);
    }

    /** The URL without its query and fragment, so parameters (tokens, ids) stay out of logs. */
    public static String sanitizeUrl(String url) {
        return splitUrl(url).first;
    }
}

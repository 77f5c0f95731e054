package com.baidu.media;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fixed request headers for image URLs ({@link HeadersProvider#DEFAULT}): built by {@link Builder}, which starts
 * from the default User-Agent header (the system's http.agent with non-ASCII characters replaced by '?').
 */
public final class HeaderBuilder implements HeadersProvider {
    private static final String USER_AGENT_HEADER = "User-Agent";

    private final Map<String, String> headers;

    HeaderBuilder(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "HeaderBuilder{headers=" + headers + '}';
    }

    public static final class Builder {
        private final Map<String, String> headers = new HashMap<>();

        public Builder() {
            String userAgent = sanitizedUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                headers.put(USER_AGENT_HEADER, userAgent);
            }
        }

        public HeaderBuilder build() {
            return new HeaderBuilder(new HashMap<>(headers));
        }

        /** The system user agent; characters outside printable ASCII are not allowed in a header value. */
        static String sanitizedUserAgent() {
            String defaultUserAgent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(defaultUserAgent)) {
                return defaultUserAgent;
            }
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append('?');
                }
            }
            return sb.toString();
        }
    }
}

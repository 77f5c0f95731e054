package com.baidu.media;

import java.util.Collections;
import java.util.List;

/**
 * NO_COOKIES discards every cookie it is given and always loads an empty list.
 */
public interface CookieStore {
    CookieStore NO_COOKIES = new CookieStore() {
        @Override
        public void saveFromResponse(zyb.okhttp3.sE url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(zyb.okhttp3.sE url) {
            // This list is immutable, so callers must not add to it.
            return Collections.EMPTY_LIST;
        }
    };

    void saveFromResponse(zyb.okhttp3.sE url, List<Cookie> cookies);

    List<Cookie> loadForRequest(zyb.okhttp3.sE url);
}

/*
 * Defines how cookies are saved from responses and loaded for requests; NO_COOKIES is a shared
 * instance that discards every save and always loads an empty list.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    CookieStore NO_COOKIES = new CookieStore() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return Collections.EMPTY_LIST;
        }
    };

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadForRequest(HttpUrl url);
}

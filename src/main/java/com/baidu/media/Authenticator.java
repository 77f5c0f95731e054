/*
 * Declares a callback that returns a Request for a route and response; NONE is a shared instance
 * that returns null for any input.
 */
package com.baidu.media;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface Authenticator {
    Request authenticate(okhttp3.Route route, Response response) throws IOException;

    Authenticator NONE = new Authenticator() {
        @Override
        public Request authenticate(okhttp3.Route route, Response response) {
            return null;
        }
    };
}

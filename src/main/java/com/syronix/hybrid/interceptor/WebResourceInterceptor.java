package com.syronix.hybrid.interceptor;

import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;

import java.io.IOException;

/**
 * One step of the chain that answers a page's resource request: an interceptor either returns a
 * response itself (e.g. from a local package) or passes the request on with chain.proceed(); a null
 * response lets the web view load the resource from the network.
 */
public interface WebResourceInterceptor {

    WebResourceResponse intercept(Chain chain) throws IOException;

    /** The request being answered and the rest of the chain. */
    interface Chain {
        WebResourceRequest request();

        /** Passes request to the next interceptor; null when no later interceptor answers it. */
        WebResourceResponse proceed(WebResourceRequest request) throws IOException;
    }
}

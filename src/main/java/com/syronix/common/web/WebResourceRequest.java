package com.syronix.common.web;

import android.net.Uri;

import java.util.Map;

/**
 * A resource request of a page, as the web engine reports it to the web view client
 * (engine-independent form of the platform's WebResourceRequest).
 */
public interface WebResourceRequest {

    /** The requested url. */
    Uri getUrl();

    /** Whether the request is for the main frame (the page itself) rather than a sub-resource. */
    boolean isForMainFrame();

    /** HTTP method, e.g. "GET". */
    String getMethod();

    /** Request headers sent with the request. */
    Map<String, String> getRequestHeaders();
}

/*
 * Sends one request through a fresh HttpStack2 from the factory on each attempt. Before sending,
 * it adds conditional headers taken from the request's cache entry. It collects the response
 * headers into a map that ignores case and reads the body into a byte array. A 304 is answered
 * from the cache entry, and any other status outside 2xx is thrown with the NetResponse attached.
 * A socket timeout is the only failure that is retried; any other IOException fails at once.
 */
package com.baidu.homework.common.net.core;

import com.baidu.media.BaseConfig;
import com.baidu.media.CacheStore;
import com.baidu.media.HttpStack;
import com.baidu.media.HttpStack2;
import com.baidu.media.ItemFactory;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetResponse;
import com.baidu.media.RequestException;
import com.baidu.media.RequestFailedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a NetRequest2 through the HttpStack2 the factory yields and reads the whole answer into a
 * NetResponse: conditional headers from the request's cache entry, 304 answered from that entry,
 * timeouts retried as the request's BaseConfig allows, and failures thrown as RequestException
 * (carrying the NetResponse when the server answered).
 */
public class CompatBasicNetwork implements HttpStack {

    /**
     * Its create() is called once per attempt, so a retried request always goes out on a new
     * HttpStack2.
     */
    private final ItemFactory itemFactory;

    public CompatBasicNetwork(ItemFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    @Override
    public NetResponse performRequest(NetRequest2<?> request) throws RequestException {
        BaseConfig policy = request.getRetryPolicy();
        // With no BaseConfig, maxRetries is 0 and the first timeout is final.
        int maxRetries = policy == null ? 0 : policy.getMaxNumRetries();
        int attempt = 0;
        // The loop ends only by return or throw. For example, with maxRetries 2 a request that
        // always times out is sent three times (attempt 0, 1, 2), and the third timeout is thrown.
        while (true) {
            // The header map is new on every attempt, so headers from an attempt that timed out
            // never reach the returned NetResponse.
            Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            try {
                Map<String, String> headers = new HashMap<String, String>();
                addCacheHeaders(headers, request.getCacheEntry());
                HttpStack2 stack = itemFactory.create();
                HttpResponse httpResponse = stack.performRequest(request, headers);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                for (Header header : httpResponse.getAllHeaders()) {
                    responseHeaders.put(header.getName(), header.getValue());
                }
                // With no cache entry, the 304 is returned with null data. Otherwise the stored
                // body is returned, and the stored headers are overlaid by the new ones, so fresh
                // values such as Date win.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    CacheStore.CacheEntry2 entry = request.getCacheEntry();
                    if (entry == null) {
                        return new NetResponse(statusCode, null, responseHeaders, true);
                    }
                    Map<String, String> merged = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                    merged.putAll(entry.headers);
                    merged.putAll(responseHeaders);
                    return new NetResponse(statusCode, entry.data, merged, true);
                }
                HttpEntity entity = httpResponse.getEntity();
                byte[] data = entity != null ? EntityUtils.toByteArray(entity) : new byte[0];
                NetResponse response = new NetResponse(statusCode, data, responseHeaders, false);
                // This test also rejects 1xx and every 3xx other than 304. A 401 or 403 becomes
                // RequestFailedException; for example, a 404 becomes a plain RequestException
                // carrying the response.
                if (statusCode < 200 || statusCode > 299) {
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
                        throw new RequestFailedException(response);
                    }
                    throw new RequestException(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                // A canceled request is not retried even when retries remain.
                if (attempt >= maxRetries || request.isCanceled()) {
                    throw new RequestException("timeout: " + request.getUrl(), e);
                }
                attempt++;
            } catch (RequestException e) {
                throw e;
            } catch (IOException e) {
                throw new RequestException("network error: " + request.getUrl(), e);
            }
        }
    }

    /**
     * An ETag becomes If-None-Match. Last-Modified is preferred for If-Modified-Since; without it,
     * a positive storedTime is formatted as an HTTP date instead. With neither value, no
     * If-Modified-Since header is added.
     */
    private static void addCacheHeaders(Map<String, String> headers, CacheStore.CacheEntry2 entry) {
        if (entry == null || entry.headers == null) {
            return;
        }
        String etag = entry.headers.get("ETag");
        if (etag != null) {
            headers.put("If-None-Match", etag);
        }
        String lastModified = entry.headers.get("Last-Modified");
        if (lastModified != null) {
            headers.put("If-Modified-Since", lastModified);
        } else if (entry.storedTime > 0) {
            headers.put("If-Modified-Since", org.apache.http.impl.cookie.DateUtils.formatDate(new Date(entry.storedTime)));
        }
    }
}

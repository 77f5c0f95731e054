/*
 * Contract for running a NetRequest2 with a string map and returning an Apache HttpResponse.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack2 {
    HttpResponse performRequest(NetRequest2<?> request, Map<String, String> map) throws IOException, RequestFailedException;
}

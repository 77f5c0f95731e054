/*
 * Single-method hook that turns a Request into a non-null Response and may throw IOException.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface NetworkInterceptor {
    @NonNull
    Response intercept(@NonNull Request request) throws IOException;
}

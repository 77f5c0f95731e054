/*
 * Lets a request's ExtraParam tag rewrite the request before it continues: untagged requests pass
 * through unchanged, tagged ones are replaced by whatever transform returns.
 */
package com.dradenor.net.v2.interceptors;

import androidx.annotation.NonNull;

import com.dradenor.net.v2.ExtraParam;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        ExtraParam baseParam = origin.tag(ExtraParam.class);
        if(baseParam == null){
            return chain.proceed(origin);
        }
        return chain.proceed(baseParam.transform(origin));
    }
}

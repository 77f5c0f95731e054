package com.baidu.media;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the chain's exchange for a stream and its connection, then proceeds with them to the next
 * interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
  public final OkHttpClient client;

  public ConnectInterceptor(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    Exchange exchange = realChain.getExchange();

    // Only GET skips the extensive health checks; every other method asks for them.
    boolean doExtensiveHealthChecks = !request.method().equals("GET");
    // Java evaluates arguments left to right, so exchange.find runs before exchange.connection()
    // is read, and the connection is whatever find left in place.
    return realChain.proceed(request, exchange, exchange.find(client, chain, doExtensiveHealthChecks),
        exchange.connection());
  }
}

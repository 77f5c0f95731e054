/*
 * Declares what network request code obtains from its environment: URL building and signing, host,
 * headers, parameters, user agent, device id, secret, proxy, SSL socket factory, connection spec
 * and client config. It also covers filling and appending common input, encrypting, processing and
 * decrypting data, and reporting timing and errors. Only signatures are given, so every behavior
 * comes from an implementation.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public interface RequestEnvironment {

    /**
     * Generic in T, so encrypt and process return the same static type they are given.
     */
    public <T> T encrypt(T o);

    public String buildUrl(NetRequest2 request, String commonPrefix);

    public Map<String, String> getHeaders();

    public void setHost(String host);

    public String decryptString(String b);

    public SSLSocketFactory getSslSocketFactory();

    public String getHost();

    public String getRandomKeyFromBaseUtil();

    public String getSignFromBaseUtil(List<String> list);

    public String getUserAgent();

    public <T> T process(T o, boolean post);

    public boolean isBaseUtilInitSuccess();

    public void fillCommonInput(InputBase base, HWRequest<?> st);

    public NetRequestConfig.ConnectionSpec getConnectionSpec();

    public void appendParams(InputBase commonInput, ArrayList<String> postParamArray, StringBuilder stringBuilder);

    public HttpClientConfig getClientConfig();

    void collectFields(Type t, List<String> arrayList);

    String getDeviceId();

    String getSecret();

    Proxy getProxy();

    void reportTiming(String name, int state, long start, long end);

    String sign(String url);

    Map<String, String> getParams();

    void onInputError(InputBase commonInput, ErrorCode errorCode);

    void onRequestError(NetRequest2 st, ErrorCode errorCode);
}

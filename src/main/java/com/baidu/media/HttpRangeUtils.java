/*
 * Checks OkHttp responses for byte-range support and strips query strings from URLs. Each method
 * first passes its arguments to PatchProxy with changeQuickRedirect. When that result reports
 * isSupported, it is returned and the body below is skipped. supportsRange reads headers through
 * getHeader, so those lookups pass the same check.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.Response;

/**
 * HTTP Range规范操作类
 */

public class HttpRangeUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 获取响应HTTP Header
   *
   * @param response {@link Response}
   * @param key      要获取的Header Key
   * @return 如果成功获取则返回HTTP Header的value, 否则返回null
   */
  public static String getHeader(Response response, String key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, key}, null, changeQuickRedirect, true, 10924, new Class[]{Response.class, String.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    return response.header(key);
  }

  /**
   * 判断服务端是否支持Range协议
   *
   * @param response {@link Response}
   * @return 如果服务启支持Range协议则返回true, 否则返回false
   */
  public static boolean supportsRange(Response response) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 10925, new Class[]{Response.class}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // 服务端可通过Accept-Ranges头告知客户端是否支持Range特性
    if (TextUtils.equals(getHeader(response, "Accept-Ranges"), "bytes")) {
      return true;
    }

    // 存在以bytes开头的Content-Range头时，即使不存在Accept-Ranges头，也认为支持Range特性
    String contentRange = getHeader(response, "Content-Range");
    return contentRange != null && contentRange.startsWith("bytes");
  }

  /**
   * 去掉URL中"?"及其后的查询部分；为空时返回空字符串
   */
  public static String stripQuery(String url) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10926, new Class[]{String.class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    String result = "";
    if (!TextUtils.isEmpty(url)) {
      if (url.contains("?")) {
        result = url.substring(0, url.indexOf("?"));
      } else {
        result = url;
      }
      // A URL beginning with "?" leaves an empty prefix, so the whole URL is returned; only null
      // or empty input yields "".
      if (TextUtils.isEmpty(result)) {
        result = url;
      }
    }
    return result;
  }
}

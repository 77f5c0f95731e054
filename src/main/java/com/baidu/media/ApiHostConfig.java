/*
 * Holds the process-wide API environment and builds its base URL. setEnvironment stores the choice
 * and pushes getBaseUrl into IotModuleInitializer.configureHosts, and setTestEnvironment rewrites
 * the test host from a name before switching. Every method first offers the call to PatchProxy and
 * returns its result when isSupported is true. Both currentEnvironment and the mutable host of
 * each constant are shared static state.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;

public class ApiHostConfig {
  // Robust 热修复入口
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * host is not final, so the IOTTEST constant carries whatever host setTestEnvironment last
   * wrote.
   */
  public enum ApiEnvironment {
    /**
     * 线上环境
     */
    ONLINE("https://api.online.example"),

    /**
     * 测试环境
     */
    IOTTEST("https://api-iottest-e.test.example");

    public static ChangeQuickRedirect changeQuickRedirect;
    public String host;

    ApiEnvironment(String apiHost) {
      this.host = apiHost;
    }

    @Override
    public String toString() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26522,
          new Class[0], String.class);
      if (result.isSupported) {
        return (String) result.result;
      }
      // Marks the active environment in brackets, so a list prints "[ONLINE]" next to "IOTTEST".
      if (this == currentEnvironment) {
        return "[" + this.name() + "]";
      }
      return this.name();
    }
  }

  static ApiEnvironment currentEnvironment = ApiEnvironment.ONLINE;

  public static String getBaseUrl() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26516,
        new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // With the HTTPS preference on, http prefixes become https; hosts that already start with
    // https pass through replace unchanged.
    if (PreferenceUtils.getBoolean(LibPreference.HTTPS)) {
      if (currentEnvironment == ApiEnvironment.ONLINE) {
        return currentEnvironment.host.replace("http://api.online.example", "https://api.online.example");
      } else {
        return currentEnvironment.host.replace("http://", "https://");
      }
    }
    return currentEnvironment.host;
  }

  public static void setEnvironment(ApiEnvironment environment) {
    if (PatchProxy.proxy(new Object[]{environment}, null, changeQuickRedirect, true, 26517,
        new Class[]{ApiEnvironment.class}, void.class).isSupported) {
      return;
    }
    // The hosts are reconfigured below on every call, even when nothing changed, so a rewritten
    // IOTTEST host still takes effect.
    if (currentEnvironment != environment || !currentEnvironment.host.equals(environment.host)) {
      currentEnvironment = environment;
    }
    //刷新
    IotModuleInitializer.configureHosts(getBaseUrl());
  }

  /**
   * 获取 host，url 参数未被使用
   */
  public static String getUrl(String url) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26515,
        new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return getBaseUrl();
  }

  /**
   * 切换线上环境或测试环境
   *
   * @param isOnline    是否线上包
   * @param proEasyTest 测试环境名
   */
  public static void setTestEnvironment(boolean isOnline, String proEasyTest) {
    // The boolean goes into the proxy argument array as a Byte of 1 or 0.
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOnline ? (byte) 1 : (byte) 0), proEasyTest}, null,
        changeQuickRedirect, true, 26518, new Class[]{boolean.class, String.class}, void.class).isSupported) {
      return;
    }
    if (isOnline) {
      setEnvironment(ApiEnvironment.ONLINE);
    } else {
      ApiEnvironment.IOTTEST.host = "https://api-" + proEasyTest + "-e.test.example";
      setEnvironment(ApiEnvironment.IOTTEST);
    }
  }

}

/*
 * Builds the request that posts a chat statistics notice; the outer class has no response fields
 * and only tags the Input with its reply type. The caller passes one string, which toString places
 * in the URL and getParams sends under the key value.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChatAddNotice implements Serializable {
  public static class Input extends InputBase {

    public static final String URL = "/chat/stat/addnotice";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Input(String value) {
      this.__aClass = ChatAddNotice.class;
      this.__url = URL;

      this.__method = 1;

      this.value = value;
    }
    /**
     * 数据
     */
    public String value;
    public static Input buildInput(String value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 6879, new Class[]{String.class}, Input.class);
      if (proxy.isSupported) {
        return (Input) proxy.result;
      }
      return new Input(value);
    }

    /**
     * Creates the same Input as buildInput; only the patch id passed to PatchProxy differs, so a
     * hot patch can replace the two factories separately.
     */
    public static Input buildWebSocketInput(String value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 6880, new Class[]{String.class}, Input.class);
      if (proxy.isSupported) {
        return (Input) proxy.result;
      }
      return new Input(value);
    }

    @Override
    public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6878, new Class[0], String.class);
      if (proxy.isSupported) {
        return (String) proxy.result;
      }

      StringBuilder sb = new StringBuilder();
      sb.append(ApiHost.getHost5());
      sb.append(URL);
      // The value is appended as is, without encoding, so query text such as "a=1" lands in the
      // URL as "/chat/stat/addnotice?&a=1" after the host.
      sb.append("?&" + value);
      return sb.toString();
    }
    @Override
    public Map<String, Object> getParams() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6877, new Class[0], Map.class);
      if (proxy.isSupported) {
        return (Map) proxy.result;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("value", value);
      return params;
    }
  }

}

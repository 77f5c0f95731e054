/*
 * Holds the region reply, whose province and city tree arrives as a JSON string plus an array of
 * city codes, and turns both into usable structures on demand. getProvinces parses jsonStr with
 * Gson into a Country on its first call and caches it. getCityCode54Set converts cityCode54 into a
 * set on its first call and caches that as well. Neither method rebuilds its cache, so jsonStr and
 * cityCode54 must be filled before the first call. Input requests the data with no parameters.
 */
package com.baidu.homework.common.net.model.v1;

import android.os.SystemClock;

import com.baidu.media.PerfLog;
import com.baidu.media.GsonHolder;
import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityInfoList implements Serializable {
  public static class City implements Serializable {
      /**
      * 城市名字 
      */
      public String n = "";
      
      /**
      * 城市id 
      */
      public int cityCode = 0;
      
      /**
      * 城市大写首字母 
      */
      public String firstCharacter = "";
      
      /**
      * 是否是554城市 
      */
      public boolean isFiveAndFour;
      
  }
  public static class Province implements Serializable {
      /**
      * 省名字 
      */
      public String n = "";
      
      /**
      * 城市列表 
      */
      public List<City> cities = new ArrayList<City>();
      
  }
  
  /**
   * Parsed form of jsonStr, null until getProvinces first runs.
   */
  private Country country;
  
  /**
  * json字串 
  */
  public String jsonStr = "";

      public int[] cityCode54;
      private Set<Integer> cityCode54Set;
      public Set<Integer> getCityCode54Set() {
          PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6886, new Class[0], Set.class);
          if (proxy.isSupported) {
              return (Set) proxy.result;
          }
          // Built once: if cityCode54 is null at this point, the empty set is cached and later
          // changes to the array are not seen. For cityCode54 {110, 120, 110}, the set holds 110
          // and 120.
          if (null == cityCode54Set) {
              cityCode54Set = new HashSet<Integer>();
              if (cityCode54 == null) {
                  return cityCode54Set;
              }

              for (int cityCode : cityCode54) {
                  cityCode54Set.add(cityCode);
              }
          }
          return cityCode54Set;
      }
      public List<Province> getProvinces() {
          PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6885, new Class[0], List.class);
          if (proxy.isSupported) {
              return (List) proxy.result;
          }
          // Parses only on the first call; later calls return the cached provinces even if jsonStr
          // has changed.
          if (null == country) {
              // currentThreadTimeMillis counts CPU time of this thread, so the logged figure is
              // parse work, not wall-clock time.
              long l = SystemClock.currentThreadTimeMillis();
              country = GsonHolder.getGson().fromJson(jsonStr, Country.class);
              // Falls back to an empty Country when Gson returns null, so the method returns an
              // empty list instead of throwing.
              if (null == country) {
                  country = new Country();
              }
              PerfLog.log("解析耗时", (SystemClock.currentThreadTimeMillis() - l) + "");
          }
          return country.provinces;
      }
      public static class Country implements Serializable {
          /**
          * 省列表 
          */
          public List<Province> provinces = new ArrayList<Province>();
          
      }
      public static class Input extends InputBase {
          
          public static final String URL = "/homepage/main/getregionjson";
          public static ChangeQuickRedirect changeQuickRedirect;
          private Input() {
              this.__aClass = CityInfoList.class;
              this.__url = URL;
              
              this.__method = 0;
              
          }
          
          public static Input buildInput() {
              PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6889, new Class[0], Input.class);
              if (proxy.isSupported) {
                  return (Input) proxy.result;
              }
              return new Input();
          }
          @Override
          public Map<String, Object> getParams() {
              PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6887, new Class[0], Map.class);
              if (proxy.isSupported) {
                  return (Map) proxy.result;
              }
              return new HashMap<String, Object>();
          }
          @Override
          public String toString() {
              PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6888, new Class[0], String.class);
              if (proxy.isSupported) {
                  return (String) proxy.result;
              }
              StringBuilder sb = new StringBuilder();
              sb.append(ApiHost.getHost5());
              sb.append(URL);
              // Ends with a bare "?" because the request has no query parameters, matching the
              // empty map from getParams.
              sb.append("?");
              return sb.toString();
          }
      }
      /**
       * Patch hook for the outer class's own methods; Input keeps a separate one.
       */
      public static ChangeQuickRedirect changeQuickRedirect;
}

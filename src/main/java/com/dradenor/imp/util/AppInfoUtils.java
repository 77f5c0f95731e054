/*
 * Turns the device's network provider name into a numeric type code.
 */
package com.dradenor.imp.util;

import com.baidu.homework.common.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtils {
  private static final Map<String, Integer> pns =
      new HashMap<String, Integer>() {
        {
          put("未知", 0);
          put("中国移动", 7012);
          put("中国联通", 7012 * 10 + 1);
          put("中国电信", 7012 * 10 + 3);
        }
      };

  public static int getPNSType() {
    try {
      // An unlisted name makes get return null, whose unboxing throws and lands in the catch,
      // giving 0.
      return pns.get(DeviceUtils.getProviderName());
    } catch (Exception e) {
      return 0;
    }
  }
}

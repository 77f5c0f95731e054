/*
 * Returns false for any delegate and options, so no route is reported as intercepted.
 */
package com.baidu.media;

import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

public final class FlutterRouteGate {
  public static boolean shouldInterceptRoute(
          FlutterBoostDelegate delegate,
          FlutterBoostRouteOptions options) {
    return false;
  }
}

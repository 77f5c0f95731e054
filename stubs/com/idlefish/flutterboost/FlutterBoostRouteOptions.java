// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves.
package com.idlefish.flutterboost;

/** A route request that Flutter hands to the app's router (the app only passes it on). */
public class FlutterBoostRouteOptions {
}

// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves.
package com.idlefish.flutterboost;

/** The app's router for the pages Flutter asks for (the app only passes it on). */
public interface FlutterBoostDelegate {
}

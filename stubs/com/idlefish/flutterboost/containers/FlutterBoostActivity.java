// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves.
package com.idlefish.flutterboost.containers;

import android.app.Activity;

/** The activity that hosts a Flutter page (the app only tests for it). */
public class FlutterBoostActivity extends Activity {
}

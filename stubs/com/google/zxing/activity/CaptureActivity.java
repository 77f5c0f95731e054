// Stand-in for the QR scanner screen of the ZXing Android capture module (com.google.zxing.activity, which no
// registry serves; the served zxing core has no screen). It runs no camera and so decodes no code: the user can
// only leave it, which answers its caller RESULT_CANCELED. A scan's answer carries the code's text as "res".
package com.google.zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}

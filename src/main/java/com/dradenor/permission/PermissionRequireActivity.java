package com.dradenor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Screen that asks for the permissions the app needs before it starts (see AppInitCheck). It is
 * started by PermissionRequireDaemonThread with the permissions (PARAM_PERMISSIONS) and a Messenger
 * (PARAM_MESSENGER), and replies exactly once through it: 1 when every permission is granted, 0
 * when one is denied, -2 when the screen is left without an answer (the caller then stops
 * waiting). Apps may pass a subclass to show their own explanation.
 */
public class PermissionRequireActivity extends Activity {
    public static final String PARAM_PERMISSIONS = "PARAM_PERMISSIONS";
    public static final String PARAM_MESSENGER = "PARAM_MESSENGER";

    public static final int RESULT_PASS = 1;
    public static final int RESULT_DENIED = 0;
    public static final int RESULT_EXIT = -2;

    private static final int REQUEST_CODE = 1;

    private String[] permissions;
    private Messenger messenger;
    private boolean replied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(PARAM_PERMISSIONS);
        messenger = getIntent().getParcelableExtra(PARAM_MESSENGER);
        if (permissions == null || permissions.length == 0
                || PermissionCheck.hasPermissions(this, permissions)) {
            reply(RESULT_PASS);
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            // Before M, permissions are granted at install time.
            reply(RESULT_PASS);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        PermissionCheck.log("PermissionCheck", "permission request finished, granted : " + allGranted);
        reply(allGranted ? RESULT_PASS : RESULT_DENIED);
        finish();
    }

    @Override
    public void onBackPressed() {
        reply(RESULT_EXIT);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The starting thread blocks until it gets an answer, so leaving always sends one.
        reply(RESULT_EXIT);
        super.onDestroy();
    }

    private void reply(int what) {
        if (replied) {
            return;
        }
        replied = true;
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(Message.obtain(null, what));
        } catch (RemoteException e) {
            PermissionCheck.log("PermissionCheck", "reply failed : " + e.getMessage());
        }
    }
}

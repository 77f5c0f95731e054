/*
 * Shows the system permission dialog from a bare activity and reports back through a single stored
 * listener. requestPermission saves the listener in a static field and starts this activity in a
 * new task. onCreate then asks for the permissions. The result callback clears the listener, fires
 * it and finishes the activity.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.PermissionActivity;

/**
 * Wrapper request permission activity.
 */
public class PermissionProcessRequireActivity extends Activity {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
	/**
	 * Request code passed to requestPermissions; the result handler never compares it.
	 */
	private static final int VALUE_INPUT_PERMISSION = 1;

	/**
	 * Static, so only one request is tracked: a second requestPermission call before a result
	 * replaces the first listener.
	 */
	private static PermissionActivity.RequestListener sRequestListener;

	public static void requestPermission(Context context, String[] permissions, PermissionActivity.RequestListener listener) {
		if (PatchProxy.proxy(new Object[]{context, permissions, listener}, null, changeQuickRedirect, true, 57152, new Class[]{Context.class, String[].class, PermissionActivity.RequestListener.class}, Void.TYPE).isSupported) {
			return;
		}
		sRequestListener = listener;
		Intent intent = new Intent(context, PermissionProcessRequireActivity.class);
		intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
		// NEW_TASK allows a non-activity context, such as the application context, to start this
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 57153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);

		// Without a permission array or a stored listener there is nothing to request or report
		// to, so the activity closes at once.
		if (permissions == null || sRequestListener == null) {
			finish();
			return;
		}

		// requestPermissions exists only from API 23, which is why onCreate carries the
		// RequiresApi mark.
		requestPermissions(permissions, VALUE_INPUT_PERMISSION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 57154, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		// Cleared before the call so the listener fires at most once. Grant results are not passed
		// on, so the listener has to check permissions itself.
		PermissionActivity.RequestListener listener = sRequestListener;
		sRequestListener = null;
		if (listener != null) {
			listener.onRequestCallback();
		}

		finish();
	}
}

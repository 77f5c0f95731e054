/*
 * A fragment with no UI that issues runtime permission requests for RxPermissHelper and turns the
 * reply into one listener call. RxPermissHelper sets the listener and asks the fragment to request
 * with REQUEST; onRequestPermissionsResult sorts the reply into success or a list of denied
 * permissions.
 */
package com.baidu.homework.common.helper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PermissFragment extends Fragment {

    /**
     * The request code that onRequestPermissionsResult answers; results with any other code are
     * ignored.
     */
    public static final int REQUEST = 10;

    /**
     * Tag used to find the fragment again, so an activity keeps one shared instance.
     */
    public static final String TAG = "live_permiss_Fragment";

    public static ChangeQuickRedirect changeQuickRedirect;
    private RxPermissHelper.PermissListener listener;

    public PermissFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A supported PatchProxy result supplies the view; otherwise the base Fragment
        // implementation is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6006, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 6007, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            List<String> msg = new ArrayList<>();
            // permissions and grantResults line up by index. Example: {CAMERA, RECORD_AUDIO} with
            // {GRANTED, DENIED} gives onGrantFailed({RECORD_AUDIO}); an empty grantResults reports
            // success.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    msg.add(permissions[i]);
                }
            }
            if (msg.size() == 0) {
                // listener is used without a null check, so setListener must run before the result
                // arrives.
                listener.onGrantSuccess();
            } else {
                listener.onGrantFailed(msg.toArray(new String[0]));
            }
        }
    }

    public void setListener(RxPermissHelper.PermissListener permissListener){
        listener = permissListener;
    }
}

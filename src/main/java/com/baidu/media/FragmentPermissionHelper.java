/*
 * Forwards permission requests to the wrapped Fragment, swapping the arguments into the Fragment's
 * order of permission array first and request code second.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentPermissionHelper extends ValueWrapper<Fragment> {
    public FragmentPermissionHelper(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        getValue().requestPermissions(permissions, requestCode);
    }
}

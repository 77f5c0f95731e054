/*
 * Holds the currently shown Fragment in LiveData, so every observer sharing this ViewModel hears
 * when setCurrentFragment swaps it. Callers only get the read-only LiveData view.
 */
package com.baidu.homework.activity.live.main.event;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MutableLiveData<Fragment> currentFragment = new MutableLiveData<>();

    public LiveData<Fragment> getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2073,
                new Class[]{Fragment.class}, void.class).isSupported) {
            return;
        }
        // setValue must run on the main thread and notifies active observers right away.
        currentFragment.setValue(fragment);
    }

}

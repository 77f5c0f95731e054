/*
 * Shares an observable play time for an activity: getInstance returns the ViewModel scoped to the
 * given FragmentActivity, so callers passing the same activity get the same playTime.
 */
package com.syronix.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecordPlayTimeViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created without a value, so getValue returns null until something sets or posts one.
     */
    public MutableLiveData<Integer> playTime = new MutableLiveData<>();

    public static RecordPlayTimeViewModel getInstance(FragmentActivity fragmentActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 44133, new Class[]{FragmentActivity.class}, RecordPlayTimeViewModel.class);
        // A supported proxy result is cast and returned in place of the provider lookup.
        return proxy.isSupported ? (RecordPlayTimeViewModel)proxy.result : ViewModelProviders.of(fragmentActivity).get(RecordPlayTimeViewModel.class);
    }
}

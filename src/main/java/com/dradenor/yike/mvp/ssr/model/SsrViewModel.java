/*
 * Shares SSR classroom state across one activity. get returns the ViewModel scoped to that
 * activity, and answerRankOrderChangedLiveData carries payload-free signals that observers react
 * to.
 */
package com.dradenor.yike.mvp.ssr.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SsrViewModel extends AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once, when the ViewModel is created.
     */
    private long mUid = AppContext2.getInstance().getUid();
    /**
     * Its values are the local Void type, so observers only learn that something was posted.
     */
    public MutableLiveData<Void> answerRankOrderChangedLiveData = new VoidMutableLiveData();


    /**
     * An empty marker class, separate from java.lang.Void, used as the LiveData value type.
     */
    public static class Void {
    }

    public static class VoidMutableLiveData extends MutableLiveData<Void> {
        private VoidMutableLiveData() {
        }
    }

    public static SsrViewModel get(FragmentActivity activity) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect2, true, 77731, new Class[]{FragmentActivity.class}, SsrViewModel.class);
        if (proxy.isSupported) {
            return (SsrViewModel) proxy.result;
        }
        // ViewModelProviders keeps one instance per activity, so callers that pass the same
        // activity share it.
        return ViewModelProviders.of(activity).get(SsrViewModel.class);
    }

    public SsrViewModel(@NonNull Application application) {
        super(application);
    }

    public static class BooleanMutableLiveData extends MutableLiveData<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        @Nullable
        public Boolean getValue() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 77732, new Class[0], Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // Never returns null: an unset or null value reads as false, so a fresh instance gives
            // false and, after setValue(true), true.
            Boolean bool = Boolean.valueOf(super.getValue() != null && super.getValue().booleanValue());
            return bool;
        }

        /**
         * Private, so only code inside SsrViewModel can create one.
         */
        private BooleanMutableLiveData() {
        }
    }
}

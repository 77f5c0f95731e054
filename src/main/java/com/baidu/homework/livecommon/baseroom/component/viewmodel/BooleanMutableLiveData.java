/*
 * A Boolean LiveData whose getter turns a null value into false, so callers can unbox the result
 * directly.
 */
package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BooleanMutableLiveData extends MutableLiveData<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    // An unset value reads as false.
    @Override
    @Nullable
    public Boolean getValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12949, new Class[0], Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Boolean bool = super.getValue();
        // Example: null gives false, Boolean.FALSE gives false and Boolean.TRUE gives true; a
        // patch result returned above skips this mapping and is passed back unchecked.
        return bool != null && bool.booleanValue();
    }
}

/*
 * A serializable action holding a count, a type string and a list of uid values, with a check for
 * the audio type and a readable toString.
 */
package com.baidu.homework.common.net.model.v1;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class PkStageOffActionBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int num;
    public String type;
    /**
     * uid has no initializer, so it is null until set, and toString then prints 'null'.
     */
    public ArrayList<Long> uid;

    public boolean isAudioType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7484, new Class[0], Boolean.TYPE);
        // Calling equals on the literal means a null type returns false instead of throwing.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "audio".equals(this.type);
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7485, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "RemoveAvatarActionBean{num=" + this.num + ", type='" + this.type + "', positions=" + this.uid + '}';
    }
}

/*
 * Holds one answer result: a uid, an answerStatus and an interactId. It can be created empty or
 * with all three values, and toString prints the three fields unless PatchProxy supplies a
 * replacement.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class InteractResultLcsBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long uid = 0;
    public int answerStatus = 0;
    public long interactId = 0;

    /**
     * Leaves all three fields at their 0 initializers.
     */
    public InteractResultLcsBean() {

    }

    public InteractResultLcsBean(long uid, int answerStatus, long interactId) {
        this.uid = uid;
        this.answerStatus = answerStatus;
        this.interactId = interactId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311, new Class[0], String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return "InteractResultLcsBean{" +
                "uid=" + uid +
                ", answerStatus=" + answerStatus +
                ", interactId=" + interactId +
                '}';
    }
}

/*
 * Holds one shared set of three branch integers in a lazily created singleton: an operation type,
 * a source type and a koubo type. Callers write all three together through updateOptype and read
 * them back through the provide methods. Nothing here checks or resets them, so each value is zero
 * until the first update.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BranchStatusManage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int mOptype;

    private int mSourceType;

    private int mKouboType;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile BranchStatusManage instance = null;

    private BranchStatusManage() {
    }

    public static BranchStatusManage getInstance() {
        // When an installed Robust patch handles this call, its instance is returned and the
        // locking path below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73746, new Class[0], BranchStatusManage.class);
        if (proxyResult.isSupported) {
            return (BranchStatusManage) proxyResult.result;
        }
        if (null == instance) {
             synchronized (BranchStatusManage.class) {
                 if (null == instance) {
                     instance = new BranchStatusManage();
                 }
             }
        }

       return instance;
    }

    public int provideKouboType() {
        return mKouboType;
    }

    public int provideOptype() {
        return this.mOptype;
    }

    public int provideSourceType(){
        return this.mSourceType;
    }

    public void updateOptype(int type,int sourceType,int kouboType){
        this.mOptype = type;
        this.mSourceType = sourceType;
        this.mKouboType = kouboType;
    }
}

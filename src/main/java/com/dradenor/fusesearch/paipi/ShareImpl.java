/*
 * Share hook for the search module: hasDingDingShare returns false on every call. In share, no
 * branch invokes the listener or reads the file.
 */
package com.dradenor.fusesearch.paipi;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.fusesearch.export.IShare;
import com.dradenor.fusesearch.share.OnShareResponseListener;
import com.dradenor.fusesearch.share.ThirdPartyShareType;

import java.io.File;

public class ShareImpl implements IShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasDingDingShare() {
        return false;
    }

    @Override
    public void share(Activity ctx, ThirdPartyShareType thirdPartyShareType, File file, OnShareResponseListener listener) {
        // Both WX types and QQ_FRIEND return at once. Every other type falls through to the end of
        // the method.
        if (thirdPartyShareType == ThirdPartyShareType.WX_FRIEND || thirdPartyShareType == ThirdPartyShareType.WX_CIRCLE) {
            return;
        }
        if (thirdPartyShareType == ThirdPartyShareType.QQ_FRIEND) {
            return;
        }
        ChangeQuickRedirect typeRedirect = ThirdPartyShareType.changeQuickRedirect;
    }
}

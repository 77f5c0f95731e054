/*
 * Page plugin that logs a tip bean and shows its message as a short toast on the host activity. A
 * null bean or an empty message shows nothing. The DialogUtil is created lazily on first request
 * and reused afterwards.
 */
package com.baidu.homework.livecommon.pangtingtips;

import android.app.Activity;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PtTipsPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOG = new TaggedLogger("PtTipsPlugin", true);
    /**
     * Stays null until getDialogUtil first runs, then holds the same instance for the plugin's
     * lifetime.
     */
    DialogUtil dialogUtil;

    public PtTipsPlugin(Activity activity) {
        super(activity);
    }

    public DialogUtil getDialogUtil() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14290, new Class[0], DialogUtil.class);
        if (proxy.isSupported) {
            return (DialogUtil) proxy.result;
        }
        if (this.dialogUtil == null) {
            this.dialogUtil = new DialogUtil();
        }
        return this.dialogUtil;
    }

    public void showTips(PtTipsBean bean) {
        // Proceeds only when no Robust patch took the call, the bean is non-null and its message
        // is not empty.
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14291, new Class[]{PtTipsBean.class}, Void.TYPE).isSupported && bean != null && !TextUtil.isEmpty(bean.message)) {
            LOG.error("showTips", bean.toString());
            // The returned instance is not used; the toast below goes through a static DialogUtil
            // method.
            getDialogUtil();
            DialogUtil.showToast(this.activity, bean.message, false);
        }
    }
}

/*
 * Receives a scheme link and, after a chain of guards, forwards the link's full URI text to
 * DebugNewActivity. onCreate hands straight to forwardToDebugPage, which logs the link and drops
 * it in four cases: the link is empty; the app has not finished initialising; the first privacy
 * consent or the privacy update dialog is pending; or the build is neither QA nor debug. Every
 * unpatched path ends with finish(), so the activity never stays on screen.
 */
package com.baidu.homework.debug.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.baidu.media.PrivacyTipHelper;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XiaoxinEnvSchemeActivity extends Activity {
    private static final TaggedLogger LOG = new TaggedLogger("XiaoxinEnvSchemeActivity", true);
    private static final String TAG = "XiaoxinEnvSchemeActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10146,
                new Class[]{Bundle.class}, void.class).isSupported) {
            super.onCreate(savedInstanceState);
            forwardToDebugPage();
        }
    }

    private void forwardToDebugPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10147, new Class[0],
                void.class).isSupported) {
            // A null intent or null data collapses to an empty string, so one isEmpty check covers
            // every missing-link case.
            Uri schemeUri = getIntent() == null ? null : getIntent().getData();
            String rawUri = schemeUri == null ? "" : schemeUri.toString();
            if (TextUtils.isEmpty(rawUri)) {
                LOG.debug(TAG, "收到空 Scheme，忽略");
                finish();
                return;
            }
            LOG.debug(TAG, "收到小新环境设置 Scheme，rawUri=" + rawUri);
            if (!BaseApplication.HAS_INIT) {
                LOG.debug(TAG, "App 未完成初始化，忽略小新环境设置 Scheme，hasInit=" + BaseApplication.HAS_INIT);
                finish();
                return;
            }
            boolean needShowUserPrivacy = PrivacyTipHelper.needShowPrivacyTip();
            // Consulted only once the first consent is done; it appears in the log below but does
            // not decide which branch runs.
            boolean needShowUserPrivacyUpdate = !needShowUserPrivacy && PrivacyTipHelper.needShowUserPrivacyUpdate();
            boolean privacyUpdateDialogShowing = PrivacyPermissionTip.isPrivacyUpdateShowing();
            LOG.debug(TAG, "小新环境设置隐私检查，needShowUserPrivacy=" + needShowUserPrivacy + "，needShowUserPrivacyUpdate=" + needShowUserPrivacyUpdate + "，privacyUpdateDialogShowing=" + privacyUpdateDialogShowing);
            // Checks run in this order and the first match wins; for example, a QA build with the
            // update dialog showing stops at the second branch.
            if (needShowUserPrivacy) {
                LOG.debug(TAG, "首次隐私协议未确认，忽略小新环境设置 Scheme");
                finish();
            } else if (privacyUpdateDialogShowing) {
                LOG.debug(TAG, "隐私协议更新弹框展示中，忽略小新环境设置 Scheme");
                finish();
            } else if (!BaseApplication.isQaOrDebug()) {
                LOG.debug(TAG, "正式包忽略小新环境设置 Scheme，isQaOrDebug=" + BaseApplication.isQaOrDebug());
                finish();
            } else {
                Intent intent = new Intent(this, DebugNewActivity.class);
                // The raw URI string travels under this extra key, so DebugNewActivity must read
                // the same key to get it.
                intent.putExtra("NTeRQWvye18AkPd6G", rawUri);
                LOG.debug(TAG, "小新环境设置 Scheme 校验通过，跳转 DebugNewActivity");
                startActivity(intent);
                finish();
            }
        }
    }
}

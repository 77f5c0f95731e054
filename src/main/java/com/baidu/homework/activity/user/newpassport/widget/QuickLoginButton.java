/*
 * Commit button for quick login: it supplies only its own config, whose texts are set once during
 * view setup, and leaves the rest to AbsCommitButton.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>极速登录按钮</p>
 */
public class QuickLoginButton extends AbsCommitButton<QuickLoginButton.QuickLoginButtonConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static class QuickLoginButtonConfig extends AbsCommitButton.CommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Plain factory for a config that adds nothing to CommitButtonConfig.
         */
        public static QuickLoginButtonConfig create() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4150, new Class[0], QuickLoginButtonConfig.class);
            if (patchProxyResult.isSupported) {
                return (QuickLoginButtonConfig) patchProxyResult.result;
            }
            return new QuickLoginButtonConfig();
        }
    }

    public QuickLoginButton(@NonNull Context context) {
        super(context);
    }

    public QuickLoginButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QuickLoginButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupView();
        // After the base setup, installs R.string.quick_login as the idle text,
        // R.string.quick_login_loading as the loading text and "..." as the loading-more text; the
        // chained setters' result is cast back to QuickLoginButtonConfig before config receives
        // it.
        config((QuickLoginButtonConfig) QuickLoginButtonConfig.create().setDefaultDoneText(getResources().getString(R.string.quick_login)).setLoadingDoneText(getResources().getString(R.string.quick_login_loading)).setLoadingMoreText("..."));
    }
}

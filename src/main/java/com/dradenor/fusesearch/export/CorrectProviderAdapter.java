package com.dradenor.fusesearch.export;

import android.content.Context;
import android.widget.Toast;

import com.dradenor.privacy.ContextHolder;

/**
 * Base for host providers: a host overrides what it supplies, and everything else keeps the
 * module's defaults (no host pages, login, share or permission state; grade unknown; demo shown
 * automatically; toasts through the system Toast).
 */
public abstract class CorrectProviderAdapter implements ICorrectProvider {

    @Override
    public IHostPage getHostPageImpl() {
        return null;
    }

    @Override
    public ILogin getLoginImpl() {
        return null;
    }

    @Override
    public IShare getShareImpl() {
        return null;
    }

    @Override
    public IPermission getPermissionImpl() {
        return null;
    }

    @Override
    public SearchAreaConfig getSearchAreaConfig() {
        return null;
    }

    @Override
    public void onSubmitCorrectSearchResult(boolean success, int isArithBook) {
    }

    @Override
    public int getUserGrade() {
        return -1; // CorrectManager.USER_GRADE_UNKNOWN
    }

    @Override
    public String getGradeName() {
        return null;
    }

    @Override
    public boolean customSharePage() {
        return false;
    }

    @Override
    public boolean isAutoShowDemo() {
        return true;
    }

    @Override
    public boolean getOlShow() {
        return false;
    }

    /** The module adds no parameters of its own; a host that has common parameters overrides this. */
    @Override
    public String addUrlCommonParam(String url) {
        return url;
    }

    @Override
    public void showToast(CharSequence message) {
        Context context = ContextHolder.getContext();
        if (message == null || message.length() == 0 || context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Keeps the logout params and listener, creates one LogoutDialog lazily and reuses it for each
 * show call, and on release dismisses it and drops it so the next show builds a fresh one. The
 * logout flag is a plain field set and read by callers; resume and pause do nothing.
 */
package com.syronix.airclass.live.plugin.logout;

import com.baidu.media.LogoutListener;
import com.baidu.media.LogoutParams;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class LogoutPlugin extends BasePluginPresenter {
    private LogoutDialog logoutDialog;

    /**
     * Package-private so the dialog and message handler read mActivity, mLessonId and millisecond
     * directly.
     */
    LogoutParams inputer;
    boolean logout = false;

    LogoutListener logoutListener;

    public LogoutPlugin(LogoutParams inputer, LogoutListener logoutListener) {
        // inputer must be non-null, since it is dereferenced before being stored.
        super(inputer.mActivity);
        this.inputer = inputer;
        this.logoutListener = logoutListener;
    }

    /**
     * 关闭直播间
     */
    void finishActivity() {
        // Skips finish when the activity is already finishing.
        if (!inputer.mActivity.isFinishing()) {
            inputer.mActivity.finish();
        }
    }

    /**
     * 判断是否已经退出直播间
     */
    public boolean judgeIsLogout(){
        // Same value as getLogout.
        return getLogout() ? true : false;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public boolean getLogout() {
        return logout;
    }

    @Override
    public void release() {
        if (logoutDialog != null){
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void show() {
        if (logoutDialog == null){
            logoutDialog = new LogoutDialog(this);
        }
        logoutDialog.show();
    }

}

/*
 * Decides whether the grade selection dialog should be shown from a course fragment whose parent
 * is a LiveContainerFragment. tryShow shows it when the container requests it, or when the user is
 * logged in, has grade id 255 and has not seen it for at least 604800000 ms; showing marks the
 * container and stores the current approximate server time, which throttles later checks. cancel
 * asks the container to dismiss its dialogs.
 */
package com.baidu.media;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;

public class SelectGradePresenter extends BaseFragmentPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectGradePresenter(LiveCourseFragment fragment) {
        super(fragment);
    }

    private boolean shouldShowGradeDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2029, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Being logged out or having any grade id other than 255 ends the check before the stored
        // time is read.
        if (!ServiceProvider.get(UserService.class).isLogin() || ServiceProvider.get(GradeService.class).getGradeId() != 255) {
            return false;
        }
        // Show again at most once a week
        return DateUtils.getApproximateServerTimeMillis() - DebugSwitches.getLong(LiveCommonPreference.KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG) >= 604800000L;
    }

    @Override // com.baidu.media.BaseFragmentPresenter
    public boolean tryShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2028, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null || !(fragmentRef.get().getParentFragment() instanceof LiveContainerFragment)) {
            return false;
        }
        LiveContainerFragment liveContainerFragment = (LiveContainerFragment) fragmentRef.get().getParentFragment();
        // The container flag bypasses the login, grade and time checks entirely; either path
        // records a new show time.
        if (!liveContainerFragment.needShowGradeSelect && !shouldShowGradeDialog()) {
            return false;
        }
        liveContainerFragment.markGradeDialogShown();
        // This is the timestamp shouldShowGradeDialog subtracts from, so every show restarts the
        // interval.
        DebugSwitches.putLong(LiveCommonPreference.KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG, DateUtils.getApproximateServerTimeMillis());
        return true;
    }

    @Override // com.baidu.media.BaseFragmentPresenter
    public void request(Callback4 callback4) {
        if (PatchProxy.proxy(new Object[]{callback4}, this, changeQuickRedirect, false, 2027, new Class[]{Callback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unless patched, answers the callback immediately with -1, without any asynchronous work.
        callback4.callback(-1);
    }

    @Override // com.baidu.media.BaseFragmentPresenter
    public void cancel() {
        // Returns quietly when the fragment reference is empty, and does nothing when the parent
        // is some other fragment type.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2030, new Class[0], Void.TYPE).isSupported || fragmentRef.get() == null) {
            return;
        }
        if (fragmentRef.get().getParentFragment() instanceof LiveContainerFragment) {
            ((LiveContainerFragment) fragmentRef.get().getParentFragment()).dismissDialogs();
        }
    }
}

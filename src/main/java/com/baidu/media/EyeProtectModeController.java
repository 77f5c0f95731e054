/*
 * Connects activity lifecycle callbacks and eye-protect mode events to EyeProtectOpenUtil. The
 * constructor registers the instance on EventBus and release unregisters it, so release must be
 * called once the callbacks are no longer wanted. Each active hook first offers the call to
 * Robust's PatchProxy and returns early when a patch handles it. A create triggers a judgement, a
 * start begins app timing, a resume reapplies eye-protect state to that activity, and a
 * mode-change event reapplies it to every activity in ActivityStack's static list.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.homework.livecommon.base.EyeProtectOpenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EyeProtectModeController implements ReleasableLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActivityStack activityStack;

    public EyeProtectModeController(ActivityStack activityStack) {
        this.activityStack = activityStack;
        EventBus.register(this);
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to; a mismatched T fails at
     * the call site with ClassCastException.
     */
    public <T extends ReleasableLifecycleCallbacks> T self() {
        return (T) this;
    }

    @EventSubscriber
    public void handleEyeProtectModeChangedEvent(EyeProtectModeChangedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14084, new Class[]{EyeProtectModeChangedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Iterates the static activity list rather than only the top activity, so every tracked
        // activity picks up the new mode.
        for (Activity activity : ActivityStack.mActivityList) {
            EyeProtectOpenUtil.eyeProtectOpen(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 14080, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        EyeProtectOpenUtil.eyeProtectJudge();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14082, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        EyeProtectOpenUtil.eyeProtectOpen(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14081, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        EyeProtectOpenUtil.appTimingStart();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14083, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The held stack serves only as a null check; the top activity comes from the static
        // getter. Only stopping the current top activity raises the timing flag, and stopping any
        // activity beneath it leaves the flag untouched.
        if ((this.activityStack == null ? null : ActivityStack.getTopActivity()) == activity) {
            EyeProtectOpenUtil.isWantStartTiming = true;
        }
    }

    @Override // com.baidu.media.ReleasableLifecycleCallbacks
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.unregister(this);
    }
}

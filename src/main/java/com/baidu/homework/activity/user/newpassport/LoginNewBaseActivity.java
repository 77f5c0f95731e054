/*
 * Base activity for login screens. It locks phones to portrait, offers helpers to show the soft
 * keyboard, runs an optional grade-selection round trip, and closes itself with RESULT_OK when a
 * LoginFinishEvent arrives. onCreate sets gradeEnabled from UserService, stores this activity in
 * activity for the keyboard helper, and calls PatchGuard.ensureRegistered, which onDestroy pairs
 * with ensureUnregistered. gotoGradePage and onActivityResult share request code 1213, and
 * subclasses override onGradeSelected to react to a confirmed grade.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.media.LoginFinishEvent;
import com.baidu.media.PatchGuard;
import com.baidu.media.EventSubscriber;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;

import com.baidu.homework.eventbus.ThreadMode;

public class LoginNewBaseActivity extends ZybBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance of this class and its subclasses.
     */
    public static String loginSource = "";
    public Activity activity;
    public boolean agreed = false;
    protected boolean gradeEnabled = true;
    protected boolean loginStarted;
    public TaggedLogger logger = new TaggedLogger("log_login", true);
    public DialogUtil dialogUtil = new DialogUtil();

    /**
     * True when UserService reports that the teenager tips have not been agreed to.
     */
    private boolean needsTeenagerTips() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3764, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !ServiceProvider.get(UserService.class).hasAgreeTeenagerTips();
    }

    /**
     * Posts to the view's message queue, then shows the keyboard for the activity stored in
     * onCreate; j is the delay in milliseconds.
     */
    public void showSoftInputDelayed(final View view, long j) {
        if (PatchProxy.proxy(new Object[]{view, new Long(j)}, this, changeQuickRedirect, false, 3770, new Class[]{View.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3774, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WindowUtils.showInputMethod(LoginNewBaseActivity.this.activity, view);
            }
        }, j);
    }

    public void showSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3769, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero delay still runs on a later pass of the main loop, not inside this call.
        showSoftInputDelayed(view, 0L);
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3773, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 1213 is the request code used for the grade selection page
        if (requestCode == 1213 && resultCode == -1) {
            // resultCode -1 is Activity.RESULT_OK, so a cancelled grade page never reaches the
            // hook.
            onGradeSelected();
        }
    }

    /**
     * Empty hook for subclasses, run only after the grade page returns RESULT_OK.
     */
    public void onGradeSelected() {
    }

    public void gotoGradePage() {
        // Does nothing when gradeEnabled was set false in onCreate.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3772, new Class[0], Void.TYPE).isSupported || !this.gradeEnabled) {
            return;
        }
        ServiceProvider.get(GradeService.class).gotoGradeSelectedPage(this, "login", 1213);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3763, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Computed before super.onCreate, so anything the superclass's setup calls back into
        // already sees the final value.
        this.gradeEnabled = needsTeenagerTips();
        super.onCreate(savedInstanceState);
        PatchGuard.ensureRegistered(this);
        this.activity = this;
        if (!ServiceProvider.get(UserCenterService.class).isAdaptPad()) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; when isAdaptPad() is true the
            // orientation is left unchanged.
            setRequestedOrientation(1);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3766, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        PatchGuard.ensureUnregistered(this);
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFinishEvent loginSuccessEvent) {
        if (PatchProxy.proxy(new Object[]{loginSuccessEvent}, this, changeQuickRedirect, false, 3768, new Class[]{LoginFinishEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        setResult(-1);
        finish();
    }
}

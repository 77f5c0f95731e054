/*
 * Finishes an activity whose binder token arrives inside a Message. The token is read by
 * reflection from a field of message.obj: finishActivityFromToken reads the field "token", and the
 * three onFinishRequested callbacks read "arg1". The token then goes to the hidden finishActivity
 * method of the system activity manager service. Each method first offers the call to PatchProxy
 * and returns at once when a patch handles it. Failures are printed and swallowed, so a caller
 * never learns whether the finish happened.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityFinishHandler implements MessageHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws any reflection or cast failure to its caller; both callers catch it and print it.
     */
    private void finishActivityByToken(IBinder token) throws Exception {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 22959, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the hidden finishActivity(IBinder, int, Intent, int) on the system activity manager service
        Object activityManager = ActivityManager.class.getDeclaredMethod("getService", new Class[0]).invoke(null, new Object[0]);
        // The lookup runs on the service object's runtime class, so the parameter list IBinder,
        // int, Intent, int must match exactly or NoSuchMethodException is thrown.
        Method finishActivity = activityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, Integer.TYPE, Intent.class, Integer.TYPE);
        finishActivity.setAccessible(true);
        finishActivity.invoke(activityManager, token, 0, null, 0);
    }

    private void finishActivityFromArg1(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22958, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Object data = message.obj;
            // A null message.obj, a missing arg1 field, or a value that is not an IBinder throws
            // here or at the cast, and the failure ends in the catch below.
            Field arg1Field = data.getClass().getDeclaredField("arg1");
            arg1Field.setAccessible(true);
            finishActivityByToken((IBinder) arg1Field.get(data));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override // com.baidu.media.MessageHandler2
    public void finishActivityFromToken(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22954, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Object obj = message.obj;
            Field tokenField = obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            finishActivityByToken((IBinder) tokenField.get(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.baidu.media.MessageHandler2
    public void onFinishRequested(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22955, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three finish callbacks behave the same way: each reads the token from arg1.
        finishActivityFromArg1(message);
    }

    @Override // com.baidu.media.MessageHandler2
    public void onFinishRequestedLater(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22956, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        finishActivityFromArg1(message);
    }

    @Override // com.baidu.media.MessageHandler2
    public void onFinishRequestedAgain(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22957, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        finishActivityFromArg1(message);
    }
}

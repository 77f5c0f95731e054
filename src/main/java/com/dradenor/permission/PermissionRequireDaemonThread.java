/*
 * Runs a background thread that launches a permission activity and relays its answer back to a
 * waiting caller. The thread prepares its own looper, wraps a handler on it in a Messenger, passes
 * that Messenger and the permission list to the activity in the intent, and then loops. Each reply
 * message sets the two volatile flags and notifies the shared lock. exit() ends the loop, but only
 * once run() has stored the looper.
 */
package com.dradenor.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionRequireDaemonThread extends Thread{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Looper looper;
    private Handler handler;
    private Context application;
    private Object lock;
    private String[] permissions;
    /**
     * The flags are volatile because the handler writes them on this thread while other threads
     * read them through the getters.
     */
    private volatile boolean permissionPass;
    private volatile boolean needExit;
    private Class<? extends PermissionRequireActivity> communicateActivityClass;
    public PermissionRequireDaemonThread(Context application, Object lock, String[] permissions, Class<? extends PermissionRequireActivity> communicateActivityClass){
        this.application = application;
        this.lock = lock;
        this.permissions = permissions;
        this.communicateActivityClass = communicateActivityClass;
    }
    public void exit(){
        // When an installed patch handles this call, the method returns and the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57166, new Class[0], void.class).isSupported){
            return;
        }
        Looper looper = this.looper;
        // The looper is null until run() has started, so exit() called earlier does nothing.
        if(looper != null){
            looper.quit();
        }
    }
    public boolean isNeedExit(){
        return needExit;
    }
    public boolean isPermissionPass(){
        return permissionPass;
    }
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57165, new Class[0], void.class).isSupported){
            return;
        }
        // The no-argument Handler binds to the current thread's looper, so prepare() must come
        // before it.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57167, new Class[]{Message.class}, void.class).isSupported){
                    return;
                }
                // 1: permissions granted, -2: the caller should give up waiting
                permissionPass = msg.what==1;
                // For what = 1, permissionPass is true and needExit false. For -2, it is the
                // reverse. Any other value clears both.
                needExit = msg.what==-2;
                PermissionCheck.log("PermissionCheck","received permission permissionPass : "+permissionPass);
                // notify() must be called while holding the lock's monitor, or it throws
                // IllegalMonitorStateException. It wakes only one waiting thread.
                synchronized (lock){
                    lock.notify();
                }
            }
        };
        Messenger messenger = new Messenger(handler);
        Intent intent = new Intent(application,communicateActivityClass);
        // The flag is required to start an activity from a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PARAM_PERMISSIONS",permissions);
        intent.putExtra("PARAM_MESSENGER",messenger);
        application.startActivity(intent);
        // This call blocks, and the thread keeps handling replies until exit() quits the looper.
        Looper.loop();
    }

}

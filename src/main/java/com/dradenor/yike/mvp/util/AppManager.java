/*
 * Keeps a process-wide registry of activities through weak references, so registering an activity
 * does not by itself keep it alive. A lazily created singleton owns one list. addActivity appends,
 * and removeActivity prunes one activity along with any entries already collected.
 * finishAllActivities finishes every live entry and empties the list, and exitApp does that before
 * ending the process.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序Activity管理类
 */
public class AppManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppManager";
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * creating one.
     */
    private static AppManager instance;
    /**
     * An ArrayList with no locking of its own, kept in insertion order.
     */
    private final List<WeakReference<Activity>> activityStack;

    private AppManager() {
        activityStack = new ArrayList<>();
    }

    /**
     * 获取单例
     */
    public static synchronized AppManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78081, new Class[0], AppManager.class);
        if (result.isSupported) {
            return (AppManager) result.result;
        } else {
            if (instance == null) {
                instance = new AppManager();
            }
            return instance;
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 78082, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // No duplicate check: adding the same activity again adds a second entry.
            activityStack.add(new WeakReference<>(activity));
        }
    }

    /**
     * 从堆栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 78083, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity act = it.next().get();
            // One pass removes every entry for this activity plus any whose referent was
            // collected; a null argument removes only collected ones.
            if (act == null || act == activity) {
                it.remove();
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else {
                activity.finish();
            }
        }
        // Clearing after the loop also drops the live entries, so the list is empty once this
        // returns.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            finishAllActivities();
            // Ends the process by its own pid; System.exit follows only if that call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Activity堆栈
     */
    public List<WeakReference<Activity>> getActivityStack() {
        // Hands out the backing list itself, so the caller's changes alter the registry.
        return activityStack;
    }

}

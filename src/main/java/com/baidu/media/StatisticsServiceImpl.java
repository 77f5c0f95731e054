/*
 * Registered through @ServiceImpl as the MarkerInterface2 implementation, it forwards pause and
 * resume for fragments and contexts to Statistics.INSTANCE. Each method first consults PatchProxy
 * and skips forwarding when PatchProxy reports support.
 */
package com.baidu.media;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl(MarkerInterface2.class)
public class StatisticsServiceImpl implements MarkerInterface2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overloads are chosen by the argument's static type: a Fragment comes here, while an Activity
     * or any other Context goes to the Context overloads.
     */
    public void onPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 26404, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(fragment);
    }

    public void onResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 26402, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(fragment);
    }

    public void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26405, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(context);
    }

    public void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26403, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onResume(context);
    }
}

/*
 * Releases resources tied to an activity: a static sparse array maps activity hash codes to
 * releasers, and releaseForActivity removes an activity's entry and calls its delegate's release.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于资源关联Activity与反注册
 *
 */
public class ActivityReleaser implements Releasable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private static final ActivityReleaser defaultInstance =
        new ActivityReleaser(ResourceProvider.getDefault());
    @NonNull
    private static final SparseArray<ActivityReleaser> instancesByActivity = new SparseArray<>();

    private Releasable delegate;

    private ActivityReleaser(@NonNull Releasable delegate) {
        this.delegate = delegate;
    }

    static public void releaseForActivity(@Nullable Activity activity) {
        // If the patch proxy reports the call as handled, the patched code has run and the rest of
        // this method is skipped.
        if(PatchProxy.proxy(new Object[] { activity }, null, changeQuickRedirect, true,
            33310, new Class[] { Activity.class }, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Entries are keyed by hash code, so activities with equal hash codes share one slot.
        int keyHash = activity.hashCode();
        SparseArray<ActivityReleaser> instances = instancesByActivity;
        ActivityReleaser helper = instances.get(keyHash);
        // The entry is removed before release, so a repeated call for the same activity finds
        // nothing and does nothing.
        instances.delete(keyHash);
        if (helper != null) {
            helper.release();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.release();
    }

}

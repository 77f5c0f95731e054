/*
 * Holds listeners that are notified when the fragment resumes.
 */
package com.baidu.media;

import android.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ResumeListenerFragment extends Fragment {
    /**
     * The set is backed by a WeakHashMap, so a listener that nothing else references can drop out,
     * and adding the same listener twice keeps one entry.
     */
    private final Set resumeListeners = Collections.newSetFromMap(new WeakHashMap());
    private final Object lock = new Object();

    public void addResumeListener(LifecycleListener lifecycleListener) {
        synchronized (this.lock) {
            this.resumeListeners.add(lifecycleListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds and iteration share this lock, so a listener added from another thread cannot
        // change the set during the loop.
        synchronized (this.lock) {
            for (LifecycleListener lifecycleListener : (Set<LifecycleListener>) this.resumeListeners) {
                if (lifecycleListener != null) {
                    lifecycleListener.onResume();
                }
            }
        }
    }
}

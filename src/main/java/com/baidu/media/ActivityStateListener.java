/*
 * Declares callbacks for attaching and detaching a non-null LifecycleListener2.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

public interface ActivityStateListener {
    public void onAttach(@NonNull LifecycleListener2 listener);
    public void onDetach(@NonNull LifecycleListener2 listener);
}

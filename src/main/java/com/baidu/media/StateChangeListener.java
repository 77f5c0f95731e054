/*
 * Callback receiving a nested scroll layout together with its current and next view state.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface StateChangeListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull NestedScrollLayout scrollLayout, @NonNull ViewState curState, @NonNull ViewState nextState);
}

/*
 * Declares five non-null getters, each with a method-level type parameter inferred from the
 * caller's assignment.
 */
package com.dradenor.yike.mvp.common.videolistener;

import androidx.annotation.NonNull;

public interface IOtherTypeGeneric {

    @NonNull
    <T> T getMainType();

    @NonNull
    <T> T getNoVideoType();

    @NonNull
    <T> T getFailType();

    @NonNull
    <T> T getNoPermissionType();


    @NonNull
    <T> T getOutType();
}

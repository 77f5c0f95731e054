/*
 * Defines callbacks for a network request's start, its failure, and its success with a result of
 * type T.
 */
package com.dradenor.yike.mvp.resourcedown.core.download;

public interface INetRequestListener<T> {
    void netRequestFail();

    void netRequestSuccess(T t);

    void netStartRequest();
}

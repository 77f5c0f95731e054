/*
 * Creates a new, uncompleted CompletableFuture of raw type on each call.
 */
package com.baidu.media;

import java.util.concurrent.CompletableFuture;

final public class FutureFactory {

    static public CompletableFuture newFuture() {
        return new CompletableFuture();
    }

}

/*
 * Register, unregister and release calls, each returning an Adapter result.
 */
package com.dradenor.yike.mvp.video.monitor;

public interface Adapter<Param, Result extends Adapter> {
    Result register(Param p);
    Result unregister(Param p);
    Result release();
}

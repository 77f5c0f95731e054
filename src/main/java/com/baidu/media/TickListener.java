/*
 * Declares a callback that receives a Date and an int on each tick.
 */
package com.baidu.media;

import java.util.Date;

public interface TickListener {
    void onTick(Date date, int i);
}

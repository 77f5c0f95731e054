/*
 * Contract with one method: implementers report whether they are active.
 */
package com.baidu.media;

public interface Stoppable2 {

    boolean isActive();
}

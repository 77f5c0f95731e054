/*
 * Single-method callback that receives an int position through boxOpen.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.input;

public interface OnProgressListener {
    public void boxOpen(int pos);
}

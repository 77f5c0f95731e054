/*
 * Callback that asks its implementer to request praise for a group id.
 */
package com.dradenor.yike.mvp.mix.service.group;

public interface OnPraiseClickListener {
    void requestPraise(long groupId);
}

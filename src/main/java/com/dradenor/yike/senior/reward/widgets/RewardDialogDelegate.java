/*
 * Callbacks a reward content view uses to close or confirm its host dialog.
 */
package com.dradenor.yike.senior.reward.widgets;

/**
 * Description: 勋章页delegate
 */

public interface RewardDialogDelegate {

        public void hideDialog();
        public void applyClick();
}
